/*
 * Makes the 36.0 constant in TianjiInteractions.valid configurable: with ENABLE_TIANJI_OVERRIDES
 * on, TIANJI_ENVOY_TRAY_REACH_BLOCKS goes through SystemFigures.reachSquared instead. require = 0
 * means that if valid lacks 36.0, the method is left untouched rather than failing to apply.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.SystemFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.tianji.TianjiInteractions;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = TianjiInteractions.class, remap = false)
public abstract class TianjiInteractionsMixin {
    @ModifyConstant(method = "valid", constant = @Constant(doubleValue = 36.0D), remap = false, require = 0)
    private static double configExt$trayReachBlocks(final double original) {
        if (!ExtendedConfig.ENABLE_TIANJI_OVERRIDES.get()) {
            return original;
        }
        return SystemFigures.reachSquared(ExtendedConfig.TIANJI_ENVOY_TRAY_REACH_BLOCKS.get());
    }
}
