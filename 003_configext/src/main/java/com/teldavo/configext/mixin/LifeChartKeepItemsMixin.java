/*
 * Wraps IdentityDrawHandler.resetExistingLifeForLifeChart so that items survive the reset. At
 * entry, KeptThings.take removes them from the player under the FATE_PLATE road, and at return
 * KeptThings.giveBack restores them. The order matters: taking after the reset or giving back
 * before it would leave the items exposed to the reset.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.KeptThings;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.CultivationData;
import com.teldavo.cultivation.event.IdentityDrawHandler;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Kept items for the fate plate road: {@link KeptThings} takes them before the life chart resets the existing
 * life and gives them back once the reset returns.
 */
@Mixin(value = IdentityDrawHandler.class, remap = false)
public abstract class LifeChartKeepItemsMixin {

    @Inject(method = "resetExistingLifeForLifeChart(Lnet/minecraft/server/level/ServerPlayer;"
            + "Lcom/teldavo/cultivation/cultivation/CultivationData;)V", at = @At("HEAD"), remap = false,
            require = 0)
    private static void configExt$fatePlateTakesNothing(ServerPlayer player, CultivationData data, CallbackInfo ci) {
        // The third argument is KeptThings.on applied to KEEP_ITEMS_FATE_PLATE, so that config
        // entry feeds into what take does.
        KeptThings.take(player, KeptThings.Road.FATE_PLATE, KeptThings.on(ExtendedConfig.KEEP_ITEMS_FATE_PLATE));
    }

    @Inject(method = "resetExistingLifeForLifeChart(Lnet/minecraft/server/level/ServerPlayer;"
            + "Lcom/teldavo/cultivation/cultivation/CultivationData;)V", at = @At("RETURN"), remap = false,
            require = 0)
    private static void configExt$fatePlateGivesBack(ServerPlayer player, CultivationData data, CallbackInfo ci) {
        // RETURN fires only on normal completion, so a reset that throws skips giveBack.
        KeptThings.giveBack(player);
    }
}
