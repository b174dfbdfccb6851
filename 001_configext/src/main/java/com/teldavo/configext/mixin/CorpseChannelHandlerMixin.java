/*
 * Swaps the 4.0 reach literal in CorpseChannelHandler.resolveCorpse for a configured reach, passed
 * through ReincarnationFigures.reach, whenever reincarnation figure overrides are on.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.ReincarnationFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.event.CorpseChannelHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * The reach within which a corpse can be resolved for the channel.
 */
@Mixin(value = CorpseChannelHandler.class, remap = false)
public abstract class CorpseChannelHandlerMixin {

    @ModifyConstant(method = "resolveCorpse",
                    constant = @Constant(doubleValue = 4.0),
                    remap = false, require = 0)
    private static double configExt$channelReach(double original) {
        // The flag is read on each call, so turning it off restores the 4.0 literal; require = 0
        // lets the game load if the literal is absent.
        if (!ExtendedConfig.ENABLE_REINCARNATION_FIGURE_OVERRIDES.get()) return original;
        return ReincarnationFigures.reach(
                ExtendedConfig.CORPSE_REROLL_CHANNEL_REACH.get());
    }
}
