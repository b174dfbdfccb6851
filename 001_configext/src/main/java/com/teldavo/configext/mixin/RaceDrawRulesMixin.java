/*
 * Redirects the player-start race draw in RaceDrawRules to the PLAYER_START weights in
 * ExtendedConfig. Both roll overloads contain a literal 100, which the handlers replace with
 * RaceDraw.total of the three weights. fromRoll then maps the rolled number to a race through
 * RaceDraw.pick, and weightOf reports a single race's weight. All four handlers read the same
 * three config keys, so the roll range and the partition that fromRoll applies come from one set
 * of weights.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.RaceDraw;
import com.teldavo.configext.RaceDrawCultivation;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.race.Race;
import com.teldavo.cultivation.cultivation.race.RaceDrawRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 玩家出身的族群抽签。
 *
 * <p>开关打开时，骰子上限 100 换成配置权重之和，落点与单族权重都按 PLAYER_START 的配置权重计算；
 * 关闭时原方法照常执行。
 */
@Mixin(value = RaceDrawRules.class, remap = false)
public abstract class RaceDrawRulesMixin {

    /**
     * There are two handlers because roll is overloaded for java.util.Random and RandomSource.
     * Each descriptor pins one overload, and both must return the same total so the two paths draw
     * from the same range.
     */
    @ModifyConstant(
            method = "roll(Ljava/util/Random;)Lcom/teldavo/cultivation/cultivation/race/Race;",
            constant = @Constant(intValue = 100), remap = false, require = 0)
    private static int configExt$rollBoundRandom(int original) {
        if (!ExtendedConfig.ENABLE_RACE_OVERRIDES.get()) return original;
        return RaceDraw.total(
                ExtendedConfig.RACE_DRAW_PLAYER_START_HUMAN.get(),
                ExtendedConfig.RACE_DRAW_PLAYER_START_HALF_DEMON.get(),
                ExtendedConfig.RACE_DRAW_PLAYER_START_DEMON.get());
    }

    @ModifyConstant(
            method = "roll(Lnet/minecraft/util/RandomSource;)Lcom/teldavo/cultivation/cultivation/race/Race;",
            constant = @Constant(intValue = 100), remap = false, require = 0)
    private static int configExt$rollBoundRandomSource(int original) {
        if (!ExtendedConfig.ENABLE_RACE_OVERRIDES.get()) return original;
        return RaceDraw.total(
                ExtendedConfig.RACE_DRAW_PLAYER_START_HUMAN.get(),
                ExtendedConfig.RACE_DRAW_PLAYER_START_HALF_DEMON.get(),
                ExtendedConfig.RACE_DRAW_PLAYER_START_DEMON.get());
    }

    @Inject(
            method = "fromRoll",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void configExt$fromRoll(int roll, CallbackInfoReturnable<Race> cir) {
        if (!ExtendedConfig.ENABLE_RACE_OVERRIDES.get()) return;
        // pick returns an index that RaceDrawCultivation.race turns back into a Race, which is the
        // same index scheme that weightOf feeds through RaceDrawCultivation.index.
        cir.setReturnValue(RaceDrawCultivation.race(RaceDraw.pick(roll,
                ExtendedConfig.RACE_DRAW_PLAYER_START_HUMAN.get(),
                ExtendedConfig.RACE_DRAW_PLAYER_START_HALF_DEMON.get(),
                ExtendedConfig.RACE_DRAW_PLAYER_START_DEMON.get())));
    }

    @Inject(
            method = "weightOf",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void configExt$weightOf(Race race, CallbackInfoReturnable<Integer> cir) {
        if (!ExtendedConfig.ENABLE_RACE_OVERRIDES.get()) return;
        // The weights are passed in human, half-demon, demon order, matching the order used for
        // total and pick.
        cir.setReturnValue(RaceDraw.weightOf(RaceDrawCultivation.index(race),
                ExtendedConfig.RACE_DRAW_PLAYER_START_HUMAN.get(),
                ExtendedConfig.RACE_DRAW_PLAYER_START_HALF_DEMON.get(),
                ExtendedConfig.RACE_DRAW_PLAYER_START_DEMON.get()));
    }

}
