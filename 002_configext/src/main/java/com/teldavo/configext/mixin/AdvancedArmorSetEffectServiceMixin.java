/*
 * Swaps two literals inside the armor-set effect service for config values, both gated by the
 * equipment-overrides switch. When the switch is off, each handler returns the literal it was
 * given, so behaviour matches the unpatched code. Both settings are read on every call, so a
 * changed value applies the next time the target method runs.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.equipment.AdvancedArmorSetEffectService;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Replaces {@code AdvancedArmorSetEffectService}'s hardcoded incoming-damage reduction
 * cap (0.75) and the Cangming water-breathing duration (500 ticks) with
 * {@link ExtendedConfig} values.
 */
@Mixin(AdvancedArmorSetEffectService.class)
public abstract class AdvancedArmorSetEffectServiceMixin {

    /**
     * Applies to every 0.75 double literal in modifyIncomingDamage. With require = 0, a method
     * lacking that literal is skipped rather than failing the load.
     */
    @ModifyConstant(
            method = "modifyIncomingDamage",
            constant = @Constant(doubleValue = 0.75),
            remap = false,
            require = 0
    )
    private static double configExt$incomingReductionCapFraction(double original) {
        if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.EQUIPMENT_SET_EFFECTS_INCOMING_REDUCTION_CAP_FRACTION.get();
    }

    @ModifyConstant(
            method = "tickCangmingWaterMastery",
            constant = @Constant(intValue = 500),
            remap = false,
            require = 0
    )
    private static int configExt$cangmingWaterBreathingTicks(int original) {
        if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.EQUIPMENT_SET_EFFECTS_CANGMING_WATER_BREATHING_TICKS.get();
    }
}
