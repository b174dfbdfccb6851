/*
 * Swaps one literal in each of three TianjiEvents methods: a long 1200 in tick, an int 200 in
 * living and an int 50 in natural. Each handler passes the literal through while
 * ENABLE_TIANJI_OVERRIDES is off; otherwise it returns the matching config entry run through
 * periodLong, period or oneIn.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.SystemFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.tianji.TianjiEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = TianjiEvents.class, remap = false)
public abstract class TianjiEventsMixin {
    /**
     * Only long literals match here, so an int 1200 in tick would keep its value.
     */
    @ModifyConstant(method = "tick", constant = @Constant(longValue = 1200L), remap = false, require = 0)
    private static long configExt$refreshTicks(final long original) {
        if (!ExtendedConfig.ENABLE_TIANJI_OVERRIDES.get()) {
            return original;
        }
        return SystemFigures.periodLong(ExtendedConfig.TIANJI_RANKING_REFRESH_TICKS.get());
    }

    @ModifyConstant(method = "living", constant = @Constant(intValue = 200), remap = false, require = 0)
    private static int configExt$observeTicks(final int original) {
        if (!ExtendedConfig.ENABLE_TIANJI_OVERRIDES.get()) {
            return original;
        }
        return SystemFigures.period(ExtendedConfig.TIANJI_OBSERVE_TICKS.get());
    }

    /**
     * Every int 50 in natural is replaced, since no ordinal narrows the match.
     */
    @ModifyConstant(method = "natural", constant = @Constant(intValue = 50), remap = false, require = 0)
    private static int configExt$discipleOneIn(final int original) {
        if (!ExtendedConfig.ENABLE_TIANJI_OVERRIDES.get()) {
            return original;
        }
        return SystemFigures.oneIn(ExtendedConfig.TIANJI_DISCIPLE_ONE_IN.get());
    }
}
