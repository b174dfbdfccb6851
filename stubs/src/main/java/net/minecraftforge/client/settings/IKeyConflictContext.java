// Stand-in of Forge 47's net.minecraftforge.client.settings.IKeyConflictContext, for building and running here.
package net.minecraftforge.client.settings;

public interface IKeyConflictContext {
    boolean isActive();

    boolean conflicts(IKeyConflictContext other);
}
