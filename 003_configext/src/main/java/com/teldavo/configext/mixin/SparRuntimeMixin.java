/*
 * Takes the spar time limit from configuration: every long literal 12000 in SparRuntime.tickMatch
 * is replaced by ARENA_SPAR_TIME_LIMIT_TICKS, read each time tickMatch runs.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(targets = "com.teldavo.cultivation.cultivation.arena.SparRuntime", remap = false)
public abstract class SparRuntimeMixin {

    /** 点到为止 12000 → ARENA_SPAR_TIME_LIMIT_TICKS */
    @ModifyConstant(method = "tickMatch", constant = @Constant(longValue = 12000L), remap = false, require = 0)
    private static long configExt$sparTimeLimitTicks(long original) {
        // The original 12000 is discarded.
        return ExtendedConfig.ARENA_SPAR_TIME_LIMIT_TICKS.get();
    }
}
