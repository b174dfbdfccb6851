/*
 * Picks a colour that is far enough, by straight-line RGB distance, from a set of taken colours.
 * It tries the preferred colour first, then a fixed fallback list.
 */
package com.teldavo.configext.client;

/**
 * Chooses a colour that stands apart from the colours already in use.
 */
public final class PastInk {

    private PastInk() {}

    /** RGB distance at or above which two colours read as distinct. */
    public static final int APART = 80;

    /**
     * The first candidate far enough from every taken colour.
     *
     * @param own   the preferred colour, tried first
     * @param taken the colours already in use
     */
    public static int pick(int own, int... taken) {
        int best = own;
        double bestApart = -1.0;
        int[] tries = new int[1 + FALLBACKS.length];
        tries[0] = own;
        System.arraycopy(FALLBACKS, 0, tries, 1, FALLBACKS.length);
        for (int c : tries) {
            double apart = nearest(c, taken);
            // The first candidate that reaches APART wins, so the preferred colour is kept
            // whenever it clears the bar. With no taken colours, nearest() returns
            // Double.MAX_VALUE, so own comes back.
            if (apart >= APART) return c;
            if (apart > bestApart) { bestApart = apart; best = c; }
        }
        // Nothing clears the bar: hand back the furthest candidate.
        return best;
    }

    /** How far {@code colour} is from the nearest of {@code taken}. */
    public static double nearest(int colour, int... taken) {
        double near = Double.MAX_VALUE;
        if (taken != null) {
            for (int t : taken) near = Math.min(near, distance(colour, t));
        }
        return near;
    }

    /**
     * The top (alpha) byte is ignored. Example: 0xFF000000 against 0xFF101010 gives sqrt(3 × 16²)
     * ≈ 27.7, which is below APART.
     */
    public static double distance(int a, int b) {
        int dr = ((a >> 16) & 0xFF) - ((b >> 16) & 0xFF);
        int dg = ((a >> 8) & 0xFF) - ((b >> 8) & 0xFF);
        int db = (a & 0xFF) - (b & 0xFF);
        return Math.sqrt(dr * dr + dg * dg + db * db);
    }

    /** Candidates tried after the preferred colour, in order. */
    static final int[] FALLBACKS = {0xFFC080FF, 0xFF78D8F0};
}
