/*
 * Turns the -100 morality literal in CorpseRerollService.settle into a configured delta while
 * reincarnation figure overrides are on.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.reroll.CorpseRerollService;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * The morality change applied when a corpse reroll is settled (upstream -100).
 */
@Mixin(value = CorpseRerollService.class, remap = false)
public abstract class CorpseRerollServiceMixin {

    @ModifyConstant(method = "settle",
                    constant = @Constant(intValue = -100),
                    remap = false, require = 0)
    private static int configExt$moralityDelta(int original) {
        if (!ExtendedConfig.ENABLE_REINCARNATION_FIGURE_OVERRIDES.get()) return original;
        // The configured value is returned as is, with no clamp, so its sign decides whether
        // settling lowers or raises morality.
        return ExtendedConfig.CORPSE_REROLL_MORALITY_DELTA.get();
    }
}
