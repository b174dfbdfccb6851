/*
 * Swaps the hard-coded 400.0f and 80.0f float literals inside MeteorEntity.doImpact for configured
 * values, but only while ENABLE_SPELL_BALANCE_OVERRIDES is true; otherwise each literal passes
 * through unchanged.
 */
package com.teldavo.configext.mixin.legacy;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.entity.MeteorEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * 陨石术伤害硬编码 → 走配置表（仅在启用灵术平衡覆盖时生效）。
 */
@Mixin(value = MeteorEntity.class, remap = false)
public abstract class MeteorEntityMixin {

    /** 巨型陨石直击伤害：原版 400 */
    @ModifyConstant(method = "doImpact", constant = @Constant(floatValue = 400.0f), remap = false, require = 0)
    private float configExt$meteorMegaDirectDamage(float original) {
        // The flag is checked on every impact, so flipping it changes the very next impact. Every
        // 400.0f literal in doImpact, not just the first, goes through this handler.
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get().booleanValue()) {
            return original;
        }
        // The Double config value is narrowed to float.
        return ExtendedConfig.SPELL_BALANCE_METEOR_MEGA_DIRECT_DAMAGE.get().floatValue();
    }

    /** 巨型陨石冲击波伤害：原版 80 */
    @ModifyConstant(method = "doImpact", constant = @Constant(floatValue = 80.0f), remap = false, require = 0)
    private float configExt$meteorMegaShockwaveDamage(float original) {
        // Same flag gate, applied to every 80.0f literal.
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get().booleanValue()) {
            return original;
        }
        return ExtendedConfig.SPELL_BALANCE_METEOR_MEGA_SHOCKWAVE_DAMAGE.get().floatValue();
    }
}
