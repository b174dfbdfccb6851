/*
 * Lets Sedimentation decide whether RealmSedimentation.canExchange may proceed and which cost step
 * the cost, series and affordability calculations use. The head injection only ever forces false.
 * When sedimentation is enabled it does nothing, and the stock check decides.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.Sedimentation;
import com.teldavo.cultivation.cultivation.CultivationData;
import com.teldavo.cultivation.cultivation.RealmSedimentation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Realm sedimentation: whether a player may exchange at all, and the cost step of the exchange. */
@Mixin(value = RealmSedimentation.class, remap = false)
public abstract class RealmSedimentationMixin {

    @Inject(method = "canExchange(Lcom/teldavo/cultivation/cultivation/CultivationData;)Z",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void configExt$sedimentationOff(CultivationData data, CallbackInfoReturnable<Boolean> cir) {
        if (!Sedimentation.enabled()) cir.setReturnValue(false);
    }

    /** Replaces the cost step of 100 with the configured one. */
    @ModifyConstant(method = {"cost(J)J", "seriesCost(JI)J", "affordable(JJI)I"},
            constant = @Constant(longValue = 100L), remap = false, require = 0)
    private static long configExt$sedimentationStep(long own) {
        // The same step feeds cost, seriesCost and affordable, so single costs, summed series and
        // the affordable count stay consistent. Any other long 100 in those methods is replaced
        // too.
        return Sedimentation.costStep(own);
    }
}
