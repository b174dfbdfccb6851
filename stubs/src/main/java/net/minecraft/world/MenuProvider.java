// Stand-in of Minecraft 1.20.1's net.minecraft.world.MenuProvider, for building and running here.
package net.minecraft.world;

/** Something that opens a menu when used. */
public interface MenuProvider {
}
