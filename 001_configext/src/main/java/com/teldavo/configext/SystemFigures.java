/*
 * Clamps integer config values for timings, counts and distances, widening some to long or double.
 */
package com.teldavo.configext;

public final class SystemFigures {

    private SystemFigures() {}

    public static long ticks(int ticks) {
        return Math.max(0, ticks);
    }

    public static int ticksInt(int ticks) {
        return Math.max(0, ticks);
    }

    /**
     * Never below 1, unlike ticks and ticksInt, which allow 0.
     */
    public static int period(int ticks) {
        return Math.max(1, ticks);
    }

    public static long periodLong(int ticks) {
        return Math.max(1, ticks);
    }

    /**
     * Squares in double after clamping, so 16 gives 256.0 and large inputs do not overflow int
     * arithmetic.
     */
    public static double reachSquared(int blocks) {
        double b = Math.max(0, blocks);
        return b * b;
    }

    public static double reach(int blocks) {
        return Math.max(0, blocks);
    }

    public static int count(int n) {
        return Math.max(0, n);
    }

    public static int oneIn(int n) {
        return Math.max(1, n);
    }

    public static double amount(int n) {
        return Math.max(0, n);
    }

    public static int blocks(int n) {
        return Math.max(0, n);
    }

    /**
     * Only NaN is replaced, by 0; negative and infinite values pass through unchanged.
     */
    public static double scale(double v) {
        return Double.isNaN(v) ? 0.0D : v;
    }
}
