/*
 * Replaces two tick literals in the natal myriad flight tick method, the int 32 and the double
 * 44.0, each passed through NatalSwordFigures.ticks, when natal-sword overrides are enabled.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.NatalSwordFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.event.NatalMyriadFlight;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = NatalMyriadFlight.class, remap = false)
public abstract class NatalMyriadFlightMixin {

    @ModifyConstant(
        method = "tick",
        constant = @Constant(intValue = 32),
        remap = false,
        require = 0
    )
    private static int configExt$formTicks(int original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) {
            return original;
        }
        return NatalSwordFigures.ticks(ExtendedConfig.NATAL_MYRIAD_FORM_TICKS.get());
    }

    /**
     * This hook matches a double literal, so the result of NatalSwordFigures.ticks is used as a
     * double in tick. The int 32 is handled by the separate hook above.
     */
    @ModifyConstant(
        method = "tick",
        constant = @Constant(doubleValue = 44.0),
        remap = false,
        require = 0
    )
    private static double configExt$flightTicks(double original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) {
            return original;
        }
        return NatalSwordFigures.ticks(ExtendedConfig.NATAL_MYRIAD_FLIGHT_TICKS.get());
    }
}
