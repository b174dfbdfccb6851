package com.teldavo.configext.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Adds a button to the settings screen that opens the keys page.
 */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class KeysButton {

    /** The settings screen this targets. Matched by name: the class is in another jar. */
    static final String SETTINGS_SCREEN = "com.teldavo.cultivation.client.screen.TeldavoConfigScreen";

    /** The button's least width. */
    static final int LEAST_W = 60;

    /** The button's height. */
    static final int H = 20;

    /** Padding added to the label's width. */
    static final int PAD = 20;

    private KeysButton() {
    }

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        try {
            Screen screen = event.getScreen();
            if (screen == null || !SETTINGS_SCREEN.equals(screen.getClass().getName())) {
                return;
            }
            String label = Localisation.or("configext.keys.open", "Keys");
            int w = Math.max(LEAST_W,
                    Minecraft.m_91087_().f_91062_.m_92895_(label) + PAD);
            int[] at = KeyPage.settingsButtonSpot(screen.f_96543_, screen.f_96544_, w, H);
            Button button = Button.m_253074_(Component.m_237113_(label),
                            (b) -> Minecraft.m_91087_()
                                    .m_91152_(CustomConfigScreen.onKeysPage(screen)))
                    .m_252987_(at[0], at[1], w, H)
                    .m_253136_();
            event.addListener(button);
        } catch (Throwable ignored) {
            // Adding the button must never break the settings screen.
        }
    }
}
