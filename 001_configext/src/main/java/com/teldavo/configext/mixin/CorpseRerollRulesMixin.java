/*
 * Feeds configured long and short channel lengths into CorpseRerollRules.channelTicks in place of
 * its 100 and 40 literals, each gated on the reincarnation figure overrides flag.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.ReincarnationFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.reroll.CorpseRerollRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * The long and short channel durations. Values are kept at one tick or more.
 */
@Mixin(value = CorpseRerollRules.class, remap = false)
public abstract class CorpseRerollRulesMixin {

    /**
     * No ordinal is given, so every int 100 literal in channelTicks is replaced, not just the
     * first.
     */
    @ModifyConstant(method = "channelTicks",
                    constant = @Constant(intValue = 100),
                    remap = false, require = 0)
    private static int configExt$longChannelTicks(int original) {
        if (!ExtendedConfig.ENABLE_REINCARNATION_FIGURE_OVERRIDES.get()) return original;
        return ReincarnationFigures.atLeastOne(
                ExtendedConfig.CORPSE_REROLL_LONG_CHANNEL_TICKS.get());
    }

    /**
     * Likewise every int 40 in channelTicks changes, with the short length read from its own
     * config entry.
     */
    @ModifyConstant(method = "channelTicks",
                    constant = @Constant(intValue = 40),
                    remap = false, require = 0)
    private static int configExt$shortChannelTicks(int original) {
        if (!ExtendedConfig.ENABLE_REINCARNATION_FIGURE_OVERRIDES.get()) return original;
        return ReincarnationFigures.atLeastOne(
                ExtendedConfig.CORPSE_REROLL_SHORT_CHANNEL_TICKS.get());
    }
}
