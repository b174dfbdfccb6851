// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.block.LeavesBlock, for building and running here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class LeavesBlock extends Block {
    public static final IntegerProperty f_54418_ = new IntegerProperty("distance");
    public static final BooleanProperty f_54419_ = new BooleanProperty("persistent");
}
