/*
 * Replaces the dose count 5 in the client's local beast essence remaining-dose fallback with the
 * configured BEAST_ESSENCE figure. The client estimate then uses the same count as the rule and
 * item patches.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.PillTolerance;
import com.teldavo.cultivation.client.ClientPillTooltipHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * The client-side beast essence remaining-doses fallback - replaces the dose
 * count 5 with the configured figure.
 */
@Mixin(value = ClientPillTooltipHooks.class, remap = false)
public abstract class ClientPillTooltipHooksToleranceMixin {

    /**
     * Every int 5 in localBeastEssenceRemainingDoses is replaced, since no ordinal is given.
     */
    @ModifyConstant(method = "localBeastEssenceRemainingDoses", constant = @Constant(intValue = 5),
            remap = false, require = 0)
    private static int configExt$toleranceBeastFallback(int original) {
        return PillTolerance.doses(PillTolerance.Family.BEAST_ESSENCE);
    }
}
