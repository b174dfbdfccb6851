// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.block.LeverBlock, for building and running here.
package net.minecraft.world.level.block;

public class LeverBlock extends Block {
}
