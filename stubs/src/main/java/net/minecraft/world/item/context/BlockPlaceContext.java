// Stand-in of Minecraft 1.20.1's net.minecraft.world.item.context.BlockPlaceContext, for building and running here.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A player placing the held stack against a block: the block goes into the hit block itself when
 * that can be replaced, otherwise next to it on the hit face.
 */
public class BlockPlaceContext {
    private final Level level;
    private final Player player;
    private final ItemStack stack;
    private final BlockPos clicked;

    public BlockPlaceContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        this.level = level;
        this.player = player;
        this.stack = stack;
        BlockPos at = hit.m_82425_();
        this.clicked = level.m_8055_(at).m_247087_() ? at : at.m_121945_(hit.m_82434_());
    }

    public Level m_43725_() {
        return level;
    }

    public Player m_43723_() {
        return player;
    }

    /** The stack being placed from. */
    public ItemStack m_43722_() {
        return stack;
    }

    /** Where the block would go. */
    public BlockPos m_8083_() {
        return clicked;
    }

    /** Whether the block can go there. */
    public boolean m_7059_() {
        return level.m_8055_(clicked).m_247087_();
    }
}
