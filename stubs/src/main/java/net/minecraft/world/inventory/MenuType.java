// Stand-in of Minecraft 1.20.1's net.minecraft.world.inventory.MenuType, for building and running here.
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {
}
