/*
 * Makes the attribute pill tooltip show the configured tolerance dose count in place of the
 * built-in 5. It reads the figure from PillTolerance each time the tooltip is built.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.PillTolerance;
import com.teldavo.cultivation.item.AttributePillItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * AttributePillItem - replaces the tolerance dose count 5 in the tooltip
 * with the configured figure.
 */
@Mixin(value = AttributePillItem.class, remap = false)
public abstract class AttributePillItemToleranceMixin {

    /**
     * No ordinal is given, so every int literal 5 in m_7373_ is replaced, not only the dose count.
     * With require = 0, the tooltip stays unchanged if no 5 is found.
     */
    @ModifyConstant(method = "m_7373_", constant = @Constant(intValue = 5), remap = false,
            require = 0)
    private int configExt$toleranceTooltip(int original) {
        return PillTolerance.doses(PillTolerance.Family.ATTRIBUTE);
    }
}
