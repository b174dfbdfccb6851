// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.block.state.BlockState, for building and running here.
package net.minecraft.world.level.block.state;

import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;

public class BlockState {
    private static final FluidState NO_FLUID = new FluidState(true);

    private final Block block;
    private final Set<TagKey<Block>> tags;
    private boolean air;
    private boolean hasBlockEntity;
    private float destroySpeed = 1.0F;
    private FluidState fluid = NO_FLUID;

    public BlockState(Block block, Set<TagKey<Block>> tags) {
        this.block = block;
        this.tags = Set.copyOf(tags);
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    public boolean m_60795_() {
        return air;
    }

    public FluidState m_60819_() {
        return fluid;
    }

    public boolean m_155947_() {
        return hasBlockEntity;
    }

    public float m_60800_(BlockGetter level, BlockPos pos) {
        return destroySpeed;
    }

    public Stream<TagKey<Block>> m_204343_() {
        return tags.stream();
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return tags.contains(tag);
    }
}
