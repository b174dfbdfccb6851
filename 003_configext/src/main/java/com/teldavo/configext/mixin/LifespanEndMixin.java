/*
 * Changes how the lifespan handler ends a player's life by redirecting two calls made inside
 * advanceBoneAgeInternal. The exhaustion check no longer decides alone: its result goes to
 * MortalLife together with the player's mortal status. The soul-state entry is run through
 * KeptThings.asOldAge instead of being called directly. Both redirects use require = 0, so if a
 * target call is not found, the handler silently keeps its own behaviour for that call.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.KeptThings;
import com.teldavo.configext.MortalLife;
import com.teldavo.cultivation.cultivation.CultivationData;
import com.teldavo.cultivation.cultivation.LifespanHelper;
import com.teldavo.cultivation.event.LifespanHandler;
import com.teldavo.cultivation.event.SoulStateHandler;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = LifespanHandler.class, remap = false)
public abstract class LifespanEndMixin {

    // whether lifespan runs out is decided by the mortal-life rule, given the
    // original exhaustion check and whether the player lives as a mortal
    @Redirect(
            method = "advanceBoneAgeInternal(Lnet/minecraft/server/level/ServerPlayer;Lcom/teldavo/cultivation/cultivation/CultivationData;J)Z",
            at = @At(value = "INVOKE",
                    target = "Lcom/teldavo/cultivation/cultivation/LifespanHelper;isExhausted(Lcom/teldavo/cultivation/cultivation/CultivationData;)Z"),
            remap = false,
            require = 0)
    private static boolean configExt$mortalsLiveOn(CultivationData data, ServerPlayer player,
                                                   CultivationData same, long ticks) {
        // The original isExhausted call is still evaluated here. The boolean returned by
        // lifeRunsOut replaces what advanceBoneAgeInternal would have received from that call. The
        // trailing player, same and ticks parameters are the target method's own arguments,
        // captured by Mixin after the redirected call's argument.
        return MortalLife.Rules.lifeRunsOut(LifespanHelper.isExhausted(data),
                MortalLife.livesAsMortal(player));
    }

    // the original soul-state entry still runs, wrapped so it counts as death of old age
    @Redirect(
            method = "advanceBoneAgeInternal(Lnet/minecraft/server/level/ServerPlayer;Lcom/teldavo/cultivation/cultivation/CultivationData;J)Z",
            at = @At(value = "INVOKE",
                    target = "Lcom/teldavo/cultivation/event/SoulStateHandler;enterSoulState(Lnet/minecraft/server/level/ServerPlayer;)V"),
            remap = false,
            require = 0)
    private static void configExt$diesOfOldAge(ServerPlayer player) {
        // A redirect replaces the call outright, so enterSoulState must be invoked inside the
        // lambda; otherwise this path would never enter the soul state.
        KeptThings.asOldAge(() -> SoulStateHandler.enterSoulState(player));
    }
}
