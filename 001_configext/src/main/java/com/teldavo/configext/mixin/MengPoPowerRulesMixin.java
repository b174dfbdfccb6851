/*
 * Swaps the 96.0 literal in waveRadius for a configured radius, passed through
 * ReincarnationFigures.reach, when reincarnation-figure overrides are enabled.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.ReincarnationFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.mengpo.MengPoPowerRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = MengPoPowerRules.class, remap = false)
public abstract class MengPoPowerRulesMixin {

    @ModifyConstant(
        method = "waveRadius",
        constant = @Constant(doubleValue = 96.0),
        remap = false,
        require = 0
    )
    private static double configExt$domainRadius(double original) {
        // With the override flag off, the original 96.0 is returned unchanged.
        if (!ExtendedConfig.ENABLE_REINCARNATION_FIGURE_OVERRIDES.get()) {
            return original;
        }
        return ReincarnationFigures.reach(ExtendedConfig.MENG_PO_DOMAIN_RADIUS.get());
    }
}
