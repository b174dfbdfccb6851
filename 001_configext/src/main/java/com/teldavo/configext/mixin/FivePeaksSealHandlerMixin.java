/*
 * Swaps every 60.0F literal in the deploy(ServerLevel, LivingEntity, Vec3) overload for the
 * configured fusion damage whenever ENABLE_SPELL_BALANCE_OVERRIDES is on, and keeps 60.0F when it
 * is off.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.event.FivePeaksSealHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * 五岳封印：把部署时「五岳元威·合」一击的伤害常量替换为配置伤害。
 */
@Mixin(value = FivePeaksSealHandler.class, remap = false)
public abstract class FivePeaksSealHandlerMixin {

    @ModifyConstant(method = "deploy(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/phys/Vec3;)Lcom/teldavo/cultivation/event/FivePeaksSealHandler$CastResult;", constant = @Constant(floatValue = 60.0F), require = 0)
    private static float configExt$fivePeaksFusionDamage(float original) {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) return original;
        // The config value is narrowed with floatValue() because the hook must return a float, the
        // type of the constant it replaces.
        return ExtendedConfig.SPELL_BALANCE_FIVE_PEAKS_FUSION_DAMAGE.get().floatValue();
    }
}
