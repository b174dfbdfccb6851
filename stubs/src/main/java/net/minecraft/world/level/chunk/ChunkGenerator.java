// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.chunk.ChunkGenerator, for building and running here.
package net.minecraft.world.level.chunk;

public class ChunkGenerator {
}
