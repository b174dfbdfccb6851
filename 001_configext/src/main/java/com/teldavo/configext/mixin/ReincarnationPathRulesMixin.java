/*
 * Replaces the 0.8 literal in ReincarnationPathRules.roll with a configured chance via
 * ReincarnationFigures.chance, only while ENABLE_REINCARNATION_FIGURE_OVERRIDES is on.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.ReincarnationFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.mengpo.ReincarnationPathRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/** 轮回路线：天道路线的高品质概率（原 0.8）。 */
@Mixin(value = ReincarnationPathRules.class, remap = false)
public abstract class ReincarnationPathRulesMixin {

    /**
     * No ordinal is set, so every double 0.8 in roll is replaced by the same configured value.
     */
    @ModifyConstant(method = "roll", constant = @Constant(doubleValue = 0.8D), remap = false, require = 0)
    private static double configext$heavenHighQualityChance(double def) {
        if (!ExtendedConfig.ENABLE_REINCARNATION_FIGURE_OVERRIDES.get()) return def;
        return ReincarnationFigures.chance(ExtendedConfig.REINCARNATION_HEAVEN_HIGH_QUALITY_CHANCE.get());
    }
}
