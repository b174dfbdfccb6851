/*
 * Changes PlayerAutoSedimentation.applySecond in two ways. A head injection returns 0 before any
 * work when Sedimentation.autoAllowed() is false. A constant swap routes the literal 64 through
 * Sedimentation.perSecond. Unlike the other config mixins, the on/off decisions live inside
 * Sedimentation rather than here.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.Sedimentation;
import com.teldavo.cultivation.cultivation.CultivationData;
import com.teldavo.cultivation.cultivation.PlayerAutoSedimentation;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The passive per-second Qi sedimentation: can be turned off, and its per-second amount is configurable. */
@Mixin(value = PlayerAutoSedimentation.class, remap = false)
public abstract class PlayerAutoSedimentationMixin {

    @Inject(method = "applySecond(Lnet/minecraft/server/level/ServerPlayer;Lcom/teldavo/cultivation/cultivation/CultivationData;)I",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void configExt$autoOff(ServerPlayer player, CultivationData data, CallbackInfoReturnable<Integer> cir) {
        // Setting a return value cancels the original body, so it never runs and callers see 0 for
        // that second.
        if (!Sedimentation.autoAllowed()) cir.setReturnValue(0);
    }

    @ModifyConstant(method = "applySecond(Lnet/minecraft/server/level/ServerPlayer;Lcom/teldavo/cultivation/cultivation/CultivationData;)I",
            constant = @Constant(intValue = 64), remap = false, require = 0)
    private static int configExt$autoPerSecond(int own) {
        // Runs on every call with no switch here; Sedimentation.perSecond receives the stock 64
        // and decides what to return.
        return Sedimentation.perSecond(own);
    }
}
