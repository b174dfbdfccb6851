// Stand-in of Minecraft 1.20.1's net.minecraft.world.inventory.CraftingContainer, for building and running here.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public interface CraftingContainer extends Container {
}
