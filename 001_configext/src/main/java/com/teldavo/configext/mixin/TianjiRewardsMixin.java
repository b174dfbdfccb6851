/*
 * Overrides one int 100 in TianjiRewards.tickCycle with TIANJI_PAID_PLACES via SystemFigures.count
 * when ENABLE_TIANJI_OVERRIDES is set.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.SystemFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.tianji.TianjiRewards;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = TianjiRewards.class, remap = false)
public abstract class TianjiRewardsMixin {
    /**
     * ordinal = 1 picks the second int 100 in tickCycle and leaves the first alone, so reordering
     * those literals would move the override.
     */
    @ModifyConstant(method = "tickCycle", constant = @Constant(intValue = 100, ordinal = 1), remap = false, require = 0)
    private static int configExt$paidPlaces(final int original) {
        if (!ExtendedConfig.ENABLE_TIANJI_OVERRIDES.get()) {
            return original;
        }
        return SystemFigures.count(ExtendedConfig.TIANJI_PAID_PLACES.get());
    }
}
