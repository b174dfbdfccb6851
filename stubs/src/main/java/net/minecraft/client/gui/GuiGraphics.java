// Stand-in of Minecraft 1.20.1's net.minecraft.client.gui.GuiGraphics, for building and running here.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    /** Stand-in only: a string this frame was asked to draw, where it lands through the pose, in its colour. Nothing is drawn here. */
    public record Drawn(String text, int x, int y, int colour) {
    }

    private final java.util.List<Drawn> drawn = new java.util.ArrayList<>();
    /** The clips begun and not yet ended, each {x1, y1, x2, y2}: a string outside the innermost is not drawn. */
    private final java.util.Deque<int[]> clips = new java.util.ArrayDeque<>();

    private void draw(String text, int x, int y, int argb) {
        org.joml.Vector3f at = pose.m_85850_().m_252922_().transformPosition(new org.joml.Vector3f(x, y, 0));
        x = Math.round(at.x);
        y = Math.round(at.y);
        int[] clip = clips.peek();
        if (clip == null || (y + 8 > clip[1] && y < clip[3] && x < clip[2])) drawn.add(new Drawn(text, x, y, argb));
    }

    /** Stand-in only: the strings drawn on this GuiGraphics so far, tooltips included, in order. */
    public java.util.List<Drawn> drawn() {
        return drawn;
    }

    private static String text(net.minecraft.util.FormattedCharSequence line) {
        StringBuilder out = new StringBuilder();
        line.m_13731_((index, style, codePoint) -> {
            out.appendCodePoint(codePoint);
            return true;
        });
        return out.toString();
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                          int textureWidth, int textureHeight) {
    }

    public int m_280056_(Font font, String text, int x, int y, int argb, boolean shadow) {
        draw(text, x, y, argb);
        return x + font.m_92895_(text);
    }

    public int m_280614_(Font font, Component text, int x, int y, int argb, boolean shadow) {
        draw(text.getString(), x, y, argb);
        return x + font.m_92852_(text);
    }

    public int m_280649_(Font font, net.minecraft.util.FormattedCharSequence text, int x, int y, int argb, boolean shadow) {
        draw(text(text), x, y, argb);
        return x + font.m_92724_(text);
    }

    /** Outlines the box {@code width} by {@code height} at x, y. */
    public void m_280637_(int x, int y, int width, int height, int argb) {
    }

    public void m_280203_(ItemStack stack, int x, int y) {
    }

    /** The width of the scaled screen being drawn on. */
    public int m_280182_() {
        return Minecraft.m_91087_().m_91268_().m_85445_();
    }

    public int m_280206_() {
        return Minecraft.m_91087_().m_91268_().m_85446_();
    }

    /** Draws the text with a shadow; returns the x after it. */
    public int m_280488_(Font font, String text, int x, int y, int argb) {
        return m_280056_(font, text, x, y, argb, true);
    }

    /** Draws the text centred on x, with a shadow. */
    public void m_280137_(Font font, String text, int centreX, int y, int argb) {
        m_280056_(font, text, centreX - font.m_92895_(text) / 2, y, argb, true);
    }

    /** Clips drawing to the box from x1, y1 to x2, y2. */
    public void m_280588_(int x1, int y1, int x2, int y2) {
        clips.push(new int[]{x1, y1, x2, y2});
    }

    /** Ends the clip begun by m_280588_. */
    public void m_280618_() {
        clips.poll();
    }

    /** Draws part of a texture: the width by height block at u, v, placed at x, y. */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
    }

    /** Draws a tooltip of one line at the mouse. */
    public void m_280557_(Font font, Component text, int mouseX, int mouseY) {
        drawn.add(new Drawn(text.getString(), mouseX + 12, mouseY - 12, -1));
    }

    /** Draws a tooltip of several lines at the mouse, one line under the other. */
    public void m_280666_(Font font, java.util.List<Component> lines, int mouseX, int mouseY) {
        for (int i = 0; i < lines.size(); i++) {
            drawn.add(new Drawn(lines.get(i).getString(), mouseX + 12, mouseY - 12 + i * 10, -1));
        }
    }

    /** Draws the text centred on x, with a shadow. */
    public void m_280653_(Font font, Component text, int centreX, int y, int argb) {
        m_280614_(font, text, centreX - font.m_92852_(text) / 2, y, argb, true);
    }

    /** Draws the line centred on x, with a shadow. */
    public void m_280364_(Font font, net.minecraft.util.FormattedCharSequence text, int centreX, int y, int argb) {
        m_280649_(font, text, centreX - font.m_92724_(text) / 2, y, argb, true);
    }

    /** Draws the item's icon at x, y; nothing is drawn here. */
    public void m_280480_(ItemStack stack, int x, int y) {
    }
}
