// Stand-in of Mojang's com.mojang.blaze3d.vertex.VertexConsumer, for building and running here.
package com.mojang.blaze3d.vertex;

/** Takes vertices; nothing is drawn here. */
public interface VertexConsumer {

    default VertexConsumer m_252986_(org.joml.Matrix4f pose, float x, float y, float z) {
        return this;
    }

    default VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        return this;
    }

    default VertexConsumer m_85969_(int light) {
        return this;
    }

    /** Ends the vertex. */
    default void m_5752_() {
    }

    /** Takes a whole model face, tinted and lit. */
    default void putBulkData(PoseStack.Pose pose, net.minecraft.client.renderer.block.model.BakedQuad quad, float red,
                             float green, float blue, float alpha, int light, int overlay, boolean readExistingColor) {
    }
}
