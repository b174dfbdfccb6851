// Stand-in of the sects add-on's com.teldavo.sectaddon.compat.tm.SpawnSettings, for building and running here:
// only the names this mod reaches by reflection, written from those callers.
package com.teldavo.sectaddon.compat.tm;

import net.minecraft.server.MinecraftServer;

/** The beast tide settings: three keys, one preset, and what a loaded server runs. */
public final class SpawnSettings {

    public static final String[] KEYS = {"enabled", "interval", "perWave"};
    public static final int[] MIN = {0, 5, 1};
    public static final int[] MAX = {1, 600, 20};
    public static final int[] DEFAULT = {1, 30, 2};
    public static final int[] STEP = {1, 5, 1};
    public static final String[] PRESET_NAMES = {"Calm"};

    /** What the world's saved settings hold. */
    public static final int[] SAVED = {0, 120, 7};

    private static int[] loaded;

    private SpawnSettings() {
    }

    public static int[] preset(int index) {
        return new int[] {1, 60, 1};
    }

    /** Reads the server's settings; until then there is nothing to snapshot. */
    public static void load(MinecraftServer server) {
        loaded = server == null ? null : SAVED.clone();
    }

    public static int[] snapshot() {
        return loaded == null ? null : loaded.clone();
    }
}
