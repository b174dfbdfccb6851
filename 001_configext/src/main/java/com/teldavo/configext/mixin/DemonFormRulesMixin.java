package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.race.DemonFormRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Overrides demon-form rule windows.
 *
 * <p>Every {@link ModifyConstant} is guarded by the race override switch; with the switch off, the base-mod
 * value is returned. Each injection matches one {@code long} constant by its original value.</p>
 */
@Mixin(value = DemonFormRules.class, remap = false)
public abstract class DemonFormRulesMixin {

    /** Default 100-tick cooldown after toggling the demon form. */
    @ModifyConstant(method = "toggleDeadline", constant = @Constant(longValue = 100L), remap = false, require = 0)
    private static long configExt$toggleCooldown(long original) {
        if (!ExtendedConfig.ENABLE_RACE_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.RACE_DEMON_FORM_TOGGLE_COOLDOWN_TICKS.get().intValue();
    }

    /** Default 24,000-tick (20-minute) cooldown after a burst. */
    @ModifyConstant(method = "burstDeadline", constant = @Constant(longValue = 24_000L), remap = false, require = 0)
    private static long configExt$burstCooldown(long original) {
        if (!ExtendedConfig.ENABLE_RACE_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.RACE_DEMON_FORM_BURST_COOLDOWN_TICKS.get().intValue();
    }

    /** Default 6,000-tick (5-minute) beast lock. */
    @ModifyConstant(method = "beastLockDeadline", constant = @Constant(longValue = 6_000L), remap = false, require = 0)
    private static long configExt$beastLock(long original) {
        if (!ExtendedConfig.ENABLE_RACE_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.RACE_DEMON_FORM_BEAST_LOCK_TICKS.get().intValue();
    }
}
