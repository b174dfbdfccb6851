// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.levelgen.RandomState, for building and running here.
package net.minecraft.world.level.levelgen;

/** The noise a level's terrain is made from. */
public class RandomState {
}
