// Stand-in of Minecraft 1.20.1's net.minecraft.world.inventory.InventoryMenu, for building and running here.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The player's own menu, 46 slots: the crafting result, the 2x2 crafting grid, the 4 armour
 * slots, the 27 main slots, the 9 hotbar slots and the offhand.
 */
public class InventoryMenu extends AbstractContainerMenu {
    /**
     * This grid never tells the menu that its contents changed, so no crafting result is ever
     * worked out, unlike the game's menu.
     */
    private final Grid craftSlots = new Grid(4);
    private final Grid resultSlots = new Grid(1);

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
        // Every slot here is a plain Slot, so the result slot does no crafting and the armour
        // slots accept any stack, unlike the game's menu.
        m_38897_(new Slot(resultSlots, 0, 154, 28));
        for (int i = 0; i < 4; i++) {
            m_38897_(new Slot(craftSlots, i, 98 + (i % 2) * 18, 18 + (i / 2) * 18));
        }
        for (int i = 0; i < 4; i++) {
            m_38897_(new Slot(inventory, 39 - i, 8, 8 + i * 18));
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                m_38897_(new Slot(inventory, 9 + row * 9 + col, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(inventory, col, 8 + col * 18, 142));
        }
        m_38897_(new Slot(inventory, 40, 77, 62));
    }

    public CraftingContainer m_39730_() {
        return craftSlots;
    }

    /** A few slots held in a list. */
    private static final class Grid implements CraftingContainer {
        private final NonNullList<ItemStack> items;

        Grid(int size) {
            items = NonNullList.m_122780_(size, ItemStack.f_41583_);
        }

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
            items.set(slot, stack == null ? ItemStack.f_41583_ : stack);
        }

        @Override
        public void m_6596_() {
        }
    }
}
