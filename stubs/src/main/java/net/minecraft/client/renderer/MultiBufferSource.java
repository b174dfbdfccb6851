// Stand-in of Minecraft 1.20.1's net.minecraft.client.renderer.MultiBufferSource, for building and running here.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    /** Buffers kept for drawing in batches; nothing is drawn here. */
    class BufferSource implements MultiBufferSource {
        private static final VertexConsumer NOWHERE = new VertexConsumer() {};

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return NOWHERE;
        }

        /** Ends the batch of the type. */
        public void m_109912_(RenderType type) {
        }
    }
}
