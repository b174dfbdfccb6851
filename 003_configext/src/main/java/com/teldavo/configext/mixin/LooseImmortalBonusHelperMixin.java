/*
 * Overrides the level-based bonuses of LooseImmortalBonusHelper with per-level values from
 * ExtendedConfig. It also swaps the tribulation interval and the wave and bolt counts for
 * configured or scheduled ones. Every bonus hook lets the original method run first, then maps the
 * level through configExt$settingLevel to an index 0..3. It replaces the return value only when
 * that index is valid and ExtendedConfig.ready() is true; otherwise the original result stands.
 * The spell damage and qi-cost hooks, in both percent and multiplier form, share the fraction
 * helpers, so the values they report stay consistent with each other. No state is kept; every
 * value is read from configuration at call time.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.configext.world.LooseImmortalSchedule;
import com.teldavo.cultivation.cultivation.CultivationCapability;
import com.teldavo.cultivation.cultivation.CultivationData;
import com.teldavo.cultivation.cultivation.LooseImmortalBonusHelper;
import com.teldavo.cultivation.cultivation.spell.Spell;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LooseImmortalBonusHelper.class)
public abstract class LooseImmortalBonusHelperMixin {
    /**
     * Only indices 0 to 3 have settings. Every switch below sends any other index to its level-3
     * default branch, so this bound and those cases must change together.
     */
    private static final int LEVELS_WITH_SETTINGS = 4;

    // index into the configured levels, or -1 when the level has no setting
    private static int configExt$settingLevel(int level) {
        // Whatever range clampLevel returns, a clamped value of 4 or more yields -1. For example,
        // a clamped 2 gives index 2, while a clamped 5 gives -1 and the hook keeps the original
        // result.
        int clamped = LooseImmortalBonusHelper.clampLevel(level);
        return clamped < LEVELS_WITH_SETTINGS ? clamped : -1;
    }

    @Unique
    private static int configExt$playerLevel(Player player) {
        // A null player counts as level 0, so the player-based spell hooks apply the level-0
        // settings rather than skipping.
        if (player == null) {
            return 0;
        }
        // When the capability is absent, null data is passed on, and
        // LooseImmortalBonusHelper.level decides what level that means.
        CultivationData data = CultivationCapability.get(player).orElse(null);
        return LooseImmortalBonusHelper.level(data);
    }

    @Unique
    private static double configExt$spellDamageFraction(int idx) {
        // Callers only pass 0..3 because settingLevel filters the rest. Unlike the cost fraction,
        // the damage fraction has no upper cap.
        double fraction = switch (idx) {
            case 0 -> ExtendedConfig.LOOSE_IMMORTAL_L0_SPELL_DAMAGE.get();
            case 1 -> ExtendedConfig.LOOSE_IMMORTAL_L1_SPELL_DAMAGE.get();
            case 2 -> ExtendedConfig.LOOSE_IMMORTAL_L2_SPELL_DAMAGE.get();
            default -> ExtendedConfig.LOOSE_IMMORTAL_L3_SPELL_DAMAGE.get();
        };
        return fraction;
    }

    @Unique
    private static double configExt$spellCostFraction(int idx) {
        double fraction = switch (idx) {
            case 0 -> ExtendedConfig.LOOSE_IMMORTAL_L0_SPELL_COST.get();
            case 1 -> ExtendedConfig.LOOSE_IMMORTAL_L1_SPELL_COST.get();
            case 2 -> ExtendedConfig.LOOSE_IMMORTAL_L2_SPELL_COST.get();
            default -> ExtendedConfig.LOOSE_IMMORTAL_L3_SPELL_COST.get();
        };
        // Capped at 1.0, so a configured 1.5 becomes 1.0, meaning a 100 percent reduction. No
        // lower bound is applied, so a negative fraction passes through unchanged.
        return Math.min(1.0, fraction);
    }

    @Unique
    private static double configExt$spellDamageMultiplierOf(int idx) {
        // For example, a fraction of 0.25 gives a multiplier of 1.25, while a negative fraction
        // gives a multiplier below 1.
        return 1.0 + configExt$spellDamageFraction(idx);
    }

    @Unique
    private static double configExt$spellCostMultiplierOf(int idx) {
        // For example, a fraction of 0.3 gives 0.7, and the capped 1.0 gives 0.0. A negative
        // fraction yields a multiplier above 1.
        return Math.max(0.0, 1.0 - configExt$spellCostFraction(idx));
    }

    @ModifyConstant(
        method = "nextTribulationTick",
        constant = @Constant(longValue = 12000000L),
        remap = false,
        require = 0
    )
    private static long configExt$tribulationInterval(long original) {
        // LooseImmortalSchedule receives the original literal and returns the interval actually
        // used.
        return LooseImmortalSchedule.intervalTicks(original);
    }

    @ModifyConstant(method = "wavesForCurrentLevel", constant = @Constant(intValue = 9), remap = false, require = 0)
    private static int configExt$wavesPerTribulation(int original) {
        // Until configuration is ready, the original 9 is returned untouched. No ordinal is given,
        // so every 9 in wavesForCurrentLevel goes through this hook.
        if (!ExtendedConfig.ready()) {
            return original;
        }
        return ExtendedConfig.LOOSE_IMMORTAL_WAVES_PER_TRIBULATION.get();
    }

    @ModifyConstant(method = "boltsPerWaveForCurrentLevel", constant = @Constant(intValue = 9), remap = false, require = 0)
    private static int configExt$boltsPerWave(int original) {
        // This follows the same readiness fallback as the wave count, applied to every 9 in
        // boltsPerWaveForCurrentLevel.
        if (!ExtendedConfig.ready()) {
            return original;
        }
        return ExtendedConfig.LOOSE_IMMORTAL_BOLTS_PER_WAVE.get();
    }

    @Inject(method = "bodyDefenseBonusForLevel", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void configExt$bodyDefenseBonusForLevel(int level, CallbackInfoReturnable<Integer> cir) {
        int idx = configExt$settingLevel(level);
        // The index test short-circuits first, so out-of-range levels never read configuration.
        // Either failure leaves the original bonus in place.
        if (idx < 0 || !ExtendedConfig.ready()) {
            return;
        }
        // At RETURN the original value has already been computed; setReturnValue replaces it, and
        // an early return keeps it.
        cir.setReturnValue(switch (idx) {
            case 0 -> ExtendedConfig.LOOSE_IMMORTAL_L0_BODY_DEFENSE.get();
            case 1 -> ExtendedConfig.LOOSE_IMMORTAL_L1_BODY_DEFENSE.get();
            case 2 -> ExtendedConfig.LOOSE_IMMORTAL_L2_BODY_DEFENSE.get();
            default -> ExtendedConfig.LOOSE_IMMORTAL_L3_BODY_DEFENSE.get();
        });
    }

    @Inject(method = "cultivationEfficiencyBonusForLevel", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void configExt$cultivationEfficiencyBonusForLevel(int level, CallbackInfoReturnable<Integer> cir) {
        int idx = configExt$settingLevel(level);
        if (idx < 0 || !ExtendedConfig.ready()) {
            return;
        }
        cir.setReturnValue(switch (idx) {
            case 0 -> ExtendedConfig.LOOSE_IMMORTAL_L0_CULTIVATION_EFFICIENCY.get();
            case 1 -> ExtendedConfig.LOOSE_IMMORTAL_L1_CULTIVATION_EFFICIENCY.get();
            case 2 -> ExtendedConfig.LOOSE_IMMORTAL_L2_CULTIVATION_EFFICIENCY.get();
            default -> ExtendedConfig.LOOSE_IMMORTAL_L3_CULTIVATION_EFFICIENCY.get();
        });
    }

    @Inject(method = "qiRecoveryPerSecondBonusForLevel", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void configExt$qiRecoveryPerSecondBonusForLevel(int level, CallbackInfoReturnable<Integer> cir) {
        int idx = configExt$settingLevel(level);
        if (idx < 0 || !ExtendedConfig.ready()) {
            return;
        }
        cir.setReturnValue(switch (idx) {
            case 0 -> ExtendedConfig.LOOSE_IMMORTAL_L0_QI_RECOVERY.get();
            case 1 -> ExtendedConfig.LOOSE_IMMORTAL_L1_QI_RECOVERY.get();
            case 2 -> ExtendedConfig.LOOSE_IMMORTAL_L2_QI_RECOVERY.get();
            default -> ExtendedConfig.LOOSE_IMMORTAL_L3_QI_RECOVERY.get();
        });
    }

    @Inject(method = "meleeDamageBonusForLevel", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void configExt$meleeDamageBonusForLevel(int level, CallbackInfoReturnable<Integer> cir) {
        int idx = configExt$settingLevel(level);
        if (idx < 0 || !ExtendedConfig.ready()) {
            return;
        }
        cir.setReturnValue(switch (idx) {
            case 0 -> ExtendedConfig.LOOSE_IMMORTAL_L0_MELEE_DAMAGE.get();
            case 1 -> ExtendedConfig.LOOSE_IMMORTAL_L1_MELEE_DAMAGE.get();
            case 2 -> ExtendedConfig.LOOSE_IMMORTAL_L2_MELEE_DAMAGE.get();
            default -> ExtendedConfig.LOOSE_IMMORTAL_L3_MELEE_DAMAGE.get();
        });
    }

    @Inject(method = "spellDamageBonusPercentForLevel", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void configExt$spellDamageBonusPercentForLevel(int level, CallbackInfoReturnable<Integer> cir) {
        int idx = configExt$settingLevel(level);
        if (idx < 0 || !ExtendedConfig.ready()) {
            return;
        }
        // The fraction becomes a whole percent: 0.125 gives 12.5, which Math.round turns into 13.
        cir.setReturnValue((int) Math.round(configExt$spellDamageFraction(idx) * 100.0));
    }

    @Inject(method = "spellQiCostReductionPercentForLevel", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void configExt$spellQiCostReductionPercentForLevel(int level, CallbackInfoReturnable<Integer> cir) {
        int idx = configExt$settingLevel(level);
        if (idx < 0 || !ExtendedConfig.ready()) {
            return;
        }
        // This uses the capped fraction, so the reported reduction never exceeds 100. For example,
        // 0.333 gives 33.
        cir.setReturnValue((int) Math.round(configExt$spellCostFraction(idx) * 100.0));
    }

    @Inject(method = "spellDamageMultiplier", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void configExt$spellDamageMultiplier(Player player, Spell spell, CallbackInfoReturnable<Double> cir) {
        // The player's level passes through the same clamp and index check as the level-based
        // hook, so spellDamageMultiplier and spellDamageMultiplierForLevel agree for the same
        // level.
        int idx = configExt$settingLevel(configExt$playerLevel(player));
        if (idx < 0 || !ExtendedConfig.ready()) {
            return;
        }
        cir.setReturnValue(configExt$spellDamageMultiplierOf(idx));
    }

    @Inject(method = "spellDamageMultiplierForLevel", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void configExt$spellDamageMultiplierForLevel(int level, CallbackInfoReturnable<Double> cir) {
        int idx = configExt$settingLevel(level);
        if (idx < 0 || !ExtendedConfig.ready()) {
            return;
        }
        cir.setReturnValue(configExt$spellDamageMultiplierOf(idx));
    }

    @Inject(method = "spellQiCostMultiplier", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void configExt$spellQiCostMultiplier(Player player, Spell spell, CallbackInfoReturnable<Double> cir) {
        // The player-based cost multiplier mirrors spellQiCostMultiplierForLevel in the same way.
        int idx = configExt$settingLevel(configExt$playerLevel(player));
        if (idx < 0 || !ExtendedConfig.ready()) {
            return;
        }
        cir.setReturnValue(configExt$spellCostMultiplierOf(idx));
    }

    @Inject(method = "spellQiCostMultiplierForLevel", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void configExt$spellQiCostMultiplierForLevel(int level, CallbackInfoReturnable<Double> cir) {
        int idx = configExt$settingLevel(level);
        if (idx < 0 || !ExtendedConfig.ready()) {
            return;
        }
        cir.setReturnValue(configExt$spellCostMultiplierOf(idx));
    }

    @Inject(method = "maxQiBonusForLevel", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void configExt$maxQiBonusForLevel(int level, CallbackInfoReturnable<Long> cir) {
        int idx = configExt$settingLevel(level);
        if (idx < 0 || !ExtendedConfig.ready()) {
            return;
        }
        // Max qi values are longs, matching the Long return of maxQiBonusForLevel.
        cir.setReturnValue(switch (idx) {
            case 0 -> ExtendedConfig.LOOSE_IMMORTAL_L0_MAX_QI.get();
            case 1 -> ExtendedConfig.LOOSE_IMMORTAL_L1_MAX_QI.get();
            case 2 -> ExtendedConfig.LOOSE_IMMORTAL_L2_MAX_QI.get();
            default -> ExtendedConfig.LOOSE_IMMORTAL_L3_MAX_QI.get();
        });
    }

    @Inject(method = "freeZhenyuanTotalForLevel", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void configExt$freeZhenyuanTotalForLevel(int level, CallbackInfoReturnable<Integer> cir) {
        int idx = configExt$settingLevel(level);
        if (idx < 0 || !ExtendedConfig.ready()) {
            return;
        }
        // The free and automatic zhenyuan totals use the same index-and-readiness gate as every
        // other bonus.
        cir.setReturnValue(switch (idx) {
            case 0 -> ExtendedConfig.LOOSE_IMMORTAL_L0_FREE_ZHENYUAN.get();
            case 1 -> ExtendedConfig.LOOSE_IMMORTAL_L1_FREE_ZHENYUAN.get();
            case 2 -> ExtendedConfig.LOOSE_IMMORTAL_L2_FREE_ZHENYUAN.get();
            default -> ExtendedConfig.LOOSE_IMMORTAL_L3_FREE_ZHENYUAN.get();
        });
    }

    @Inject(method = "automaticZhenyuanAttributesTotalForLevel", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void configExt$automaticZhenyuanAttributesTotalForLevel(int level, CallbackInfoReturnable<Integer> cir) {
        int idx = configExt$settingLevel(level);
        if (idx < 0 || !ExtendedConfig.ready()) {
            return;
        }
        cir.setReturnValue(switch (idx) {
            case 0 -> ExtendedConfig.LOOSE_IMMORTAL_L0_AUTO_ZHENYUAN_ATTR.get();
            case 1 -> ExtendedConfig.LOOSE_IMMORTAL_L1_AUTO_ZHENYUAN_ATTR.get();
            case 2 -> ExtendedConfig.LOOSE_IMMORTAL_L2_AUTO_ZHENYUAN_ATTR.get();
            default -> ExtendedConfig.LOOSE_IMMORTAL_L3_AUTO_ZHENYUAN_ATTR.get();
        });
    }
}
