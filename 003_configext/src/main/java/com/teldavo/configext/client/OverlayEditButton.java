/*
 * Supplies the overlay editor's entry point. It decides whether the button is offered, gives the
 * shown text for button labels, and opens OverlayEditScreen with the current screen as the one to
 * return to.
 */
package com.teldavo.configext.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/**
 * The button that opens the overlay editor, and the labels it and its neighbours show.
 */
public final class OverlayEditButton {

    private OverlayEditButton() {}

    /** The button's label before translation. */
    public static final String LABEL = "Overlays";

    /** Whether the button is offered: only in a world, with a player, and with overlays switched on. */
    public static boolean offered() {
        try {
            net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
            // Both game fields must be set and OverlaySettings.on() must be true. A
            // RuntimeException while checking counts as not offered.
            return mc.f_91073_ != null && mc.f_91074_ != null && OverlaySettings.on();
        } catch (RuntimeException noGame) {
            return false;
        }
    }

    /** The translated text for a known button label, and the label itself for anything else. */
    public static String shown(String label) {
        String translate = "screen.teldavo_config_ext.";
        // Two other labels use their own lookups. The editor label uses the key under the prefix
        // above and falls back to LABEL; any other label is returned as given.
        if ("Almanac".equals(label)) return SectsAlmanacLink.word();
        if ("Tide Preset".equals(label)) return Localisation.or("configext.sects.tide_preset.button", "Tide Preset");
        return OverlayEditButton.LABEL.equals(label) ? Localisation.or(translate + "overlays.button", OverlayEditButton.LABEL) : label;
    }

    /** Open the editor, returning to {@code from} when it closes. */
    public static void press(Screen from) {
        // The click sound plays before the screen changes.
        UiSoundHelper.onTabClick();
        Minecraft.m_91087_().m_91152_(new OverlayEditScreen(from));
    }
}
