/*
 * When effect overrides are enabled, replaces the 40 literal in the moss seed entangle's applyHit
 * with the configured root-bind duration in ticks.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.entity.MossSeedEntangle;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = MossSeedEntangle.class, remap = false)
public abstract class MossSeedEntangleMixin {

    @ModifyConstant(
        method = "applyHit",
        constant = @Constant(intValue = 40),
        remap = false,
        require = 0
    )
    private static int configExt$rootBindTicks(int original) {
        // The configured tick count is returned directly, without passing through any clamping
        // helper.
        if (!ExtendedConfig.ENABLE_EFFECT_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.EFFECT_MOSS_ROOT_BIND_DURATION_TICKS.get();
    }
}
