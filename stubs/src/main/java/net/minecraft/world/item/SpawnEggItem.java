// Stand-in of Minecraft 1.20.1's net.minecraft.world.item.SpawnEggItem, for building and running here.
package net.minecraft.world.item;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.EntityType;

public class SpawnEggItem extends Item {
    private static final Map<EntityType<?>, SpawnEggItem> BY_TYPE = new ConcurrentHashMap<>();

    public SpawnEggItem(EntityType<?> type, Properties properties) {
        super(properties);
        BY_TYPE.put(type, this);
    }

    /** The egg made for the type, or null. */
    public static SpawnEggItem m_43213_(EntityType<?> type) {
        return type == null ? null : BY_TYPE.get(type);
    }
}
