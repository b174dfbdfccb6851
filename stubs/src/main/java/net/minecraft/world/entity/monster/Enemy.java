// Stand-in of Minecraft 1.20.1's net.minecraft.world.entity.monster.Enemy, for building and running here.
package net.minecraft.world.entity.monster;

/** Marks hostile mobs. */
public interface Enemy {
}
