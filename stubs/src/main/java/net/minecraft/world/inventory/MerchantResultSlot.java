// Stand-in of Minecraft 1.20.1's net.minecraft.world.inventory.MerchantResultSlot, for building and running here.
package net.minecraft.world.inventory;

public class MerchantResultSlot extends Slot {
}
