/*
 * Retunes the armor set bonus numbers that ArmorSetBonusScaling computes, by injecting into its
 * static methods with Mixin. Each handler first reads the ENABLE_EQUIPMENT_OVERRIDES toggle. When
 * the toggle is off, the handler hands back the value the target code would have used; when it is
 * on, the handler substitutes one ExtendedConfig entry. Three kinds of hook are used:
 * @ModifyConstant rewrites literals, @ModifyArg rewrites one argument of a chosen call site, and
 * @Redirect replaces reads of three static arrays with arrays built from config. Handlers share no
 * state with one another; their only shared inputs are the config values, read afresh on every
 * call, and the three shadowed arrays. Every hook sets require = 0, so a call site or literal that
 * no longer matches is skipped instead of failing the load.
 */
package com.teldavo.configext.mixin;

import static com.teldavo.configext.config.ExtendedConfig.*;

import com.teldavo.cultivation.cultivation.equipment.ArmorSetBonusScaling;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Abstract so it is never instantiated on its own; Mixin merges its members into
 * ArmorSetBonusScaling when that class loads.
 */
@Mixin(ArmorSetBonusScaling.class)
public abstract class ArmorSetBonusScalingMixin {

    @Shadow(remap = false)
    private static double[] TIER_MULTIPLIERS;

    /**
     * Read only by configExt$originRecoveryPercent, as its fallback.
     */
    @Shadow(remap = false)
    private static double[] ORIGIN_RECOVERY_PERCENT;

    /**
     * Read only by configExt$fourSymbolsCriticalPercent, as its fallback.
     */
    @Shadow(remap = false)
    private static double[] FOUR_SYMBOLS_CRITICAL_PERCENT;

    @ModifyConstant(method = { "activeThreshold", "thresholdIndex" }, constant = @Constant(intValue = 2), remap = false, require = 0)
    private static int configExt$firstActivePieces(final int original) {
        // The toggle is checked on each call, so switching it off restores the built-in 2 on the
        // next call without re-injecting anything.
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_FIRST_ACTIVE_PIECES.get();
    }

    /**
     * Only activeThreshold is targeted here, so a literal 4 inside thresholdIndex keeps its
     * built-in value even when overrides are on.
     */
    @ModifyConstant(method = "activeThreshold", constant = @Constant(intValue = 4), remap = false, require = 0)
    private static int configExt$maximumArmorPieces(final int original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_MAXIMUM_ARMOR_PIECES.get();
    }

    @ModifyConstant(method = "xuesha", constant = @Constant(intValue = 500), remap = false, require = 0)
    private static int configExt$alignmentCap(final int original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_ALIGNMENT_CAP.get();
    }

    /**
     * The same entry is returned as an int above, so here it is unboxed and widened to double; a
     * config of 300 arrives as 300.0.
     */
    @ModifyConstant(method = "xuesha", constant = @Constant(doubleValue = 500.0D), remap = false, require = 0)
    private static double configExt$alignmentCapDouble(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_ALIGNMENT_CAP.get();
    }

    /**
     * ordinal = 1 picks the second scaled(double, double) call in origin, with calls counted in
     * bytecode order from 0. index = 0 swaps only its first argument. The second argument passes
     * through untouched, so whatever scaled does with it is still applied to the configured value.
     */
    @ModifyArg(
            method = "origin",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;scaled(DD)D", ordinal = 1),
            index = 0,
            remap = false,
            require = 0
    )
    private static double configExt$originWardRestorePercent(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_ORIGIN_WARD_RESTORE_PERCENT.get();
    }

    /**
     * ordinal = 0 is the first inverseScaledTicks call in origin. The configured seconds replace
     * its first argument before that call runs, so its int result is derived from the configured
     * number instead of the built-in one.
     */
    @ModifyArg(
            method = "origin",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;inverseScaledTicks(DD)I", ordinal = 0),
            index = 0,
            remap = false,
            require = 0
    )
    private static double configExt$originWardCooldownSeconds(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_ORIGIN_WARD_COOLDOWN_SECONDS.get();
    }

    /**
     * Targets the first FourSymbolsStats constructor call in fourSymbols. index = 1 is the second
     * of its nine parameters, a double, so only that slot changes and the other eight arguments
     * are computed as before.
     */
    @ModifyArg(
            method = "fourSymbols",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$FourSymbolsStats;<init>(DDIIDDIII)V", ordinal = 0),
            index = 1,
            remap = false,
            require = 0
    )
    private static double configExt$fourSymbolsCriticalDamagePercent(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_FOUR_SYMBOLS_CRITICAL_DAMAGE_PERCENT.get();
    }

