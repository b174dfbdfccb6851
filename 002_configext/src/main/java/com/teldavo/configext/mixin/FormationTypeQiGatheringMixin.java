/*
 * Replaces the QiModifier returned by modifierForTier on the anonymous FormationType$1 subclass
 * whenever ENABLE_FORMATION_OVERRIDES is on. The HEAD injection sets a return value on a
 * cancellable callback, which skips the original body; require = 0 lets the mixin apply without
 * error if the target is absent.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.ItemTier;
import com.teldavo.cultivation.cultivation.qi.field.QiModifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 聚灵阵：注入枚举匿名子类 {@code FormationType$1} 的 {@code modifierForTier}，
 * 启用阵法覆盖时按 Tier 返回配置的 mult 与 max 倍率。
 */
@Mixin(targets = "com.teldavo.cultivation.cultivation.qi.formation.FormationType$1", remap = false)
public abstract class FormationTypeQiGatheringMixin {

    @Inject(
            method = "modifierForTier",
            at = @At("HEAD"),
            cancellable = true,
            remap = false,
            require = 0)
    private void configExt$modifierForTier(final ItemTier tier, final CallbackInfoReturnable<QiModifier> cir) {
        if (!ExtendedConfig.ENABLE_FORMATION_OVERRIDES.get()) return;
        double mult;
        // MID, HIGH, SUPREME and IMMORTAL each have their own entry; any other tier, including
        // null, uses the LOW multiplier.
        if (tier == ItemTier.MID) {
            mult = ExtendedConfig.FORMATION_QI_GATHERING_MULT_MID.get();
        } else if (tier == ItemTier.HIGH) {
            mult = ExtendedConfig.FORMATION_QI_GATHERING_MULT_HIGH.get();
        } else if (tier == ItemTier.SUPREME) {
            mult = ExtendedConfig.FORMATION_QI_GATHERING_MULT_SUPREME.get();
        } else if (tier == ItemTier.IMMORTAL) {
            mult = ExtendedConfig.FORMATION_QI_GATHERING_MULT_IMMORTAL.get();
        } else {
            mult = ExtendedConfig.FORMATION_QI_GATHERING_MULT_LOW.get();
        }
        double max = ExtendedConfig.FORMATION_QI_GATHERING_MAX_MULT.get();
        // The shared FORMATION_QI_GATHERING_MAX_MULT goes first, the tier's mult fills both the
        // second and third arguments, and 1.0 goes last.
        cir.setReturnValue(new QiModifier(max, mult, mult, 1.0));
    }
}
