// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.block.CropBlock, for building and running here.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CropBlock extends Block {
    private static final IntegerProperty AGE = new IntegerProperty("age");

    public int m_52305_(BlockState state) {
        return state.m_61143_(AGE);
    }

    public int m_7419_() {
        return 7;
    }

    /**
     * Unlike Minecraft, this state carries no tags and takes any age unchecked.
     */
    public BlockState m_52289_(int age) {
        return new BlockState(this, Set.of()).m_61124_(AGE, age);
    }
}
