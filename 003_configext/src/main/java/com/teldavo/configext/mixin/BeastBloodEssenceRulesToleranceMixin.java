/*
 * Replaces 5 with the configured BEAST_ESSENCE dose count in the rule methods that count remaining
 * doses and apply a dose. This keeps the server-side rules in step with the item and client
 * tooltip figures.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.PillTolerance;
import com.teldavo.cultivation.cultivation.beast.BeastBloodEssenceRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * BeastBloodEssenceRules - replaces the tolerance dose count 5 in
 * `remainingDoses` and `consume` with the configured figure, so these agree
 * with the item-side replacements.
 */
@Mixin(value = BeastBloodEssenceRules.class, remap = false)
public abstract class BeastBloodEssenceRulesToleranceMixin {

    /**
     * Every int 5 in remainingDoses is replaced, since no ordinal narrows the match.
     */
    @ModifyConstant(method = "remainingDoses", constant = @Constant(intValue = 5),
            remap = false, require = 0)
    private static int configExt$toleranceBeastRemaining(int original) {
        return PillTolerance.doses(PillTolerance.Family.BEAST_ESSENCE);
    }

    /**
     * ordinal = 2 picks only the third int 5 literal in consume; the others keep their value.
     */
    @ModifyConstant(method = "consume", constant = @Constant(intValue = 5, ordinal = 2),
            remap = false, require = 0)
    private static int configExt$toleranceBeastConsume(int original) {
        return PillTolerance.doses(PillTolerance.Family.BEAST_ESSENCE);
    }
}
