// Stand-in of Minecraft 1.20.1's net.minecraft.world.entity.MobCategory, for building and running here.
package net.minecraft.world.entity;

/** The spawn group of an entity type. */
public enum MobCategory {
    MONSTER,
    MISC
}
