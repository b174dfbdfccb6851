// Stand-in of Minecraft 1.20.1's net.minecraft.world.inventory.AbstractContainerMenu, for building and running here.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
}