    /**
     * The scaledTicks calls in fourSymbols are matched by ordinals 0 to 3 across this handler and
     * three later ones. Inserting or reordering a scaledTicks call in the target shifts which
     * config value lands in which slot.
     */
    @ModifyArg(
            method = "fourSymbols",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;scaledTicks(DD)I", ordinal = 0),
            index = 0,
            remap = false,
            require = 0
    )
    private static double configExt$fourSymbolsGuardSeconds(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_FOUR_SYMBOLS_GUARD_SECONDS.get();
    }

    /**
     * The only inverseScaledTicks hook in fourSymbols, placed at its first such call; ordinals are
     * counted per target signature, so scaledTicks calls do not affect this count.
     */
    @ModifyArg(
            method = "fourSymbols",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;inverseScaledTicks(DD)I", ordinal = 0),
            index = 0,
            remap = false,
            require = 0
    )
    private static double configExt$fourSymbolsLethalCooldownSeconds(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_FOUR_SYMBOLS_LETHAL_COOLDOWN_SECONDS.get();
    }

    /**
     * scaled calls in fourSymbols are hooked at ordinals 1 and 2 only, so the first scaled call,
     * ordinal 0, keeps its built-in first argument.
     */
    @ModifyArg(
            method = "fourSymbols",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;scaled(DD)D", ordinal = 1),
            index = 0,
            remap = false,
            require = 0
    )
    private static double configExt$fourSymbolsSecondaryDamage(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_FOUR_SYMBOLS_SECONDARY_DAMAGE.get();
    }

    /**
     * Third scaled call in fourSymbols (ordinal 2), first argument.
     */
    @ModifyArg(
            method = "fourSymbols",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;scaled(DD)D", ordinal = 2),
            index = 0,
            remap = false,
            require = 0
    )
    private static double configExt$fourSymbolsKnockbackStrength(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_FOUR_SYMBOLS_KNOCKBACK_STRENGTH.get();
    }

    /**
     * Second scaledTicks call in fourSymbols; it pairs with ordinals 0, 2 and 3 in the
     * neighbouring handlers.
     */
    @ModifyArg(
            method = "fourSymbols",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;scaledTicks(DD)I", ordinal = 1),
            index = 0,
            remap = false,
            require = 0
    )
    private static double configExt$fourSymbolsSlowSeconds(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_FOUR_SYMBOLS_SLOW_SECONDS.get();
    }

    /**
     * Third scaledTicks call in fourSymbols.
     */
    @ModifyArg(
            method = "fourSymbols",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;scaledTicks(DD)I", ordinal = 2),
            index = 0,
            remap = false,
            require = 0
    )
    private static double configExt$fourSymbolsBleedSeconds(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_FOUR_SYMBOLS_BLEED_SECONDS.get();
    }

    /**
     * Fourth scaledTicks call, ordinal 3. If fourSymbols has fewer such calls, require = 0 lets
     * this handler inject nowhere instead of raising an error.
     */
    @ModifyArg(
            method = "fourSymbols",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;scaledTicks(DD)I", ordinal = 3),
            index = 0,
            remap = false,
            require = 0
    )
    private static double configExt$fourSymbolsBurnSeconds(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_FOUR_SYMBOLS_BURN_SECONDS.get();
    }

    @ModifyArg(
            method = "lihuo",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;scaled(DD)D", ordinal = 0),
            index = 0,
            remap = false,
            require = 0
    )
    private static double configExt$lihuoFireCostPercent(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_LIHUO_FIRE_COST_PERCENT.get();
    }

    /**
     * Second scaled call in lihuo (ordinal 1), first argument.
     */
    @ModifyArg(
            method = "lihuo",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;scaled(DD)D", ordinal = 1),
            index = 0,
            remap = false,
            require = 0
    )
    private static double configExt$lihuoFirePercent(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_LIHUO_FIRE_PERCENT.get();
    }

    /**
     * Every 2.0 literal in lihuo is replaced, not just one, because no ordinal is given; a config
     * of 3.5 makes each 2.0 in lihuo read as 3.5.
     */
    @ModifyConstant(method = "lihuo", constant = @Constant(doubleValue = 2.0D), remap = false, require = 0)
    private static double configExt$lihuoIgniteSeconds(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_LIHUO_IGNITE_SECONDS.get();
    }

