// Stand-in of the sects add-on's com.teldavo.sectaddon.compat.tm.SpawnSettings, for building and running here:
// only the names this mod reaches by reflection, written from those callers.
package com.teldavo.sectaddon.compat.tm;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.MinecraftServer;

/** The beast tide settings: three keys, their presets, and what each server runs. */
public final class SpawnSettings {

    public static final String[] KEYS = {"enabled", "interval", "perWave"};
    public static final int[] MIN = {0, 5, 1};
    public static final int[] MAX = {1, 600, 20};
    public static final int[] DEFAULT = {1, 30, 2};
    public static final int[] STEP = {1, 5, 1};
    public static final String[] PRESET_NAMES = {"Calm", "Restless"};
    private static final int[][] PRESETS = {{1, 60, 1}, {1, 15, 6}};

    /** The figures each server runs; a server that was never changed runs the defaults. */
    private static final Map<MinecraftServer, int[]> RUN = new WeakHashMap<>();

    private static int[] loaded;

    private SpawnSettings() {
    }

    public static int[] preset(int index) {
        return PRESETS[index].clone();
    }

    /** Reads the server's settings; until then there is nothing to snapshot. */
    public static synchronized void load(MinecraftServer server) {
        loaded = server == null ? null : RUN.getOrDefault(server, DEFAULT).clone();
    }

    public static synchronized int[] snapshot() {
        return loaded == null ? null : loaded.clone();
    }

    /** The server runs these figures from now on. */
    static synchronized void run(MinecraftServer server, int[] values) {
        RUN.put(server, values.clone());
    }
}
