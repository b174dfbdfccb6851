/*
 * Replaces two literals in MengPoStaffRules with configured figures: the 120.0 double in refresh
 * and the 40 long in castBaseQi. The replacement happens only while
 * ENABLE_REINCARNATION_FIGURE_OVERRIDES is on. Each configured value passes through a
 * ReincarnationFigures helper before use.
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
            constant = @Constant(doubleValue = 120.0D),
            remap = false,
            require = 0
    )
    private static double configExt$staffAttack(double original) {
        // The flag is read on every call, so toggling it changes the result the next time refresh
        // runs; with the flag off, the literal passes through.
        if (!ExtendedConfig.ENABLE_REINCARNATION_FIGURE_OVERRIDES.get()) {
            return original;
        }
        return ReincarnationFigures.amount(
                ExtendedConfig.MENG_PO_STAFF_ATTACK.get());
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
        // The qi figure goes through ReincarnationFigures.nonNegative, whereas the attack value
        // above goes through amount.
        return ReincarnationFigures.nonNegative(
                ExtendedConfig.MENG_PO_STAFF_BASE_QI.get());
    }
}
