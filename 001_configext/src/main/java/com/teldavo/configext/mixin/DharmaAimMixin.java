package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.sword.DharmaAim;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Overrides Dharma Aim target-scan range.
 *
 * <p>The default target-scan range is 96.0 blocks; the configured value applies only when natal sword
 * overrides are enabled.</p>
 */
@Mixin(value = DharmaAim.class, remap = false)
public abstract class DharmaAimMixin {

    /** Replaces the original target-scan range of 96.0 blocks. */
    @ModifyConstant(method = "resolve", constant = @Constant(doubleValue = 96.0D), remap = false, require = 0)
    private static double configExt$range(double original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.NATAL_DHARMA_AIM_RANGE.get();
    }
}
