// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.chunk.LevelChunk, for building and running here.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;

/** A loaded chunk. */
public class LevelChunk {
    private final ChunkPos pos;

    public LevelChunk(ChunkPos pos) {
        this.pos = pos;
    }
}
