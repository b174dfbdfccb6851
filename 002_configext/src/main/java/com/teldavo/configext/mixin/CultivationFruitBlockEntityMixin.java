/*
 * Swaps every 24000L literal in CultivationFruitBlockEntity.dayFromTime for the configured ticks
 * per day, reading the override flag on each call so the original value returns as soon as the
 * flag is off.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.block.CultivationFruitBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Override the day length (vanilla 24000 ticks) used by
 * {@code CultivationFruitBlockEntity.dayFromTime} for the fruit growth math.
 */
@Mixin(value = CultivationFruitBlockEntity.class)
public abstract class CultivationFruitBlockEntityMixin {

    @ModifyConstant(
            method = "dayFromTime",
            constant = @Constant(longValue = 24000L),
            remap = false,
            require = 0
    )
    private static long configExt$ticksPerDay(long original) {
        if (!ExtendedConfig.ENABLE_CULTIVATION_FRUIT_OVERRIDES.get()) {
            return original;
        }
        // The cast requires the config entry to hold a Long.
        return ExtendedConfig.CULTIVATION_FRUIT_TICKS_PER_DAY.get().longValue();
    }
}
