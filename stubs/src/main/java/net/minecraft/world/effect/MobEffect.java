// Stand-in of Minecraft 1.20.1's net.minecraft.world.effect.MobEffect, for building and running here.
package net.minecraft.world.effect;

public class MobEffect {
}
