/*
 * Swaps the 1,200-tick transformation duration in DemonTransformationHandler's tick for the
 * configured tick count, but only while the reincarnation figure switch is on.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.ReincarnationFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.event.DemonTransformationHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Overrides the demon transformation duration used by the handler's {@code tick}.
 */
@Mixin(value = DemonTransformationHandler.class, remap = false)
public abstract class DemonTransformationHandlerMixin {

    /** Original transformation duration of 1,200 ticks (60 seconds). */
    @ModifyConstant(method = "tick", constant = @Constant(intValue = 1_200), remap = false, require = 0)
    private static int configExt$transformTicks(int original) {
        if (!ExtendedConfig.ENABLE_REINCARNATION_FIGURE_OVERRIDES.get()) return original;
        // Uses the same config entry and helper as the rules mixin, so the handler's duration and
        // the rules' countdown change together.
        return ReincarnationFigures.atLeastOne(ExtendedConfig.DEMON_TRANSFORMATION_TICKS.get());
    }
}
