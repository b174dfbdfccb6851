package com.teldavo.configext.client;

/**
 * Geometry for the HUD editor: where the HUD panel and the player bars sit and where they may be dragged.
 *
 * <p>Everything is expressed in plain integers, free of any game dependency. The screen only puts these
 * numbers on screen and turns them back into config values.</p>
 */
public final class HudLayout {
    private HudLayout() {
    }

    /** Furthest the player bars may be shifted from their default spot, in pixels. */
    public static final int MOST_SHIFT = 2000;

    /**
     * The anchor a dropped panel settles on, together with its offset from that anchor, so an on-screen
     * position survives instead of being shoved back onto the anchor's default spot.
     */
    public record Rest(HudAnchor anchor, int nudgeX, int nudgeY) {
    }

    /** A position kept on screen, so a drop off an edge still leaves the element fully reachable. */
    public static int[] clamp(int x, int y, int width, int height, int screenWidth, int screenHeight) {
        int cx = Math.max(0, Math.min(x, Math.max(0, screenWidth - width)));
        int cy = Math.max(0, Math.min(y, Math.max(0, screenHeight - height)));
        return new int[] {cx, cy};
    }

    /**
     * The anchor whose default position is nearest to a dropped top-left corner, together with the offsets
     * from that anchor that reproduce the drop.
     */
    public static Rest nearest(int x, int y, int width, int height, int screenWidth, int screenHeight,
                               int hotbarClearance) {
        HudAnchor best = HudAnchor.TOP_LEFT;
        long bestDistance = Long.MAX_VALUE;
        for (HudAnchor anchor : HudAnchor.values()) {
            long dx = anchor.x(screenWidth, width, 0) - x;
            long dy = anchor.y(screenHeight, height, 0, hotbarClearance) - y;
            long distance = dx * dx + dy * dy;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = anchor;
            }
        }

        int nudgeX;
        switch (best.column()) {
            case 0 -> nudgeX = x;
            case 2 -> nudgeX = screenWidth - width - x;
            default -> nudgeX = 0; // the middle column carries no offset
        }
        int nudgeY;
        switch (best.row()) {
            case 0 -> nudgeY = y;
            case 2 -> nudgeY = screenHeight - height - hotbarClearance - y;
            default -> nudgeY = 0;
        }
        return new Rest(best, Math.max(0, nudgeX), Math.max(0, nudgeY));
    }

    /**
     * The player bars' rectangle for an offset, using the size and gap the player currently has set.
     * {@code dx}/{@code dy} are the raw config offsets.
     *
     * @param inPlace     the in-place strip over the hearts, otherwise the bottom-left column
     * @param barHeight   how tall a bar cell is
     * @param spacing     the gap between two bars
     * @param rowCount    how many bars are shown (counted as at least one)
     * @param labelHeight room for a label above each bar, or 0 for none
     */
    public static int[] barsRect(boolean inPlace, int screenWidth, int screenHeight, int dx, int dy,
                                 int barWidth, int barHeight, int spacing, int rowCount, int labelHeight) {
        if (inPlace) {
            int h = Math.max(2, Math.min(9, barHeight));
            int top = screenHeight - 49 + dy;
            int bottom = screenHeight - 32 + dy + Math.max(2, Math.min(5, h));
            return new int[] {screenWidth / 2 - 91 + dx, top, 182, bottom - top};
        }
        int rows = Math.max(1, rowCount);
        int total = rows * (barHeight + labelHeight) + (rows - 1) * spacing;
        // The stacked column ends 40 pixels above the bottom edge and grows up; its left edge is never
        // below zero.
        return new int[] {Math.max(0, dx), screenHeight - 40 - total + dy, barWidth, total};
    }

    /**
     * The offset to store for a dragged rectangle, the inverse of {@link #barsRect}, clamped to
     * {@link #MOST_SHIFT} either way.
     */
    public static int[] barsShift(boolean inPlace, int currentX, int currentY, int screenWidth, int screenHeight,
                                  int barWidth, int barHeight, int spacing, int rowCount, int labelHeight) {
        int[] home = barsRect(inPlace, screenWidth, screenHeight, 0, 0, barWidth, barHeight, spacing,
                rowCount, labelHeight);
        // The in-place strip is offset from its home; the stacked column's left edge is the offset itself,
        // never negative.
        int dx = inPlace ? currentX - home[0] : Math.max(0, currentX);
        int dy = currentY - home[1];
        dx = Math.max(-MOST_SHIFT, Math.min(MOST_SHIFT, dx));
        dy = Math.max(-MOST_SHIFT, Math.min(MOST_SHIFT, dy));
        return new int[] {dx, dy};
    }

    /** True when a point falls inside a rectangle. */
    public static boolean inside(int[] rect, double px, double py) {
        return rect != null && px >= rect[0] && px < rect[0] + rect[2]
                && py >= rect[1] && py < rect[1] + rect[3];
    }
}
