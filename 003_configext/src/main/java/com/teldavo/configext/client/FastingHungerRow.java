/*
 * Hides the HUD food bar while the local player is fasting and the config flag is on, by
 * cancelling the vanilla food level overlay before it renders.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.WorldRulesHandler;
import com.teldavo.configext.config.ExtendedConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Hides the food bar from the HUD while the player is fasting, if the config asks for it.
 */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FastingHungerRow {

    private FastingHungerRow() {
    }

    /** Whether the food bar is hidden for this player; {@code false} while the config is not loaded. */
    public static boolean folded(Player player) {
        // Reading the config value can throw before the config is loaded, and any throw counts as
        // off.
        try {
            if (!ExtendedConfig.FASTING_HIDE_HUNGER.get()) return false;
        } catch (Throwable notLoaded) {
            return false;
        }
        // Asked only when the flag is on, so fasting is never evaluated while the feature is off.
        return WorldRulesHandler.fasting(player);
    }

    /** Cancels the food level overlay when it is hidden. */
    @SubscribeEvent
    public static void onFastingHungerRow(RenderGuiOverlayEvent.Pre event) {
        // Every overlay other than the food level passes through untouched.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.FOOD_LEVEL.type().id())) return;

        var mc = Minecraft.m_91087_();
        // Does nothing when there is no local player.
        if (mc.f_91074_ != null && folded(mc.f_91074_)) event.setCanceled(true);
    }
}
