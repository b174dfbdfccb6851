/*
 * Hooks BloodlineTraitHandler's ember fire and Xuan armor methods while race overrides are on. For
 * ember fire, a redirected halved() check and a replaced 1.0 literal work together. The redirect
 * forces the reduced branch whenever the configured reduction is below 1.0, and the second 1.0
 * becomes that reduction. The Xuan armor interval, reduction and reflect literals each take their
 * own setting.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.event.BloodlineTraitHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Bloodline trait tuning: Ember Fire damage reduction and Xuan Armor interval,
 * reduction and reflect fraction.
 */
@Mixin(value = BloodlineTraitHandler.class, remap = false)
public abstract class BloodlineTraitHandlerMixin {

    // Ember Fire: a configured reduction below 1.0 makes the trait take the reduced path.
    @Redirect(method = "onEmberFireImmunity",
            at = @At(value = "INVOKE",
                    target = "Lcom/teldavo/cultivation/event/BloodlineTraitHandler$Trait;halved()Z"),
            remap = false, require = 0)
    private static boolean configExt$emberHalved(BloodlineTraitHandler.Trait trait) {
        // The trait's own halved() runs first, so its result is kept when overrides are off or the
        // reduction is 1.0 or more. With a reduction of 0.6 and a trait whose halved() is false,
        // the handler returns true.
        boolean own = trait.halved();
        if (!ExtendedConfig.ENABLE_RACE_OVERRIDES.get()) return own;
        return own || ExtendedConfig.RACE_BLOODLINE_EMBER_FIRE_REDUCTION.get() < 1.0;
    }

    /**
     * ordinal = 1 skips the first double 1.0 in onEmberFireImmunity and replaces only the second.
     */
    @ModifyConstant(method = "onEmberFireImmunity",
            constant = @Constant(doubleValue = 1.0, ordinal = 1), remap = false, require = 0)
    private static double configExt$emberReduction(double original) {
        if (!ExtendedConfig.ENABLE_RACE_OVERRIDES.get()) return original;
        return ExtendedConfig.RACE_BLOODLINE_EMBER_FIRE_REDUCTION.get();
    }

    // Xuan Armor: the interval is a long literal (200L).
    @ModifyConstant(method = "applyXuanArmorReflect",
            constant = @Constant(longValue = 200L), remap = false, require = 0)
    private static long configExt$xuanInterval(long original) {
        if (!ExtendedConfig.ENABLE_RACE_OVERRIDES.get()) return original;
        return ExtendedConfig.RACE_BLOODLINE_XUAN_ARMOR_INTERVAL_TICKS.get();
    }

    /**
     * Constants match by exact double value, so this literal cannot be written as 0.2; the two
     * compare unequal and nothing would be replaced.
     */
    @ModifyConstant(method = "applyXuanArmorReflect",
            constant = @Constant(doubleValue = 0.20000000298023224), remap = false, require = 0)
    private static double configExt$xuanReduction(double original) {
        if (!ExtendedConfig.ENABLE_RACE_OVERRIDES.get()) return original;
        return ExtendedConfig.RACE_BLOODLINE_XUAN_ARMOR_REDUCTION.get();
    }

    @ModifyConstant(method = "applyXuanArmorReflect",
            constant = @Constant(doubleValue = 0.10000000149011612), remap = false, require = 0)
    private static double configExt$xuanReflect(double original) {
        if (!ExtendedConfig.ENABLE_RACE_OVERRIDES.get()) return original;
        return ExtendedConfig.RACE_BLOODLINE_XUAN_ARMOR_REFLECT_FRACTION.get();
    }
}
