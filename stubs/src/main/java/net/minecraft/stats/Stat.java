// Stand-in of Minecraft 1.20.1's net.minecraft.stats.Stat, for building and running here.
package net.minecraft.stats;

public class Stat<T> {
    private final StatType<T> type;
    private final T value;

    Stat(StatType<T> type, T value) {
        this.type = type;
        this.value = value;
    }
}
