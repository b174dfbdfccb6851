// Stand-in of Minecraft 1.20.1's net.minecraft.stats.ServerStatsCounter, for building and running here.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

public class ServerStatsCounter {
    private final Map<StatType<?>, Map<Object, Integer>> values = new HashMap<>();

    /** The count kept for the value of the stat type; 0 when none is kept. */
    public <T> int m_13017_(StatType<T> type, T value) {
        return values.getOrDefault(type, Map.of()).getOrDefault(value, 0);
    }
}
