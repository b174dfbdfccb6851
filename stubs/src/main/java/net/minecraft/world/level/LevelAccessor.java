// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.LevelAccessor, for building and running here.
package net.minecraft.world.level;

public interface LevelAccessor {
}
