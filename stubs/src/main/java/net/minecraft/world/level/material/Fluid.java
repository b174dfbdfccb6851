// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.material.Fluid, for building and running here.
package net.minecraft.world.level.material;

public class Fluid {
}
