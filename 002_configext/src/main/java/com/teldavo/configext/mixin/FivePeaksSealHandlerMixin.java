/*
 * Replaces the float constant 250.0F inside FivePeaksSealHandler.deploy with a configured damage
 * value when spell balance overrides are enabled. Because of require = 0, the mixin still applies
 * without error if that constant is not found.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.event.FivePeaksSealHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * 五峰镇域 {@code deploy} 中硬编码的 250F 伤害；启用法术平衡覆盖时改为配置值（匹配不到时跳过）。
 */
@Mixin(value = FivePeaksSealHandler.class, remap = false)
public abstract class FivePeaksSealHandlerMixin {

    @ModifyConstant(
            method = "deploy(Lnet/minecraft/server/level/ServerLevel;"
                    + "Lnet/minecraft/world/entity/LivingEntity;"
                    + "Lnet/minecraft/world/phys/Vec3;)"
                    + "Lcom/teldavo/cultivation/event/FivePeaksSealHandler$CastResult;",
            constant = @Constant(floatValue = 250.0F),
            remap = false,
            require = 0)
    private static float configExt$fivePeaksFusionDamage(final float original) {
        // With the flag off, the original 250.0F passes through; otherwise the Double config value
        // is narrowed to float on each call.
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) return original;
        return ((Double) ExtendedConfig.SPELL_BALANCE_FIVE_PEAKS_FUSION_DAMAGE.get()).floatValue();
    }
}
