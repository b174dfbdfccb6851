/*
 * Lets config set the insight weights for cultivator and beast targets and the active-hit grace
 * period in NatalSwordInsightRules. Each handler returns the literal while the override switch is
 * off. None of the three values is clamped.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.sword.NatalSwordInsightRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * NatalSwordInsightRules 心得权重:targetWeightHalf 中修士 10、妖兽 4(半单位),
 * 以及 passiveCounts 中的主动命中宽限 1200t。
 */
@Mixin(value = NatalSwordInsightRules.class, remap = false)
public abstract class NatalSwordInsightRulesMixin {

    /**
     * Every int 10 in targetWeightHalf is replaced. The 10s in NatalSwordBondService.credit are
     * untouched because this mixin targets only this class.
     */
    @ModifyConstant(
            method = "targetWeightHalf",
            constant = @Constant(intValue = 10),
            remap = false, require = 0)
    private static int configExt$cultivatorWeight(int original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return ExtendedConfig.NATAL_INSIGHT_CULTIVATOR_WEIGHT_HALF.get();
    }

    @ModifyConstant(
            method = "targetWeightHalf",
            constant = @Constant(intValue = 4),
            remap = false, require = 0)
    private static int configExt$beastWeight(int original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return ExtendedConfig.NATAL_INSIGHT_BEAST_WEIGHT_HALF.get();
    }

    /**
     * This 1200L and the 1200L window in credit come from separate config entries, so the grace
     * period and the credit window can be set independently.
     */
    @ModifyConstant(
            method = "passiveCounts",
            constant = @Constant(longValue = 1200L),
            remap = false, require = 0)
    private static long configExt$activeHitGrace(long original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return ExtendedConfig.NATAL_INSIGHT_ACTIVE_HIT_GRACE_TICKS.get();
    }
}
