// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.levelgen.FlatLevelSource, for building and running here.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.chunk.ChunkGenerator;

public class FlatLevelSource extends ChunkGenerator {
}
