/*
 * Replaces the 1,200-tick transformation length in four rule methods at once, so the next-tick,
 * classification, percentage and announcement logic all read one configured value while
 * reincarnation figure overrides are on.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.ReincarnationFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.reroll.DemonTransformationRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Overrides the demon transformation countdown used by the transformation rules.
 */
@Mixin(value = DemonTransformationRules.class, remap = false)
public abstract class DemonTransformationRulesMixin {

    /**
     * Original transformation timer of 1,200 ticks (60 seconds).
     */
    @ModifyConstant(method = {"nextTicks", "classify", "percent", "announces"},
            constant = @Constant(intValue = 1_200), remap = false, require = 0)
    private static int configExt$transformTicks(int v) {
        // With the switch off, every one of the four methods keeps 1,200, the same default the
        // handler mixin falls back to.
        if (!ExtendedConfig.ENABLE_REINCARNATION_FIGURE_OVERRIDES.get()) return v;
        return ReincarnationFigures.atLeastOne(ExtendedConfig.DEMON_TRANSFORMATION_TICKS.get());
    }
}
