package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Removes whichever of the vanilla bars the player bar HUD replaces.
 *
 * The whole method swallows and carries on: if anything in it throws, vanilla
 * drawing is left as it is.
 */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VanillaHudSuppressor {

    private VanillaHudSuppressor() {
    }

    @SubscribeEvent
    public static void onPreRenderOverlay(RenderGuiOverlayEvent.Pre event) {
        if (!PlayerBarHud.managesHud()) return;

        try {
            if (matches(event, VanillaGuiOverlay.PLAYER_HEALTH)) {
                if (ExtendedConfig.PLAYER_BAR_HEALTH_HIDE_VANILLA.get() && PlayerBarHud.wantHealth(player())) {
                    weHidThem = true;
                    event.setCanceled(true);
                }
            } else if (matches(event, VanillaGuiOverlay.FOOD_LEVEL)
                    && ExtendedConfig.PLAYER_BAR_HUNGER_HIDE_VANILLA.get() && ExtendedConfig.PLAYER_BAR_HUNGER_SHOW.get()) {
                event.setCanceled(true);
            } else if (matches(event, VanillaGuiOverlay.ARMOR_LEVEL)
                    && ExtendedConfig.PLAYER_BAR_ARMOR_HIDE_VANILLA.get() && ExtendedConfig.PLAYER_BAR_ARMOR_SHOW.get()) {
                event.setCanceled(true);
            } else if (matches(event, VanillaGuiOverlay.AIR_LEVEL)
                    && ExtendedConfig.PLAYER_BAR_AIR_HIDE_VANILLA.get() && ExtendedConfig.PLAYER_BAR_AIR_SHOW.get()) {
                event.setCanceled(true);
            } else if (matches(event, VanillaGuiOverlay.EXPERIENCE_BAR)
                    && ExtendedConfig.PLAYER_BAR_XP_HIDE_VANILLA.get() && ExtendedConfig.PLAYER_BAR_XP_SHOW.get()) {
                event.setCanceled(true);
            }
        } catch (Exception ignored) {
            // Leave vanilla drawing.
        }
    }

    /**
     * Whether something other than this class cancelled the health bar the last
     * time it was drawn. Recorded at {@link EventPriority#LOWEST}, after every
     * other listener has had its turn.
     */
    public static boolean anotherModHidTheHearts() {
        return someoneElseHidThem;
    }

    private static boolean weHidThem = false;
    private static boolean someoneElseHidThem = false;

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void afterEveryoneElse(RenderGuiOverlayEvent.Pre event) {
        if (!matches(event, VanillaGuiOverlay.PLAYER_HEALTH)) return;
        someoneElseHidThem = event.isCanceled() && !weHidThem;
        weHidThem = false;
    }

    private static LocalPlayer player() {
        return Minecraft.m_91087_().f_91074_;
    }

    // Compares the overlays by id.
    private static boolean matches(RenderGuiOverlayEvent event, VanillaGuiOverlay overlay) {
        return event.getOverlay().id().equals(overlay.type().id());
    }
}
