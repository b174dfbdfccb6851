/*
 * Lets the config replace three fixed numbers inside StallEvents.purchase: 36.0, 6.0 and a long 5.
 * While ENABLE_STALL_ARRAY_OVERRIDES is off, each handler returns the constant unchanged;
 * otherwise it returns a value derived from config through SystemFigures.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.SystemFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.trading.StallEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = StallEvents.class, remap = false)
public abstract class StallEventsMixin {
    /**
     * require = 0 lets the mixin apply even if purchase no longer contains 36.0, in which case the
     * handler never runs.
     */
    @ModifyConstant(method = "purchase", constant = @Constant(doubleValue = 36.0D), remap = false, require = 0)
    private static double configExt$reachBlocks(final double original) {
        if (!ExtendedConfig.ENABLE_STALL_ARRAY_OVERRIDES.get()) {
            return original;
        }
        return SystemFigures.reachSquared(ExtendedConfig.STALL_REACH_BLOCKS.get());
    }

    /**
     * 36.0 is 6.0 squared, and both handlers read STALL_REACH_BLOCKS, so one setting drives both
     * purchase checks: one through reach and one through reachSquared.
     */
    @ModifyConstant(method = "purchase", constant = @Constant(doubleValue = 6.0D), remap = false, require = 0)
    private static double configExt$reachLook(final double original) {
        if (!ExtendedConfig.ENABLE_STALL_ARRAY_OVERRIDES.get()) {
            return original;
        }
        return SystemFigures.reach(ExtendedConfig.STALL_REACH_BLOCKS.get());
    }

    /**
     * Only long 5 literals in purchase are matched; int 5s there keep their value.
     */
    @ModifyConstant(method = "purchase", constant = @Constant(longValue = 5L), remap = false, require = 0)
    private static long configExt$purchaseCooldownTicks(final long original) {
        if (!ExtendedConfig.ENABLE_STALL_ARRAY_OVERRIDES.get()) {
            return original;
        }
        return SystemFigures.ticks(ExtendedConfig.STALL_PURCHASE_COOLDOWN_TICKS.get());
    }
}
