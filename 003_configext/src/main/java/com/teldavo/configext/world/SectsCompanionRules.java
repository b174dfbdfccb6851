/*
 * Turns follow and leap percents into squared distances, so callers can compare them with squared
 * distances and need no square root.
 */
package com.teldavo.configext.world;

/**
 * How readily a tamed beast follows, in percent of theirs. The leap distance
 * is never nearer than the distance a companion starts to follow from.
 */
public final class SectsCompanionRules {

    private SectsCompanionRules() {}

    public static final String SECTION = "beastCompanions";
    public static final String FOLLOW = "follow";
    public static final String LEAP = "leap";

    public static final int LEAST = 10;
    public static final int MOST = 1000;
    public static final int STEP = 10;
    public static final int SAME = 100;

    // their own distances, in blocks squared
    public static final double THEIR_FOLLOW_FROM = 36.0;   // 6^2
    public static final double THEIR_COMES_WITHIN = 9.0;   // 3^2
    public static final double THEIR_LEAP = 784.0;         // 28^2

    /** A figure snapped onto what can be tuned. */
    public static int place(long percent) {
        return SectsTideRules.place(Math.max(LEAST, percent), STEP);
    }

    /**
     * A squared distance scaled by a percent of the distance, so by the
     * square of the factor.
     */
    public static double squared(double theirsSquared, int percent) {
        // A percent scales the distance, so the square changes by its square: follow 200 takes 36
        // to 144, which is six blocks to twelve.
        int share = place(percent);
        if (share == SAME) {
            return theirsSquared;
        }
        double f = share / 100.0;
        return theirsSquared * f * f;
    }

    public static double followsFrom(double theirsSquared, int followPercent) {
        return squared(theirsSquared, followPercent);
    }

    public static double comesWithin(double theirsSquared, int followPercent) {
        return squared(theirsSquared, followPercent);
    }

    public static double leapsFrom(double theirsSquared, int followPercent, int leapPercent) {
        // The lower bound always uses THEIR_FOLLOW_FROM, whatever theirsSquared is; leap 10 with
        // follow 100 gives max(7.84, 36) = 36, so the leap waits until six blocks.
        return Math.max(squared(theirsSquared, leapPercent),
                followsFrom(THEIR_FOLLOW_FROM, followPercent));
    }
}
