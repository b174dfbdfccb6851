// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.levelgen.Heightmap, for building and running here.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        MOTION_BLOCKING_NO_LEAVES
    }
}
