// Stand-in of Minecraft 1.20.1's net.minecraft.world.inventory.ClickType, for building and running here.
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP, QUICK_MOVE, SWAP
}
