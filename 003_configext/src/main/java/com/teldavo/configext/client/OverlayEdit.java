/*
 * Provides the arithmetic the overlay editor uses on boxes held as int arrays {x, y, width,
 * height} and on OverlayLayout.Place values of offsets and percent. Moves, nudges and resizes all
 * end in movedTo, which turns a wanted top-left corner into offsets and lets OverlayLayout.keptOn
 * hold the result on screen. The remaining methods cover corner hit tests, snapping lines, picking
 * and overlap tests, row layout, panel placement and scroll clamping. No state is kept between
 * calls.
 */
package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.List;

/**
 * Arithmetic for moving, resizing and snapping overlays in the editor.
 */
public final class OverlayEdit {

    /** How many pixels from a line a dragged edge snaps to it. */
    public static final int SNAP_REACH = 10;

    private OverlayEdit() {}

    /**
     * The place that puts {@code own}'s shown top-left corner at ({@code x}, {@code y}), kept on
     * screen (see {@link OverlayLayout#keptOn}).
     */
    public static OverlayLayout.Place movedTo(int[] own, OverlayLayout.Place place,
                                              int x, int y, int screenW, int screenH) {
        float s = place.scale();
        float px = OverlayLayout.pivot(own[0], own[2], screenW);
        float py = OverlayLayout.pivot(own[1], own[3], screenH);
        // Solve for the offsets that make the scaled top-left land on (x, y).
        int dx = Math.round(x - px - (own[0] - px) * s);
        int dy = Math.round(y - py - (own[1] - py) * s);
        OverlayLayout.Place moved = new OverlayLayout.Place(
                OverlayLayout.move(dx), OverlayLayout.move(dy), place.percent());
        // keptOn works on the raw offsets, and its result is wrapped with move again before use.
        int[] kept = OverlayLayout.keptOn(own, moved, screenW, screenH);
        return new OverlayLayout.Place(
                OverlayLayout.move(kept[0]), OverlayLayout.move(kept[1]), place.percent());
    }

    /** The place moved by ({@code dx}, {@code dy}) from where {@code own} is shown now. */
    public static OverlayLayout.Place nudged(int[] own, OverlayLayout.Place place,
                                             int dx, int dy, int screenW, int screenH) {
        int[] now = OverlayLayout.placed(own, place, screenW, screenH);
        // Nudging starts from the box as shown now, not the raw box, so the step applies on screen
        // after scaling.
        return movedTo(own, place, now[0] + dx, now[1] + dy, screenW, screenH);
    }

    /** The size of a corner handle. */
    public static final int HANDLE = 10;

    // The corners, in the order the handles are hit-tested.
    public static final int TOP_LEFT = 0, TOP_RIGHT = 1, BOTTOM_LEFT = 2, BOTTOM_RIGHT = 3;

    /** Which corner of {@code box} is under the cursor, or -1. */
    public static int corner(int[] box, double mx, double my) {
        if (box == null) return -1;
        // Each corner reaches 5 pixels either way. On small boxes several corners can be in reach:
        // the nearest by summed distance wins, and a tie keeps the earlier corner.
        final int half = HANDLE / 2;
        int[][] at = {
                {box[0], box[1]}, {box[0] + box[2], box[1]},
                {box[0], box[1] + box[3]}, {box[0] + box[2], box[1] + box[3]}};
        int found = -1;
        double best = Double.MAX_VALUE;
        for (int c = 0; c < 4; c++) {
            double ddx = Math.abs(mx - at[c][0]), ddy = Math.abs(my - at[c][1]);
            if (ddx <= half && ddy <= half && ddx + ddy < best) { best = ddx + ddy; found = c; }
        }
        return found;
    }

    /**
     * {@code own} scaled so {@code corner} follows the cursor, with the opposite corner of where it
     * is shown now held in place.
     */
    public static OverlayLayout.Place resized(int[] own, OverlayLayout.Place place, int corner,
                                              double mx, double my, int screenW, int screenH) {
        // The anchor comes from the box as shown now, so the fixed corner stays where it is seen.
        int[] anchor = anchor(OverlayLayout.placed(own, place, screenW, screenH), corner);
        return resized(own, place, corner, anchor[0], anchor[1], mx, my, screenW, screenH);
    }

    /** The corner diagonally opposite {@code corner}: the one a resize holds in place. */
    public static int[] anchor(int[] box, int corner) {
        boolean left = corner == TOP_LEFT || corner == BOTTOM_LEFT;
        boolean top = corner == TOP_LEFT || corner == TOP_RIGHT;
        // For box {10, 20, 30, 40} and TOP_LEFT, the anchor is the bottom-right corner (40, 60).
        return new int[]{left ? box[0] + box[2] : box[0], top ? box[1] + box[3] : box[1]};
    }

