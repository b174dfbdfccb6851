/*
 * Clamps raw config numbers for reincarnation into usable ranges, mapping NaN to 0.
 */
package com.teldavo.configext;

public final class ReincarnationFigures {

    private ReincarnationFigures() {}

    public static double chance(double c) {
        if (Double.isNaN(c)) return 0.0;
        return Math.max(0.0, Math.min(1.0, c));
    }

    public static double reach(double r) {
        if (Double.isNaN(r)) return 0.0;
        return Math.max(0.0, r);
    }

    public static double amount(double a) {
        if (Double.isNaN(a)) return 0.0;
        return Math.max(0.0, a);
    }

    public static int atLeastOne(int ticks) {
        return Math.max(1, ticks);
    }

    public static long nonNegative(long v) {
        return Math.max(0L, v);
    }

    /**
     * Rounds to the nearest percent after clamping to [0, 1]. For example, 0.125 gives 13, 1.5
     * gives 100, and NaN gives 0.
     */
    public static int floorPercent(double fraction) {
        return (int) Math.round(chance(fraction) * 100.0);
    }

    /**
     * Integer division truncates, so 45 ticks give 2 seconds, and negative ticks give 0.
     */
    public static int seconds(int ticks) {
        return Math.max(0, ticks) / 20;
    }
}
