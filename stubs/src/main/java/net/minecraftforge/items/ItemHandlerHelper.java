// Stand-in of Forge 47's net.minecraftforge.items.ItemHandlerHelper, for building and running here.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public final class ItemHandlerHelper {
    private ItemHandlerHelper() {}

    /** Whether the two non-empty stacks hold the same item with equal tags. */
    public static boolean canItemStacksStack(ItemStack a, ItemStack b) {
        if (a == null || b == null || a.m_41619_() || b.m_41619_()) return false;
        return ItemStack.m_150942_(a, b);
    }
}
