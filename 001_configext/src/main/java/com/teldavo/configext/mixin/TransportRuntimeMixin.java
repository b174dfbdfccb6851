/*
 * Exposes four TransportRuntime literals to the config: a long 1200 in open, a long 200 and a 4.0
 * distance figure in advance, and a long 20 in travel. The transport settings sit behind
 * ENABLE_STALL_ARRAY_OVERRIDES, so that one flag switches them together with the stall overrides;
 * while it is off, each handler hands back the original literal. Tick values pass through
 * SystemFigures.ticks and the distance through reachSquared.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.SystemFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.transport.TransportRuntime;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = TransportRuntime.class, remap = false)
public abstract class TransportRuntimeMixin {
    @ModifyConstant(method = "open", constant = @Constant(longValue = 1200L), remap = false, require = 0)
    private static long configExt$listTicks(final long original) {
        if (!ExtendedConfig.ENABLE_STALL_ARRAY_OVERRIDES.get()) {
            return original;
        }
        return SystemFigures.ticks(ExtendedConfig.TRANSPORT_LIST_TICKS.get());
    }

    @ModifyConstant(method = "advance", constant = @Constant(longValue = 200L), remap = false, require = 0)
    private static long configExt$journeyLimitTicks(final long original) {
        if (!ExtendedConfig.ENABLE_STALL_ARRAY_OVERRIDES.get()) {
            return original;
        }
        return SystemFigures.ticks(ExtendedConfig.TRANSPORT_JOURNEY_LIMIT_TICKS.get());
    }

    /**
     * 4.0 is 2 squared; TRANSPORT_STAND_STILL_BLOCKS is read in blocks and handed to reachSquared.
     */
    @ModifyConstant(method = "advance", constant = @Constant(doubleValue = 4.0D), remap = false, require = 0)
    private static double configExt$standStillBlocks(final double original) {
        if (!ExtendedConfig.ENABLE_STALL_ARRAY_OVERRIDES.get()) {
            return original;
        }
        return SystemFigures.reachSquared(ExtendedConfig.TRANSPORT_STAND_STILL_BLOCKS.get());
    }

    /**
     * 20L is hooked only in travel, so the same literal in open or advance is untouched.
     */
    @ModifyConstant(method = "travel", constant = @Constant(longValue = 20L), remap = false, require = 0)
    private static long configExt$arrivalGraceTicks(final long original) {
        if (!ExtendedConfig.ENABLE_STALL_ARRAY_OVERRIDES.get()) {
            return original;
        }
        return SystemFigures.ticks(ExtendedConfig.TRANSPORT_ARRIVAL_GRACE_TICKS.get());
    }
}
