/*
 * After isAllowedTimeAccelerationMultiplier returns, lets MeditationSpeeds recheck the multiplier
 * against CULTIVATION_MAX_TIME_ACCELERATION_MULTIPLIER, but only while
 * ENABLE_CULTIVATION_DATA_OVERRIDES is on.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.MeditationSpeeds;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.CultivationData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The allowed time acceleration multipliers, checked against the configured
 * maximum.
 */
@Mixin(CultivationData.class)
public abstract class CultivationDataTimingMixin {

    /**
     * When cultivation data overrides are off, the original result stands.
     * Otherwise MeditationSpeeds decides from the original result, the
     * multiplier and the configured maximum.
     */
    @Inject(
            method = "isAllowedTimeAccelerationMultiplier",
            at = @At("RETURN"),
            cancellable = true,
            remap = false,
            require = 0)
    private static void configExt$isAllowedTimeAccelerationMultiplier(int mult, CallbackInfoReturnable<Boolean> cir) {
        // The switch is read before the result is touched, so with overrides off the callback
        // returns without even reading the original verdict.
        if (ExtendedConfig.ENABLE_CULTIVATION_DATA_OVERRIDES.get() == false)return;
        boolean cultivationAllows = cir.getReturnValue();
        boolean result = MeditationSpeeds.allowed(cultivationAllows, mult, ExtendedConfig.CULTIVATION_MAX_TIME_ACCELERATION_MULTIPLIER.get());
        // The return value is set only when the verdict changes, so an agreeing answer leaves the
        // callback untouched. Example: original true with MeditationSpeeds false makes the
        // multiplier disallowed.
        if (result != cultivationAllows) {
            cir.setReturnValue(result);
        }
    }


}
