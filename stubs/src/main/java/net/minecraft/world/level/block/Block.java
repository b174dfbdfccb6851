// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.block.Block, for building and running here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.ItemLike;

public class Block implements ItemLike {
}
