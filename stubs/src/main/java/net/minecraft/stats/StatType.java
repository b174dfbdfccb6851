// Stand-in of Minecraft 1.20.1's net.minecraft.stats.StatType, for building and running here.
package net.minecraft.stats;

public class StatType<T> {
    public Stat<T> m_12902_(T value) {
        return new Stat<>(this, value);
    }
}
