// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.block.entity.BlockEntity, for building and running here.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
