// Stand-in of Minecraft 1.20.1's net.minecraft.client.renderer.LevelRenderer, for building and running here.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public class LevelRenderer {
    /** The edges of a box; nothing is drawn here. */
    public static void m_109608_(PoseStack pose, VertexConsumer lines, double x0, double y0, double z0,
                                 double x1, double y1, double z1, float r, float g, float b, float a) {
    }
}
