// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.block.CocoaBlock, for building and running here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CocoaBlock extends Block {
    public static final IntegerProperty f_51736_ = new IntegerProperty("age");
}
