// Stand-in of Minecraft 1.20.1's net.minecraft.world.inventory.FurnaceResultSlot, for building and running here.
package net.minecraft.world.inventory;

public class FurnaceResultSlot extends Slot {
}
