/*
 * Redirects the AttributeGrowth.contribution call inside RefinementData.value, so the worth of
 * invested points follows RefinedGearWorth. When diminishing returns are off, the ceiling is
 * ignored and RefinedGearWorth.whole converts the invested amount directly. Otherwise the original
 * formula runs with a ceiling adjusted by RefinedGearWorth.ceiling.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.RefinedGearWorth;
import com.teldavo.cultivation.cultivation.AttributeGrowth;
import com.teldavo.cultivation.cultivation.refining.RefinementData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * The worth of refined gear. With diminishing returns off, invested points count in full; otherwise
 * {@link AttributeGrowth#contribution} is used with the ceiling adjusted by {@link RefinedGearWorth}.
 */
@Mixin(value = RefinementData.class, remap = false)
public abstract class RefinementDataWorthMixin {

    @Redirect(method = "value",
            at = @At(value = "INVOKE",
                    target = "Lcom/teldavo/cultivation/cultivation/AttributeGrowth;contribution(DD)D"),
            remap = false, require = 0)
    private static double configExt$refinedWorth(double invested, double ceiling) {
        // The switch is read on each call, so a change to the setting affects the next value
        // computation.
        if (!RefinedGearWorth.diminishing()) return RefinedGearWorth.whole(invested);
        return AttributeGrowth.contribution(invested, RefinedGearWorth.ceiling(ceiling));
    }
}
