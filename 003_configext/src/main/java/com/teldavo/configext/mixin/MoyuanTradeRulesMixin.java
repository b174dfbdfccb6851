/*
 * Sets MoyuanTradeRules prices from configuration. Three int literals in preciousPrice are
 * replaced outright with configured prices. tierPrice results are rescaled by a configured
 * multiplier through NewSystemsRules.scaledPrice. The literal hooks have no enable flag, so the
 * configured prices replace the literals whenever preciousPrice runs with this mixin applied.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.NewSystemsRules;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.ItemTier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(
    targets = "com.teldavo.cultivation.entity.npc.MoyuanTradeRules",
    remap = false
)
public abstract class MoyuanTradeRulesMixin {

    @ModifyConstant(
        method = "preciousPrice",
        constant = @Constant(intValue = 384),
        remap = false,
        require = 0
    )
    private static int configExt$duanchenPrice(int original) {
        // No ordinal is given, so every 384 in preciousPrice is swapped, not just one; the same
        // holds for 320 and 192 below.
        return ExtendedConfig.MO_YUAN_DUANCHEN_PRICE.get();
    }

    @ModifyConstant(
        method = "preciousPrice",
        constant = @Constant(intValue = 320),
        remap = false,
        require = 0
    )
    private static int configExt$taixuanManualPrice(int original) {
        return ExtendedConfig.MO_YUAN_TAIXUAN_MANUAL_PRICE.get();
    }

    @ModifyConstant(
        method = "preciousPrice",
        constant = @Constant(intValue = 192),
        remap = false,
        require = 0
    )
    private static int configExt$artBookPrice(int original) {
        return ExtendedConfig.MO_YUAN_ART_BOOK_PRICE.get();
    }

    @Inject(
        method = "tierPrice",
        at = @At("RETURN"),
        cancellable = true,
        remap = false,
        require = 0
    )
    private static void configExt$gradedPrice(ItemTier tier, CallbackInfoReturnable<Integer> cir) {
        double multiplier = ExtendedConfig.MO_YUAN_GRADED_PRICE_MULTIPLIER.get();
        // A multiplier of exactly 1.0 returns early, leaving the original price and skipping
        // scaledPrice.
        if (multiplier == 1.0D) {
            return;
        }
        // For example, an original price of 100 with a multiplier of 1.5 is passed to scaledPrice
        // as 100 and 1.5, and scaledPrice decides the final integer.
        cir.setReturnValue(NewSystemsRules.scaledPrice(cir.getReturnValue(), multiplier));
    }
}
