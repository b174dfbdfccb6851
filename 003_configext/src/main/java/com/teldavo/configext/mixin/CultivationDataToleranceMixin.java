/*
 * Replaces the literal 5 in three pill checks of CultivationData with a dose count from
 * PillTolerance, one family per check: attribute, zhenyuan and longevity. Each handler ignores the
 * original value and returns PillTolerance.doses for its family. No ordinal is given, so every 5
 * inside each named method takes that count, not only one occurrence. With require = 0, a method
 * that lacks the constant is left as it is instead of failing the mixin.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.PillTolerance;
import com.teldavo.cultivation.cultivation.CultivationData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Reads the pill tolerance window from ConfigExt instead of the fixed five doses.
 */
@Mixin(value = CultivationData.class, remap = false)
public abstract class CultivationDataToleranceMixin {

    @ModifyConstant(
            method = "canApplyAttributePill",
            constant = @Constant(intValue = 5),
            remap = false,
            require = 0)
    private int configExt$toleranceAttribute(int original) {
        return PillTolerance.doses(PillTolerance.Family.ATTRIBUTE);
    }

    @ModifyConstant(
            method = "canApplyZhenyuanPill",
            constant = @Constant(intValue = 5),
            remap = false,
            require = 0)
    private int configExt$toleranceZhenyuan(int original) {
        return PillTolerance.doses(PillTolerance.Family.ZHENYUAN);
    }

    @ModifyConstant(
            method = "canApplyLongevityPill",
            constant = @Constant(intValue = 5),
            remap = false,
            require = 0)
    private int configExt$toleranceLongevity(int original) {
        return PillTolerance.doses(PillTolerance.Family.LONGEVITY);
    }
}
