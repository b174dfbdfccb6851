package com.teldavo.configext;

/**
 * The natal-sword figures that are pure arithmetic. No Minecraft types, so every figure is
 * unit-tested without a live server.
 */
public final class NatalSwordFigures {

    /** Number of blades in a Myriad cast. */
    public static final int MYRIAD_BLADES = 36;

    /** The gap kept between blade launches. */
    public static final int MYRIAD_LAUNCH_SPACING = 2;

    private NatalSwordFigures() {
    }

    /**
     * A tick count, never negative.
     */
    public static int ticks(int t) {
        return Math.max(0, t);
    }

    /**
     * The whole of a Myriad cast: the form time, a fixed 70 ticks, then the flight time.
     */
    public static int myriadTotalTicks(int formTicks, int flightTicks) {
        return ticks(formTicks) + 70 + ticks(flightTicks);
    }

    /**
     * One fewer than the star count, and never negative.
     */
    public static int starsHeld(int stars) {
        return Math.max(0, stars - 1);
    }

    /**
     * A base figure, never negative.
     */
    public static float base(int base) {
        return Math.max(0, base);
    }
}
