/*
 * Replaces each int 64 in TalismanSealService.tryComplete with TALISMAN_MAX_BATCH_CRAFTS while
 * ENABLE_TALISMAN_OVERRIDES is on, and keeps 64 when it is off. require = 0 lets the mixin load
 * even if tryComplete has no such constant.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * 押印批量制作上限：替换 tryComplete 内的常量 64。
 */
@Mixin(targets = "com.teldavo.cultivation.inventory.TalismanSealService")
public abstract class TalismanSealServiceMixin {

    @ModifyConstant(
        method = "tryComplete",
        constant = @Constant(intValue = 64),
        remap = false,
        require = 0
    )
    private static int configExt$maxBatchCrafts(int original) {
        if (!ExtendedConfig.ENABLE_TALISMAN_OVERRIDES.get()) return original;
        return ExtendedConfig.TALISMAN_MAX_BATCH_CRAFTS.get();
    }
}
