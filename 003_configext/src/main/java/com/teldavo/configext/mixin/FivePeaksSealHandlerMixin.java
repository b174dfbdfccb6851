/*
 * Overrides two damage values used inside FivePeaksSealHandler.deploy with configured numbers. The
 * float literal 46 is swapped for the fusion-damage setting when balance overrides are on. Each
 * static read of CONTACT_BASE_DAMAGE during deploy is answered by Spell.FIVE_PEAKS_SEAL.damage()
 * when spell overrides are on. Both handlers are static to match the static deploy, and each falls
 * back to the value the handler would have used on its own.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.spell.Spell;
import com.teldavo.cultivation.event.FivePeaksSealHandler;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * 五峰封印 {@code deploy} 中伤害常量 46 与 {@code CONTACT_BASE_DAMAGE} 的配置覆盖。
 * <p>
 * 常量用 {@code @ModifyConstant}，属性用 {@code FIELD} Redirect；失败则 {@code require=0} 静默跳过。
 */
@Mixin(value = FivePeaksSealHandler.class, remap = false)
public abstract class FivePeaksSealHandlerMixin {

    @ModifyConstant(
            method = "deploy(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/phys/Vec3;)Lcom/teldavo/cultivation/event/FivePeaksSealHandler$CastResult;",
            constant = @Constant(floatValue = 46.0f),
            remap = false,
            require = 0)
    private static float configExt$fivePeaksFusionDamage(float original) {
        // With balance overrides off, the literal passes through unchanged, so the fusion hit
        // stays at 46.
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) return original;
        return ExtendedConfig.SPELL_BALANCE_FIVE_PEAKS_FUSION_DAMAGE.get().floatValue();
    }

    @Redirect(
            method = "deploy(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/phys/Vec3;)Lcom/teldavo/cultivation/event/FivePeaksSealHandler$CastResult;",
            at = @At(value = "FIELD",
                    target = "Lcom/teldavo/cultivation/event/FivePeaksSealHandler;CONTACT_BASE_DAMAGE:F",
                    opcode = Opcodes.GETSTATIC),
            remap = false,
            require = 0)
    private static float configExt$contactBaseDamageAtCast() {
        // Both guards are checked before the spell value is read, and either one failing keeps the
        // handler's own field value; this uses a different switch from the constant override
        // above, so each can be enabled alone.
        if (!ExtendedConfig.ready() || !ExtendedConfig.ENABLE_SPELL_OVERRIDES.get()) {
            return FivePeaksSealHandler.CONTACT_BASE_DAMAGE;
        }
        // The damage comes from the spell definition, not from a config entry in this class, so
        // whatever Spell.FIVE_PEAKS_SEAL reports at cast time is used.
        return Spell.FIVE_PEAKS_SEAL.damage();
    }
}
