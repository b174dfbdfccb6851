/*
 * Answers whether the cultivation mod is loaded, and caches a successful lookup until forget()
 * clears it.
 */
package com.teldavo.configext;

import net.minecraftforge.fml.ModList;

public final class BaseMod {

    public static final String MOD_ID = "teldavo_cultivation";

    private static Boolean present;

    private BaseMod() {}

    public static boolean isPresent() {
        Boolean known = present;
        if (known != null) return known;
        try {
            boolean loaded = ModList.get().isLoaded(MOD_ID);
            present = loaded;
            return loaded;
        } catch (Throwable noModListYet) {
            // Not cached, so a call made before the mod list is available is tried again later.
            return false;
        }
    }

    public static boolean isAbsent() {
        return !isPresent();
    }

    public static void forget() {
        present = null;
    }
}
