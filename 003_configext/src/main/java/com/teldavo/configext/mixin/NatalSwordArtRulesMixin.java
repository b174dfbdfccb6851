/*
 * Rewrites literal numbers inside NatalSwordArtRules so the blade cap, the direct Dharma base, its
 * per-charge step and the charge cap come from ExtendedConfig. Each handler reads
 * ENABLE_NATAL_SWORD_OVERRIDES on every call and returns the literal unchanged when the switch is
 * off. With require = 0, a target method or literal that is not found is skipped silently instead
 * of failing the mixin.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.sword.NatalSwordArtRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/** Config overrides for the natal sword rules: max blades, base Dharma, Dharma per charge and the charge cap. */
@Mixin(value = NatalSwordArtRules.class, remap = false)
public abstract class NatalSwordArtRulesMixin {

    @ModifyConstant(method = {"bladeCount(Lcom/teldavo/cultivation/cultivation/ItemTier;)I", "bladeCount(I)I"}, constant = @Constant(intValue = 5), remap = false, require = 0)
    private static int configExt$maxBlades(int original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        // Clamped to at least 1, so a configured 0 or negative value still gives one blade; for
        // example, -3 becomes 1.
        return Math.max(1, ExtendedConfig.NATAL_MAX_BLADES.get());
    }

    @ModifyConstant(method = "dharmaDirectBase", constant = @Constant(doubleValue = 18.0), remap = false, require = 0)
    private static double configExt$dharmaBase(double original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return ExtendedConfig.NATAL_DHARMA_BASE.get();
    }

    @ModifyConstant(method = "dharmaDirectBase", constant = @Constant(doubleValue = 0.08), remap = false, require = 0)
    private static double configExt$dharmaBasePerCharge(double original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return ExtendedConfig.NATAL_DHARMA_BASE_PER_CHARGE.get();
    }

    /**
     * The same long 100 is replaced in both dharmaDirectBase and dharmaScale, so both methods see
     * the same cap. It is not clamped, so a configured 0 reaches them as 0.
     */
    @ModifyConstant(method = {"dharmaDirectBase", "dharmaScale"}, constant = @Constant(longValue = 100L), remap = false, require = 0)
    private static long configExt$dharmaChargeCap(long original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return ExtendedConfig.NATAL_DHARMA_CHARGE_CAP.get();
    }
}
