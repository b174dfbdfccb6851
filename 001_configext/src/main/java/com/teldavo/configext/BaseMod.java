package com.teldavo.configext;

import net.minecraftforge.fml.ModList;

/**
 * Presence and line checks for the base mod. This extension does nothing without it.
 */
public final class BaseMod {

    public static final String MOD_ID = "teldavo_cultivation";

    private static Boolean present;

    private BaseMod() {
    }

    /** Whether the base mod is loaded. Probed lazily and cached; false while the mod list is not available yet. */
    public static boolean isPresent() {
        Boolean known = present;
        if (known != null) {
            return known;
        }
        try {
            boolean loaded = ModList.get().isLoaded(MOD_ID);
            present = loaded;
            return loaded;
        } catch (Throwable noModListYet) {
            return false;
        }
    }

    /** True while the base mod is not loaded. */
    public static boolean isAbsent() {
        return !isPresent();
    }

    /** Forget the cached probe and the cached base version. */
    public static void forget() {
        present = null;
        BaseModVersion.forget();
    }

    /** True iff the loaded base is on the new line (see {@link BaseModVersion#isNew()}). */
    public static boolean isNewLine() {
        return BaseModVersion.isNew();
    }

    /** Line number for a base version string; see {@link BaseModVersion.Rules#line(String)}. */
    public static final class Rules {

        private Rules() {
        }

        public static int line(String version) {
            return BaseModVersion.Rules.line(version);
        }
    }

    public static int line() {
        return BaseModVersion.line();
    }
}
