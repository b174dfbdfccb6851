// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.block.state.properties.BooleanProperty, for building and running here.
package net.minecraft.world.level.block.state.properties;

public class BooleanProperty extends Property<Boolean> {
    public BooleanProperty(String name) {
        super(name);
    }
}
