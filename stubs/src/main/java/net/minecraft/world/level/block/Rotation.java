// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.block.Rotation, for building and running here.
package net.minecraft.world.level.block;

public enum Rotation {
    CLOCKWISE_90,
    CLOCKWISE_180,
    COUNTERCLOCKWISE_90
}
