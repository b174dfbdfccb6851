/*
 * Scales the bounty board's reward, target count and sponsor chance by a percent, passing each
 * percent through place first. A placed share of exactly 100 returns their figure unchanged, with
 * no rounding.
 */
package com.teldavo.configext.world;

/**
 * Bounty board figures in percent of that mod's own.
 */
public final class SectsBountyRules {

    private SectsBountyRules() {}

    public static final String SECTION = "bountyBoard";
    public static final String REWARD = "reward";
    public static final String TARGETS = "targets";
    public static final String SPONSORED = "sponsored";
    public static final String MISSIONS = "missions";

    public static final int LEAST = 10;
    public static final int MOST = 1000;
    public static final int SAME = 100;

    public static final int THEIR_SPONSORED = 35;
    public static final int CHANCES = 100;

    /** A figure snapped onto what can be tuned. */
    public static int place(long percent) {
        // Figures below LEAST are raised to it before SectsTideRules.place is called with a step
        // of 10.
        return SectsTideRules.place(Math.max(LEAST, percent), 10);
    }

    /** The reward that pays out, but never nothing where there is any. */
    public static long reward(long theirs, int percent) {
        int share = place(percent);
        if (share == SAME) {
            return theirs;
        }
        // With a share of 10, a reward of 3 gives round(0.3) = 0, which is lifted to 1; a reward
        // of 0 stays 0.
        long out = Math.round(theirs * (share / 100.0));
        return (theirs > 0 && out < 1) ? 1 : out;
    }

    /** The sponsor chance, kept between 0 and 100. */
    public static int sponsorChance(int theirs, int percent) {
        int share = place(percent);
        if (share == SAME) {
            return theirs;
        }
        long out = Math.round(theirs * (share / 100.0));
        // A chance of 35 at a share of 300 gives 105, which is clamped to 100.
        return (int) Math.max(0, Math.min(CHANCES, out));
    }

    /** The number of targets, never below one where there is any. */
    public static int targets(int theirs, int percent) {
        int share = place(percent);
        if (share == SAME) {
            return theirs;
        }
        long out = Math.round(theirs * (share / 100.0));
        if (theirs > 0 && out < 1) {
            out = 1;
        }
        // capped so it fits an int
        return (int) Math.min(Integer.MAX_VALUE, out);
    }
}
