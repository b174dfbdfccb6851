/*
 * Supplies tier colours and draws a framed, glowing backing plate for a formula label. drawBacking
 * sizes the plate from the text width and the scale in at[2]. It then layers a drop shadow, RINGS
 * halo rings in the tier colour, the dark plate and a one-pixel tier-coloured edge, each fainter
 * as settle and strength fall. ringAlpha, ringInset and withAlpha compute the ring and colour
 * values it uses.
 */
package com.teldavo.configext.client;

import java.util.Objects;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

public final class FormulaTierLook {

    private static final int FOUNDATION = 0xFF7FD48B;
    private static final int SCHOOL     = 0xFF6FB6E8;
    private static final int COLLEGE    = 0xFFE3B341;
    private static final int UNIVERSITY = 0xFFB07FE0;
    private static final int FRONTIER   = 0xFFE0645A;
    private static final int UNKNOWN    = 0xFF9AA0A6;

    private static final int RINGS = 7;

    private static final int REACH = 9;

    private static final int PLATE  = 0xD8090B10;
    private static final int SHADOW = 0x66000000;

    private FormulaTierLook() {
    }

    public static int colourOf(FormulaBank.Tier tier) {
        if (tier == null) {
            return UNKNOWN;
        }
        switch (tier) {
            case FOUNDATION: return FOUNDATION;
            case SCHOOL:     return SCHOOL;
            case COLLEGE:    return COLLEGE;
            case UNIVERSITY: return UNIVERSITY;
            case FRONTIER:   return FRONTIER;
            default:         return UNKNOWN;
        }
    }

    /**
     * Quadratic falloff from the inner ring: index 0 gets 0.30 × settle, and index 6 of 7 gets
     * only 0.30 × (1/7)² ≈ 0.006 × settle.
     */
    public static float ringAlpha(int index, int rings, float settle) {
        if (rings <= 0 || index < 0 || index >= rings) {
            return 0f;
        }
        float nearness = 1f - (index / (float) rings);
        return 0.30f * nearness * nearness * clamp01(settle);
    }

    /**
     * Spreads insets evenly up to reach. With reach 9 and 7 rings, index 0 gives round(9/7) = 1
     * and index 6 gives 9.
     */
    public static int ringInset(int index, int rings, int reach) {
        if (rings <= 0) {
            return 0;
        }
        return Math.round(reach * (index + 1f) / rings);
    }

    private static float clamp01(float v) {
        return v < 0f ? 0f : (v > 1f ? 1f : v);
    }

    /**
     * Scales the colour's own alpha rather than replacing it: alpha 255 at 0.5 becomes 127 after
     * truncation, and the RGB bits are unchanged.
     */
    public static int withAlpha(int argb, float alpha) {
        int a = (int) (((argb >>> 24) & 0xFF) * clamp01(alpha));
        return (a << 24) | (argb & 0x00FFFFFF);
    }

    public static void drawBacking(GuiGraphics g, Font font, double[] at, int textW,
            FormulaBank.Tier tier, float settle, float strength) {
        float show = clamp01(settle) * clamp01(strength);
        if (show <= 0.02f || at == null || at.length < 3) {
            return;
        }
        // Half the given scale is used, so a scale of 2 sizes the plate at the text's own width
        // and font height.
        float sc = (float) (0.5 * at[2]);
        if (sc <= 0f) {
            return;
        }
        int width = Math.max(8, Math.round(textW * sc));
        Objects.requireNonNull(font);
        int height = Math.max(6, Math.round(font.f_92710_ * sc));
        // at[0] is taken as the horizontal centre and at[1] as the top edge of the text box.
        int x0 = (int) Math.round(at[0] - width / 2.0);
        int y0 = (int) Math.round(at[1]);
        int padX = Math.max(3, Math.round(4f * sc));
        int padY = Math.max(2, Math.round(2f * sc));
        int left = x0 - padX;
        int top = y0 - padY;
        int right = x0 + width + padX;
        int bottom = y0 + height + padY;
        int hue = colourOf(tier);

        // Calls run back to front: the shadow, offset 2 pixels down and right, is issued before
        // the rings, plate and edge.
        g.m_280509_(left + 2, top + 2, right + 2, bottom + 2, withAlpha(SHADOW, show));

        // glow rings, outermost first, drawn as two overlapping rects for clipped corners
        for (int ring = RINGS - 1; ring >= 0; ring--) {
            float a = ringAlpha(ring, RINGS, show);
            if (a <= 0.004f) {
                continue;
            }
            int out = ringInset(ring, RINGS, REACH);
            // Each rectangle pair is trimmed by corner on opposite axes; out 9 gives corner 4, and
            // out 1 still gives 1.
            int corner = Math.max(1, out / 2);

            g.m_280509_(left - out, top - out + corner, right + out, bottom + out - corner,
                    withAlpha(hue, a));
            g.m_280509_(left - out + corner, top - out, right + out - corner, bottom + out,
                    withAlpha(hue, a));
        }
        g.m_280509_(left, top, right, bottom, withAlpha(PLATE, show));
        // Four one-pixel strips along the plate's sides form the edge, at 85% of the current
        // visibility.
        int edge = withAlpha(hue, 0.85f * show);
        g.m_280509_(left, top, right, top + 1, edge);
        g.m_280509_(left, bottom - 1, right, bottom, edge);
        g.m_280509_(left, top, left + 1, bottom, edge);
        g.m_280509_(right - 1, top, right, bottom, edge);
    }
}
