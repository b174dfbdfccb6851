/*
 * Replaces the 32000.0 double in refreshMandate of the class named MoyuanEntity with
 * MO_YUAN_HEALTH from configuration.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(
    targets = "com.teldavo.cultivation.entity.npc.MoyuanEntity",
    remap = false
)
public abstract class MoyuanEntityMixin {

    @ModifyConstant(
        method = "refreshMandate",
        constant = @Constant(doubleValue = 32000.0D),
        remap = false,
        require = 0
    )
    private double configExt$moYuanHealth(double original) {
        // This has no enable flag and no readiness check; the literal is ignored and the current
        // config value is read on each call.
        return ExtendedConfig.MO_YUAN_HEALTH.get();
    }
}