    /**
     * Scaled so that {@code corner} sits at {@code (mx, my)}, growing away from the fixed point
     * {@code (anchorX, anchorY)}.
     */
    public static OverlayLayout.Place resized(int[] own, OverlayLayout.Place place, int corner,
                                              int anchorX, int anchorY,
                                              double mx, double my, int screenW, int screenH) {
        boolean left = corner == TOP_LEFT || corner == BOTTOM_LEFT;
        boolean top = corner == TOP_LEFT || corner == TOP_RIGHT;
        // Sizes below 1 count as 1 so there is no division by zero. For own 40 by 20, anchor (100,
        // 100) and cursor (40, 90), width asks 60 / 40 = 1.5 and height 10 / 20 = 0.5, so the
        // scale is 150 percent.
        double wantW = Math.abs(anchorX - mx), wantH = Math.abs(anchorY - my);
        // Whichever axis asks for more sets the scale.
        double scale = Math.max(wantW / Math.max(1, own[2]), wantH / Math.max(1, own[3]));
        // The percent passes through OverlayLayout.percent and sizedAbout uses that result, so the
        // dragged corner reaches the cursor only when percent leaves the value unchanged.
        int percent = OverlayLayout.percent((int) Math.round(scale * 100));
        return sizedAbout(own, place, percent, anchorX, anchorY, left, top, screenW, screenH);
    }

    /** {@code own} scaled to {@code percent} about the centre of where it is shown now. */
    public static OverlayLayout.Place sized(int[] own, OverlayLayout.Place place, int percent,
                                            int screenW, int screenH) {
        int[] now = OverlayLayout.placed(own, place, screenW, screenH);
        return sized(own, place, percent,
                now[0] + now[2] / 2.0F, now[1] + now[3] / 2.0F, screenW, screenH);
    }

    /** {@code own} scaled to {@code percent}, growing about the given centre. */
    public static OverlayLayout.Place sized(int[] own, OverlayLayout.Place place, int percent,
                                            float middleX, float middleY, int screenW, int screenH) {
        int p = OverlayLayout.percent(percent);
        float s = p / 100F;
        // The top-left is worked out from the centre: width 40 at 150 percent around x 100 gives
        // 100 - 30 = 70. The place passed on carries the new percent, so movedTo solves with the
        // new scale.
        int x = Math.round(middleX - own[2] * s / 2F);
        int y = Math.round(middleY - own[3] * s / 2F);
        return movedTo(own, new OverlayLayout.Place(place.dx(), place.dy(), p), x, y, screenW, screenH);
    }

    /** Scaled to {@code percent} about a fixed corner, then kept on screen. */
    private static OverlayLayout.Place sizedAbout(int[] own, OverlayLayout.Place place, int percent,
                                                  int anchorX, int anchorY, boolean left, boolean top,
                                                  int screenW, int screenH) {
        float s = percent / 100f;
        // Only a corner left of or above the anchor shifts the top-left. With left true, width 40,
        // scale 1.5 and anchor x 100, x is 40; a right-hand corner keeps x at the anchor.
        int x = left ? Math.round(anchorX - own[2] * s) : anchorX;
        int y = top ? Math.round(anchorY - own[3] * s) : anchorY;
        return movedTo(own, new OverlayLayout.Place(place.dx(), place.dy(), percent),
                x, y, screenW, screenH);
    }

    /** The size an X along the slider track asks for, from 50 at the left to 200 at the right. */
    public static int percentAt(double mx, int trackX, int trackW) {
        if (trackW <= 0) return 100;
        // A track with no width gives 100. The cursor is clamped to the track, so positions past
        // either end give that end's value. At mid-track t is 0.5, which asks 125 before
        // OverlayLayout.percent.
        double t = Math.max(0, Math.min(1, (mx - trackX) / trackW));
        return OverlayLayout.percent((int) Math.round(50 + t * 150));
    }

    /** Where along a {@code trackW} slider track a size sits. */
    public static int knobAt(int percent, int trackW) {
        int p = OverlayLayout.percent(percent);
        // The inverse of percentAt: 125 on a 150-wide track gives 75.
        return Math.round((p - 50) * (float) trackW / 150);
    }

    /**
     * The lines a dragged edge can snap to along one axis: the screen's start, middle and end, and
     * the start, middle and end of every other box.
     */
    public static int[] lines(int screen, List<int[]> others, boolean across) {
        List<Integer> out = new ArrayList<>();
        // On a 320-wide screen these are 0, 160 and 320. Centres use integer division, and
        // duplicate lines are kept.
        out.add(0); out.add(screen / 2); out.add(screen);
        if (others != null) {
            for (int[] b : others) {
                if (b == null) continue;
                // across picks x and width; otherwise y and height are used.
                int start = across ? b[0] : b[1];
                int length = across ? b[2] : b[3];
                out.add(start);
                out.add(start + length / 2);
                out.add(start + length);
            }
        }
        int[] lines = new int[out.size()];
        for (int i = 0; i < lines.length; i++) lines[i] = out.get(i);
        return lines;
    }

