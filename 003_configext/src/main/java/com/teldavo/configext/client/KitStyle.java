/*
 * Draws the config screen's rounded panes, frames, cards, buttons, titles and scrollbars. Each
 * shape becomes a list of {x1, y1, x2, y2} rectangles, and each rectangle is passed with a colour
 * to GuiGraphics.m_280509_. The nested Rules class does all the geometry with plain integers:
 * rounded gives a filled slab with stepped corners, and ring gives a one-pixel outline. layers
 * stacks three rounded slabs, each one pixel further in with a radius one smaller, so each later
 * colour overwrites the middle of the earlier one and leaves a border and a rim showing. Labels
 * are shortened with fit before they are centred.
 */
package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Shared drawing for the screen's panels, frames, cards, buttons and scrollbars, all built
 * from the same rounded layers in {@link Theme} colours.
 */
public final class KitStyle
{
    private KitStyle() { }

    /** Corner radius of the outermost layer. */
    public static final int CORNER = 3;
    public static final int RIMS = 2;

    /** The pane itself: border, dim rim and an opaque background face. */
    public static void panel(GuiGraphics g, int x, int y, int w, int h)
    {
        // Draws all three layers, so unlike frame it fills the interior; the face colour goes
        // through Theme.setAlpha with 255.
        layers(g, x, y, w, h,
                Theme.WINDOW_BORDER, Theme.WINDOW_BORDER_DIM,
                Theme.setAlpha(Theme.BACKGROUND, 255));
    }

    /** A thin frame around a panel the kit did not build. */
    public static void frame(GuiGraphics g, int x, int y, int w, int h)
    {
        // Only outlines are drawn, so the panel's own content inside stays visible. The second
        // ring is one pixel in on every side with a radius one smaller, so it sits just inside the
        // first and its corners follow the outer ones.
        for (int[] r : Rules.ring(x, y, w, h, CORNER))
        {
            g.m_280509_(r[0], r[1], r[2], r[3], Theme.WINDOW_BORDER);
        }
        for (int[] r : Rules.ring(x + 1, y + 1, w - 2, h - 2, CORNER - 1))
        {
            g.m_280509_(r[0], r[1], r[2], r[3], Theme.WINDOW_BORDER_DIM);
        }
    }

    /** A raised card, with a selection tint over its face when selected. */
    public static boolean card(GuiGraphics g, int x, int y, int w, int h, boolean selected)
    {
        layers(g, x, y, w, h,
                selected ? Theme.ROW_BORDER_SEL : Theme.PANEL_BORDER,
                selected ? Theme.ROW_BORDER_SEL_IN : Theme.PANEL_BORDER_LIGHT,
                Theme.setAlpha(Theme.PANEL_RAISED, 255));
        if (selected)
        {
            // The tint uses the same inset and radius as the face layer in layers, so it covers
            // exactly the face and leaves both rims in the selection colours.
            for (int[] r : Rules.rounded(x + 2, y + 2, w - 4, h - 4, CORNER - 2))
            {
                g.m_280509_(r[0], r[1], r[2], r[3], Theme.ROW_BG_SELECTED);
            }
        }
        return true;
    }

    /**
     * A labelled button with a centred, ellipsized label.
     *
     * @param active    false when the button cannot fire, which dims rather than removes it
     * @param primary   drawn in the accent colours
     * @param hovered   whether the mouse is over the button
     */
    public static boolean button(GuiGraphics g, Font font, int x, int y, int w, int h,
                                 String label, boolean active, boolean primary, boolean hovered)
    {
        // All three colours use the same precedence: an inactive button ignores primary and
        // hovered, and a primary one ignores hovered for its border and rim. For example, active,
        // primary and hovered gives Theme.ACCENT, Theme.ACCENT_DIM and Theme.ACCENT_BG_HOVER.
        int border = !active ? Theme.PANEL_BORDER
                : primary ? Theme.ACCENT
                : hovered ? Theme.UTIL_BORDER_HOVER : Theme.UTIL_BORDER;
        int inner = !active ? Theme.PANEL
                : primary ? Theme.ACCENT_DIM : Theme.PANEL_BORDER_LIGHT;
        int face = !active ? Theme.PANEL
                : primary ? (hovered ? Theme.ACCENT_BG_HOVER : Theme.ACCENT_BG_ACTIVE)
                : hovered ? Theme.UTIL_BG_HOVER : Theme.UTIL_BG;
        layers(g, x, y, w, h, border, inner, Theme.setAlpha(face, 255));

        // The body is still drawn when there is no font or label, and the result is true either
        // way.
        if (font == null || label == null || label.isEmpty()) return true;
        int ink = !active ? Theme.TEXT_FAINT
                : primary ? Theme.TEXT_ON_ACCENT
                : hovered ? Theme.NAV_TEXT_HOVER : Theme.NAV_TEXT;
        // The label gets the width minus the two-pixel border and rim on each side.
        String shown = fit(font, label, w - 4);
        int tx = x + (w - font.m_92895_(shown)) / 2;
        // 9 is the font's line height.
        int ty = y + (h - (9 - 1)) / 2;
        // For h = 20 the text lands at y + 6, since (20 - 8) / 2 = 6.
        g.m_280056_(font, shown, tx, ty, ink, false);
        return true;
    }

