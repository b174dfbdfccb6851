/*
 * Tracks the on-screen rectangles of named overlays. Draw calls between begin and end are recorded
 * into a shared OverlayExtent, and the resulting box is stored per id with the frame number. The
 * state is static and holds one recording at a time. begin names the overlay and the GuiGraphics
 * it draws on, rect adds rectangles only for that graphics, end stores the box, and frameDone
 * advances the frame counter. othersNow and drawingNow read the stored boxes and treat those from
 * this frame or the previous one as current.
 */
package com.teldavo.configext.client;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.client.gui.GuiGraphics;

import org.joml.Matrix4f;

/**
 * Records where each overlay last drew, and remembers it while the overlay is not drawing.
 *
 * <p>Each rectangle is the one drawn between {@link #begin} and {@link #end}.
 */
public final class OverlayBoxes {

    private OverlayBoxes() {}

    private static final OverlayExtent EXTENT = new OverlayExtent();

    /** Whether rectangles are being recorded between {@link #begin} and {@link #end}. */
    public static boolean recording;
    /**
     * The graphics, id and array of the recording in progress; rect and end compare against the
     * first two.
     */
    private static GuiGraphics on;
    private static String drawing;
    private static float[] under;

    /** The last box each overlay drew, and the frame it drew on. */
    private static final Map<String, Seen> SEEN = new HashMap<>();
    /**
     * Counts the frames ended by frameDone; each stored box is stamped with it.
     */
    private static long frame;

    private static final class Seen {
        int[] box;
        long drewOn = -10;
    }

    public static void frameDone() {
        // Ending the frame drops any recording left open, so rectangles from one frame never carry
        // into the next.
        stop();
        frame++;
    }

    /** The last rectangle recorded for {@code id}, or null. */
    public static int[] box(String id) {
        Seen s = SEEN.get(id);
        return s == null ? null : s.box;
    }

    /** Abandons any recording in progress. */
    public static void stop() {
        recording = false;
        drawing = null;
        on = null;
    }

    public static void begin(GuiGraphics g, String id, float[] t) {
        on = g;
        drawing = id;
        under = t;
        // The extent is cleared on each begin, so the box stored at end holds only this overlay's
        // rectangles.
        EXTENT.clear();
        recording = true;
    }

    public static void rect(GuiGraphics g, float x1, float y1, float x2, float y2) {
        // Calls made while nothing is recording, or on another GuiGraphics, are ignored.
        if (!recording || g != on) return;
        // The rectangle is added under the current pose's scale and translation.
        Matrix4f m = g.m_280168_().m_85850_().m_252922_();
        EXTENT.add(x1, y1, x2, y2, m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31());
    }

    public static void end(String id) {
        if (!recording) return;
        recording = false;
        // An end for an id other than the one begun drops the recording without storing anything.
        if (id == null || !id.equals(drawing)) {
            drawing = null; on = null;
            return;
        }
        int[] own = EXTENT.ownBox(under);
        // Nothing of its own was drawn: keep the previous record.
        if (own != null) {
            Seen s = SEEN.computeIfAbsent(id, k -> new Seen());
            s.box = own; s.drewOn = frame;
        }
        drawing = null; on = null;
    }

    /**
     * Every overlay that drew this frame or the last, other than those whose id prefix (before the
     * colon) is in {@code house} and those covering the whole screen, at the place set for it.
     */
    public static Map<String, int[]> othersNow(Set<String> house, int screenW, int screenH) {
        // TreeMap returns the overlays sorted by id.
        Map<String, int[]> out = new TreeMap<>();
        for (Map.Entry<String, Seen> e : SEEN.entrySet()) {
            String id = e.getKey();
            Seen s = e.getValue();
            if (s.box == null) continue;
            // With frame at 5, a box drawn on frame 4 or 5 is kept and one from frame 3 is
            // skipped.
            if (s.drewOn < frame - 1) continue;
            int colon = id.indexOf(':');
            // Ids without a colon are skipped too; for "abc:hud" the prefix checked is "abc".
            if (colon < 0 || house.contains(id.substring(0, colon))) continue;
            if (OverlayLayout.screenWide(s.box, screenW, screenH)) continue;
            OverlayLayout.Place place = OverlayPlaces.get(id);
            // A stored place moves and scales the recorded box; without one, the box is reported
            // as it was recorded.
            out.put(id, place == null ? s.box : OverlayLayout.placed(s.box, place, screenW, screenH));
        }
        return out;
    }

    /** Whether an overlay drew during this frame or the last. */
    public static boolean drawingNow(String id) {
        Seen s = SEEN.get(id);
        return s != null && s.drewOn >= frame - 1;
    }
}
