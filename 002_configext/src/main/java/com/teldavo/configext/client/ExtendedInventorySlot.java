package com.teldavo.configext.client;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

/**
 * One of the extended slots: a {@link SlotItemHandler} that refuses stacks
 * while the menu reports it locked
 * ({@link ExtendedInventoryMenuBridge#teldavo$isLocked}) and asks the menu
 * whether it is active.
 */
public final class ExtendedInventorySlot extends SlotItemHandler {

    private final ExtendedInventoryMenuBridge menu;
    private final int extendedIndex;

    public ExtendedInventorySlot(IItemHandler handler, ExtendedInventoryMenuBridge menu,
                                 int extendedIndex, int x, int y) {
        super(handler, extendedIndex, x, y);
        this.menu = menu;
        this.extendedIndex = extendedIndex;
    }

    /** The slot's index in the extended inventory, independent of the scroll position. */
    public int extendedIndex() {
        return extendedIndex;
    }

    // Refuses empty stacks, and any stack while the slot is locked.
    @Override
    public boolean m_5857_(ItemStack stack) {
        if (stack == null || stack.m_41619_()) return false;
        return !menu.teldavo$isLocked(extendedIndex);
    }

    // The menu decides, told whether the slot holds an item.
    @Override
    public boolean m_6659_() {
        return menu.teldavo$isActive(extendedIndex, m_6657_());
    }
}
