/*
 * Replaces three tuning numbers inside the envoy goal's m_8037_: the long tick values 6000 and
 * 240000 and the distance figure 9216.0. When ENABLE_TIANJI_OVERRIDES is on, each comes from a
 * Tianji config entry through SystemFigures. The handlers are instance methods because the target
 * method is not static, and Mixin requires the two to match.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.SystemFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.tianji.TianjiNpc;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = TianjiNpc.EnvoyGoal.class, remap = false)
public abstract class TianjiEnvoyGoalMixin {
    @ModifyConstant(method = "m_8037_", constant = @Constant(longValue = 6000L), remap = false, require = 0)
    private long configExt$patienceTicks(final long original) {
        if (!ExtendedConfig.ENABLE_TIANJI_OVERRIDES.get()) {
            return original;
        }
        return SystemFigures.ticks(ExtendedConfig.TIANJI_ENVOY_PATIENCE_TICKS.get());
    }

    @ModifyConstant(method = "m_8037_", constant = @Constant(longValue = 240000L), remap = false, require = 0)
    private long configExt$returnTicks(final long original) {
        if (!ExtendedConfig.ENABLE_TIANJI_OVERRIDES.get()) {
            return original;
        }
        return SystemFigures.ticks(ExtendedConfig.TIANJI_ENVOY_RETURN_TICKS.get());
    }

    /**
     * 9216.0 is 96 squared; the leash setting is read in blocks and passed to reachSquared for
     * this spot.
     */
    @ModifyConstant(method = "m_8037_", constant = @Constant(doubleValue = 9216.0D), remap = false, require = 0)
    private double configExt$leashBlocks(final double original) {
        if (!ExtendedConfig.ENABLE_TIANJI_OVERRIDES.get()) {
            return original;
        }
        return SystemFigures.reachSquared(ExtendedConfig.TIANJI_ENVOY_LEASH_BLOCKS.get());
    }
}