    /**
     * The same rule applies to every 4.0 literal in lihuo. This handler is independent of the 2.0
     * handler, so the two values are set by separate entries and need not keep their built-in 1:2
     * ratio.
     */
    @ModifyConstant(method = "lihuo", constant = @Constant(doubleValue = 4.0D), remap = false, require = 0)
    private static double configExt$lihuoIgniteLongSeconds(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_LIHUO_IGNITE_LONG_SECONDS.get();
    }

    /**
     * Third scaled call in lihuo (ordinal 2), first argument.
     */
    @ModifyArg(
            method = "lihuo",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;scaled(DD)D", ordinal = 2),
            index = 0,
            remap = false,
            require = 0
    )
    private static double configExt$lihuoFireResistPercent(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_LIHUO_FIRE_RESIST_PERCENT.get();
    }

    /**
     * Every 75.0 literal in lihuo becomes the configured cap percent.
     */
    @ModifyConstant(method = "lihuo", constant = @Constant(doubleValue = 75.0D), remap = false, require = 0)
    private static double configExt$lihuoFireResistCapPercent(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_LIHUO_FIRE_RESIST_CAP_PERCENT.get();
    }

    /**
     * The first three scaled calls in taixuan, ordinals 0 to 2, map one to one onto the three
     * taixuan entries read here and in the next two handlers.
     */
    @ModifyArg(
            method = "taixuan",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;scaled(DD)D", ordinal = 0),
            index = 0,
            remap = false,
            require = 0
    )
    private static double configExt$taixuanSpellPercent(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_TAIXUAN_SPELL_PERCENT.get();
    }

    /**
     * Second scaled call in taixuan.
     */
    @ModifyArg(
            method = "taixuan",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;scaled(DD)D", ordinal = 1),
            index = 0,
            remap = false,
            require = 0
    )
    private static double configExt$taixuanSpellCostPercent(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_TAIXUAN_SPELL_COST_PERCENT.get();
    }

    /**
     * Third scaled call in taixuan.
     */
    @ModifyArg(
            method = "taixuan",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;scaled(DD)D", ordinal = 2),
            index = 0,
            remap = false,
            require = 0
    )
    private static double configExt$taixuanQiVampPercent(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_TAIXUAN_QI_VAMP_PERCENT.get();
    }

    /**
     * cangming mixes scaled ordinals 0 to 2 with scaledTicks ordinal 0. Ordinals are counted per
     * call signature, so the scaledTicks hook is always its first scaledTicks call, however many
     * scaled calls come before it.
     */
    @ModifyArg(
            method = "cangming",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;scaled(DD)D", ordinal = 0),
            index = 0,
            remap = false,
            require = 0
    )
    private static double configExt$cangmingFirePercent(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_CANGMING_FIRE_PERCENT.get();
    }

    /**
     * Second scaled call in cangming.
     */
    @ModifyArg(
            method = "cangming",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;scaled(DD)D", ordinal = 1),
            index = 0,
            remap = false,
            require = 0
    )
    private static double configExt$cangmingProjectilePercent(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_CANGMING_PROJECTILE_PERCENT.get();
    }

    /**
     * First scaledTicks call in cangming, first argument.
     */
    @ModifyArg(
            method = "cangming",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;scaledTicks(DD)I", ordinal = 0),
            index = 0,
            remap = false,
            require = 0
    )
    private static double configExt$cangmingSlowSeconds(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_CANGMING_SLOW_SECONDS.get();
    }

    /**
     * Third scaled call in cangming (ordinal 2), independent of the scaledTicks hook above.
     */
    @ModifyArg(
            method = "cangming",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;scaled(DD)D", ordinal = 2),
            index = 0,
            remap = false,
            require = 0
    )
    private static double configExt$cangmingHealthRegenPercent(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_CANGMING_HEALTH_REGEN_PERCENT.get();
    }

    /**
     * The scaled calls in shihun at ordinals 0 to 2 supply the three percentage entries here and
     * in the next two handlers.
     */
    @ModifyArg(
            method = "shihun",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;scaled(DD)D", ordinal = 0),
            index = 0,
            remap = false,
            require = 0
    )
    private static double configExt$shihunLifeStealPercent(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_SHIHUN_LIFE_STEAL_PERCENT.get();
    }

