package com.teldavo.configext.client;

import net.minecraft.world.inventory.FurnaceResultSlot;
import net.minecraft.world.inventory.MerchantResultSlot;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;

/**
 * Which inventory slots the shift quick-move must leave alone — kept apart from the widget so it can be
 * tested without an inventory screen.
 *
 * <p>Crafting results and a merchant's result slot are filled by the game, not by the player, and a slot
 * holding an item it would not itself accept is left alone too. A furnace's output is not protected.
 */
public final class OutputSlots {
    private OutputSlots() {
    }

    /**
     * The decision, with no dependency on the inventory classes so it is unit-testable.
     *
     * @param furnaceOutput the slot is a furnace result: it is never left alone, whatever else is true.
     * @param craftingOrTrading a crafting result, or a merchant's result slot.
     * @param refusesWhatItHolds the slot currently holds an item it would not accept.
     */
    public static boolean leftAlone(boolean furnaceOutput, boolean craftingOrTrading, boolean refusesWhatItHolds) {
        if (furnaceOutput) return false;
        return craftingOrTrading || refusesWhatItHolds;
    }

    /** As {@link #leftAlone(boolean, boolean, boolean)}, read off the live slot. A null slot is left alone too. */
    public static boolean leftAlone(Slot slot) {
        if (slot == null) return true;
        try {
            return leftAlone(slot instanceof FurnaceResultSlot,
                    slot instanceof ResultSlot || slot instanceof MerchantResultSlot,
                    slot.m_6657_() && !slot.m_5857_(slot.m_7993_()));
        } catch (Throwable awkwardSlot) {
            // A slot that throws on inspection is left alone: refusing a move loses nothing.
            return true;
        }
    }
}
