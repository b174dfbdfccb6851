// Stand-in of Minecraft 1.20.1's net.minecraft.client.gui.GuiGraphics, for building and running here.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                          int textureWidth, int textureHeight) {
    }

    public int m_280056_(Font font, String text, int x, int y, int argb, boolean shadow) {
        return x + font.m_92895_(text);
    }
}
