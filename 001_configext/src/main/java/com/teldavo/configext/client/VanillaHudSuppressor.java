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
 * Hides the vanilla health, food, armour, air and XP overlays, and the cultivation mod's own status
 * bars, when the player bar HUD replaces them. A second listener at {@link EventPriority#LOWEST}
 * with {@code receiveCanceled = true} sees the health overlay after every other listener, to tell
 * whether another mod hid the hearts.
 */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VanillaHudSuppressor {

    private VanillaHudSuppressor() {}

    /** Set when this class cancelled the health overlay, so the lowest-priority listener can tell
     *  whether the cancellation came from another mod. */
    private static boolean weHidThem = false;

    @SubscribeEvent
    public static void onPreRenderOverlay(net.minecraftforge.client.event.RenderGuiOverlayEvent.Pre event) {
        if (!PlayerBarHud.enabled()) return;
        try {
            if (matches(event, VanillaGuiOverlay.PLAYER_HEALTH)) {
                if (PlayerBarHud.wantHealth(player())) {
                    weHidThem = true;
                    event.setCanceled(true);
                }
                return;
            }
            // The cultivation mod's own status bars step aside when the HUD style says so.
            if (HudStyle.cultivationBarsHidden(PlayerBarHud.managesHud())
                && "teldavo_cultivation:status_bars".equals(event.getOverlay().id().toString())) {
                event.setCanceled(true);
                return;
            }
            if (matches(event, VanillaGuiOverlay.FOOD_LEVEL) && PlayerBarHud.hungerAsBar()) {
                event.setCanceled(true);
                return;
            }
            if (matches(event, VanillaGuiOverlay.ARMOR_LEVEL) && PlayerBarHud.armorAsBar()) {
                event.setCanceled(true);
                return;
            }
            if (matches(event, VanillaGuiOverlay.AIR_LEVEL) && PlayerBarHud.airAsBar()) {
                event.setCanceled(true);
                return;
            }
            // XP bar + level number: hide the vanilla one only when our replacement is shown, so the
            // two don't stack.
            if (matches(event, VanillaGuiOverlay.EXPERIENCE_BAR)
                && ExtendedConfig.PLAYER_BAR_XP_HIDE_VANILLA.get()
                && ExtendedConfig.PLAYER_BAR_XP_SHOW.get()) {
                event.setCanceled(true);
            }
        } catch (Exception ignored) {
        }
    }

    /** Fires last. If the health overlay was already cancelled and we didn't do it, another mod hid
     *  the hearts this frame. */
    private static boolean someoneElseHidThem = false;

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void afterEveryoneElse(net.minecraftforge.client.event.RenderGuiOverlayEvent.Pre event) {
        if (!matches(event, VanillaGuiOverlay.PLAYER_HEALTH)) return;
        someoneElseHidThem = event.isCanceled() && !weHidThem;
        weHidThem = false;   // re-arm for the next frame
    }

    /** True when another mod cancelled the health-hearts overlay on this same frame. */
    public static boolean anotherModHidTheHearts() {
        return someoneElseHidThem;
    }

    private static LocalPlayer player() {
        return Minecraft.m_91087_().f_91074_;
    }

    private static boolean matches(net.minecraftforge.client.event.RenderGuiOverlayEvent event,
                                   VanillaGuiOverlay overlay) {
        return event.getOverlay().id().equals(overlay.type().id());
    }
}
