/*
 * Replaces the beast blood essence tolerance limit of 5 with the configured BEAST_ESSENCE dose
 * count in four places: the item's use message, its tooltip, its live remaining-dose count and its
 * tolerance maximum. Every handler asks PillTolerance on each call, so all four always show the
 * same figure.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.PillTolerance;
import com.teldavo.cultivation.item.BeastBloodEssenceItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * BeastBloodEssenceItem - the tolerance dose count 5 appears in four methods
 * (use message, tooltip, live remaining doses, tolerance maximum); each is
 * replaced with the configured figure.
 *
 * Each is a separate require = 0 injection, so one anchor failing does not
 * take the others down with it.
 */
@Mixin(value = BeastBloodEssenceItem.class, remap = false)
public abstract class BeastBloodEssenceItemToleranceMixin {

    /**
     * ordinal = 1 targets only the second int 5 literal in m_5922_. Adding or removing a 5 earlier
     * in that method shifts which literal is matched.
     */
    @ModifyConstant(method = "m_5922_", constant = @Constant(intValue = 5, ordinal = 1),
            remap = false, require = 0)
    private int configExt$toleranceBeastMessage(int original) {
        return PillTolerance.doses(PillTolerance.Family.BEAST_ESSENCE);
    }

    /**
     * Without an ordinal, every int 5 in m_7373_ takes the configured count.
     */
    @ModifyConstant(method = "m_7373_", constant = @Constant(intValue = 5),
            remap = false, require = 0)
    private int configExt$toleranceBeastTooltip(int original) {
        return PillTolerance.doses(PillTolerance.Family.BEAST_ESSENCE);
    }

    @ModifyConstant(method = "liveRemainingDoses", constant = @Constant(intValue = 5),
            remap = false, require = 0)
    private int configExt$toleranceBeastLive(int original) {
        return PillTolerance.doses(PillTolerance.Family.BEAST_ESSENCE);
    }

    /**
     * The handler is static because showToleranceMax is static, and Mixin needs the handler to
     * match its target on that point.
     */
    @ModifyConstant(method = "showToleranceMax", constant = @Constant(intValue = 5),
            remap = false, require = 0)
    private static int configExt$toleranceBeastFull(int original) {
        return PillTolerance.doses(PillTolerance.Family.BEAST_ESSENCE);
    }
}
