// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.block.NetherWartBlock, for building and running here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class NetherWartBlock extends Block {
    public static final IntegerProperty f_54967_ = new IntegerProperty("age");
}
