/*
 * Replaces two timing literals in NatalMyriadPath so that the myriad-sword path's formation and
 * flight phases follow config values. While the override switch is off, each handler returns the
 * literal unchanged. When the switch is on, the configured tick count goes through
 * NatalSwordFigures.ticks and the result replaces the literal.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.NatalSwordFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.sword.NatalMyriadPath;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * 万剑机阶段时长:launch 中的 32 与 opacity 中的 44 改为配置的成形/飞行时长。
 */
@Mixin(value = NatalMyriadPath.class, remap = false)
public abstract class NatalMyriadPathMixin {

    /**
     * Because require = 0, if launch contains no 32.0 the method runs unmodified instead of
     * stopping startup.
     */
    @ModifyConstant(method = "launch", constant = @Constant(doubleValue = 32.0), remap = false, require = 0)
    private static double configExt$formTicks(double original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return NatalSwordFigures.ticks(ExtendedConfig.NATAL_MYRIAD_FORM_TICKS.get());
    }

    @ModifyConstant(method = "opacity", constant = @Constant(doubleValue = 44.0), remap = false, require = 0)
    private static double configExt$flightTicks(double original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return NatalSwordFigures.ticks(ExtendedConfig.NATAL_MYRIAD_FLIGHT_TICKS.get());
    }
}
