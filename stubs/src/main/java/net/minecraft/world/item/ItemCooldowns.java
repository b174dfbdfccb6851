// Stand-in of Minecraft 1.20.1's net.minecraft.world.item.ItemCooldowns, for building and running here.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, int[]> cooldowns = new HashMap<>();
    private int tick;

    public void tick() {
        tick++;
        cooldowns.values().removeIf(c -> c[1] <= tick);
    }

    public boolean m_41519_(Item item) {
        return m_41521_(item, 0.0F) > 0.0F;
    }

    public float m_41521_(Item item, float partialTicks) {
        int[] c = cooldowns.get(item);
        if (c == null) return 0.0F;
        float whole = c[1] - c[0];
        float left = c[1] - (tick + partialTicks);
        return whole <= 0 ? 0.0F : Math.max(0.0F, Math.min(1.0F, left / whole));
    }

    public void m_41524_(Item item, int ticks) {
        cooldowns.put(item, new int[]{tick, tick + ticks});
    }
}
