/*
 * Overrides the column and row counts StorageBagItem gives for each ItemTier, taking them from
 * ExtendedConfig when ENABLE_PILL_OVERRIDES is on. Both handlers run at the head of their target
 * method. When the switch is on, they set the return value, which cancels the original method so
 * its own tier table never runs. When it is off, they return early and the original runs
 * unchanged.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.ItemTier;
import com.teldavo.cultivation.item.StorageBagItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * StorageBagItem 按 ItemTier 写死 columns/rows，此处按 config 替换返回值；
 * 未单独列出的 tier 走 LOW 的配置。
 */
@Mixin(StorageBagItem.class)
public abstract class StorageBagItemMixin {

    @Inject(method = "columsFor", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void configExt$columsFor(ItemTier tier, CallbackInfoReturnable<Integer> cir) {
        if (!ExtendedConfig.ENABLE_PILL_OVERRIDES.get()) return;
        // LOW and every tier not named here take the default branch and get the LOW setting: MID
        // reads STORAGE_BAG_COLUMNS_MID, while LOW or any unnamed tier reads
        // STORAGE_BAG_COLUMNS_LOW.
        int val = switch (tier) {
            case MID -> ExtendedConfig.STORAGE_BAG_COLUMNS_MID.get();
            case HIGH -> ExtendedConfig.STORAGE_BAG_COLUMNS_HIGH.get();
            case SUPREME -> ExtendedConfig.STORAGE_BAG_COLUMNS_SUPREME.get();
            case IMMORTAL -> ExtendedConfig.STORAGE_BAG_COLUMNS_IMMORTAL.get();
            default -> ExtendedConfig.STORAGE_BAG_COLUMNS_LOW.get();
        };
        cir.setReturnValue(val);
    }

    @Inject(method = "rowsFor", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void configExt$rowsFor(ItemTier tier, CallbackInfoReturnable<Integer> cir) {
        if (!ExtendedConfig.ENABLE_PILL_OVERRIDES.get()) return;
        // Same mapping as the columns handler but with the row settings, so a tier's columns and
        // rows always come from the same branch.
        int val = switch (tier) {
            case MID -> ExtendedConfig.STORAGE_BAG_ROWS_MID.get();
            case HIGH -> ExtendedConfig.STORAGE_BAG_ROWS_HIGH.get();
            case SUPREME -> ExtendedConfig.STORAGE_BAG_ROWS_SUPREME.get();
            case IMMORTAL -> ExtendedConfig.STORAGE_BAG_ROWS_IMMORTAL.get();
            default -> ExtendedConfig.STORAGE_BAG_ROWS_LOW.get();
        };
        cir.setReturnValue(val);
    }
}
