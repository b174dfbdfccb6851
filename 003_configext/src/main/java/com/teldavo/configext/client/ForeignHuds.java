/*
 * Opens the sect mod's HUD layout screen without a compile-time dependency on that mod. sectsRail
 * checks once, by reflection, that the mod is loaded and that its layout class is a Screen.
 * openSectsRail then builds that screen with the given parent and shows it.
 */
package com.teldavo.configext.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.fml.ModList;

/**
 * HUD layout screens of other mods that can be opened from this mod's settings.
 */
public final class ForeignHuds {
    private ForeignHuds() {}

    /** The sect mod's id and its HUD layout screen class. */
    static final String SECTS = "teldavo_sects";
    static final String SECTS_LAYOUT = "com.teldavo.sectaddon.client.HudLayoutScreen";

    /** null until first asked: whether the sect mod's layout screen is available. */
    private static Boolean sects;

    /**
     * True when the sect mod is loaded and its layout screen class exists and
     * is a Screen. The answer is computed once and cached.
     */
    public static boolean sectsRail() {
        // The result is stored whether it is true or false, so a false answer is never rechecked
        // either.
        if (sects != null) return sects;
        boolean found = false;
        try {
            // The class is looked up without initialising it.
            found = ModList.get() != null
                    && ModList.get().isLoaded(SECTS)
                    && Screen.class.isAssignableFrom(Class.forName(SECTS_LAYOUT, false,
                    ForeignHuds.class.getClassLoader()));
        } catch (Throwable notHere) { /* any failure means the screen is not available */ }
        // Stores and returns in one step; a Throwable caught above leaves found false.
        return sects = found;
    }

    /**
     * Open the sect mod's layout screen with the given parent.
     *
     * @return false when the screen is not available or could not be created
     */
    public static boolean openSectsRail(Screen parent) {
        if (!sectsRail()) return false;
        try {
            // The one-argument Class.forName initialises the class, unlike the lookup in
            // sectsRail.
            Object screen = Class.forName(SECTS_LAYOUT)
                    .getConstructor(Screen.class)
                    .newInstance(parent);
            // Makes the new screen the current one.
            Minecraft.m_91087_().m_91152_((Screen) screen);
            return true;
        } catch (Throwable unopened) {
            // Missing constructor, failed construction or a class that is not a Screen.
            return false;
        }
    }
}
