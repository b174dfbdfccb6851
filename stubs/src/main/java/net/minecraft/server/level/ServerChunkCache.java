// Stand-in of Minecraft 1.20.1's net.minecraft.server.level.ServerChunkCache, for building and running here.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;

public class ServerChunkCache {
    private final ChunkGenerator generator;

    public ServerChunkCache(ChunkGenerator generator) {
        this.generator = generator;
    }

    public ChunkGenerator m_8481_() {
        return generator;
    }
}
