/*
 * Replaces each 2000L literal in SpellScalingHelper.powerBonusPercent with
 * SPELL_BALANCE_POWER_BONUS_PERCENT_CAP while ENABLE_SPELL_BALANCE_OVERRIDES is on, and keeps
 * 2000L when it is off; with require = 0 the hook is skipped if no such literal is found.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.util.SpellScalingHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = SpellScalingHelper.class, remap = false)
public abstract class SpellScalingHelperMixin {

    @ModifyConstant(method = "powerBonusPercent", constant = @Constant(longValue = 2000L), remap = false, require = 0)
    private static long configExt$powerBonusPercentCap(long original) {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.SPELL_BALANCE_POWER_BONUS_PERCENT_CAP.get();
    }
}
