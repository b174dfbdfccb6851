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
        // Only the one air block counts as air here; Minecraft also counts cave air and void air.
        this.air = block == net.minecraft.world.level.block.Blocks.f_50016_;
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

    /**
     * Fixed at 1.0 whatever the block; Minecraft reads the block's own hardness.
     */
    public float m_60800_(BlockGetter level, BlockPos pos) {
        return destroySpeed;
    }

    public Stream<TagKey<Block>> m_204343_() {
        return tags.stream();
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return tags.contains(tag);
    }

    /**
     * Every non-air state is sturdy on every face here; Minecraft checks the block's shape against
     * the face.
     */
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
        // Any property and value are accepted here, unlike Minecraft, which throws for a property
        // the block lacks or a value it does not allow.
        BlockState changed = new BlockState(block, tags);
        changed.air = air;
        changed.hasBlockEntity = hasBlockEntity;
        changed.destroySpeed = destroySpeed;
        changed.fluid = fluid;
        changed.values.putAll(values);
        changed.values.put(property, value);
        return changed;
    }

    /** Every stand-in block sounds alike. */
    private static final net.minecraft.world.level.block.SoundType SOUND = new net.minecraft.world.level.block.SoundType(1.0F, 1.0F,
            new net.minecraft.sounds.SoundEvent(new net.minecraft.resources.ResourceLocation("block.stone.break")),
            new net.minecraft.sounds.SoundEvent(new net.minecraft.resources.ResourceLocation("block.stone.place")));

    /** Whether a block placed here may take this one's place; only air here. */
    public boolean m_247087_() {
        return air;
    }

    /** Whether the block can stand at the position; stand-in blocks stand anywhere. */
    public boolean m_60710_(BlockGetter level, BlockPos pos) {
        return true;
    }

    /** The menu using the block opens; stand-in blocks open none. */
    public net.minecraft.world.MenuProvider m_60750_(net.minecraft.world.level.Level level, BlockPos pos) {
        return null;
    }

    public net.minecraft.world.level.block.SoundType m_60827_() {
        return SOUND;
    }

    /** Stand-in blocks have no facing to mirror. */
    public BlockState m_60715_(net.minecraft.world.level.block.Mirror mirror) {
        return this;
    }

    /** Stand-in blocks have no facing to turn. */
    public BlockState m_60717_(net.minecraft.world.level.block.Rotation rotation) {
        return this;
    }

    public boolean m_61138_(Property<?> property) {
        return values.containsKey(property);
    }
}
