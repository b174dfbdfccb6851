// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.biome.Biome, for building and running here.
package net.minecraft.world.level.biome;

public class Biome {
}