    /** A bare bold heading, without a pane. */
    public static boolean title(GuiGraphics g, Font font, String text, int x, int y, int maxW)
    {
        // False only for a null font or text; an empty text still draws.
        if (font == null || text == null)
        {
            return false;
        }
        // The prefix is joined before fitting, so its width counts against maxW.
        String shown = fit(font, "\u00a7l" + text, maxW);
        g.m_280056_(font, shown, x, y + 2, Theme.HEADER_TEXT, false);
        return true;
    }

    /**
     * A scrollbar from its descriptor: {@code bar} holds the x, track top, track height,
     * thumb top and thumb height.
     */
    public static void scrollbar(GuiGraphics g, int[] bar, boolean hot)
    {
        // A null descriptor draws nothing; a non-null one must hold at least five entries.
        if (bar == null)
        {
            return;
        }
        int x = bar[0];
        // The track is a fixed six pixels wide and is drawn first, so the thumb lands on top of
        // it.
        g.m_280509_(x, bar[1], x + 6, bar[1] + bar[2],
                Theme.setAlpha(Theme.PANEL, 255));
        // At six pixels wide the thumb's face is only two pixels across (6 - 4); hot changes only
        // its border.
        layers(g, x, bar[3], 6, bar[4],
                hot ? Theme.SCROLL_THUMB_HOT : Theme.PANEL_BORDER_LIGHT,
                Theme.setAlpha(Theme.SCROLL_THUMB_HOT, 255),
                Theme.setAlpha(Theme.SCROLL_THUMB, 255));
    }

    /** Three concentric rounded slabs: border, inner rim and face. */
    static void layers(GuiGraphics g, int x, int y, int w, int h, int border, int inner, int face)
    {
        // For a width or height of one or two, the inner calls already get nothing back from
        // rounded, because their sizes drop to zero or below.
        if (w <= 0 || h <= 0)
        {
            return;
        }
        // Order matters: each later slab overwrites the middle of the earlier one, so drawing them
        // the other way round would leave only the border colour.
        for (int[] r : Rules.rounded(x, y, w, h, CORNER))
        {
            g.m_280509_(r[0], r[1], r[2], r[3], border);
        }
        for (int[] r : Rules.rounded(x + 1, y + 1, w - 2, h - 2, CORNER - 1))
        {
            g.m_280509_(r[0], r[1], r[2], r[3], inner);
        }
        for (int[] r : Rules.rounded(x + 2, y + 2, w - 4, h - 4, CORNER - 2))
        {
            g.m_280509_(r[0], r[1], r[2], r[3], face);
        }
    }

    private static String fit(Font font, String text, int maxW)
    {
        // Text is returned untouched when maxW is zero or negative, or when it already fits.
        return maxW > 0 && font.m_92895_(text) > maxW
                ? FitText.ellipsize(font, text, maxW) : text;
    }

    /**
     * The geometry behind {@link #panel} and {@link #frame}, as rectangles of
     * {x1, y1, x2, y2}. No Font, no Minecraft handle, no GuiGraphics.
     */
    public static final class Rules
    {
        private Rules() { }

        /**
         * A filled rectangle with corners of radius {@code r}: one full-width middle block
         * plus one 1px-high strip per corner row, each pulled in by the corner.
         */
        public static List<int[]> rounded(int x, int y, int w, int h, int r)
        {
            List<int[]> out = new ArrayList<>();
            if (w <= 0 || h <= 0)
            {
                return out;
            }
            // For w = 10, h = 6, r = 3 the radius is cut to 2. The result is the middle block {x,
            // y+2, x+10, y+4}, strips inset 2 on rows 0 and 5, and strips inset 1 on rows 1 and 4,
            // covering 48 pixels.
            int k = clampCorner(w, h, r);
            // The middle block: full width, the corner rows held clear of it.
            if (h - 2 * k > 0)
            {
                // clampCorner keeps 2k at most h - 1, so at least one middle row is always left
                // for this block.
                out.add(new int[] {x, y + k, x + w, y + h - k});
            }
            // Row i from the top and its mirror row from the bottom are both inset by k - i, so
            // each corner is a staircase one pixel per row.
            for (int i = 0; i < k; i++)
            {
                int inset = k - i;
                out.add(new int[] {x + inset, y + i, x + w - inset, y + i + 1});
                out.add(new int[] {x + inset, y + h - 1 - i, x + w - inset, y + h - i});
            }
            return out;
        }

