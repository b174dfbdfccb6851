/*
 * Answers whether the base cultivation mod is loaded, caching the answer once ModList is
 * available, and hands version-line questions to BaseModVersion. forget clears both caches, so the
 * next call asks again.
 */
package com.teldavo.configext;

import net.minecraftforge.fml.ModList;

/**
 * Presence and version line of the base cultivation mod.
 */
public final class BaseMod {

    /** The base mod's id. */
    public static final String MOD_ID = BaseModVersion.MOD_ID;

    /**
     * A boxed Boolean so that null can mean not yet known, distinct from a cached false.
     */
    private static Boolean present;

    private BaseMod() {
    }

    /** Whether the base mod is loaded; cached once {@link ModList} answers. */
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
            // Asked before ModList exists: report absent without caching.
            return false;
        }
    }

    /** The inverse of {@link #isPresent()}. */
    public static boolean isAbsent() {
        return !isPresent();
    }

    /** Clears the cached presence and version. */
    public static void forget() {
        present = null;
        // Clearing the version cache here as well means presence and version are read afresh
        // together.
        BaseModVersion.forget();
    }

    /** The base mod's version line, or {@code 0} when it cannot be read. */
    public static int line() {
        return BaseModVersion.line();
    }

    /** The version-line rule, free of game state. */
    public static final class Rules {

        private Rules() {
        }

        /** Same as {@link BaseModVersion.Rules#line(String)}. */
        public static int line(String version) {
            return BaseModVersion.Rules.line(version);
        }
    }
}
