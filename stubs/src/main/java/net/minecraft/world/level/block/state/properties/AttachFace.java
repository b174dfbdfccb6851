// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.block.state.properties.AttachFace, for building and running here.
package net.minecraft.world.level.block.state.properties;

public enum AttachFace {
    FLOOR,
    WALL,
    CEILING
}
