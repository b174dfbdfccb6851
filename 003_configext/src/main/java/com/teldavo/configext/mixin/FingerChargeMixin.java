/*
 * Tells FingerOwners which player a charge calculation concerns, at the head of each
 * charge-ticking method of ChargeableSpellHandler, under the spells.chargeGlobalMultiplier key.
 * The handlers only record the player; they never cancel the target or change its result.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.FingerOwners;
import com.teldavo.cultivation.cultivation.CultivationData;
import com.teldavo.cultivation.event.ChargeableSpellHandler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Names the player whose charge is ticking before the charge multiplier is read.
 */
@Mixin(value = ChargeableSpellHandler.class, remap = false)
public abstract class FingerChargeMixin {

    /**
     * One handler covers both tick methods, so for the injection to apply, both must take a
     * PlayerTickEvent.
     */
    @Inject(
            method = {"onPlayerTick", "tickPlayerChannel"},
            at = @At("HEAD"),
            remap = false,
            require = 0)
    private static void configExt$fingerChargeTickFor(TickEvent.PlayerTickEvent event, CallbackInfo ci) {
        // A null event gives a null player, which is passed to FingerOwners as is.
        FingerOwners.asking(event == null ? null : event.player, "spells.chargeGlobalMultiplier");
    }

    @Inject(
            method = {"tickCoreSelfDestructCharge", "tickTimeStasisCharge"},
            at = @At("HEAD"),
            remap = false,
            require = 0)
    private static void configExt$fingerChargeFor(ServerPlayer player, CultivationData data, CallbackInfo ci) {
        FingerOwners.asking(player, "spells.chargeGlobalMultiplier");
    }
}
