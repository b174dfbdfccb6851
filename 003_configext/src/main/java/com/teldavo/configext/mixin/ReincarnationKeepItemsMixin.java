/*
 * Wraps ReincarnationManager.clearCurrentLifeForMengPoBirth with two injections that must pair up.
 * At the head, KeptThings.take removes the items selected for the SOUP road. At the method's
 * return, KeptThings.giveBack restores them. Taking the items before the body runs means they are
 * out of the player's hands while the current life is cleared.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.KeptThings;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.CultivationData;
import com.teldavo.cultivation.event.ReincarnationManager;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Kept items over the Meng Po soup reincarnation: before the current life is cleared, the items the config keeps are
 * taken out, and after it they are handed back.
 */
@Mixin(value = ReincarnationManager.class, remap = false)
public abstract class ReincarnationKeepItemsMixin {

    @Inject(method = "clearCurrentLifeForMengPoBirth(Lnet/minecraft/server/level/ServerPlayer;Lcom/teldavo/cultivation/cultivation/CultivationData;)V",
            at = @At("HEAD"), remap = false, require = 0)
    private static void configExt$soupTakesNothing(ServerPlayer player, CultivationData data, CallbackInfo ci) {
        // KeptThings.on turns the KEEP_ITEMS_SOUP config entry into the selection that take uses.
        KeptThings.take(player, KeptThings.Road.SOUP, KeptThings.on(ExtendedConfig.KEEP_ITEMS_SOUP));
    }

    @Inject(method = "clearCurrentLifeForMengPoBirth(Lnet/minecraft/server/level/ServerPlayer;Lcom/teldavo/cultivation/cultivation/CultivationData;)V",
            at = @At("RETURN"), remap = false, require = 0)
    private static void configExt$soupGivesBack(ServerPlayer player, CultivationData data, CallbackInfo ci) {
        // A RETURN injection fires at every return in the method, so the items come back whichever
        // exit path runs.
        KeptThings.giveBack(player);
    }
}
