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

    /**
     * Config-screen text in a colour TextFx has lifted: first the edge TextFx sets for a surface of
     * this weight (a dark copy down and right, or a ring on four sides), then the text, each glyph in
     * LivingGradient's colours when the scope has a style. Returns the x just past it.
     */
    public static int styled(GuiGraphics g, Font font, String text, int x, int y, int colour, float weight, String scope) {
        float edge = TextFx.strengthFor(weight) * ((colour >>> 24) / 255f);
        if (edge > 0.02f) {
            int dark = Theme.textAlpha(0xFF000000, edge);
            int[][] around = TextFx.style() == TextFx.Style.OUTLINE ? new int[][]{{-1, 0}, {1, 0}, {0, -1}, {0, 1}} : new int[][]{{1, 1}};
            for (int[] d : around) draw(g, font, text, x + d[0], y + d[1], dark, false);
        }
        if (scope == null || !LivingGradient.isOn(scope)) return draw(g, font, text, x, y, colour, true);
        for (int i = 0; i < text.length(); i++) {
            x = draw(g, font, text.substring(i, i + 1), x, y, LivingGradient.colorFor(scope, i, text.length(), colour), true);
        }
        return x;
    }
}
