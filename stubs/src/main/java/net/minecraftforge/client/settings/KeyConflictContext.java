// Stand-in of Forge 47's net.minecraftforge.client.settings.KeyConflictContext, for building and running here.
package net.minecraftforge.client.settings;

public enum KeyConflictContext implements IKeyConflictContext {
    UNIVERSAL,
    GUI,
    IN_GAME;

    @Override
    public boolean isActive() {
        return true;
    }

    /** Universal keys clash with every context; the others only with their own kind. */
    @Override
    public boolean conflicts(IKeyConflictContext other) {
        return this == UNIVERSAL || other == UNIVERSAL || this == other;
    }
}
