/*
 * The sect's combined warehouse stack count is passed with TreasuryRoom.capacity() through
 * TreasuryPages.slotsShown, and the result lands in a one-element per-thread array. The HEAD hook
 * writes that array, the constant hook reads it, and the RETURN hook zeroes it. Keeping it per
 * thread lets the constant hook, which receives no sect, see the count for the call in progress
 * without other threads' calls interfering.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.TreasuryPages;
import com.teldavo.configext.TreasuryRoom;
import com.teldavo.cultivation.cultivation.sect.SectSavedData;

import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Sizes the virtual treasury slots to the configured room: before
 * {@code treasuryVirtualSlots} runs, the sect's stored stacks are counted
 * and the number of slots to show is pinned for this thread; the call's
 * {@code 324} is replaced by it, and the pin is cleared on return.
 */
@Mixin(targets = "com.teldavo.cultivation.cultivation.sect.SectSavedData",
        remap = false)
public abstract class TreasuryRoomMixin {

    @Shadow @Final private Map<String, SectSavedData.SectRecord> sects;

    /**
     * Shadow of the target's own method; the AssertionError body stands in for it and is not run.
     */
    @Shadow private List<ItemStack> combinedWarehouseStacks(
            ServerLevel level, SectSavedData.SectRecord record) {
        throw new AssertionError();
    }

    /** Slots to show for the running {@code treasuryVirtualSlots} call on
     * this thread; 0 when none is pinned. */
    @Unique
    private static final ThreadLocal<int[]> configExt$treasuryPlaces =
            ThreadLocal.withInitial(() -> new int[1]);

    /**
     * HEAD runs before any 324 is loaded in the method, so the constant hook finds this call's
     * count.
     */
    @Inject(method = "treasuryVirtualSlots(Lnet/minecraft/server/level/"
                    + "ServerLevel;Ljava/lang/String;)Ljava/util/List;",
            at = @At("HEAD"), remap = false, require = 0)
    private void configExt$measureTreasury(ServerLevel level, String sectId,
            CallbackInfoReturnable<List<ItemStack>> cir) {
        // Stays 0 for a null or unknown sect id. Any failure while reading the warehouse also
        // falls back to 0, so counting never stops the call.
        int held = 0;
        try {
            SectSavedData.SectRecord sect = sectId == null
                    ? null : this.sects.get(sectId);
            if (sect != null) {
                held = this.combinedWarehouseStacks(level, sect).size();
            }
        } catch (Throwable unreadable) {
            held = 0;
        }
        // Written on every call, so a value left by an earlier call never carries into this one.
        configExt$treasuryPlaces.get()[0] =
                TreasuryPages.slotsShown(TreasuryRoom.capacity(), held);
    }

    @ModifyConstant(method = "treasuryVirtualSlots(Lnet/minecraft/server/level/"
                    + "ServerLevel;Ljava/lang/String;)Ljava/util/List;",
            constant = @Constant(intValue = 324), remap = false, require = 0)
    private int configExt$treasuryPlaces(int original) {
        int places = configExt$treasuryPlaces.get()[0];
        // A pin of 0 or less keeps the original 324.
        return places > 0 ? places : original;
    }

    /** Clears the pin when the call returns. */
    @Inject(method = "treasuryVirtualSlots(Lnet/minecraft/server/level/"
                    + "ServerLevel;Ljava/lang/String;)Ljava/util/List;",
            at = @At("RETURN"), remap = false, require = 0)
    private void configExt$treasuryMeasured(ServerLevel level, String sectId,
            CallbackInfoReturnable<List<ItemStack>> cir) {
        // Only normal returns reach here; an exception leaves the value set until the next HEAD
        // overwrites it.
        configExt$treasuryPlaces.get()[0] = 0;
    }
}
