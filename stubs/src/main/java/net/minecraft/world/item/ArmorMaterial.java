// Stand-in of Minecraft 1.20.1's net.minecraft.world.item.ArmorMaterial, for building and running here.
package net.minecraft.world.item;

public interface ArmorMaterial {
}
