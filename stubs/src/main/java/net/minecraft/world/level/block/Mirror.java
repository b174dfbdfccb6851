// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.block.Mirror, for building and running here.
package net.minecraft.world.level.block;

public enum Mirror {
    FRONT_BACK,
    LEFT_RIGHT
}
