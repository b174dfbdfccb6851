/*
 * Applies InventorySlots.locked to the slots of the player's own inventory, as ExtendedInventorySlot
 * does for the extended rows: an empty locked slot of the main inventory or the hotbar reads as
 * inactive (hidden, so ContainerChrome closes the grid over it), and a locked slot takes no item.
 * A locked slot that still holds an item stays shown, so the item can be taken out.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.client.InventorySlots;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hides and closes the inventory slots the slot lock keeps shut.
 */
@Mixin(Slot.class)
public abstract class SlotLockMixin {

    @Inject(method = "isActive", at = @At("HEAD"), cancellable = true)
    private void configExt$hideLocked(CallbackInfoReturnable<Boolean> cir) {
        Slot slot = (Slot) (Object) this;
        if (!InventorySlots.shouldShow(configExt$locked(slot), slot.m_6657_())) cir.setReturnValue(false);
    }

    @Inject(method = "mayPlace", at = @At("HEAD"), cancellable = true)
    private void configExt$refuseLocked(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        if (!InventorySlots.shouldAccept(configExt$locked((Slot) (Object) this))) cir.setReturnValue(false);
    }

    /** Whether the slot shows a slot of a player's inventory that the lock keeps shut. */
    private static boolean configExt$locked(Slot slot) {
        return slot.f_40218_ instanceof Inventory inventory
                && InventorySlots.locked(inventory.f_35978_, slot.getSlotIndex());
    }
}
