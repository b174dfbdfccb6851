package com.teldavo.configext.client;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Methods a menu offers once it carries the extended slots.
 * {@link ExtendedInventoryPanel} reaches the menu through this interface.
 */
public interface ExtendedInventoryMenuBridge {

    /** Whether {@link #teldavo$extend()} has run on this menu. */
    boolean teldavo$hasExtension();

    /** Append the extended slots. */
    void teldavo$extend();

    /** Index in the menu's slot list of the first extended slot. */
    int teldavo$firstExtendedSlot();

    /** How many extended rows there are to render. */
    int teldavo$extendedRows();

    /** Unlocked rows of the vanilla main grid. */
    int teldavo$unlockedMain();

    /** Whether the extended slot is locked. */
    boolean teldavo$isLocked(int extendedIndex);

    /**
     * Whether the extended slot is active. {@code occupied} is whether the slot
     * holds an item.
     */
    boolean teldavo$isActive(int extendedIndex, boolean occupied);

    /** The view state for the owner's extended rows. */
    ExtendedInventoryView teldavo$view();

    /** Whose capability backs these slots. */
    Player teldavo$owner();

    /** Moves the stack into the extended slots; true if anything moved. */
    boolean teldavo$moveIntoExtension(ItemStack stack);
}
