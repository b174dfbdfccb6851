/*
 * Turns an overlay's measured box and a saved Place into a drawing transform, and reads and writes
 * the places file. transform combines a scale about the point chosen by pivot with the clamped
 * move from keptOn. OverlayMover applies that transform as a translate then a scale, placed
 * applies the same numbers to the box itself, and unmoved inverts them. Places are clamped by kept
 * before they are stored or written. read and write share the line format "id dx dy percent".
 */
package com.teldavo.configext.client;

import java.util.Map;
import java.util.TreeMap;

/** The rules for placing overlays: clamping moves and sizes, scaling a box about a
 *  pivot while keeping it on the screen, and the text of the places file.
 * @see OverlayMover */
public final class OverlayLayout
{
    private OverlayLayout() {}

    /** The smallest and largest size an overlay can be given, in percent. */
    public static final int LEAST_PERCENT = 50;
    public static final int MOST_PERCENT = 200;

    /** The step sizes are snapped to, in percent. */
    public static final int PERCENT_STEP = 10;

    /** An overlay's own size, in percent. */
    public static final int OWN_PERCENT = 100;

    /** The furthest an overlay is moved on either axis, in screen pixels. */
    public static final int MOST_MOVE = 4000;

    /** An overlay covering at least this much of the screen on both axes counts as screen-wide. */
    public static final int SCREEN_WIDE_PERCENT = 90;

    /** Whether the box covers at least {@link #SCREEN_WIDE_PERCENT} of the screen on both axes. */
    public static boolean screenWide(int[] box, int screenW, int screenH)
    {
        // The products are taken in long so large sizes cannot overflow int; e.g. on a 1920 by
        // 1080 screen a box needs width at least 1728 and height at least 972.
        return box != null && screenW > 0 && screenH > 0
            && box[2] * 100L >= (long) screenW * SCREEN_WIDE_PERCENT
            && box[3] * 100L >= (long) screenH * SCREEN_WIDE_PERCENT;
    }

    /** The point one axis is scaled about: the start edge for a box whose middle is in
     *  the first third of the screen, the end edge in the last third, else its middle. */
    public static float pivot(int start, int length, int screen)
    {
        // Comparing middle*3 with the screen avoids dividing; on a 300-pixel axis, a box at 20 of
        // length 40 has middle 40, and 120 < 300, so it scales about its start 20 and grows away
        // from the near edge.
        float middle = start + length / 2.0f;
        // Without a known screen size the thirds cannot be formed, so the middle is used.
        if (screen <= 0)
        {
            return middle;
        }
        if (middle * 3 < screen) return start;
        if (middle * 3 > screen * 2.0f) return start + length;
        return middle;
    }

    /** The scale and the x and y translation that draw the box at the place,
     *  kept on the screen. */
    public static float[] transform(int[] box, OverlayLayout.Place place, int screenW, int screenH)
    {
        float s = place.scale();
        float px = pivot(box[0], box[2], screenW);
        float py = pivot(box[1], box[3], screenH);
        int[] move = keptOn(box, place, screenW, screenH);
        // Scaling by s about pivot p sends x to p + (x - p)*s = x*s + (p - p*s), so the
        // translation is p - p*s plus the clamped move; e.g. s 2 and pivot 100 give -100 before
        // the move.
        return new float[]{s, px - px * s + move[0], py - py * s + move[1]};
    }

    /** The move on each axis that keeps the scaled box on the screen. */
    public static int[] keptOn(int[] box, OverlayLayout.Place place, int screenW, int screenH)
    {
        float s = place.scale();
        return new int[]{keptOn(box[0], box[2], place.dx(), s, pivot(box[0], box[2], screenW), screenW),
            keptOn(box[1], box[3], place.dy(), s, pivot(box[1], box[3], screenH), screenH)};
    }

