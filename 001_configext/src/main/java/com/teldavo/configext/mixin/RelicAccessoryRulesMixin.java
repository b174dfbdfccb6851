/*
 * Intercepts RelicAccessoryRules.grade(ItemTier) at its head and, with the equipment-set flag on,
 * answers with a coefficient that SetGradeFigures.byGrade picks by the tier's ordinal from five
 * RELIC_GRADE settings. A NaN from byGrade means no override, and the original method then runs.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.SetGradeFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.ItemTier;
import com.teldavo.cultivation.cultivation.equipment.RelicAccessoryRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 法宝配饰：按品阶给出等级系数；结果为 NaN 时沿用原值。
 */
@Mixin(value = RelicAccessoryRules.class, remap = false)
public abstract class RelicAccessoryRulesMixin {

    @Inject(method = "grade(Lcom/teldavo/cultivation/cultivation/ItemTier;)D",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void configext$grade(ItemTier itemTier, CallbackInfoReturnable<Double> cir) {
        // A null tier or a disabled flag returns without setting a value, so the original grade
        // body computes the result.
        if (itemTier == null || !ExtendedConfig.ENABLE_EQUIPMENT_SET_OVERRIDES.get()) return;
        // The tier is passed by ordinal, so the lookup depends on ItemTier's declaration order;
        // reordering its constants changes which setting a tier gets.
        double override = SetGradeFigures.byGrade(itemTier.ordinal(),
                ExtendedConfig.RELIC_GRADE_LOW.get(), ExtendedConfig.RELIC_GRADE_MID.get(),
                ExtendedConfig.RELIC_GRADE_HIGH.get(), ExtendedConfig.RELIC_GRADE_SUPREME.get(),
                ExtendedConfig.RELIC_GRADE_IMMORTAL.get());
        // Only a non-NaN override cancels the call.
        if (!Double.isNaN(override)) cir.setReturnValue(override);
    }
}
