// Stand-in of Minecraft 1.20.1's net.minecraft.world.DifficultyInstance, for building and running here.
package net.minecraft.world;

public class DifficultyInstance {
}
