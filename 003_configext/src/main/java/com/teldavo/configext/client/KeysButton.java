/*
 * Listens for the end of screen setup on the Forge bus and adds a button that opens the keys page
 * of the config screen, but only on the settings screen, which it recognises by class name. The
 * button's width comes from its label. KeyPage.settingsButtonSpots supplies candidate corners, and
 * ScreenRoom.firstClear picks the first one that does not overlap what the screen already holds.
 * If no spot is clear, or anything throws, the screen is left as it was.
 */
package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Adds a keys button to the settings screen, placed where it covers nothing. */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class KeysButton {
    private KeysButton() {}

    /**
     * The settings screen's class, matched by name because this mod cannot depend on it.
     */
    static final String SETTINGS_SCREEN = "com.teldavo.cultivation.client.screen.TeldavoConfigScreen";

    static final int LEAST_W = 60;
    static final int H = 20;
    static final int PAD = 20;

    /**
     * Adds the button once the settings screen has been built.
     *
     * <p>NB: {@code ScreenEvent} fires on the Forge bus, not the mod bus.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        try {
            Screen screen = event.getScreen();
            if (screen == null) return;
            // Exact class-name match, so a subclass of the settings screen does not get the
            // button.
            if (!SETTINGS_SCREEN.equals(screen.getClass().getName())) return;

            String label = Localisation.or("configext.keys.open", "Keys");
            // Width is the value f_91062_.m_92895_ gives for the label plus PAD, but never less
            // than LEAST_W.
            int w = Math.max(LEAST_W, Minecraft.m_91087_().f_91062_.m_92895_(label) + PAD);
            // Each candidate spot becomes a rectangle {x, y, w, h} for the room check.
            java.util.List<int[]> places = new java.util.ArrayList<>();
            for (int[] spot : KeyPage.settingsButtonSpots(screen.f_96543_, screen.f_96544_, w, H))
                places.add(new int[]{spot[0], spot[1], w, H});
            // What is already on the screen.
            java.util.List<int[]> theirs = ScreenRoom.theirs(screen, null);
            // Candidates are tried in the order settingsButtonSpots gives them, checked against
            // the screen size and ScreenRoom.margin().
            int[] at = ScreenRoom.firstClear(places, theirs,
                    ScreenRoom.margin(), screen.f_96543_, screen.f_96544_);

            // Nowhere free: leave the button out rather than cover something.
            if (at == null) return;

            // Opens the keys page of the config screen.
            Button button = Button.m_253074_(Component.m_237113_(label), clicked ->
                            Minecraft.m_91087_().m_91152_(CustomConfigScreen.onKeysPage(screen)))
                    .m_252987_(at[0], at[1], w, H).m_253136_();
            // The click handler hands this settings screen to CustomConfigScreen.onKeysPage, so
            // the keys page is built with the screen it was opened from.
            event.addListener(button);
        } catch (Throwable ignored) {
            // A failure here must not break the settings screen.
        }
    }

}
