package com.teldavo.configext.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Text drawn straight on a panel's ground. The shadow asked for goes through
 * {@link SharpLook#shadow}, so on our config screen the text stays sharp and elsewhere keeps its shadow.
 */
public final class GroundText {

    private GroundText() {}

    /** Draws the text at x, y; returns the x just past it. */
    public static int draw(GuiGraphics g, Font font, String text, int x, int y, int colour, boolean shadow) {
        return g.m_280056_(font, text, x, y, colour, SharpLook.shadow(shadow));
    }
}
