/*
 * Replaces the two limits in TianjiSessions.valid, a long 12000 tick span and a 64.0 distance
 * figure, with Tianji config entries while ENABLE_TIANJI_OVERRIDES is on.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.SystemFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.tianji.TianjiSessions;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = TianjiSessions.class, remap = false)
public abstract class TianjiSessionsMixin {
    /**
     * The session length goes through SystemFigures.ticks; only long 12000 literals match.
     */
    @ModifyConstant(method = "valid", constant = @Constant(longValue = 12000L), remap = false, require = 0)
    private static long configExt$sessionTicks(final long original) {
        if (!ExtendedConfig.ENABLE_TIANJI_OVERRIDES.get()) {
            return original;
        }
        return SystemFigures.ticks(ExtendedConfig.TIANJI_STELE_SESSION_TICKS.get());
    }

    /**
     * 64.0 is 8 squared; the stele reach setting is read in blocks and passed to reachSquared
     * here.
     */
    @ModifyConstant(method = "valid", constant = @Constant(doubleValue = 64.0D), remap = false, require = 0)
    private static double configExt$reachBlocks(final double original) {
        if (!ExtendedConfig.ENABLE_TIANJI_OVERRIDES.get()) {
            return original;
        }
        return SystemFigures.reachSquared(ExtendedConfig.TIANJI_STELE_REACH_BLOCKS.get());
    }
}
