// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.block.state.properties.Half, for building and running here.
package net.minecraft.world.level.block.state.properties;

public enum Half {
    TOP,
    BOTTOM
}
