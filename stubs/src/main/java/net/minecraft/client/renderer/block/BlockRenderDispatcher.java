// Stand-in of Minecraft 1.20.1's net.minecraft.client.renderer.block.BlockRenderDispatcher, for building and running here.
package net.minecraft.client.renderer.block;

import java.util.List;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    /** No models are loaded here, so every block's model has no faces. */
    private static final BakedModel EMPTY = (state, side, random) -> List.of();

    public BakedModel m_110910_(BlockState state) {
        return EMPTY;
    }
}
