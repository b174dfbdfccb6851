/*
 * Overrides the two chest drop chances in RerollPillRules.rollChestPill, 0.004 and 0.012, each
 * from its own config value through ReincarnationFigures.chance. The handlers match by literal
 * value, so they act independently, and each returns the original constant when the reincarnation
 * flag is off.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.ReincarnationFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.reroll.RerollPillRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * 洗髓丹宝箱掉率：极稀有（原 0.004）与稀有（原 0.012）。
 */
@Mixin(value = RerollPillRules.class, remap = false)
public abstract class RerollPillRulesMixin {

    /**
     * Any 0.004 literal in rollChestPill is replaced, regardless of where in the method it
     * appears.
     */
    @ModifyConstant(method = "rollChestPill", constant = @Constant(doubleValue = 0.004D), remap = false, require = 0)
    private static double configext$veryRareChance(double def) {
        if (!ExtendedConfig.ENABLE_REINCARNATION_FIGURE_OVERRIDES.get()) return def;
        return ReincarnationFigures.chance(ExtendedConfig.REROLL_PILL_VERY_RARE_CHANCE.get());
    }

    @ModifyConstant(method = "rollChestPill", constant = @Constant(doubleValue = 0.012D), remap = false, require = 0)
    private static double configext$rareChance(double def) {
        if (!ExtendedConfig.ENABLE_REINCARNATION_FIGURE_OVERRIDES.get()) return def;
        return ReincarnationFigures.chance(ExtendedConfig.REROLL_PILL_RARE_CHANCE.get());
    }
}
