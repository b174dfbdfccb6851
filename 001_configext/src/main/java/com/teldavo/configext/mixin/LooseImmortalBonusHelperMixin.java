/*
 * Replaces the loose-immortal tuning numbers inside the cultivation helper with values from
 * ExtendedConfig. Constant hooks swap the tribulation interval, wave count, bolt count and strike
 * damage literals. Return hooks overwrite each per-level getter's result after the helper has
 * computed it. Every per-level hook first maps the level through configExt$settingLevel and then
 * checks ExtendedConfig.ready(); if either check fails, the helper's own result stands. The spell
 * percent getters and the spell multipliers all derive from the same two fraction readers, so the
 * percent reported and the multiplier applied come from one configured number per level.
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

/**
 * Tunes the loose-immortal progression by overriding {@link LooseImmortalBonusHelper}.
 *
 * <p>The tribulation constants are replaced with configured values, and the per-level bonus
 * getters have their return values replaced with the per-level {@link ExtendedConfig} values
 * once the config is ready. Levels are clamped with {@link LooseImmortalBonusHelper#clampLevel(int)}
 * before the level index is picked; levels without a dedicated config block keep the helper's
 * own value.</p>
 */
@Mixin(LooseImmortalBonusHelper.class)
public abstract class LooseImmortalBonusHelperMixin {

    /** Number of levels carrying a dedicated config block. */
    private static final int LEVELS_WITH_SETTINGS = 4;

    /**
     * Map a level to the dedicated-settings index after clamping, or {@code -1} when the clamped
     * level has no dedicated settings.
     */
    private static int configExt$settingLevel(int level) {
        // The level is clamped with the helper's own rule first, so the index follows the helper's
        // bounds rather than the raw argument.
        int clamped = LooseImmortalBonusHelper.clampLevel(level);
        // Only clamped levels 0 to 3 get an index: a clamped 2 returns 2, and a clamped 4 returns
        // -1. A negative clamped value also passes through unchanged, and every caller treats idx
        // < 0 as keeping the helper's value.
        return clamped < LEVELS_WITH_SETTINGS ? clamped : -1;
    }

    /** The player's cultivation level, read exactly as the helper reads it. */
    @Unique
    private static int configExt$playerLevel(Player player) {
        // A missing player is read as level 0 without querying the capability, and that 0 still
        // goes through clamping in configExt$settingLevel.
        if (player == null) {
            return 0;
        }
        // When the capability is absent, data is null and that null is handed to the helper's
        // level reader, so the resulting level is whatever the helper returns for null.
        CultivationData data = CultivationCapability.get(player).orElse(null);
        return LooseImmortalBonusHelper.level(data);
    }

    /**
     * The spell damage fraction at level {@code idx}, read straight from the per-level config.
     * Used by the damage percent and the damage multipliers so they stay consistent.
     */
    @Unique
    private static double configExt$spellDamageFraction(int idx) {
        // This reader has no ready() check of its own, so callers must confirm
        // ExtendedConfig.ready() first. Any index other than 0, 1 or 2 falls to the level-3 value,
        // which matches the range because configExt$settingLevel never yields an index above 3 and
        // callers drop negatives.
        return switch (idx) {
            case 0 -> ExtendedConfig.LOOSE_IMMORTAL_L0_SPELL_DAMAGE.get();
            case 1 -> ExtendedConfig.LOOSE_IMMORTAL_L1_SPELL_DAMAGE.get();
            case 2 -> ExtendedConfig.LOOSE_IMMORTAL_L2_SPELL_DAMAGE.get();
            default -> ExtendedConfig.LOOSE_IMMORTAL_L3_SPELL_DAMAGE.get();
        };
    }

