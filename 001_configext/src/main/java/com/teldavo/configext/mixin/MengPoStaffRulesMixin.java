/*
 * Overrides two Meng Po staff numbers from config when reincarnation-figure overrides are enabled:
 * the 680.0 literal in refresh and the 40L literal in castBaseQi. Each goes through a different
 * ReincarnationFigures helper, amount for the attack figure and nonNegative for the base qi.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.ReincarnationFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.mengpo.MengPoStaffRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = MengPoStaffRules.class, remap = false)
public abstract class MengPoStaffRulesMixin {

    @ModifyConstant(
        method = "refresh",
        constant = @Constant(doubleValue = 680.0),
        remap = false,
        require = 0
    )
    private static double configExt$staffAttack(double original) {
        if (!ExtendedConfig.ENABLE_REINCARNATION_FIGURE_OVERRIDES.get()) {
            return original;
        }
        // Every 680.0 in refresh is replaced, not only the first.
        return ReincarnationFigures.amount(ExtendedConfig.MENG_PO_STAFF_ATTACK.get());
    }

    @ModifyConstant(
        method = "castBaseQi",
        constant = @Constant(longValue = 40L),
        remap = false,
        require = 0
    )
    private static long configExt$staffBaseQi(long original) {
        if (!ExtendedConfig.ENABLE_REINCARNATION_FIGURE_OVERRIDES.get()) {
            return original;
        }
        // The base qi passes through nonNegative, a different helper from the attack's amount.
        return ReincarnationFigures.nonNegative(ExtendedConfig.MENG_PO_STAFF_BASE_QI.get());
    }
}
