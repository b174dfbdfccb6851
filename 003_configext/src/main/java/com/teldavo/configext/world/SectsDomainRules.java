/*
 * Shared bounds and arithmetic for the domain percents: a setting is placed on steps of 10 from 10
 * up, and scale applies it to one of the other mod's figures, returning the figure itself at 100.
 */
package com.teldavo.configext.world;

public final class SectsDomainRules {
    private SectsDomainRules() {}

    public static final String SECTION = "domainArts";
    public static final String REACH = "reach";
    public static final String DURATION = "duration";
    public static final String QI_COST = "qiCost";
    public static final String STRENGTH = "strength";

    public static final int LEAST = 10;
    public static final int MOST = 1_000;
    public static final int STEP = 10;
    public static final int SAME = 100;

    public static int place(long value) {
        // Values below LEAST are lifted to 10 before SectsTideRules.place applies the step.
        return SectsTideRules.place(Math.max(LEAST, value), STEP);
    }

    /** A positive figure is never scaled below 1. */
    public static int scale(int figure, int percent) {
        int share = place(percent);
        if (share == SAME) return figure;
        // If the placed share is 20, a figure of 2 gives round(0.4) = 0, which is raised to 1;
        // zero and negative figures are not raised, and the result is clamped to the int range
        // before the cast.
        long out = Math.round(figure * (share / 100.0));
        if (figure > 0 && out < 1) out = 1;
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, out));
    }

    public static double scale(double figure, int percent) {
        int share = place(percent);
        return share == SAME ? figure : figure * (share / 100.0);
    }

    public static float scale(float figure, int percent) {
        int share = place(percent);
        return share == SAME ? figure : (float) (figure * (share / 100.0));
    }
}
