/*
 * Selects per-grade figures across five grades and scales them into non-negative values and tick
 * counts.
 */
package com.teldavo.configext;

public final class SetGradeFigures {

    public static final int GRADES = 5;

    public static final double TICKS_PER_SECOND = 20.0D;

    private SetGradeFigures() {}

    /**
     * Ordinals 0 to 4 select low through immortal; any other ordinal yields NaN.
     */
    public static double byGrade(int ordinal, double low, double mid, double high,
                                 double supreme, double immortal) {
        return switch (ordinal) {
            case 0 -> low;
            case 1 -> mid;
            case 2 -> high;
            case 3 -> supreme;
            case 4 -> immortal;
            default -> Double.NaN;
        };
    }

    public static double[] table(double low, double mid, double high, double supreme, double immortal) {
        return new double[] { low, mid, high, supreme, immortal };
    }

    public static double scaled(double base, double scale) {
        return Math.max(0.0D, base * scale);
    }

    /**
     * The scaled value is floored at 0 first and then capped, so a negative cap makes the result
     * negative.
     */
    public static double capped(double cap, double base, double scale) {
        return Math.min(cap, scaled(base, scale));
    }

    /**
     * Non-positive seconds give 0; otherwise the result is clamped to between 1 and
     * Integer.MAX_VALUE. So 0.01 s at scale 1 rounds 0.2 to 0 but returns 1, and 1.5 s at scale 2
     * gives 60.
     */
    public static int ticks(double seconds, double scale) {
        if (seconds <= 0.0D) return 0;
        long t = Math.round(seconds * TICKS_PER_SECOND * scale);
        return Math.max(1, (int) Math.min(Integer.MAX_VALUE, t));
    }
}