    /** The move on one axis, pulled back so the scaled box ends within the screen,
     *  then pushed so it starts on it. */
    private static int keptOn(int start, int length, int move, float s, float pivot, int screen)
    {
        // Without a known screen size the move is returned unclamped.
        if (screen <= 0)
        {
            return move;
        }
        float size = length * s;
        // at is where the scaled box's start lands, by the same formula transform uses.
        float at = pivot + (start - pivot) * s + move;
        // Pulling back first and pushing second means a box larger than the screen ends with its
        // start at 0. E.g. screen 100, start 90, length 20, scale 1, move 0: the pivot is the end
        // 110, at is 90, the end would be 110, so move becomes -10.
        if (at + size > screen) move -= (int) Math.ceil(at + size - screen);
        at = pivot + (start - pivot) * s + move;
        if (at < 0) move += (int) Math.ceil(-at);
        return move;
    }

    /** The scaled, moved box as {x, y, width, height} in whole screen pixels. */
    public static int[] placed(int[] box, OverlayLayout.Place place, int screenW, int screenH)
    {
        float[] t = transform(box, place, screenW, screenH);
        // The box's two corners go through the same transform used for drawing.
        float x1 = box[0] * t[0] + t[1], y1 = box[1] * t[0] + t[2];
        float x2 = (box[0] + box[2]) * t[0] + t[1], y2 = (box[1] + box[3]) * t[0] + t[2];
        // The small tolerance keeps float noise near integer positions from adding a whole pixel.
        int left = (int) Math.floor(x1 + 1.0e-3f);
        int top = (int) Math.floor(y1 + 1.0e-3f);
        // Rounded outward with the same 0.001 tolerance as OverlayExtent.
        return new int[]{left, top, (int) Math.ceil(x2 - 1.0e-3f) - left, (int) Math.ceil(y2 - 1.0e-3f) - top};
    }

    /** A point with the transform {@code t} taken off again; unchanged when {@code t}
     *  is null or its scale is zero. */
    public static float[] unmoved(float x, float y, float[] t)
    {
        // Inverse of x*s + tx, that is (x - tx)/s; a zero scale cannot be inverted, so the point
        // passes through.
        if (t == null || t[0] == 0.0f) return new float[]{x, y};
        return new float[]{(x - t[1]) / t[0], (y - t[2]) / t[0]};
    }

    /** A move right and down in screen pixels and a size in percent. */
    public record Place(int dx, int dy, int percent)
    {
        /** No move and no scale. */
        public static final OverlayLayout.Place OWN = new OverlayLayout.Place(0, 0, OverlayLayout.OWN_PERCENT);

        /** No move and the own size. */
        public boolean isOwn()
        {
            // Callers test this after kept, so a stored percent like 104 snaps to 100 and then
            // counts as own.
            return this.dx == 0 && this.dy == 0 && this.percent == OWN_PERCENT;
        }

        /** The size as a multiple: 50% is half, 200% is double. */
        public float scale()
        {
            // E.g. 150 gives 1.5.
            return this.percent / 100.0f;
        }

        /** This place with its moves clamped and its size clamped and snapped to a step. */
        public OverlayLayout.Place kept()
        {
            return new OverlayLayout.Place(OverlayLayout.move(this.dx), OverlayLayout.move(this.dy),
                OverlayLayout.percent(this.percent));
        }
    }

    /** Clamps a size to {@link #LEAST_PERCENT} to {@link #MOST_PERCENT} and rounds it
     *  to the nearest {@link #PERCENT_STEP}, never past {@link #MOST_PERCENT}. */
    public static int percent(int asked)
    {
        // E.g. 137 stays 137, (137 - 50)/10 = 8.7 rounds to 9 steps, giving 140; 30 becomes 50,
        // and 250 becomes 200.
        int clamped = Math.max(LEAST_PERCENT, Math.min(MOST_PERCENT, asked));
        int steps = Math.round((clamped - LEAST_PERCENT) / (float) PERCENT_STEP);
        // The final min caps the result at MOST_PERCENT even if the step did not divide the range
        // evenly.
        return Math.min(MOST_PERCENT, LEAST_PERCENT + steps * PERCENT_STEP);
    }

