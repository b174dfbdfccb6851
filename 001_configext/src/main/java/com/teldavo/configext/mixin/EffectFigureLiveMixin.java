/*
 * Adjusts, at the return of MobEffect.getAttributeModifierValue, the amount for modifiers that
 * EffectAmounts.of recognises from modifier.m_22209_(). The hook picks the matching ExtendedConfig
 * setting for that figure. It hands that setting to EffectAmounts.live with the global override
 * switch, the amplifier and the vanilla result, and live decides the final value. An unrecognised
 * modifier, a config that is not ready, or any RuntimeException leaves the vanilla result in
 * place.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.EffectAmounts;
import com.teldavo.configext.config.ExtendedConfig;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 7 个特效属性数值的 live 覆盖：读 {@link net.minecraft.world.effect.MobEffect#getAttributeModifierValue}
 * 的返回，按属性 modifier 的 UUID 识别对应数值，再交给 {@link EffectAmounts#live} 按配置换算。
 */
@Mixin(MobEffect.class)
public abstract class EffectFigureLiveMixin {

    /**
     * Injecting at RETURN is what makes cir.getReturnValue() hold the amount vanilla already
     * computed, and require = 0 keeps a missing target from failing the mixin.
     */
    @Inject(method = "getAttributeModifierValue", at = @At("RETURN"), cancellable = true, remap = true, require = 0)
    private void xce$liveFigure(int amplifier, AttributeModifier modifier, CallbackInfoReturnable<Double> cir) {
        EffectAmounts.Figure figure = EffectAmounts.of(modifier == null ? null : modifier.m_22209_());
        if (figure == null || !ExtendedConfig.ready()) return;
        try {
            // 按识别出的数值取对应的配置项；其余的都是碎甲韧性减益。
            double setting;
            if (figure == EffectAmounts.Figure.BERSERK_ATTACK_SPEED) {
                setting = ExtendedConfig.EFFECT_BLOOD_BERSERK_ATTACK_SPEED_MULT.get();
            } else if (figure == EffectAmounts.Figure.BERSERK_MOVE_SPEED) {
                setting = ExtendedConfig.EFFECT_BLOOD_BERSERK_MOVE_SPEED_MULT.get();
            } else if (figure == EffectAmounts.Figure.WOUND_ATTACK) {
                setting = ExtendedConfig.EFFECT_DAO_HEART_WOUND_ATTACK_PENALTY.get();
            } else if (figure == EffectAmounts.Figure.WOUND_MOVE_SPEED) {
                setting = ExtendedConfig.EFFECT_DAO_HEART_WOUND_MOVE_SPEED_PENALTY.get();
            } else if (figure == EffectAmounts.Figure.SHATTER_ARMOUR) {
                setting = ExtendedConfig.EFFECT_SHATTER_ARMOR_ARMOR_PENALTY.get();
            } else if (figure == EffectAmounts.Figure.MOSS_ROOT_MOVE_SPEED) {
                setting = ExtendedConfig.EFFECT_MOSS_ROOT_BIND_MOVE_SPEED_PENALTY.get();
            } else {
                setting = ExtendedConfig.EFFECT_SHATTER_ARMOR_TOUGHNESS_PENALTY.get();
            }

            double own = cir.getReturnValue();
            // The enable switch is passed in rather than checked here, so EffectAmounts.live
            // decides what the disabled case returns.
            double live = EffectAmounts.live(ExtendedConfig.ENABLE_EFFECT_OVERRIDES.get(), figure, setting, amplifier, own);
            // The value is written back only when it differs, so the callback stays untouched when
            // live hands back the vanilla amount.
            if (live != own) cir.setReturnValue(live);
        } catch (RuntimeException ignored) {}
        // 其余未识别 modifier（原版移速/攻速等）完全不碰
    }
}
