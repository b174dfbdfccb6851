/*
 * Routes two WaterPrisonEntity damage literals to config under ENABLE_EFFECT_OVERRIDES: 4.0F in
 * applyDrowningPressure and 15.0F in m_8119_. Each configured number is narrowed with floatValue()
 * to match its float constant.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.entity.WaterPrisonEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = WaterPrisonEntity.class, remap = false)
public abstract class WaterPrisonEntityMixin {
    @ModifyConstant(method = "applyDrowningPressure", constant = @Constant(floatValue = 4.0F), remap = false, require = 0)
    private float configExt$drowningDamage(final float original) {
        if (!ExtendedConfig.ENABLE_EFFECT_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.EFFECT_WATER_PRISON_DROWNING_DAMAGE.get().floatValue();
    }

    /**
     * Only 15.0F is matched in m_8119_, so a 4.0F there keeps its value; the drowning override
     * covers applyDrowningPressure alone.
     */
    @ModifyConstant(method = "m_8119_", constant = @Constant(floatValue = 15.0F), remap = false, require = 0)
    private float configExt$struggleDamage(final float original) {
        if (!ExtendedConfig.ENABLE_EFFECT_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.EFFECT_WATER_PRISON_STRUGGLE_DAMAGE.get().floatValue();
    }
}
