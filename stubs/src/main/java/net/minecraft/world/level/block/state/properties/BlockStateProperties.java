// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.block.state.properties.BlockStateProperties, for building and running here.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.core.Direction;

public final class BlockStateProperties {
    private BlockStateProperties() {}

    /** Facing, any of the six directions. */
    public static final DirectionProperty f_61372_ = new DirectionProperty("facing", List.of(Direction.values()));
    /** Vertical direction, up or down only. */
    public static final DirectionProperty f_155997_ = new DirectionProperty("vertical_direction",
            List.of(Direction.UP, Direction.DOWN));
    public static final EnumProperty<AttachFace> f_61376_ = new EnumProperty<>("face", List.of(AttachFace.values()));
    public static final EnumProperty<SlabType> f_61397_ = new EnumProperty<>("type", List.of(SlabType.values()));
    public static final EnumProperty<Half> f_61402_ = new EnumProperty<>("half", List.of(Half.values()));
}
