/*
 * Lets the configuration replace the four year thresholds that the cultivation fruit item's
 * tierForYears method compares against. Each handler swaps one long literal (10, 100, 1000 or
 * 10000) for a configured value, but only while the fruit override toggle is on; otherwise it
 * passes the literal through unchanged. Because require is 0, a literal that is absent from the
 * target is skipped, and that threshold stays at its original value.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.item.CultivationFruitItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(CultivationFruitItem.class)
public abstract class CultivationFruitItemMixin {
    /**
     * Config values are read on every call rather than cached. Each threshold is substituted on
     * its own, so their order relative to each other rests entirely on the configured numbers.
     */
    @ModifyConstant(method = "tierForYears", constant = @Constant(longValue = 10L), remap = false, require = 0)
    private static long configExt$midTierYears(long original) {
        if (!ExtendedConfig.ENABLE_CULTIVATION_FRUIT_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.CULTIVATION_FRUIT_MID_TIER_YEARS.get();
    }

    @ModifyConstant(method = "tierForYears", constant = @Constant(longValue = 100L), remap = false, require = 0)
    private static long configExt$highTierYears(long original) {
        if (!ExtendedConfig.ENABLE_CULTIVATION_FRUIT_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.CULTIVATION_FRUIT_HIGH_TIER_YEARS.get();
    }

    @ModifyConstant(method = "tierForYears", constant = @Constant(longValue = 1000L), remap = false, require = 0)
    private static long configExt$supremeTierYears(long original) {
        if (!ExtendedConfig.ENABLE_CULTIVATION_FRUIT_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.CULTIVATION_FRUIT_SUPREME_TIER_YEARS.get();
    }

    @ModifyConstant(method = "tierForYears", constant = @Constant(longValue = 10000L), remap = false, require = 0)
    private static long configExt$immortalTierYears(long original) {
        if (!ExtendedConfig.ENABLE_CULTIVATION_FRUIT_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.CULTIVATION_FRUIT_IMMORTAL_TIER_YEARS.get();
    }
}
