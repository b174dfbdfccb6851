/*
 * Replaces the 4.0F damage literal in VerdantBindEntity's m_8119_ with
 * EFFECT_VERDANT_BIND_BURN_DAMAGE when ENABLE_EFFECT_OVERRIDES is on.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.entity.VerdantBindEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = VerdantBindEntity.class, remap = false)
public abstract class VerdantBindEntityMixin {
    @ModifyConstant(method = "m_8119_", constant = @Constant(floatValue = 4.0F), remap = false, require = 0)
    private float configExt$burnDamage(final float original) {
        if (!ExtendedConfig.ENABLE_EFFECT_OVERRIDES.get()) {
            return original;
        }
        // floatValue() narrows the configured number to float, the type of the replaced constant.
        return ExtendedConfig.EFFECT_VERDANT_BIND_BURN_DAMAGE.get().floatValue();
    }
}
