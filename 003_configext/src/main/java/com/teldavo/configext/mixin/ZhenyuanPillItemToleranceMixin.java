/*
 * A single constant hook replaces each int 5 loaded in m_7373_ with PillTolerance.doses for the
 * ZHENYUAN family, read on every call.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.PillTolerance;
import com.teldavo.cultivation.item.ZhenyuanPillItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/** The tooltip's dose limit follows the configured Zhenyuan pill tolerance. */
@Mixin(value = ZhenyuanPillItem.class, remap = false)
public abstract class ZhenyuanPillItemToleranceMixin {

    /** The dose limit ({@code 5}) shown in the tooltip. */
    @ModifyConstant(method = "m_7373_", constant = @Constant(intValue = 5),
            remap = false, require = 0)
    private int configExt$toleranceTooltip(int original) {
        // The original 5 is ignored, and no enable flag is checked, so the configured dose count
        // replaces it whenever the hook applies.
        return PillTolerance.doses(PillTolerance.Family.ZHENYUAN);
    }
}
