/*
 * Replaces the 1200-tick session length in CorpseChoiceSession.open with a configured tick count
 * when reincarnation figure overrides are enabled.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.ReincarnationFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.reroll.CorpseChoiceSession;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * The length, in ticks, of the choice session opened after a channel lands.
 */
@Mixin(value = CorpseChoiceSession.class, remap = false)
public abstract class CorpseChoiceSessionMixin {

    @ModifyConstant(method = "open",
                    constant = @Constant(intValue = 1200),
                    remap = false, require = 0)
    private static int configExt$sessionTicks(int original) {
        // With overrides off the 1200 stays; otherwise the configured count goes through
        // ReincarnationFigures.atLeastOne before open uses it, and require = 0 skips the change
        // silently if the literal is missing.
        if (!ExtendedConfig.ENABLE_REINCARNATION_FIGURE_OVERRIDES.get()) return original;
        return ReincarnationFigures.atLeastOne(
                ExtendedConfig.CORPSE_REROLL_SESSION_TICKS.get());
    }
}
