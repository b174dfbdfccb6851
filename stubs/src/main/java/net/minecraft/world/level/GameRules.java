// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.GameRules, for building and running here.
package net.minecraft.world.level;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A level's switches, each off until set. */
public class GameRules {
    /** Whether players keep their items on death. */
    public static final Key<Boolean> f_46133_ = new Key<>("keepInventory");

    private final Map<Key<Boolean>, Boolean> values = new ConcurrentHashMap<>();

    public boolean m_46207_(Key<Boolean> key) {
        return values.getOrDefault(key, Boolean.FALSE);
    }

    public static final class Key<T> {
        private final String id;

        Key(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return id;
        }
    }
}