    /**
     * {@code start} moved so a box of {@code length} latches onto the nearest of {@code lines} with
     * its start, centre or end, when that is within {@code reach}; otherwise {@code start} unchanged.
     */
    public static int snap(int start, int length, int[] lines, int reach) {
        int best = 0, bestDistance = reach + 1;
        int[] own = {start, start + length / 2, start + length};
        for (int line : lines) {
            for (int edge : own) {
                int d = line - edge;
                if (Math.abs(d) < bestDistance) { bestDistance = Math.abs(d); best = d; }
            }
        }
        return bestDistance <= reach ? start + best : start;
    }

    /** Whether the cursor is over {@code box}. */
    public static boolean inside(int[] box, double x, double y) {
        // Half-open: a point on the right or bottom edge is outside the box.
        return box != null && x >= box[0] && x < box[0] + box[2]
                && y >= box[1] && y < box[1] + box[3];
    }

    /** The index of the smallest box under the cursor, or -1. */
    public static int pick(List<int[]> boxes, double x, double y) {
        int found = -1;
        long least = Long.MAX_VALUE;
        for (int i = 0; i < boxes.size(); i++) {
            int[] b = boxes.get(i);
            if (!inside(b, x, y)) continue;
            // The area is computed as a long so the product cannot overflow. The smallest area
            // wins, so a box lying inside a larger one can still be picked.
            long area = (long) b[2] * b[3];
            // `<=` rather than `<`: on a tie the later box wins.
            if (area <= least) { least = area; found = i; }
        }
        return found;
    }

    /** Whether two rectangles overlap. */
    public static boolean overlap(int[] a, int[] b) {
        return a != null && b != null
                && a[0] < b[0] + b[2] && b[0] < a[0] + a[2]
                && a[1] < b[1] + b[3] && b[1] < a[1] + a[3];
    }

    /** Which boxes overlap at least one other. Touching edges do not count. */
    public static boolean[] overlaps(List<int[]> boxes) {
        boolean[] out = new boolean[boxes.size()];
        // Every pair is compared once, and both boxes of an overlapping pair are marked.
        for (int i = 0; i < boxes.size(); i++)
            for (int j = i + 1; j < boxes.size(); j++)
                if (overlap(boxes.get(i), boxes.get(j))) { out[i] = true; out[j] = true; }
        return out;
    }

    /**
     * Where to draw a run of boxes of the given widths side by side, wrapping to a fresh row when the
     * next one would pass {@code right}.
     */
    public static int[][] row(int[] widths, int x, int y, int right, int height, int gap) {
        int[][] out = new int[widths.length][];
        int cx = x, cy = y;
        for (int i = 0; i < widths.length; i++) {
            // Never wrap an empty row: a box wider than the row still gets a row of its own.
            if (cx > x && cx + widths[i] > right) { cx = x; cy += height + gap; }
            out[i] = new int[]{cx, cy};
            cx += widths[i] + gap;
        }
        return out;
    }

    /** Like {@link #row}, with each row centred on {@code centre}. */
    public static int[][] centredRows(int[] widths, int centre, int y, int most, int height, int gap) {
        // The boxes are laid out from x 0 with most as the right edge, then each row is shifted. A
        // row is a run of equal y, and row keeps those runs consecutive because y only grows.
        int[][] out = row(widths, 0, y, most, height, gap);
        for (int start = 0; start < widths.length; ) {
            int end = start;
            while (end + 1 < widths.length && out[end + 1][1] == out[start][1]) end++;
            int span = out[end][0] + widths[end] - out[start][0];
            // For the first row in the row() example, span 115 and centre 160 give a shift of 160
            // - 57 - 0 = 103.
            int shift = centre - span / 2 - out[start][0];
            for (int i = start; i <= end; i++) out[i][0] += shift;
            start = end + 1;
        }
        return out;
    }

    /**
     * Where a panel opens: at its stored share of the screen, or at {@code defaultX/Y} where the share
     * is negative, clamped so the panel stays on screen.
     */
    public static int[] panelAt(float shareX, float shareY, int w, int h, int screenW, int screenH,
                                int defaultX, int defaultY) {
        int x = shareX < 0 ? defaultX : Math.round(shareX * screenW);
        int y = shareY < 0 ? defaultY : Math.round(shareY * screenH);
        // max is applied last, so a panel wider or taller than the screen is placed at 0. A share
        // of 0.5 on a 320-wide screen gives x 160.
        return new int[]{Math.max(0, Math.min(x, screenW - w)), Math.max(0, Math.min(y, screenH - h))};
    }

    /** A scroll offset clamped between 0 and {@code total - window}. */
    public static int scrollClamp(int scrolled, int total, int window) {
        // Because max is applied last, a total smaller than the window gives 0 rather than a
        // negative offset.
        return Math.max(0, Math.min(scrolled, total - window));
    }

}
