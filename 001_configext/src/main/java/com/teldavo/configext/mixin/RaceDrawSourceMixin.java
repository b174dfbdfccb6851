/*
 * Overrides the weight queries of each RaceDrawRules.Source value, so every draw source, not only
 * the player start, uses its own weights from ExtendedConfig. The three handlers share
 * configExt$weights, which picks the configured [human, half-demon, demon] triple for the Source
 * the method runs on. They hand that triple to RaceDraw in this fixed order for totalWeight,
 * weightOf and fromRoll. A null triple means the switch is off or the source is not one of the
 * four handled; the handler then leaves the callback alone and the original method answers.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.RaceDraw;
import com.teldavo.configext.RaceDrawCultivation;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.race.Race;
import com.teldavo.cultivation.cultivation.race.RaceDrawRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 各抽签来源（{@link RaceDrawRules.Source}）的族群权重。
 *
 * <p>开关打开时，totalWeight / weightOf / fromRoll 按该来源的配置权重计算；
 * 开关关闭或来源未识别时原方法照常执行。
 */
@Mixin(value = RaceDrawRules.Source.class, remap = false)
public abstract class RaceDrawSourceMixin {

    @Inject(method = "totalWeight", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void configExt$totalWeight(CallbackInfoReturnable<Integer> cir) {
        int[] w = configExt$weights();
        // Returning without setReturnValue leaves the call uncancelled, so the original
        // totalWeight runs.
        if (w == null) return;
        cir.setReturnValue(RaceDraw.total(w[0], w[1], w[2]));
    }

    @Inject(method = "weightOf", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void configExt$weightOf(Race race, CallbackInfoReturnable<Integer> cir) {
        int[] w = configExt$weights();
        if (w == null) return;
        cir.setReturnValue(RaceDraw.weightOf(RaceDrawCultivation.index(race), w[0], w[1], w[2]));
    }

    @Inject(method = "fromRoll",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void configExt$fromRoll(int roll, CallbackInfoReturnable<Race> cir) {
        int[] w = configExt$weights();
        if (w == null) return;
        cir.setReturnValue(RaceDrawCultivation.race(RaceDraw.pick(roll, w[0], w[1], w[2])));
    }

    /**
     * 按当前 Source 取 [人, 半妖, 妖] 的配置权重；开关关闭或来源未识别时返回 null。
     */
    private int[] configExt$weights() {
        if (!ExtendedConfig.ENABLE_RACE_OVERRIDES.get()) return null;
        // The comparison goes through Object because the compiler sees the mixin class and Source
        // as unrelated types and would reject comparing this to a Source constant directly. At run
        // time, this is the Source instance the method was called on.
        Object self = this;
        if (self == RaceDrawRules.Source.PLAYER_START) {
            // A fresh array is built from the current config values on each call, so nothing is
            // cached between calls.
            return new int[] {
                    ExtendedConfig.RACE_DRAW_PLAYER_START_HUMAN.get(),
                    ExtendedConfig.RACE_DRAW_PLAYER_START_HALF_DEMON.get(),
                    ExtendedConfig.RACE_DRAW_PLAYER_START_DEMON.get(),
            };
        }
        if (self == RaceDrawRules.Source.WILD_ROGUE) {
            return new int[] {
                    ExtendedConfig.RACE_DRAW_WILD_ROGUE_HUMAN.get(),
                    ExtendedConfig.RACE_DRAW_WILD_ROGUE_HALF_DEMON.get(),
                    ExtendedConfig.RACE_DRAW_WILD_ROGUE_DEMON.get(),
            };
        }
        if (self == RaceDrawRules.Source.SECT_MEMBER) {
            return new int[] {
                    ExtendedConfig.RACE_DRAW_SECT_MEMBER_HUMAN.get(),
                    ExtendedConfig.RACE_DRAW_SECT_MEMBER_HALF_DEMON.get(),
                    ExtendedConfig.RACE_DRAW_SECT_MEMBER_DEMON.get(),
            };
        }
        if (self == RaceDrawRules.Source.CAVE_OR_RUINS) {
            return new int[] {
                    ExtendedConfig.RACE_DRAW_CAVE_OR_RUINS_HUMAN.get(),
                    ExtendedConfig.RACE_DRAW_CAVE_OR_RUINS_HALF_DEMON.get(),
                    ExtendedConfig.RACE_DRAW_CAVE_OR_RUINS_DEMON.get(),
            };
        }
        return null;
    }

}
