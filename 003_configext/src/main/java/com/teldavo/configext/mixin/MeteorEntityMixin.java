/*
 * Swaps two float literals in MeteorEntity's impact code for configured spell-balance values when
 * ENABLE_SPELL_BALANCE_OVERRIDES is on, and leaves them as they are otherwise.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.entity.MeteorEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = MeteorEntity.class, remap = false)
public abstract class MeteorEntityMixin {

    /**
     * Only the first and second 28.0F in doImpact match, through ordinals 0 and 1; any later 28.0F
     * in that method keeps its literal.
     */
    @ModifyConstant(
            method = "doImpact",
            constant = {@Constant(floatValue = 28.0F, ordinal = 0), @Constant(floatValue = 28.0F, ordinal = 1)},
            remap = false,
            require = 0
    )
    private float configExt$meteorMegaDirectDamage(float original) {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return original;
        }
        // The configured number is narrowed to float with floatValue.
        return ExtendedConfig.SPELL_BALANCE_METEOR_MEGA_DIRECT_DAMAGE.get().floatValue();
    }

    /**
     * No ordinal is given, so every 16.0F in both doImpact and spawnMegaShockwave is replaced.
     */
    @ModifyConstant(
            method = {"doImpact", "spawnMegaShockwave"},
            constant = @Constant(floatValue = 16.0F),
            remap = false,
            require = 0
    )
    private float configExt$meteorMegaShockwaveDamage(float original) {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.SPELL_BALANCE_METEOR_MEGA_SHOCKWAVE_DAMAGE.get().floatValue();
    }
}
