/*
 * Replaces the results of LooseImmortalBonusHelper's per-level methods with values from
 * ExtendedConfig. Each handler runs at the method's RETURN, after the original body has already
 * computed its value, and overwrites that value through setReturnValue. The tribulation handlers
 * (waves, bolts, strike damage) ignore the level entirely. The bonus handlers clamp the level with
 * configExt$levelIndex and pick one of four L0–L3 config entries. Config values are read on every
 * call rather than stored here.
 */
package com.teldavo.configext.mixin.legacy;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.LooseImmortalBonusHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 散仙加成 → 走配置表。
 * <p>
 * 在 LooseImmortalBonusHelper 各方法返回时，用 {@link ExtendedConfig} 中对应的 LOOSE_IMMORTAL_* 配置值覆盖返回值。
 * <p>
 * {@code require=0}：目标方法不存在时不报错。
 */
@Mixin(LooseImmortalBonusHelper.class)
public abstract class LooseImmortalBonusHelperMixin {

    /** 等级限制在 0..3，超出部分按最高级处理 */
    private static int configExt$levelIndex(int level) {
        // Clamps into 0..3: level -1 gives 0, level 2 stays 2, level 9 gives 3, so every bonus
        // switch below always lands on one of its four cases, and its default branch covers L3 and
        // everything above it.
        return Math.max(0, Math.min(3, level));
    }

