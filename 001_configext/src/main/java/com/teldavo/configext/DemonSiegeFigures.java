package com.teldavo.configext;

/** Pure figures for the demon siege, kept free of any base type. */
public final class DemonSiegeFigures {

    private DemonSiegeFigures() {
    }

    /** A configured range, clamped so a negative one reads as zero. */
    public static double reach(double range) {
        return Math.max(0.0, range);
    }

    /** The square of the clamped range, for comparing against squared distances. */
    public static double rangeSquared(double range) {
        double r = reach(range);
        return r * r;
    }

    /** The mark stored between waves: the negated tick count, never positive. */
    public static int betweenWavesMark(int ticks) {
        return -Math.max(0, ticks);
    }

    /** The wave count for a siege, at least one. */
    public static int waves(boolean max, int maxWaves, int ordinaryWaves) {
        return Math.max(1, max ? maxWaves : ordinaryWaves);
    }

    /** A configured count, at least one. */
    public static int atLeastOne(int n) {
        return Math.max(1, n);
    }
}
