/*
 * Takes over RaceBonusHelper's per-point health and melee factors, its qi sea multiplier and its
 * lifespan multiplier when ENABLE_RACE_OVERRIDES is on. Each handler injects at the head of its
 * target, and setting a return value cancels the original body. With the switch off, the handler
 * returns without touching the callback and the original runs. The three per-form doubles share
 * configExt$byForm to pick a human, half-demon or demon value, while lifespan selects by Race
 * directly.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.race.Race;
import com.teldavo.cultivation.cultivation.race.RaceBonusHelper;
import com.teldavo.cultivation.cultivation.race.RaceForm;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 族群加成：开关打开时按族群形态返回配置里的系数，按族群返回配置里的寿元倍率。
 */
@Mixin(value = RaceBonusHelper.class, remap = false)
public abstract class RaceBonusHelperMixin {

    @Inject(method = "hpPerPoint", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void configExt$hpPerPoint(RaceForm form, CallbackInfoReturnable<Double> cir) {
        if (!ExtendedConfig.ENABLE_RACE_OVERRIDES.get()) return;
        cir.setReturnValue(configExt$byForm(form,
                ExtendedConfig.RACE_HP_PER_POINT_HUMAN.get(),
                ExtendedConfig.RACE_HP_PER_POINT_HALF_DEMON.get(),
                ExtendedConfig.RACE_HP_PER_POINT_DEMON.get()));
    }

    @Inject(method = "meleePerPoint", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void configExt$meleePerPoint(RaceForm form, CallbackInfoReturnable<Double> cir) {
        if (!ExtendedConfig.ENABLE_RACE_OVERRIDES.get()) return;
        cir.setReturnValue(configExt$byForm(form,
                ExtendedConfig.RACE_MELEE_PER_POINT_HUMAN.get(),
                ExtendedConfig.RACE_MELEE_PER_POINT_HALF_DEMON.get(),
                ExtendedConfig.RACE_MELEE_PER_POINT_DEMON.get()));
    }

    @Inject(method = "qiSeaMultiplier", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void configExt$qiSeaMultiplier(RaceForm form, CallbackInfoReturnable<Double> cir) {
        if (!ExtendedConfig.ENABLE_RACE_OVERRIDES.get()) return;
        cir.setReturnValue(configExt$byForm(form,
                ExtendedConfig.RACE_QI_SEA_MULT_HUMAN.get(),
                ExtendedConfig.RACE_QI_SEA_MULT_HALF_DEMON.get(),
                ExtendedConfig.RACE_QI_SEA_MULT_DEMON.get()));
    }

    @Inject(method = "lifespanMultiplier", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void configExt$lifespanMultiplier(Race race, CallbackInfoReturnable<Integer> cir) {
        if (!ExtendedConfig.ENABLE_RACE_OVERRIDES.get()) return;
        // Any race other than HALF_DEMON and DEMON, null included, falls through to the human
        // multiplier in the else branch.
        if (race == Race.HALF_DEMON) {
            cir.setReturnValue(ExtendedConfig.RACE_LIFESPAN_MULT_HALF_DEMON.get());
        } else if (race == Race.DEMON) {
            cir.setReturnValue(ExtendedConfig.RACE_LIFESPAN_MULT_DEMON.get());
        } else {
            cir.setReturnValue(ExtendedConfig.RACE_LIFESPAN_MULT_HUMAN.get());
        }
    }

    /**
     * Order matters here. usesHumanScale is tested before the half-demon check, so any form that
     * reports human scale gets the human value whatever its identity. Every remaining form that is
     * not HALF_DEMON gets the demon value.
     */
    private static double configExt$byForm(RaceForm form, double human, double halfDemon, double demon) {
        // A null form is treated as HUMAN, so the usesHumanScale call below never receives null.
        if (form == null) form = RaceForm.HUMAN;
        if (form.usesHumanScale()) return human;
        if (form == RaceForm.HALF_DEMON) return halfDemon;
        return demon;
    }

}
