/*
 * Sends the two armour literals and the clamp call in vanilla damage absorption to ArmourRules,
 * which receives the vanilla value each time and decides what to return. No enable switch is
 * checked here, so any gating lives in ArmourRules.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.ArmourRules;

import net.minecraft.world.damagesource.CombatRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;

/** Routes the vanilla armour-absorption constants and clamp through {@link ArmourRules}. */
@Mixin(CombatRules.class)
public abstract class CombatRulesMixin {

    @ModifyConstant(method = "getDamageAfterAbsorb", constant = @Constant(floatValue = 0.2f),
            require = 0)
    private static float xce$armourAlwaysCounts(float vanilla) {
        return ArmourRules.alwaysCounts(vanilla);
    }

    @ModifyConstant(method = "getDamageAfterAbsorb", constant = @Constant(floatValue = 20.0f),
            require = 0)
    private static float xce$armourMostCounted(float vanilla) {
        return ArmourRules.mostCounted(vanilla);
    }

    /**
     * The redirect forwards the same value, floor and cap that Mth.clamp would have received, so
     * ArmourRules computes the result from identical inputs.
     */
    @Redirect(method = "getDamageAfterAbsorb",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/util/Mth;clamp(FFF)F"),
            require = 0)
    private static float xce$capWins(float value, float floor, float cap) {
        return ArmourRules.clamp(value, floor, cap);
    }
}
