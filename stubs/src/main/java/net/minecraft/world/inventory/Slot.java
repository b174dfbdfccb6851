// Stand-in of Minecraft 1.20.1's net.minecraft.world.inventory.Slot, for building and running here.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** One of a menu's places, showing one slot of a container. */
public class Slot {
    private final int slot;
    public final Container f_40218_;
    /** Its place in the menu's slot list, set when the menu adds it. */
    public int f_40219_;
    public final int f_40220_;
    public final int f_40221_;

    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    /** A slot with no container behind it; it always shows the empty stack. */
    public Slot() {
        this(null, 0, 0, 0);
    }

    public ItemStack m_7993_() {
        return f_40218_ == null ? ItemStack.f_41583_ : f_40218_.m_8020_(slot);
    }

    public boolean m_6657_() {
        return !m_7993_().m_41619_();
    }

    public boolean m_5857_(ItemStack stack) {
        return true;
    }

    public boolean m_8010_(Player player) {
        return true;
    }

    public boolean m_150651_(Player player) {
        return m_8010_(player) && m_5857_(m_7993_());
    }

    public boolean m_6659_() {
        return true;
    }

    /** The slot's index in its container. */
    public int getSlotIndex() {
        return slot;
    }

    public boolean isSameInventory(Slot other) {
        return other != null && other.f_40218_ == f_40218_;
    }

    public int m_5866_(ItemStack stack) {
        return stack.m_41741_();
    }

    public void m_6654_() {
        if (f_40218_ != null) f_40218_.m_6596_();
    }

    public void m_269060_(ItemStack stack) {
        if (f_40218_ != null) f_40218_.m_6836_(slot, stack);
        m_6654_();
    }

    public void m_142406_(Player player, ItemStack stack) {
        m_6654_();
    }

    public void m_40234_(ItemStack stack, ItemStack original) {
    }
}
