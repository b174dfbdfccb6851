/*
 * Replaces the 120 literal in the Echo operation's constructor with the configured maximum echo
 * delay when talisman overrides are enabled.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.talisman.CompiledTalismanOperation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Overrides the 120-tick maximum echo delay used in the {@code Echo}
 * talisman operation's constructor.
 */
@Mixin(value = CompiledTalismanOperation.Echo.class)
public abstract class CompiledTalismanOperationEchoMixin {

    /**
     * An instance method because it targets the constructor, so each new Echo reads the setting
     * afresh.
     */
    @ModifyConstant(method = "<init>", constant = @Constant(intValue = 120), remap = false, require = 0)
    private int configExt$maxEchoDelayTicks(int original) {
        if (!ExtendedConfig.ENABLE_TALISMAN_OVERRIDES.get()) return original;
        return ExtendedConfig.TALISMAN_MAX_ECHO_DELAY_TICKS.get();
    }
}