    /**
     * Second scaled call in shihun.
     */
    @ModifyArg(
            method = "shihun",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;scaled(DD)D", ordinal = 1),
            index = 0,
            remap = false,
            require = 0
    )
    private static double configExt$shihunKillRestorePercent(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_SHIHUN_KILL_RESTORE_PERCENT.get();
    }

    /**
     * Third scaled call in shihun.
     */
    @ModifyArg(
            method = "shihun",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;scaled(DD)D", ordinal = 2),
            index = 0,
            remap = false,
            require = 0
    )
    private static double configExt$shihunExecutePercent(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_SHIHUN_EXECUTE_PERCENT.get();
    }

    /**
     * ordinal = 1 selects the second ShihunStats construction in shihun, and index = 3 selects the
     * last of its four double arguments. The first construction, ordinal 0, is left alone.
     */
    @ModifyArg(
            method = "shihun",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$ShihunStats;<init>(DDDD)V", ordinal = 1),
            index = 3,
            remap = false,
            require = 0
    )
    private static double configExt$shihunExecuteThresholdPercent(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_SHIHUN_EXECUTE_THRESHOLD_PERCENT.get();
    }

    /**
     * taisu is hooked at its first two scaled calls only; any later scaled call keeps its built-in
     * argument.
     */
    @ModifyArg(
            method = "taisu",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;scaled(DD)D", ordinal = 0),
            index = 0,
            remap = false,
            require = 0
    )
    private static double configExt$taisuSpellReductionPercent(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_TAISU_SPELL_REDUCTION_PERCENT.get();
    }

    /**
     * Second scaled call in taisu.
     */
    @ModifyArg(
            method = "taisu",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;scaled(DD)D", ordinal = 1),
            index = 0,
            remap = false,
            require = 0
    )
    private static double configExt$taisuHealingBonusPercent(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_TAISU_HEALING_BONUS_PERCENT.get();
    }

    /**
     * The scaled calls in xuesha at ordinals 0, 1 and 2 are spread over this handler and the two
     * that follow the XueshaStats hook.
     */
    @ModifyArg(
            method = "xuesha",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;scaled(DD)D", ordinal = 0),
            index = 0,
            remap = false,
            require = 0
    )
    private static double configExt$xueshaDamagePercent(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_XUESHA_DAMAGE_PERCENT.get();
    }

    /**
     * Second XueshaStats construction in xuesha, second argument (index 1, a double); the first
     * construction keeps its built-in value.
     */
    @ModifyArg(
            method = "xuesha",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$XueshaStats;<init>(DDDDI)V", ordinal = 1),
            index = 1,
            remap = false,
            require = 0
    )
    private static double configExt$xueshaHealthThresholdPercent(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_XUESHA_HEALTH_THRESHOLD_PERCENT.get();
    }

    /**
     * Second scaled call in xuesha, counted apart from the XueshaStats constructor calls.
     */
    @ModifyArg(
            method = "xuesha",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;scaled(DD)D", ordinal = 1),
            index = 0,
            remap = false,
            require = 0
    )
    private static double configExt$xueshaEvilReductionPercent(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_XUESHA_EVIL_REDUCTION_PERCENT.get();
    }

    /**
     * Third scaled call in xuesha.
     */
    @ModifyArg(
            method = "xuesha",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;scaled(DD)D", ordinal = 2),
            index = 0,
            remap = false,
            require = 0
    )
    private static double configExt$xueshaEvilDamagePercent(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_XUESHA_EVIL_DAMAGE_PERCENT.get();
    }

    /**
     * The four scaled calls in maoshan, ordinals 0 to 3, are rewritten in order by this handler
     * and the next three.
     */
    @ModifyArg(
            method = "maoshan",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;scaled(DD)D", ordinal = 0),
            index = 0,
            remap = false,
            require = 0
    )
    private static double configExt$maoshanQiRegenPercent(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_MAOSHAN_QI_REGEN_PERCENT.get();
    }

    /**
     * Second scaled call in maoshan.
     */
    @ModifyArg(
            method = "maoshan",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;scaled(DD)D", ordinal = 1),
            index = 0,
            remap = false,
            require = 0
    )
    private static double configExt$maoshanLightningCostPercent(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_MAOSHAN_LIGHTNING_COST_PERCENT.get();
    }