        /**
         * A one-pixel outline of a rectangle with corners of radius {@code t}. Each row is
         * emitted as its left and right ends, and vertically adjacent strips of the same
         * span are merged.
         */
        public static List<int[]> ring(int x, int y, int w, int h, int t)
        {
            List<int[]> out = new ArrayList<>();
            if (w <= 0 || h <= 0)
            {
                return out;
            }
            int outerK = clampCorner(w, h, t);
            // The inner edge is the outline of the rectangle one pixel in, with a radius one
            // smaller; each row's pieces are what lies between the outer and inner spans.
            int innerK = clampCorner(w - 2, h - 2, t - 1);

            int[] leftOpen = null;
            int[] rightOpen = null;
            for (int i = 0; i < h; i++)
            {
                int off = inset(i, h, outerK);
                int outerL = x + off;
                int outerR = x + w - off;

                int[] left;
                int[] right;
                // Outer row i lines up with row i - 1 of the inner rectangle, which starts one
                // pixel lower.
                int rows = i - 1;
                // The first and last rows, and every row of a shape too narrow to have an
                // interior, are emitted whole. For w = 6, h = 5, t = 3, row 0 is x+2..x+4, row 1
                // gives x+1..x+2 and x+4..x+5, and row 2 gives x..x+1 and x+5..x+6.
                if (w - 2 <= 0 || rows < 0 || rows >= h - 2)
                {
                    left = new int[] {outerL, y + i, outerR, y + i + 1};
                    right = null;
                }
                else
                {
                    int io = inset(rows, h - 2, innerK);
                    int innerL = x + 1 + io;
                    int innerR = x + w - 1 - io;
                    // A side gets no strip where the inner edge reaches the outer edge.
                    left = innerL > outerL ? new int[] {outerL, y + i, innerL, y + i + 1} : null;
                    right = outerR > innerR ? new int[] {innerR, y + i, outerR, y + i + 1} : null;
                }
                // Each side keeps its own open strip, so left and right pieces merge
                // independently.
                leftOpen = join(out, leftOpen, left);
                rightOpen = join(out, rightOpen, right);
            }
            if (leftOpen != null)
            {
                out.add(leftOpen);
            }
            if (rightOpen != null)
            {
                out.add(rightOpen);
            }
            return out;
        }

        /** A radius the rectangle can afford, as a non-negative integer. */
        private static int clampCorner(int w, int h, int r)
        {
            if (w <= 0 || h <= 0)
            {
                return 0;
            }
            // w = 5, h = 3, r = 3 gives 1, since (3 - 1) / 2 = 1, and a negative r gives 0; the
            // top and bottom corner rows therefore never meet.
            return Math.max(0, Math.min(r, Math.min((w - 1) / 2, (h - 1) / 2)));
        }

        /** How far a row of an {@code h}-tall slab is pulled in by a corner of radius {@code k}. */
        static int inset(int i, int h, int k)
        {
            // For h = 6 and k = 2, rows 0 to 5 are inset 2, 1, 0, 0, 1, 2.
            if (i < k)
            {
                return k - i;
            }
            if (i >= h - k)
            {
                return k - (h - 1 - i);
            }
            return 0;
        }

        /** Extends the open strip by {@code next} if it continues it, otherwise flushes it. */
        private static int[] join(List<int[]> out, int[] open, int[] next)
        {
            // Merging needs the same x span and the open strip ending exactly where next starts.
            // open is extended in place, and every strip passed in is a new array built for its
            // row.
            if (open != null && next != null
                    && open[0] == next[0] && open[2] == next[2] && open[3] == next[1])
            {
                open[3] = next[3];
                return open;
            }
            if (open != null)
            {
                out.add(open);
            }
            return next;
        }

        /** Total pixels covered. */
        public static int area(List<int[]> rects)
        {
            int n = 0;
            for (int[] r : rects)
            {
                // A reversed rectangle counts as zero rather than negative, and overlapping
                // rectangles are counted twice.
                n += Math.max(0, r[2] - r[0]) * Math.max(0, r[3] - r[1]);
            }
            return n;
        }
    }
}
