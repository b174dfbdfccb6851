package com.teldavo.configext.client;

import net.minecraft.client.gui.GuiGraphics;

/**
 * The scroll bar beside a scrolling page. {@link #layout} fits the bar to the page (no bar when
 * nothing scrolls); {@link #grabbed}/{@link #offsetAt} turn a mouse position into an offset; the
 * painter lives in {@link #draw}.
 *
 * <p>The bar reports only that the mouse is <b>inside its strip</b> and where, never whether it
 * "hovers" a part of it.
 */
public final class ScrollBar {

    /** Width in pixels. */
    public static final int WIDTH = 6;
    /** Extra pixels either side of {@link #WIDTH} that still grab it. */
    public static final int GRAB_MARGIN = 4;

    private ScrollBar() {}

    /**
     * Fit a bar to a page.
     *
     * @param right    the right edge the bar sits against
     * @param top      the top of the scrolling region
     * @param trackH   its height
     * @param visible  how many content rows are visible at once
     * @param total    how many content rows the page has (headers included)
     * @param offset   how far the page is scrolled
     * @return        {@code {barX, top, trackH, thumbY, thumbH, maxOffset}}, or {@code null}
     *                when the page does not overflow — no thumb means nothing to scroll
     */
    public static int[] layout(int right, int top, int trackH, int visible, int total, int offset) {
        if (trackH <= 0 || visible <= 0 || total <= visible) return null;
        int maxOffset = total - visible;
        int clamped = Math.max(0, Math.min(offset, maxOffset));
        int thumbH = Math.max(10, (int) ((long) trackH * visible / total));
        int thumbY = top + (trackH - thumbH) * clamped / Math.max(1, maxOffset);
        return new int[] { right - WIDTH, top, trackH, thumbY, thumbH, maxOffset };
    }

    /**
     * Is the mouse inside the bar's strip? Grab <b>and hover</b> use this same predicate:
     * the thumb brightens while the mouse is anywhere in the strip, not only over its pixels.
     */
    public static boolean grabbed(int[] bar, double mouseX, double mouseY) {
        if (bar == null) return false;
        return mouseX >= bar[0] - GRAB_MARGIN && mouseX < bar[0] + WIDTH + GRAB_MARGIN
                && mouseY >= bar[1] && mouseY < bar[1] + bar[2];
    }

    /** Where the cursor's height puts the page: the thumb centres on it, clamped. */
    public static int offsetAt(int[] bar, double mouseY) {
        if (bar == null) return 0;
        int travel = Math.max(1, bar[2] - bar[4]);
        double along = (mouseY - bar[1] - bar[4] / 2.0) / travel;
        return (int) Math.round(Math.max(0, Math.min(1, along)) * bar[5]);
    }

    /**
     * Paint the bar. {@code hover} is the "mouse in strip" flag; {@code dragging} lifts it
     * further.
     */
    public static void draw(GuiGraphics gg, int[] bar, boolean hover, boolean dragging) {
        if (bar == null) return;
        int x = bar[0];
        gg.m_280509_(x, bar[1], x + WIDTH, bar[1] + bar[2], Theme.SCROLL_TRACK);
        int thumb = dragging ? Theme.SCROLL_THUMB_HOT
                : hover ? Theme.lerp(Theme.SCROLL_THUMB, Theme.SCROLL_THUMB_HOT, 0.6f) : Theme.SCROLL_THUMB;
        gg.m_280509_(x, bar[3], x + WIDTH, bar[3] + bar[4], thumb);
        // A one-pixel rim so the thumb reads against the track.
        gg.m_280637_(x, bar[3], WIDTH, bar[4], Theme.withAlpha(Theme.SCROLL_THUMB_HOT,
                hover || dragging ? 1.0f : 0.5f));
    }

    /** The thumb brightens while the mouse is in the bar's strip — see {@link #grabbed}. */
    public static boolean hot(int[] bar, double mouseX, double mouseY) {
        return grabbed(bar, mouseX, mouseY);
    }
}
