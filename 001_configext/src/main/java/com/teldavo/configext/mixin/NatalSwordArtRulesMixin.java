/*
 * Overrides the blade-count ceiling and the dharma damage constants in NatalSwordArtRules. Each
 * handler checks the shared override switch and otherwise returns the configured figure. Of these
 * values, only the blade cap is floored. The charge cap reads the same config entry as the handler
 * mixin, so the rules and the handler agree on it.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.sword.NatalSwordArtRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * NatalSwordArtRules:bladeCount 的剑数上限 5,dharmaDirectBase 的 55 与 0.3,
 * 以及 dharmaDirectBase/dharmaScale 中的蓄力上限 100。
 */
@Mixin(value = NatalSwordArtRules.class, remap = false)
public abstract class NatalSwordArtRulesMixin {

    /**
     * Both bladeCount overloads are named by full descriptor, so each one receives the same
     * configured cap.
     */
    @ModifyConstant(
            method = {"bladeCount(Lcom/teldavo/cultivation/cultivation/ItemTier;)I",
                      "bladeCount(I)I"},
            constant = @Constant(intValue = 5),
            remap = false, require = 0)
    private static int configExt$maxBlades(int original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        // For example, a configured 0 or -3 becomes 1 here, while 8 passes through as 8.
        return Math.max(1, ExtendedConfig.NATAL_MAX_BLADES.get());
    }

    @ModifyConstant(
            method = "dharmaDirectBase",
            constant = @Constant(doubleValue = 55),
            remap = false, require = 0)
    private static double configExt$dharmaBase(double original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return ExtendedConfig.NATAL_DHARMA_BASE.get();
    }

    /**
     * Every 0.3 in dharmaDirectBase is replaced, not only the per-charge increment.
     */
    @ModifyConstant(
            method = "dharmaDirectBase",
            constant = @Constant(doubleValue = 0.3),
            remap = false, require = 0)
    private static double configExt$dharmaBasePerCharge(double original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return ExtendedConfig.NATAL_DHARMA_BASE_PER_CHARGE.get();
    }

    @ModifyConstant(
            method = {"dharmaDirectBase", "dharmaScale"},
            constant = @Constant(longValue = 100L),
            remap = false, require = 0)
    private static long configExt$dharmaChargeCap(long original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return ExtendedConfig.NATAL_DHARMA_CHARGE_CAP.get();
    }
}
