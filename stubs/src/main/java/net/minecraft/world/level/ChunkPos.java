// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.ChunkPos, for building and running here.
package net.minecraft.world.level;

/** A chunk's x and z. */
public class ChunkPos {
    public final int f_45578_;
    public final int f_45579_;

    public ChunkPos(int x, int z) {
        this.f_45578_ = x;
        this.f_45579_ = z;
    }
}
