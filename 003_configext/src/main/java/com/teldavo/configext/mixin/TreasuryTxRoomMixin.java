/*
 * One hook covers both methods: every int 324 loaded in slotLimit or commit is handed to
 * TreasuryRoom.capacity, with the original 324 passed as its argument.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.TreasuryRoom;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Replaces the warehouse transaction's {@code 324} slot limit in
 * {@code slotLimit} and {@code commit} with
 * {@link TreasuryRoom#capacity(int)}.
 */
@Mixin(targets = "com.teldavo.cultivation.cultivation.sect.SectSavedData$WarehouseTx",
        remap = false)
public abstract class TreasuryTxRoomMixin {

    /**
     * Because one handler serves both methods, the limit checked and the limit committed come from
     * the same capacity rule.
     */
    @ModifyConstant(method = {"slotLimit", "commit"},
            constant = @Constant(intValue = 324), remap = false, require = 0)
    private int configExt$warehouseTxRoom(int original) {
        return TreasuryRoom.capacity(original);
    }
}