    /**
     * Third scaled call in maoshan.
     */
    @ModifyArg(
            method = "maoshan",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;scaled(DD)D", ordinal = 2),
            index = 0,
            remap = false,
            require = 0
    )
    private static double configExt$maoshanLightningPercent(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_MAOSHAN_LIGHTNING_PERCENT.get();
    }

    /**
     * Fourth scaled call in maoshan (ordinal 3).
     */
    @ModifyArg(
            method = "maoshan",
            at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;scaled(DD)D", ordinal = 3),
            index = 0,
            remap = false,
            require = 0
    )
    private static double configExt$maoshanMonsterPercent(final double original) {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return EQUIPMENT_ARMOR_MAOSHAN_MONSTER_PERCENT.get();
    }

    /**
     * opcode 178 is GETSTATIC, so every read of TIER_MULTIPLIERS inside tierMultiplier goes
     * through this handler instead of the field. Reads in other methods, and any write, still use
     * the real array.
     */
    @Redirect(
            method = "tierMultiplier",
            at = @At(value = "FIELD", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;TIER_MULTIPLIERS:[D", opcode = 178),
            remap = false,
            require = 0
    )
    private static double[] configExt$tierMultipliers() {
        // Returning the shadowed field keeps the target's own array, and any index into it,
        // exactly as before.
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return TIER_MULTIPLIERS;
        // A new five-entry array is built on each read, so a changed config shows up on the next
        // call, and nothing the target does to the returned array reaches the stored field.
        // Positions 0 to 4 follow LOW, MID, HIGH, SUPREME, IMMORTAL, so an index of 2 yields the
        // HIGH entry.
        return new double[] {
                EQUIPMENT_ARMOR_TIER_MULTIPLIER_LOW.get(),
                EQUIPMENT_ARMOR_TIER_MULTIPLIER_MID.get(),
                EQUIPMENT_ARMOR_TIER_MULTIPLIER_HIGH.get(),
                EQUIPMENT_ARMOR_TIER_MULTIPLIER_SUPREME.get(),
                EQUIPMENT_ARMOR_TIER_MULTIPLIER_IMMORTAL.get()
        };
    }

    /**
     * The same GETSTATIC redirect, applied to ORIGIN_RECOVERY_PERCENT, but only to its reads
     * inside origin.
     */
    @Redirect(
            method = "origin",
            at = @At(value = "FIELD", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;ORIGIN_RECOVERY_PERCENT:[D", opcode = 178),
            remap = false,
            require = 0
    )
    private static double[] configExt$originRecoveryPercent() {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return ORIGIN_RECOVERY_PERCENT;
        // Three positions, ordered as the 2, 3 and 4 pieces entries, so an index of 0 returns the
        // 2 pieces value and an index of 2 returns the 4 pieces value.
        return new double[] {
                EQUIPMENT_ARMOR_ORIGIN_RECOVERY_PERCENT_2_PIECES.get(),
                EQUIPMENT_ARMOR_ORIGIN_RECOVERY_PERCENT_3_PIECES.get(),
                EQUIPMENT_ARMOR_ORIGIN_RECOVERY_PERCENT_4_PIECES.get()
        };
    }

    /**
     * The same GETSTATIC redirect, applied to FOUR_SYMBOLS_CRITICAL_PERCENT inside fourSymbols
     * only.
     */
    @Redirect(
            method = "fourSymbols",
            at = @At(value = "FIELD", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;FOUR_SYMBOLS_CRITICAL_PERCENT:[D", opcode = 178),
            remap = false,
            require = 0
    )
    private static double[] configExt$fourSymbolsCriticalPercent() {
        if (!ENABLE_EQUIPMENT_OVERRIDES.get()) return FOUR_SYMBOLS_CRITICAL_PERCENT;
        // Built fresh per read, like the arrays above. Together with the FourSymbolsStats, scaled
        // and scaledTicks hooks, this means a single fourSymbols call can draw on several
        // independent config entries at once.
        return new double[] {
                EQUIPMENT_ARMOR_FOUR_SYMBOLS_CRITICAL_PERCENT_2_PIECES.get(),
                EQUIPMENT_ARMOR_FOUR_SYMBOLS_CRITICAL_PERCENT_3_PIECES.get(),
                EQUIPMENT_ARMOR_FOUR_SYMBOLS_CRITICAL_PERCENT_4_PIECES.get()
        };
    }
}
