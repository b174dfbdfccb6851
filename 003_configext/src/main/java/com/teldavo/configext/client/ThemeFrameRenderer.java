/*
 * Draws a box's frame through KitStyle, unless the current Theme uses the PAINTED frame style, in
 * which case nothing is drawn here.
 */
package com.teldavo.configext.client;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Draws a panel's frame: the kit frame, unless the active theme paints its own.
 */
public final class ThemeFrameRenderer {

    private ThemeFrameRenderer() {}

    /** Frame the box at x,y,w,h; a PAINTED theme draws nothing here. */
    public static void drawFrame(GuiGraphics g, int x, int y, int w, int h) {
        if (Theme.current.frameStyle == Theme.FrameStyle.PAINTED)
            return;

        KitStyle.frame(g, x, y, w, h);
    }
}