    /** The spell qi-cost-reduction fraction at level {@code idx}, capped at 100%. */
    @Unique
    private static double configExt$spellCostFraction(int idx) {
        // This uses the same switch layout as the damage fraction, and its callers also check
        // ready() before reaching it.
        double fraction = switch (idx) {
            case 0 -> ExtendedConfig.LOOSE_IMMORTAL_L0_SPELL_COST.get();
            case 1 -> ExtendedConfig.LOOSE_IMMORTAL_L1_SPELL_COST.get();
            case 2 -> ExtendedConfig.LOOSE_IMMORTAL_L2_SPELL_COST.get();
            default -> ExtendedConfig.LOOSE_IMMORTAL_L3_SPELL_COST.get();
        };
        // The cap keeps the percent at or below 100 and the multiplier at or above zero: a
        // configured 1.3 becomes 1.0, giving a percent of 100 and a multiplier of 0.0.
        return Math.min(1.0D, fraction);
    }

    /** {@code 1.0 + spell damage fraction}. */
    @Unique
    private static double configExt$spellDamageMultiplierOf(int idx) {
        // A configured damage fraction of 0.5 gives 1.5 here, while the percent getter reports 50
        // from the same value.
        return 1.0D + configExt$spellDamageFraction(idx);
    }

    /** {@code max(0, 1.0 - spell cost fraction)}. */
    @Unique
    private static double configExt$spellCostMultiplierOf(int idx) {
        // A cost fraction of 0.4 gives 0.6, and a fraction capped at 1.0 gives 0.0.
        return Math.max(0.0D, 1.0D - configExt$spellCostFraction(idx));
    }

    // ---- tribulation (interval, waves, bolts, strike damage) ----

    /** The interval between tribulations. */
    @ModifyConstant(
        method = "nextTribulationTick",
        constant = @Constant(longValue = 2400000L),
        remap = false,
        require = 0
    )
    private static long configExt$tribulationInterval(long original) {
        // There is no ready() check here; the helper's literal is handed to LooseImmortalSchedule,
        // whose result becomes the interval in nextTribulationTick. With require = 0, the hook is
        // skipped without failing the load if the helper holds no such literal.
        return LooseImmortalSchedule.intervalTicks(original);
    }

    /** The nine lightning waves per tribulation. */
    @ModifyConstant(
        method = "wavesForCurrentLevel",
        constant = @Constant(intValue = 9),
        remap = false,
        require = 0
    )
    private static int configExt$wavesPerTribulation(int original) {
        // Before the config is loaded, the helper's own count of 9 is kept.
        if (!ExtendedConfig.ready()) {
            return original;
        }
        // Every 9 in wavesForCurrentLevel is replaced, since no ordinal narrows the match.
        return ExtendedConfig.LOOSE_IMMORTAL_WAVES_PER_TRIBULATION.get();
    }

    /** Nine lightning bolts per wave. */
    @ModifyConstant(
        method = "boltsPerWaveForCurrentLevel",
        constant = @Constant(intValue = 9),
        remap = false,
        require = 0
    )
    private static int configExt$boltsPerWave(int original) {
        // This uses the same ready guard as the wave count. It targets a different method, so the
        // two literal 9s remain separate settings.
        if (!ExtendedConfig.ready()) {
            return original;
        }
        return ExtendedConfig.LOOSE_IMMORTAL_BOLTS_PER_WAVE.get();
    }

    /** The strike damage of the tribulation lightning. */
    @ModifyConstant(
        method = "strikeDamageForCurrentLevel",
        constant = @Constant(doubleValue = 500.0),
        remap = false,
        require = 0
    )
    private static double configExt$strikeDamage(double original) {
        if (!ExtendedConfig.ready()) {
            return original;
        }
        // The configured damage is returned without any clamping.
        return ExtendedConfig.LOOSE_IMMORTAL_STRIKE_DAMAGE.get();
    }

    // The per-level getters below have their return value replaced with the configured
    // per-level value once the config is ready.

