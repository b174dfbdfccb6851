/*
 * Pure arithmetic for where a realm's void begins, used by SectsRealms. place holds and rounds the
 * configured drop, low decides whether a gate counts as low, depth picks the void height, and seen
 * shifts a true height by how far that depth moved from that mod's 50.
 */
package com.teldavo.configext.world;

/**
 * The pure rules of the secret realms section: how far under a gate
 * a realm's void starts where the gate stands lower than that mod
 * supposes.
 */
public final class SectsRealmRules {

    private SectsRealmRules() {}

    public static final String SECTION = "riftRealms";
    public static final String UNDER_GATE = "voidUnderGate";
    public static final String DROP = "voidDrop";

    /** The height under which that mod sets anyone back at the gate. */
    public static final double THEIR_DEPTH = 50.0;
    /** How far over that height a gate may stand and still count as low. */
    public static final int CLEAR = 10;
    public static final int DROP_SHIPPED = 50;
    public static final int DROP_LEAST = 10;
    public static final int DROP_MOST = 200;
    public static final int STEP = 10;
    public static final int UNDER_FLOOR_MOST = 50;

    /**
     * A drop held inside its range, to the nearest ten.
     */
    public static int place(long wanted) {
        long held = Math.max(DROP_LEAST, Math.min(DROP_MOST, wanted));
        // Example: 55 rounds half up to 60 and 44 to 40, while 500 is first held at 200.
        return (int) (Math.round(held / (double) STEP) * STEP);
    }

    /**
     * True when a gate stands under that mod's height, or less than
     * CLEAR blocks over it.
     */
    public static boolean low(int gateY) {
        // Example: a gate at 59 is low because 9 < 10, while one at 60 is not.
        return gateY - THEIR_DEPTH < CLEAR;
    }

    /**
     * Where the void starts: that mod's own height, or for a low gate
     * with the void under it, the gate's height less the drop, never
     * higher than that mod's height nor lower than the floor less it.
     */
    public static double depth(int gateY, boolean underGate, int drop,
                               int floor) {
        if (!underGate || !low(gateY)) {
            return THEIR_DEPTH;
        }
        double under = (double) gateY - place(drop);
        // Example: gate 40, drop 50, floor -64 gives under = -10. The floor bound of -64 - 50 =
        // -114 does not raise it and the cap of 50 does not lower it, so the void starts at -10.
        return Math.min(THEIR_DEPTH, Math.max(under, floor - THEIR_DEPTH));
    }

    /**
     * The height to report to that mod so that its void starts at the
     * given depth.
     */
    public static double seen(double y, double depth) {
        // Example: with depth -10, a player at y 30 is reported at 90, and one at -11 is reported
        // at 49, so the mod's under-50 check fires only once the player is below -10.
        return y + (THEIR_DEPTH - depth);
    }
}
