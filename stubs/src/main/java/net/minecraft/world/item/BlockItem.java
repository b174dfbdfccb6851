// Stand-in of Minecraft 1.20.1's net.minecraft.world.item.BlockItem, for building and running here.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block m_40614_() {
        return block;
    }

    /** Sets the block's plain state where the context places, and takes one off the stack outside creative. */
    @Override
    public net.minecraft.world.InteractionResult m_6225_(net.minecraft.world.item.context.BlockPlaceContext context) {
        if (!context.m_7059_() || !context.m_43725_().m_7731_(context.m_8083_(), block.m_49966_(), 11)) {
            return net.minecraft.world.InteractionResult.PASS;
        }
        if (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_) context.m_43722_().m_41774_(1);
        return net.minecraft.world.InteractionResult.m_19078_(context.m_43725_().m_5776_());
    }
}
