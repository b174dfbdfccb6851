// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.LevelHeightAccessor, for building and running here.
package net.minecraft.world.level;

/** Something with a build height, such as a level. */
public interface LevelHeightAccessor {
}
