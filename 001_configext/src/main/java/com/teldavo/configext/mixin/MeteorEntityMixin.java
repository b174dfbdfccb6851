/*
 * Lets the spell-balance config replace meteor damage literals: the first two 80.0F constants in
 * doImpact, and every 16.0F in doImpact and spawnMegaShockwave. With
 * ENABLE_SPELL_BALANCE_OVERRIDES off, each hook returns the literal it was given.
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
     * Ordinals 0 and 1 select the first and second 80.0F in doImpact by order of appearance; any
     * later 80.0F keeps its literal.
     */
    @ModifyConstant(
        method = "doImpact",
        constant = {
            @Constant(floatValue = 80.0F, ordinal = 0),
            @Constant(floatValue = 80.0F, ordinal = 1)
        },
        remap = false,
        require = 0
    )
    private float configExt$meteorMegaDirectDamage(float original) {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return original;
        }
        // The config value is narrowed with floatValue because the hooked literal is a float.
        return ExtendedConfig.SPELL_BALANCE_METEOR_MEGA_DIRECT_DAMAGE.get().floatValue();
    }

    /**
     * One handler covers both methods, so the shockwave uses the same configured number in
     * doImpact and in spawnMegaShockwave.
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
