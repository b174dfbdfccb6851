/*
 * Maps between stored tiers, rank names and config keys for the four beast kinds. It also turns a
 * percentage lever into its clamped step, its attribute-modifier amount and a change stamp. place
 * is the one clamp that every other lever method goes through.
 */
package com.teldavo.configext.world;

import java.util.List;

/**
 * The strength levers of the four kinds of Teldavo Sects & Beasts' wild beasts — COMMON,
 * UNCOMMON, RARE and BOSS. Numbers run 10 to 1000 percent in steps of 10, with 100 leaving a
 * kind as it is.
 */
public final class SectsBeastKinds {

    public static final String KEY_INIT = "teldavo_tm_init";
    public static final String KEY_RANK = "teldavo_tm_rank";
    public static final String STATE_CLASS = "com.teldavo.sectaddon.compat.tm.TmBeastState";
    public static final String METHOD_RANK = "rank";

    private SectsBeastKinds() {}

    /** The compat's own names for the four kinds, in its tier order. */
    public static final List<String> RANKS = List.of("COMMON", "UNCOMMON", "RARE", "BOSS");

    /** The config section. */
    public static final String SECTION = "beastStrength";

    /** The config keys of the kinds, in the same order. */
    public static final List<String> KINDS = List.of("common", "uncommon", "rare", "boss");

    /** The number range, parts per hundred: 100 is the stock strength. */
    public static final int LEAST = 10;
    public static final int MOST = 1000;
    public static final int STEP = 10;

    /** The number that leaves a kind as it stands. */
    public static final int SAME = 100;

    /** Maps a 1-based stored tier to its KINDS index, or -1 when it is out of range. */
    public static int kindOfStored(int stored) {
        // Example: stored 1 gives index 0 and stored 4 gives 3; 0 or 5 gives -1.
        return stored < 1 || stored > KINDS.size() ? -1 : stored - 1;
    }

    /** Maps a RANKS name to its index, or -1 for null and unknown names. */
    public static int kindOfRankName(String name) {
        return name == null ? -1 : RANKS.indexOf(name);
    }

    /** The requested percent, kept in range and rounded to the nearest step. */
    public static int place(long percent) {
        long inside = Math.max(LEAST, Math.min(MOST, percent));
        // Example: 57 becomes 10 + 10 * round(4.7) = 60, and 15 rounds its half step up to 20; the
        // outer clamp keeps the rounded value in range.
        long placed = LEAST + STEP * Math.round((inside - LEAST) / (double) STEP);
        return (int) Math.max(LEAST, Math.min(MOST, placed));
    }

    /**
     * The modifier amount a percentage gives, as a share added to the whole: +1 doubles,
     * -0.5 halves.
     */
    public static double amount(int percent) {
        // Example: 250 gives 1.5, 50 gives -0.5 and 100 gives 0.
        return (place(percent) - SAME) / (double) SAME;
    }

    /**
     * Both levers of one beast as one number, so any change of either marks it for another look.
     */
    public static int stamp(int healthPercent, int attackPercent) {
        // Both placed values are at most 1000, below 10000, so distinct pairs give distinct
        // stamps, and the smallest stamp is 100010, never zero; 150 and 80 give 1500080.
        return place(healthPercent) * 10000 + place(attackPercent);
    }

    /** The config path of one value of a kind. */
    public static String pathOf(int kind, String what) {
        // kind must be a KINDS index from 0 to 3, since a -1 from the lookups above makes
        // KINDS.get throw; 2 and "health" give beastStrength.rare.health.
        return SECTION + "." + KINDS.get(kind) + "." + what;
    }
}
