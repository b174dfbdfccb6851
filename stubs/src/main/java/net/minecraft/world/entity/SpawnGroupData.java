// Stand-in of Minecraft 1.20.1's net.minecraft.world.entity.SpawnGroupData, for building and running here.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
