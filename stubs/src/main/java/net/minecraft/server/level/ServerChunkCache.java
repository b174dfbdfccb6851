// Stand-in of Minecraft 1.20.1's net.minecraft.server.level.ServerChunkCache, for building and running here.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;

public class ServerChunkCache {
    private final ChunkGenerator generator;
    private final net.minecraft.world.level.levelgen.RandomState randomState = new net.minecraft.world.level.levelgen.RandomState();

    public ServerChunkCache(ChunkGenerator generator) {
        this.generator = generator;
    }

    public ChunkGenerator m_8481_() {
        return generator;
    }

    public net.minecraft.world.level.levelgen.RandomState m_214994_() {
        return randomState;
    }

    /** Asks for the chunks round pos to be kept loaded; every chunk is loaded here. */
    public <T> void m_8387_(TicketType<T> type, net.minecraft.world.level.ChunkPos pos, int distance, T value) {
    }

    /** The chunk if it is loaded; every chunk is loaded here. */
    public net.minecraft.world.level.chunk.LevelChunk m_7131_(int chunkX, int chunkZ) {
        return new net.minecraft.world.level.chunk.LevelChunk(new net.minecraft.world.level.ChunkPos(chunkX, chunkZ));
    }
}
