// Stand-in of Forge 47's net.minecraftforge.common.util.BlockSnapshot, for building and running here.
package net.minecraftforge.common.util;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** The block at a position as it was when taken, so it can be put back. */
public class BlockSnapshot {
    private final Level level;
    private final BlockPos pos;
    private final BlockState state;

    private BlockSnapshot(Level level, BlockPos pos, BlockState state) {
        this.level = level;
        this.pos = pos;
        this.state = state;
    }

    public static BlockSnapshot create(ResourceKey<Level> dimension, Level level, BlockPos pos) {
        return new BlockSnapshot(level, pos, level.m_8055_(pos));
    }

    /** Puts the block back as it was. */
    public boolean restore(boolean force, boolean notifyNeighbors) {
        return level.m_7731_(pos, state, notifyNeighbors ? 3 : 2);
    }
}
