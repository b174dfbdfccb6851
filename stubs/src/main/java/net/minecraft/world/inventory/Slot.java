// Stand-in of Minecraft 1.20.1's net.minecraft.world.inventory.Slot, for building and running here.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public class Slot {
    private final ItemStack item = ItemStack.f_41583_;

    public ItemStack m_7993_() {
        return item;
    }

    public boolean m_6657_() {
        return !item.m_41619_();
    }

    public boolean m_5857_(ItemStack stack) {
        return true;
    }
}
