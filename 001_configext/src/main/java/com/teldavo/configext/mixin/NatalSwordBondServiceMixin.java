/*
 * Makes NatalSwordBondService's severing duration, insight keep ratios and credit limits
 * configurable. Each handler yields the literal when the override switch is off and the config
 * value otherwise; among these, only the window length is floored. The credit method holds several
 * int limits, and its two equal 10s are told apart by ordinal. Their order of appearance in credit
 * therefore decides which config entry each one receives.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.event.NatalSwordBondService;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * NatalSwordBondService:backlash/applySealCost 中的断契时长 12000,
 * applySealCost(0.7)与 swapRequested(0.9)的心得保留比例,以及 credit 中的时间窗与各项上限。
 * credit 里出现两次 10,用 ordinal 0/1 分别对应被动窗口上限与同目标上限。
 */
@Mixin(value = NatalSwordBondService.class, remap = false)
public abstract class NatalSwordBondServiceMixin {

    /**
     * A single handler feeds both backlash and applySealCost, so both paths use the same severed
     * period.
     */
    @ModifyConstant(
            method = {"backlash", "applySealCost"},
            constant = @Constant(longValue = 12000L),
            remap = false, require = 0)
    private static long configExt$severedTicks(long original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return ExtendedConfig.NATAL_SEVERED_TICKS.get();
    }

    @ModifyConstant(
            method = "applySealCost",
            constant = @Constant(doubleValue = 0.7),
            remap = false, require = 0)
    private static double configExt$sealKeep(double original) {
        // The keep ratio is passed through unclamped, so a value above 1 or below 0 reaches
        // applySealCost unchanged.
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return ExtendedConfig.NATAL_INSIGHT_SEAL_KEEP.get();
    }

    @ModifyConstant(
            method = "swapRequested",
            constant = @Constant(doubleValue = 0.9),
            remap = false, require = 0)
    private static double configExt$swapKeep(double original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return ExtendedConfig.NATAL_INSIGHT_SWAP_KEEP.get();
    }

    @ModifyConstant(
            method = "credit",
            constant = @Constant(longValue = 1200L),
            remap = false, require = 0)
    private static long configExt$windowTicks(long original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        // For example, a configured 0 or a negative window becomes 1 tick, while 2400 passes
        // through as 2400.
        return Math.max(1, ExtendedConfig.NATAL_INSIGHT_WINDOW_TICKS.get());
    }

    @ModifyConstant(
            method = "credit",
            constant = @Constant(intValue = 40),
            remap = false, require = 0)
    private static int configExt$windowCap(int original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return ExtendedConfig.NATAL_INSIGHT_WINDOW_CAP_HALF.get();
    }

    /**
     * Ordinal 0 is the first literal 10 met in credit. If credit's statements were reordered, the
     * passive-window cap and the same-target cap would trade places.
     */
    @ModifyConstant(
            method = "credit",
            constant = @Constant(intValue = 10, ordinal = 0),
            remap = false, require = 0)
    private static int configExt$passiveWindowCap(int original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return ExtendedConfig.NATAL_INSIGHT_PASSIVE_WINDOW_CAP_HALF.get();
    }

    @ModifyConstant(
            method = "credit",
            constant = @Constant(intValue = 10, ordinal = 1),
            remap = false, require = 0)
    private static int configExt$sameTargetCap(int original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return ExtendedConfig.NATAL_INSIGHT_SAME_TARGET_CAP_HALF.get();
    }
}
