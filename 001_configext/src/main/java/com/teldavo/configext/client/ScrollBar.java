package com.teldavo.configext.client;

import net.minecraft.client.gui.GuiGraphics;

/**
 * A draggable scroll bar drawn at the right edge of a scroll region.
 *
 * <p>HEIGHT-PROPORTIONAL thumb, never shorter than 10 pixels. The geometry is passed around as a
 * plain {@code int[]}.
 */
public final class ScrollBar {

    public static final int WIDTH = 6;

    /** Extra slack either side of the bar within which it can still be grabbed. */
    public static final int GRAB_MARGIN = 4;

    private ScrollBar() {
    }

    /**
     * The bar's own geometry, or {@code null} when there is nothing to scroll (everything already
     * fits, or there is no room to draw the bar).
     *
     * @param bodyRight right edge of the scroll region; the bar hangs just inside it
     * @param bodyTop top of the scroll region
     * @param height height of the bar's track
     * @param visible rows the window can show
     * @param total rows there are altogether
     * @param scroll first visible row
     * @return {@code [x, y, height, thumbY, thumbHeight, maxScroll]}
     */
    public static int[] layout(int bodyRight, int bodyTop, int height, int visible, int total,
            int scroll) {
        if (height <= 0 || visible <= 0 || total <= visible) {
            return null;
        }
        int maxScroll = total - visible;
        int clamped = Math.max(0, Math.min(scroll, maxScroll));
        int thumbHeight = Math.max(10, (int) ((long) height * visible / total));
        int thumbY = bodyTop + (height - thumbHeight) * clamped / Math.max(1, maxScroll);
        return new int[] { bodyRight - WIDTH, bodyTop, height, thumbY, thumbHeight, maxScroll };
    }

    /**
     * Whether the point is on the bar — the thin stroke plus {@link #GRAB_MARGIN} of slack either
     * way, the slack reaching only sideways, never past the bar's ends.
     */
    public static boolean grabbed(int[] bar, double mouseX, double mouseY) {
        if (bar == null) {
            return false;
        }
        return mouseX >= bar[0] - GRAB_MARGIN && mouseX < bar[0] + WIDTH + GRAB_MARGIN
                && mouseY >= bar[1] && mouseY < bar[1] + bar[2];
    }

    /**
     * Where the bar is being dragged to, as a scroll offset. The thumb CENTRES under the pointer,
     * and the fraction of bar maps straight onto the fraction of offset.
     */
    public static int offsetAt(int[] bar, double mouseY) {
        if (bar == null) {
            return 0;
        }
        int travel = Math.max(1, bar[2] - bar[4]);
        double fraction = (mouseY - bar[1] - bar[4] / 2.0) / travel;
        fraction = Math.max(0, Math.min(1, fraction));
        return (int) Math.round(fraction * bar[5]);
    }

    /**
     * Draws the bar, highlighting the thumb when it is hovered ({@code hot}) or dragged
     * ({@code held}). If {@link CultivationLook} draws the bar itself, nothing else is drawn; the
     * plain track is the fallback.
     */
    public static void draw(GuiGraphics g, int[] bar, boolean hot, boolean held) {
        if (bar == null) {
            return;
        }
        if (CultivationLook.scrollbar(g, bar)) {
            return;
        }
        int x = bar[0];
        g.m_280509_(x, bar[1], x + WIDTH, bar[1] + bar[2], Theme.SCROLL_TRACK);
        int thumb = held ? Theme.SCROLL_THUMB_HOT
                : (hot ? Theme.lerp(Theme.SCROLL_THUMB, Theme.SCROLL_THUMB_HOT, 0.6F)
                        : Theme.SCROLL_THUMB);
        g.m_280509_(x, bar[3], x + WIDTH, bar[3] + bar[4], thumb);
        g.m_280637_(x, bar[3], WIDTH, bar[4], Theme.withAlpha(Theme.SCROLL_THUMB_HOT,
                hot || held ? 1.0F : 0.5F));
    }

    /** Whether the pointer is on the bar strongly enough to highlight it. */
    public static boolean hot(int[] bar, double mouseX, double mouseY) {
        return grabbed(bar, mouseX, mouseY);
    }
}
