/*
 * Both handlers read the same BLOODLINE_HALF_DEMON_FLOOR setting. They convert it through
 * ReincarnationFigures.chance for the fraction and floorPercent for the percent, so both forms in
 * normalize stay tied to one value. While reincarnation figure overrides are off, both literals
 * keep their values.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.ReincarnationFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.reroll.BloodlineShareRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Lets the configured half-demon floor replace the hardcoded 0.5 floor in
 * {@code normalize}, together with its 50 percent form.
 */
@Mixin(value = BloodlineShareRules.class, remap = false)
public abstract class BloodlineShareRulesMixin {

    @ModifyConstant(method = "normalize", constant = @Constant(doubleValue = 0.5), remap = false, require = 0)
    private static double configExt$halfDemonFloor(double original) {
        if (!ExtendedConfig.ENABLE_REINCARNATION_FIGURE_OVERRIDES.get()) return original;
        return ReincarnationFigures.chance(ExtendedConfig.BLOODLINE_HALF_DEMON_FLOOR.get());
    }

    /**
     * Every int 50 in normalize is replaced. Keep this handler paired with the fraction handler
     * above, or the two forms of the floor would drift apart.
     */
    @ModifyConstant(method = "normalize", constant = @Constant(intValue = 50), remap = false, require = 0)
    private static int configExt$halfDemonFloorPercent(int original) {
        if (!ExtendedConfig.ENABLE_REINCARNATION_FIGURE_OVERRIDES.get()) return original;
        return ReincarnationFigures.floorPercent(ExtendedConfig.BLOODLINE_HALF_DEMON_FLOOR.get());
    }
}
