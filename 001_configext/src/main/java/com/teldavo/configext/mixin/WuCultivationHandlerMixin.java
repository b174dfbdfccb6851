/*
 * Overrides two long literals in WuCultivationHandler.tryPreventDeath, 6000 and 200, with race
 * config entries when ENABLE_RACE_OVERRIDES is on.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.event.WuCultivationHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = WuCultivationHandler.class, remap = false)
public abstract class WuCultivationHandlerMixin {
    @ModifyConstant(method = "tryPreventDeath", constant = @Constant(longValue = 6000L), remap = false, require = 0)
    private static long configExt$reviveCooldown(final long original) {
        if (!ExtendedConfig.ENABLE_RACE_OVERRIDES.get()) {
            return original;
        }
        // Unlike the handlers that use SystemFigures, this one returns the configured value as
        // read, with no further adjustment.
        return ExtendedConfig.RACE_WU_EIGHT_NINE_REVIVE_COOLDOWN_TICKS.get();
    }

    @ModifyConstant(method = "tryPreventDeath", constant = @Constant(longValue = 200L), remap = false, require = 0)
    private static long configExt$invulnerableTicks(final long original) {
        if (!ExtendedConfig.ENABLE_RACE_OVERRIDES.get()) {
            return original;
        }
        // Same pattern: the invulnerable tick count is returned straight from
        // RACE_WU_EIGHT_NINE_INVULNERABLE_TICKS.
        return ExtendedConfig.RACE_WU_EIGHT_NINE_INVULNERABLE_TICKS.get();
    }
}