    /** Body-defence bonus per level. */
    @Inject(method = "bodyDefenseBonusForLevel", at = @At("RETURN"), cancellable = true,
            remap = false, require = 0)
    private static void configExt$bodyDefenseBonusForLevel(int level,
                                                           CallbackInfoReturnable<Integer> cir) {
        // This runs at RETURN, after the helper's body has computed its value. setReturnValue
        // below overwrites that value, and returning early leaves it untouched.
        int idx = configExt$settingLevel(level);
        if (idx < 0 || !ExtendedConfig.ready()) {
            return; // no dedicated settings, or config not ready: keep the helper's value
        }
        // For example, a level that clamps to 1 takes LOOSE_IMMORTAL_L1_BODY_DEFENSE, while a
        // level that clamps to 5 never gets here because idx is -1.
        cir.setReturnValue(switch (idx) {
            case 0 -> ExtendedConfig.LOOSE_IMMORTAL_L0_BODY_DEFENSE.get();
            case 1 -> ExtendedConfig.LOOSE_IMMORTAL_L1_BODY_DEFENSE.get();
            case 2 -> ExtendedConfig.LOOSE_IMMORTAL_L2_BODY_DEFENSE.get();
            default -> ExtendedConfig.LOOSE_IMMORTAL_L3_BODY_DEFENSE.get();
        });
    }

