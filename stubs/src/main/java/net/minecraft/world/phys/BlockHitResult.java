// Stand-in of Minecraft 1.20.1's net.minecraft.world.phys.BlockHitResult, for building and running here.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final BlockPos pos;
    private final boolean miss;

    /** A hit on the block at {@code pos}, or a miss when {@code miss} is true. */
    public BlockHitResult(BlockPos pos, boolean miss) {
        this.pos = pos;
        this.miss = miss;
    }

    public BlockPos m_82425_() {
        return pos;
    }

    @Override
    public Type m_6662_() {
        return miss ? Type.MISS : Type.BLOCK;
    }

    /** The centre of the block. */
    @Override
    public Vec3 m_82450_() {
        return new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
    }

    /** The face that was hit; UP unless given. */
    private net.minecraft.core.Direction direction = net.minecraft.core.Direction.UP;

    /** A hit at the point on the given face of the block at {@code pos}. */
    public BlockHitResult(Vec3 location, net.minecraft.core.Direction direction, BlockPos pos, boolean inside) {
        this(pos, false);
        this.direction = direction;
    }

    public net.minecraft.core.Direction m_82434_() {
        return direction;
    }
}
