// Stand-in of Minecraft 1.20.1's net.minecraft.world.entity.MobSpawnType, for building and running here.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, CHUNK_GENERATION, SPAWNER, SPAWN_EGG, COMMAND, EVENT, PATROL, REINFORCEMENT, JOCKEY
}
