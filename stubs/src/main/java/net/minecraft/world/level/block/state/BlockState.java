// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.block.state.BlockState, for building and running here.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private static final FluidState NO_FLUID = new FluidState(true);

    private final Block block;
    private final Set<TagKey<Block>> tags;
    private boolean air;
    private boolean hasBlockEntity;
    private float destroySpeed = 1.0F;
    private FluidState fluid = NO_FLUID;
    private final Map<Property<?>, Comparable<?>> values = new HashMap<>();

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

    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
        return !air;
    }

    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return new VoxelShape(air);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        T value = (T) values.get(property);
        if (value == null) throw new IllegalArgumentException("No property " + property.m_61708_() + " on " + block);
        return value;
    }

    /** A state like this one with the property set to the value. */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        BlockState changed = new BlockState(block, tags);
        changed.air = air;
        changed.hasBlockEntity = hasBlockEntity;
        changed.destroySpeed = destroySpeed;
        changed.fluid = fluid;
        changed.values.putAll(values);
        changed.values.put(property, value);
        return changed;
    }
}
