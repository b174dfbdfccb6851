/*
 * Makes the natal-sword ritual length in NatalSwordRules configurable. The literal is returned
 * while the override switch is off, and the floored config value otherwise.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.sword.NatalSwordRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * {@link NatalSwordRules} 中 ritualRunning/ritualDue/ritualRemainingTicks 共用的仪式时长 100,至少为 1。
 */
@Mixin(value = NatalSwordRules.class, remap = false)
public abstract class NatalSwordRulesMixin {

    @ModifyConstant(
            method = {"ritualRunning", "ritualDue", "ritualRemainingTicks"},
            constant = @Constant(longValue = 100L),
            remap = false, require = 0)
    private static long configExt$ritualTicks(long original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        // For example, a configured 0 or -20 yields 1, while 200 yields 200.
        return Math.max(1L, ExtendedConfig.NATAL_RITUAL_TICKS.get());
    }
}
