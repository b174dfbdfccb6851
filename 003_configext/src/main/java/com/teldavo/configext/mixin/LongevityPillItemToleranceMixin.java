/*
 * Replaces the int literal 5 inside LongevityPillItem's m_7373_ with PillTolerance's dose count
 * for the LONGEVITY family.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.PillTolerance;
import com.teldavo.cultivation.item.LongevityPillItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = LongevityPillItem.class, remap = false)
public abstract class LongevityPillItemToleranceMixin {

    @ModifyConstant(
            method = "m_7373_",
            constant = @Constant(intValue = 5),
            remap = false,
            require = 0
    )
    private int configExt$toleranceTooltip(int original) {
        // No ordinal is given, so every 5 in m_7373_ is replaced, and the original value is
        // ignored.
        return PillTolerance.doses(PillTolerance.Family.LONGEVITY);
    }
}
