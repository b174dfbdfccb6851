/*
 * Swaps NatalSwordSortieHandler's resonance figures for config values: damage bases, qi threshold
 * and cost, targeting range, timers and the seven-star counters. Every handler returns the literal
 * while the override switch is off. Damage bases pass through NatalSwordFigures.base, and the star
 * count, slot cooldown and star window are floored at 1. The star hold count is derived from the
 * same floored star count, so both stay consistent.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.NatalSwordFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.event.NatalSwordSortieHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * NatalSwordSortieHandler 共鸣出剑:伤害基数、最低与出剑耗气、索敌范围、槽位冷却、交战时长,
 * 以及七星的数量、保留数与时间窗和北斗横扫伤害基数。
 */
@Mixin(value = NatalSwordSortieHandler.class, remap = false)
public abstract class NatalSwordSortieHandlerMixin {

    /**
     * One handler serves the player, NPC and maid tick paths, so all three share a single
     * resonance base.
     */
    @ModifyConstant(
            method = {"tickPlayer", "tickNpc", "tickMaid"},
            constant = @Constant(floatValue = 8.0f),
            remap = false, require = 0)
    private static float configExt$resonanceBase(float original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return NatalSwordFigures.base(ExtendedConfig.NATAL_RESONANCE_BASE_DAMAGE.get());
    }

    /**
     * Lambda methods are matched by exact name. If a name does not exist in the loaded class,
     * require = 0 makes the override do nothing for that method.
     */
    @ModifyConstant(
            method = {"lambda$tickPlayer$1", "lambda$tickNpc$2", "lambda$tickMaid$3"},
            constant = @Constant(longValue = 20L),
            remap = false, require = 0)
    private static long configExt$resonanceMinQi(long original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return ExtendedConfig.NATAL_RESONANCE_MIN_QI.get();
    }

    /**
     * Both 20L and 3L are long literals in the same lambdas, and each handler matches only its own
     * value.
     */
    @ModifyConstant(
            method = {"lambda$tickPlayer$1", "lambda$tickNpc$2", "lambda$tickMaid$3"},
            constant = @Constant(longValue = 3L),
            remap = false, require = 0)
    private static long configExt$resonanceSortieQi(long original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return ExtendedConfig.NATAL_RESONANCE_SORTIE_QI.get();
    }

    @ModifyConstant(
            method = "pickTarget",
            constant = @Constant(doubleValue = 10.0),
            remap = false, require = 0)
    private static double configExt$resonanceRange(double original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return ExtendedConfig.NATAL_RESONANCE_RANGE.get();
    }

    /**
     * Two handlers both replace 100L, but in different methods: launch gets the slot cooldown,
     * while focus and onLivingDamage get the engage time.
     */
    @ModifyConstant(
            method = "launch",
            constant = @Constant(longValue = 100L),
            remap = false, require = 0)
    private static long configExt$slotCooldown(long original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return Math.max(1L, ExtendedConfig.NATAL_RESONANCE_SLOT_COOLDOWN_TICKS.get());
    }

    @ModifyConstant(
            method = {"focus", "onLivingDamage"},
            constant = @Constant(longValue = 100L),
            remap = false, require = 0)
    private static long configExt$engageTicks(long original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        // Unlike the slot cooldown, the engage time has no floor, so 0 is passed on.
        return ExtendedConfig.NATAL_RESONANCE_ENGAGE_TICKS.get();
    }

    @ModifyConstant(
            method = "lightStar",
            constant = @Constant(intValue = 7),
            remap = false, require = 0)
    private static int configExt$starCount(int original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        // For example, a configured 0 becomes 1.
        return Math.max(1, ExtendedConfig.NATAL_RESONANCE_STAR_COUNT.get());
    }

    @ModifyConstant(
            method = "lightStar",
            constant = @Constant(intValue = 6),
            remap = false, require = 0)
    private static int configExt$starsHeld(int original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        // Applies the same floor as the count handler before calling starsHeld, so the held number
        // follows the star count actually in use. For example, a configured 0 feeds starsHeld(1).
        return NatalSwordFigures.starsHeld(Math.max(1, ExtendedConfig.NATAL_RESONANCE_STAR_COUNT.get()));
    }

    /**
     * lightStar and the star-expiry lambda share this handler, so lighting and expiring a star use
     * one window length.
     */
    @ModifyConstant(
            method = {"lightStar", "lambda$expireStars$5"},
            constant = @Constant(longValue = 240L),
            remap = false, require = 0)
    private static long configExt$starWindow(long original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return Math.max(1L, ExtendedConfig.NATAL_RESONANCE_STAR_WINDOW_TICKS.get());
    }

    @ModifyConstant(
            method = "bigDipperSweep",
            constant = @Constant(floatValue = 24.0f),
            remap = false, require = 0)
    private static float configExt$dipperSweepBase(float original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return NatalSwordFigures.base(ExtendedConfig.NATAL_RESONANCE_DIPPER_SWEEP_BASE.get());
    }
}
