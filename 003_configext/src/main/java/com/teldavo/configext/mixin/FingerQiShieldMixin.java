/*
 * Passes the ServerPlayer of each qiPerDamage call to FingerOwners.asking with the qi-shield cost
 * key, at method entry, and leaves the returned double alone.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.FingerOwners;
import com.teldavo.cultivation.event.QiShieldHandler;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Names the player at method entry, before the Qi-shield cost per damage is read.
 */
@Mixin(value = QiShieldHandler.class, remap = false)
public abstract class FingerQiShieldMixin {

    /**
     * The full descriptor pins the overload that takes a ServerPlayer and returns a double.
     */
    @Inject(
            method = "qiPerDamage(Lnet/minecraft/server/level/ServerPlayer;)D",
            at = @At("HEAD"),
            remap = false,
            require = 0)
    private static void configExt$fingerQiShieldFor(ServerPlayer player, CallbackInfoReturnable<Double> cir) {
        FingerOwners.asking(player, "qiSystem.qiShield.qiPerDamage");
    }
}