    /** Clamps one axis's move to {@link #MOST_MOVE} either way. */
    public static int move(int asked)
    {
        // E.g. -5000 becomes -4000; values inside the range pass unchanged.
        return Math.max(-MOST_MOVE, Math.min(MOST_MOVE, asked));
    }

    /** The file text for the places, sorted by id and clamped; own places, null
     *  places and invalid ids are left out. */
    public static String write(Map<String, OverlayLayout.Place> places)
    {
        // The text starts with HEADING, whose lines all begin with # and so are skipped by read.
        StringBuilder out = new StringBuilder(HEADING);
        for (Map.Entry<String, OverlayLayout.Place> e : new TreeMap<>(places).entrySet())
        {
            OverlayLayout.Place p = e.getValue();
            if (p == null || !isId(e.getKey()))
            {
                continue;
            }
            // Clamping comes before the own test, so a place whose size snaps to 100 with no move
            // is left out.
            p = p.kept();
            if (p.isOwn())
            {
                continue;
            }
            // One line per place, e.g. "teldavo_config_ext:player_bars 10 -20 150".
            out.append(e.getKey()).append(' ').append(p.dx()).append(' ').append(p.dy())
                .append(' ').append(p.percent()).append('\n');
        }
        return out.toString();
    }

    /** Parses the file's text. Blank lines, {@code #} comments and lines that are not
     *  a valid id and three whole numbers are skipped; every place is clamped, and an
     *  own place removes the id. */
    public static Map<String, OverlayLayout.Place> read(String text)
    {
        Map<String, OverlayLayout.Place> out = new TreeMap<>();
        if (text == null)
        {
            return out;
        }
        // Splitting on \r?\n accepts both LF and CRLF line endings.
        for (String raw : text.split("\r?\n"))
        {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#"))
            {
                continue;
            }
            // Fields are split on runs of whitespace after trimming, so extra spaces are accepted,
            // but a missing or fifth field rejects the line.
            String[] parts = line.split("\\s+");
            if (parts.length != 4 || !isId(parts[0]))
            {
                continue;
            }
            try
            {
                // Integer.parseInt throws NumberFormatException for decimals or values beyond int
                // range, which the catch below swallows.
                OverlayLayout.Place p = new OverlayLayout.Place(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]),
                    Integer.parseInt(parts[3])).kept();
                // A later line for the same id wins, and an own line also removes an entry from an
                // earlier line.
                if (p.isOwn())
                {
                    out.remove(parts[0]);
                }
                else
                {
                    out.put(parts[0], p);
                }
            }
            catch (NumberFormatException nan)
            {
                // A torn line is skipped, never a reason to refuse the rest.
            }
        }
        return out;
    }

    /** Whether the text is a {@code namespace:path} id with exactly one colon, of
     *  lowercase letters, digits, {@code _ - .}, and {@code /} only in the path. */
    public static boolean isId(String id)
    {
        if (id == null)
        {
            return false;
        }
        int colon = id.indexOf(':');
        // The colon must exist, must not be first or last, and must not repeat; "a:b" passes,
        // while ":b", "a:" and "a:b:c" fail.
        if (colon <= 0 || colon == id.length() - 1 || id.indexOf(':', colon + 1) >= 0)
        {
            return false;
        }
        for (int i = 0; i < id.length(); i++)
        {
            char c = id.charAt(i);
            if (i == colon)
            {
                continue;
            }
            // Uppercase letters fail, and a slash is allowed only after the colon: "mod:x/y"
            // passes, "mod/x:y" fails.
            boolean ok = (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_'
                || c == '-' || c == '.' || (c == '/' && i > colon);
            if (!ok)
            {
                return false;
            }
        }
        return true;
    }

    /** The file's heading comment, written first by {@link #write}. */
    public static final String HEADING =
        "# Where each overlay on your screen is drawn: its id, how far it is moved right and down in\n"
            + "# screen pixels, and its size in percent (" + LEAST_PERCENT + " to " + MOST_PERCENT + "). Kept by the overlay editor on this\n"
            + "# computer; an overlay not listed is drawn where and how its own mod draws it.\n";
}