    /** 散仙天劫波数 */
    @Inject(method = "wavesForCurrentLevel", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void configExt$wavesForCurrentLevel(int level, CallbackInfoReturnable<Integer> cir) {
        // The level argument is not consulted, so every level gets the same wave count. The
        // cancellable flag is what allows setReturnValue to replace the value the original body
        // already produced.
        cir.setReturnValue(ExtendedConfig.LOOSE_IMMORTAL_WAVES_PER_TRIBULATION.get().intValue());
    }

    /** 每波劈几道 */
    @Inject(method = "boltsPerWaveForCurrentLevel", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void configExt$boltsPerWaveForCurrentLevel(int level, CallbackInfoReturnable<Integer> cir) {
        // As with waves, one config value serves every level and the original per-level result is
        // discarded.
        cir.setReturnValue(ExtendedConfig.LOOSE_IMMORTAL_BOLTS_PER_WAVE.get().intValue());
    }

    /** 单道劈雷伤害 */
    @Inject(method = "strikeDamageForCurrentLevel", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void configExt$strikeDamageForCurrentLevel(int level, CallbackInfoReturnable<Integer> cir) {
        // Same level-independent override for per-bolt damage. The Integer cast assumes the config
        // entry holds an Integer; any other type throws ClassCastException at return time.
        cir.setReturnValue(ExtendedConfig.LOOSE_IMMORTAL_STRIKE_DAMAGE.get().intValue());
    }

    /** 各级防御加成 */
    @Inject(method = "bodyDefenseBonusForLevel", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void configExt$bodyDefenseBonusForLevel(int level, CallbackInfoReturnable<Integer> cir) {
        // Clamping first means a level such as 5 reads the L3 entry and a negative level reads L0,
        // instead of falling outside the switch.
        int idx = configExt$levelIndex(level);
        int override = switch (idx) {
            case 0 -> ExtendedConfig.LOOSE_IMMORTAL_L0_BODY_DEFENSE.get().intValue();
            case 1 -> ExtendedConfig.LOOSE_IMMORTAL_L1_BODY_DEFENSE.get().intValue();
            case 2 -> ExtendedConfig.LOOSE_IMMORTAL_L2_BODY_DEFENSE.get().intValue();
            default -> ExtendedConfig.LOOSE_IMMORTAL_L3_BODY_DEFENSE.get().intValue();
        };
        cir.setReturnValue(override);
    }

    /** 各级修炼效率加成 */
    @Inject(method = "cultivationEfficiencyBonusForLevel", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void configExt$cultivationEfficiencyBonusForLevel(int level, CallbackInfoReturnable<Integer> cir) {
        // Same clamp-then-select pattern as the defense bonus. Each stat has its own four
        // independent L0–L3 entries, so changing one level's entry leaves the other levels
        // untouched.
        int idx = configExt$levelIndex(level);
        int override = switch (idx) {
            case 0 -> ExtendedConfig.LOOSE_IMMORTAL_L0_CULTIVATION_EFFICIENCY.get().intValue();
            case 1 -> ExtendedConfig.LOOSE_IMMORTAL_L1_CULTIVATION_EFFICIENCY.get().intValue();
            case 2 -> ExtendedConfig.LOOSE_IMMORTAL_L2_CULTIVATION_EFFICIENCY.get().intValue();
            default -> ExtendedConfig.LOOSE_IMMORTAL_L3_CULTIVATION_EFFICIENCY.get().intValue();
        };
        cir.setReturnValue(override);
    }

    /** 各级每秒灵气恢复加成 */
    @Inject(method = "qiRecoveryPerSecondBonusForLevel", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void configExt$qiRecoveryPerSecondBonusForLevel(int level, CallbackInfoReturnable<Integer> cir) {
        // Per-second qi recovery uses the same four-way lookup, and the value is returned as-is
        // with no conversion here.
        int idx = configExt$levelIndex(level);
        int override = switch (idx) {
            case 0 -> ExtendedConfig.LOOSE_IMMORTAL_L0_QI_RECOVERY.get().intValue();
            case 1 -> ExtendedConfig.LOOSE_IMMORTAL_L1_QI_RECOVERY.get().intValue();
            case 2 -> ExtendedConfig.LOOSE_IMMORTAL_L2_QI_RECOVERY.get().intValue();
            default -> ExtendedConfig.LOOSE_IMMORTAL_L3_QI_RECOVERY.get().intValue();
        };
        cir.setReturnValue(override);
    }

    /** 各级近战伤害加成 */
    @Inject(method = "meleeDamageBonusForLevel", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void configExt$meleeDamageBonusForLevel(int level, CallbackInfoReturnable<Integer> cir) {
        // The melee bonus follows the same lookup and is passed through unchanged.
        int idx = configExt$levelIndex(level);
        int override = switch (idx) {
            case 0 -> ExtendedConfig.LOOSE_IMMORTAL_L0_MELEE_DAMAGE.get().intValue();
            case 1 -> ExtendedConfig.LOOSE_IMMORTAL_L1_MELEE_DAMAGE.get().intValue();
            case 2 -> ExtendedConfig.LOOSE_IMMORTAL_L2_MELEE_DAMAGE.get().intValue();
            default -> ExtendedConfig.LOOSE_IMMORTAL_L3_MELEE_DAMAGE.get().intValue();
        };
        cir.setReturnValue(override);
    }

    /** 各级灵术伤害加成 — 返回百分比整数，配置 0.20 → 20% */
    @Inject(method = "spellDamageBonusPercentForLevel", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void configExt$spellDamageBonusPercentForLevel(int level, CallbackInfoReturnable<Integer> cir) {
        int idx = configExt$levelIndex(level);
        // Spell damage entries are stored as Double fractions, unlike the Integer entries above,
        // so the value must be converted before it is returned.
        double v = switch (idx) {
            case 0 -> ExtendedConfig.LOOSE_IMMORTAL_L0_SPELL_DAMAGE.get().doubleValue();
            case 1 -> ExtendedConfig.LOOSE_IMMORTAL_L1_SPELL_DAMAGE.get().doubleValue();
            case 2 -> ExtendedConfig.LOOSE_IMMORTAL_L2_SPELL_DAMAGE.get().doubleValue();
            default -> ExtendedConfig.LOOSE_IMMORTAL_L3_SPELL_DAMAGE.get().doubleValue();
        };
        // Converts a fraction to a whole percent: 0.20 × 100 = 20.0 → 20, and 0.125 → 12.5 → 13
        // because Math.round rounds halves up. Rounding instead of truncating also keeps a product
        // that lands just under a whole number, like 14.999…, from becoming 14. Math.round yields
        // a long, which is narrowed to int.
        cir.setReturnValue((int) Math.round(v * 100.0));
    }

    /** 各级灵术气耗降低 — 返回百分比整数 */
    @Inject(method = "spellQiCostReductionPercentForLevel", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void configExt$spellQiCostReductionPercentForLevel(int level, CallbackInfoReturnable<Integer> cir) {
        int idx = configExt$levelIndex(level);
        // Qi cost reduction also comes from Double fractions; for example, 0.35 becomes 35 after
        // the scaling below.
        double v = switch (idx) {
            case 0 -> ExtendedConfig.LOOSE_IMMORTAL_L0_SPELL_COST.get().doubleValue();
            case 1 -> ExtendedConfig.LOOSE_IMMORTAL_L1_SPELL_COST.get().doubleValue();
            case 2 -> ExtendedConfig.LOOSE_IMMORTAL_L2_SPELL_COST.get().doubleValue();
            default -> ExtendedConfig.LOOSE_IMMORTAL_L3_SPELL_COST.get().doubleValue();
        };
        // Same ×100-and-round as spell damage. A negative fraction such as -0.1 yields -10, since
        // nothing here clamps the result.
        cir.setReturnValue((int) Math.round(v * 100.0));
    }

    /** 各级灵气上限加成 */
    @Inject(method = "maxQiBonusForLevel", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void configExt$maxQiBonusForLevel(int level, CallbackInfoReturnable<Long> cir) {
        // Max qi is the only Long-typed stat: both the config entry and the CallbackInfoReturnable
        // are Long, so a config entry holding another boxed type would fail the cast.
        int idx = configExt$levelIndex(level);
        long override = switch (idx) {
            case 0 -> ExtendedConfig.LOOSE_IMMORTAL_L0_MAX_QI.get().longValue();
            case 1 -> ExtendedConfig.LOOSE_IMMORTAL_L1_MAX_QI.get().longValue();
            case 2 -> ExtendedConfig.LOOSE_IMMORTAL_L2_MAX_QI.get().longValue();
            default -> ExtendedConfig.LOOSE_IMMORTAL_L3_MAX_QI.get().longValue();
        };
        cir.setReturnValue(override);
    }

    /** 各级免费真元总量 */
    @Inject(method = "freeZhenyuanTotalForLevel", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void configExt$freeZhenyuanTotalForLevel(int level, CallbackInfoReturnable<Integer> cir) {
        // Free zhenyuan total uses the same clamp and four-entry switch, with Integer config
        // values.
        int idx = configExt$levelIndex(level);
        int override = switch (idx) {
            case 0 -> ExtendedConfig.LOOSE_IMMORTAL_L0_FREE_ZHENYUAN.get().intValue();
            case 1 -> ExtendedConfig.LOOSE_IMMORTAL_L1_FREE_ZHENYUAN.get().intValue();
            case 2 -> ExtendedConfig.LOOSE_IMMORTAL_L2_FREE_ZHENYUAN.get().intValue();
            default -> ExtendedConfig.LOOSE_IMMORTAL_L3_FREE_ZHENYUAN.get().intValue();
        };
        cir.setReturnValue(override);
    }

    /** 各级自动真元属性总量 */
    @Inject(method = "automaticZhenyuanAttributesTotalForLevel", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void configExt$automaticZhenyuanAttributesTotalForLevel(int level, CallbackInfoReturnable<Integer> cir) {
        // Automatic zhenyuan attribute total follows the same pattern. The helper's own computed
        // result is always overwritten, whatever level is passed.
        int idx = configExt$levelIndex(level);
        int override = switch (idx) {
            case 0 -> ExtendedConfig.LOOSE_IMMORTAL_L0_AUTO_ZHENYUAN_ATTR.get().intValue();
            case 1 -> ExtendedConfig.LOOSE_IMMORTAL_L1_AUTO_ZHENYUAN_ATTR.get().intValue();
            case 2 -> ExtendedConfig.LOOSE_IMMORTAL_L2_AUTO_ZHENYUAN_ATTR.get().intValue();
            default -> ExtendedConfig.LOOSE_IMMORTAL_L3_AUTO_ZHENYUAN_ATTR.get().intValue();
        };
        cir.setReturnValue(override);
    }
}
