// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.block.state.properties.IntegerProperty, for building and running here.
package net.minecraft.world.level.block.state.properties;

public class IntegerProperty extends Property<Integer> {
    public IntegerProperty(String name) {
        super(name);
    }
}
