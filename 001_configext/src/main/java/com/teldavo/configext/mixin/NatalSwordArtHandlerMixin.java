/*
 * Replaces damage bases, ranges, the retarget limit, the retarget qi cost and the charge cap
 * inside NatalSwordArtHandler with config values. Every handler checks the shared override switch
 * first and returns the literal when it is off, so turning it off restores the built-in figures.
 * Damage bases go through NatalSwordFigures.base, while ranges, counts, costs and the cap pass
 * through exactly as configured. With require = 0, a literal missing from its target method is
 * skipped silently.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.NatalSwordFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.event.NatalSwordArtHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * 本命剑术:cast 与 tryRetarget 中的伤害基数、范围、重定向次数与耗气,
 * 以及 dharmaChargeCap/releaseDharma 中的蓄力上限 100。
 */
@Mixin(value = NatalSwordArtHandler.class, remap = false)
public abstract class NatalSwordArtHandlerMixin {

    /**
     * No ordinal is given, so every 12.0f in cast is swapped, including any other use of that
     * literal in the method.
     */
    @ModifyConstant(
            method = "cast",
            constant = @Constant(floatValue = 12.0f),
            remap = false, require = 0)
    private static float configExt$commandThrustBase(float original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return NatalSwordFigures.base(ExtendedConfig.NATAL_COMMAND_THRUST_BASE.get());
    }

    @ModifyConstant(
            method = "cast",
            constant = @Constant(floatValue = 18.0f),
            remap = false, require = 0)
    private static float configExt$jinghongBase(float original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return NatalSwordFigures.base(ExtendedConfig.NATAL_JINGHONG_BASE_DAMAGE.get());
    }

    /**
     * One handler serves both cast and tryRetarget, so the initial cast range and the retarget
     * range read the same config entry.
     */
    @ModifyConstant(
            method = {"cast", "tryRetarget"},
            constant = @Constant(doubleValue = 24.0),
            remap = false, require = 0)
    private static double configExt$jinghongRange(double original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return ExtendedConfig.NATAL_JINGHONG_RANGE.get();
    }

    /**
     * The configured count is returned without a lower bound: a config of 0 reaches tryRetarget as
     * 0.
     */
    @ModifyConstant(
            method = "tryRetarget",
            constant = @Constant(intValue = 2),
            remap = false, require = 0)
    private static int configExt$jinghongRetargetMax(int original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return ExtendedConfig.NATAL_JINGHONG_RETARGET_MAX.get();
    }

    /**
     * Only long constants equal to 6 match, so an int 6 in tryRetarget is left alone.
     */
    @ModifyConstant(
            method = "tryRetarget",
            constant = @Constant(longValue = 6L),
            remap = false, require = 0)
    private static long configExt$jinghongRetargetQi(long original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return ExtendedConfig.NATAL_JINGHONG_RETARGET_QI.get();
    }

    @ModifyConstant(
            method = "cast",
            constant = @Constant(floatValue = 14.0f),
            remap = false, require = 0)
    private static float configExt$splitMainBase(float original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return NatalSwordFigures.base(ExtendedConfig.NATAL_SPLIT_MAIN_BASE.get());
    }

    /**
     * This 8.0f belongs to cast in this class; the 8.0f resonance base in NatalSwordSortieHandler
     * is handled by that class's own mixin.
     */
    @ModifyConstant(
            method = "cast",
            constant = @Constant(floatValue = 8.0f),
            remap = false, require = 0)
    private static float configExt$splitShadowBase(float original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return NatalSwordFigures.base(ExtendedConfig.NATAL_SPLIT_SHADOW_BASE.get());
    }

    @ModifyConstant(
            method = "cast",
            constant = @Constant(doubleValue = 20.0),
            remap = false, require = 0)
    private static double configExt$cageRange(double original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return ExtendedConfig.NATAL_CAGE_RANGE.get();
    }

    @ModifyConstant(
            method = "cast",
            constant = @Constant(floatValue = 45.0f),
            remap = false, require = 0)
    private static float configExt$cageBurstBase(float original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return NatalSwordFigures.base(ExtendedConfig.NATAL_CAGE_BURST_BASE.get());
    }

    /**
     * Uses the same config entry as NatalSwordArtRulesMixin. For example, a cap of 150 replaces
     * 100 in dharmaChargeCap, releaseDharma, dharmaDirectBase and dharmaScale together.
     */
    @ModifyConstant(
            method = {"dharmaChargeCap", "releaseDharma"},
            constant = @Constant(longValue = 100L),
            remap = false, require = 0)
    private static long configExt$dharmaChargeCap(long original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return ExtendedConfig.NATAL_DHARMA_CHARGE_CAP.get();
    }
}
