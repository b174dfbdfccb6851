package com.teldavo.configext.mixin;

import com.teldavo.configext.client.HudStyle;
import com.teldavo.configext.client.PlayerBarHud;
import com.teldavo.cultivation.client.StatusBarsHud;

import net.minecraftforge.client.event.RenderGuiOverlayEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips the cultivation status bars' hiding of replaced rows while
 * {@link HudStyle#cultivationHidingHeld} holds it back for the player bar HUD.
 */
@Mixin(value = StatusBarsHud.class, remap = false)
public abstract class CultivationStatusBarsMixin {

    @Inject(method = "hideReplacedRows",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void configExt$holdBackHiding(
            final RenderGuiOverlayEvent.Pre event, final CallbackInfo ci) {
        if (HudStyle.cultivationHidingHeld(PlayerBarHud.managesHud())) {
            ci.cancel();
        }
    }
}