    /** Cultivation-efficiency bonus per level. */
    @Inject(method = "cultivationEfficiencyBonusForLevel", at = @At("RETURN"), cancellable = true,
            remap = false, require = 0)
    private static void configExt$cultivationEfficiencyBonusForLevel(int level,
                                                                     CallbackInfoReturnable<Integer> cir) {
        // This uses the same index-then-ready guard as the body-defence hook, and each later
        // per-level hook repeats it.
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

    /** Qi-recovery bonus per second per level. */
    @Inject(method = "qiRecoveryPerSecondBonusForLevel", at = @At("RETURN"), cancellable = true,
            remap = false, require = 0)
    private static void configExt$qiRecoveryPerSecondBonusForLevel(int level,
                                                                   CallbackInfoReturnable<Integer> cir) {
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

    /** Melee-damage bonus per level. */
    @Inject(method = "meleeDamageBonusForLevel", at = @At("RETURN"), cancellable = true,
            remap = false, require = 0)
    private static void configExt$meleeDamageBonusForLevel(int level,
                                                           CallbackInfoReturnable<Integer> cir) {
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

    /** Spell-damage bonus percent per level (the percent form of the multiplier below). */
    @Inject(method = "spellDamageBonusPercentForLevel", at = @At("RETURN"), cancellable = true,
            remap = false, require = 0)
    private static void configExt$spellDamageBonusPercentForLevel(int level,
                                                                  CallbackInfoReturnable<Integer> cir) {
        int idx = configExt$settingLevel(level);
        if (idx < 0 || !ExtendedConfig.ready()) {
            return;
        }
        // The fraction becomes a whole percent by rounding: 0.125 gives 12.5, which Math.round
        // turns into 13, and 0.5 gives 50.
        cir.setReturnValue((int) Math.round(configExt$spellDamageFraction(idx) * 100.0D));
    }

    /** Qi-cost-reduction percent per level, capped at 100%. */
    @Inject(method = "spellQiCostReductionPercentForLevel", at = @At("RETURN"), cancellable = true,
            remap = false, require = 0)
    private static void configExt$spellQiCostReductionPercentForLevel(int level,
                                                                      CallbackInfoReturnable<Integer> cir) {
        int idx = configExt$settingLevel(level);
        if (idx < 0 || !ExtendedConfig.ready()) {
            return;
        }
        // The capped fraction is used, so the reported percent tops out at 100; 0.333 gives 33.
        cir.setReturnValue((int) Math.round(configExt$spellCostFraction(idx) * 100.0D));
    }

    /** Spell damage multiplier (player form). */
    @Inject(method = "spellDamageMultiplier", at = @At("RETURN"), cancellable = true,
            remap = false, require = 0)
    private static void configExt$spellDamageMultiplier(Player player, Spell spell,
                                                        CallbackInfoReturnable<Double> cir) {
        // The player form resolves the level from the player's capability, then follows the same
        // index and ready rules as the level form, so both forms give the same multiplier for the
        // same level. The spell argument plays no part in the replaced value.
        int idx = configExt$settingLevel(configExt$playerLevel(player));
        if (idx < 0 || !ExtendedConfig.ready()) {
            return;
        }
        cir.setReturnValue(configExt$spellDamageMultiplierOf(idx));
    }

    /** Spell damage multiplier (level form). */
    @Inject(method = "spellDamageMultiplierForLevel", at = @At("RETURN"), cancellable = true,
            remap = false, require = 0)
    private static void configExt$spellDamageMultiplierForLevel(int level,
                                                                CallbackInfoReturnable<Double> cir) {
        int idx = configExt$settingLevel(level);
        if (idx < 0 || !ExtendedConfig.ready()) {
            return;
        }
        cir.setReturnValue(configExt$spellDamageMultiplierOf(idx));
    }

    /** Spell qi-cost multiplier (player form). */
    @Inject(method = "spellQiCostMultiplier", at = @At("RETURN"), cancellable = true,
            remap = false, require = 0)
    private static void configExt$spellQiCostMultiplier(Player player, Spell spell,
                                                        CallbackInfoReturnable<Double> cir) {
        // This follows the same path as the damage multiplier's player form, using the capped cost
        // fraction instead.
        int idx = configExt$settingLevel(configExt$playerLevel(player));
        if (idx < 0 || !ExtendedConfig.ready()) {
            return;
        }
        cir.setReturnValue(configExt$spellCostMultiplierOf(idx));
    }

    /** Spell qi-cost multiplier (level form). */
    @Inject(method = "spellQiCostMultiplierForLevel", at = @At("RETURN"), cancellable = true,
            remap = false, require = 0)
    private static void configExt$spellQiCostMultiplierForLevel(int level,
                                                                CallbackInfoReturnable<Double> cir) {
        int idx = configExt$settingLevel(level);
        if (idx < 0 || !ExtendedConfig.ready()) {
            return;
        }
        cir.setReturnValue(configExt$spellCostMultiplierOf(idx));
    }

    /** Max-qi bonus per level. */
    @Inject(method = "maxQiBonusForLevel", at = @At("RETURN"), cancellable = true,
            remap = false, require = 0)
    private static void configExt$maxQiBonusForLevel(int level, CallbackInfoReturnable<Long> cir) {
        int idx = configExt$settingLevel(level);
        if (idx < 0 || !ExtendedConfig.ready()) {
            return;
        }
        cir.setReturnValue(switch (idx) {
            case 0 -> ExtendedConfig.LOOSE_IMMORTAL_L0_MAX_QI.get();
            case 1 -> ExtendedConfig.LOOSE_IMMORTAL_L1_MAX_QI.get();
            case 2 -> ExtendedConfig.LOOSE_IMMORTAL_L2_MAX_QI.get();
            default -> ExtendedConfig.LOOSE_IMMORTAL_L3_MAX_QI.get();
        });
    }

    /** Free zhenyuan total per level. */
    @Inject(method = "freeZhenyuanTotalForLevel", at = @At("RETURN"), cancellable = true,
            remap = false, require = 0)
    private static void configExt$freeZhenyuanTotalForLevel(int level,
                                                            CallbackInfoReturnable<Integer> cir) {
        int idx = configExt$settingLevel(level);
        if (idx < 0 || !ExtendedConfig.ready()) {
            return;
        }
        cir.setReturnValue(switch (idx) {
            case 0 -> ExtendedConfig.LOOSE_IMMORTAL_L0_FREE_ZHENYUAN.get();
            case 1 -> ExtendedConfig.LOOSE_IMMORTAL_L1_FREE_ZHENYUAN.get();
            case 2 -> ExtendedConfig.LOOSE_IMMORTAL_L2_FREE_ZHENYUAN.get();
            default -> ExtendedConfig.LOOSE_IMMORTAL_L3_FREE_ZHENYUAN.get();
        });
    }

    /** Automatic-zhenyuan attribute total per level. */
    @Inject(method = "automaticZhenyuanAttributesTotalForLevel", at = @At("RETURN"), cancellable = true,
            remap = false, require = 0)
    private static void configExt$automaticZhenyuanAttributesTotalForLevel(int level,
                                                                           CallbackInfoReturnable<Integer> cir) {
        // As with every per-level hook, a level that clamps past 3 keeps the helper's own total.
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
