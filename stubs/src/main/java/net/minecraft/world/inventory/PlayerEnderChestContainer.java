// Stand-in of Minecraft 1.20.1's net.minecraft.world.inventory.PlayerEnderChestContainer, for building and running here.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** A player's 27 ender chest slots. */
public class PlayerEnderChestContainer implements Container {
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(27, ItemStack.f_41583_);

    @Override
    public int m_6643_() {
        return items.size();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack was = m_8020_(slot);
        if (slot >= 0 && slot < items.size()) items.set(slot, ItemStack.f_41583_);
        return was;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        // Unlike the game's container, a null stack is stored as the empty stack, and a count
        // above the stack limit is not cut down.
        items.set(slot, stack == null ? ItemStack.f_41583_ : stack);
    }

    @Override
    public void m_6596_() {
    }
}
