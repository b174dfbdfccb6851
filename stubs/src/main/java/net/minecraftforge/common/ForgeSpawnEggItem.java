// Stand-in of Forge 47's net.minecraftforge.common.ForgeSpawnEggItem, for building and running here.
package net.minecraftforge.common;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.SpawnEggItem;

public class ForgeSpawnEggItem {
    /** The spawn egg for the type, or null when it has none. */
    public static SpawnEggItem fromEntityType(EntityType<?> type) {
        return SpawnEggItem.m_43213_(type);
    }
}
