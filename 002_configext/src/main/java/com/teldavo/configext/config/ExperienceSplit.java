package com.teldavo.configext.config;

/**
 * The maths of the vanilla-experience split, with every dependency kept to literal integers.
 *
 * <p>Percentages in the natural 0-100 domain, integer-scaled inside, so no float touches the
 * award.
 */
public final class ExperienceSplit {

    /** The current defaults: everything to cultivation, nothing to levels. */
    public static final int LEVEL_DEFAULT = 0;
    public static final int CULTIVATION_DEFAULT = 100;

    /**
     * The 50/50 default of an earlier release, the number most likely to be left standing in
     * somebody's file.
     */
    public static final int OLD_CULTIVATION_DEFAULT = 50;
    public static final int OLD_LEVEL_DEFAULT = 50;

    /** Below this schema the experience split may still hold the old 50/50 default. */
    public static final int REPAIR_SCHEMA = 6;

    private ExperienceSplit() {}

    public static int clampPercent(int percent) {
        if (percent < 0) return 0;
        if (percent > 100) return 100;
        return percent;
    }

    /**
     * The amount times the clamped share, in hundredths of a unit. Nothing for a non-positive
     * amount.
     */
    public static long aimedHundredths(int heldHundredths, int targetPercent) {
        if (heldHundredths <= 0) return 0;
        return (long) heldHundredths * clampPercent(targetPercent);
    }

    /**
     * The share of whatever the other side is not. Keeps the two sliders summing to 100.
     *
     * <p>The input is clamped first, so a value written behind the GUI's back still gives a share
     * inside 0-100.
     */
    public static int partner(int percent) {
        return 100 - clampPercent(percent);
    }

    /**
     * True when the split still holds the old 50/50 default, or the old cultivation share with the
     * levels share already at the current default.
     */
    public static boolean heldOldDefault(int cultivationPercent, int levelPercent) {
        return cultivationPercent == OLD_CULTIVATION_DEFAULT
                && (levelPercent == OLD_LEVEL_DEFAULT || levelPercent == LEVEL_DEFAULT);
    }

    /** True when this config should be corrected this boot. */
    public static boolean repairDue(int fileSchema, int cultivationPercent, int levelPercent) {
        return fileSchema < REPAIR_SCHEMA && heldOldDefault(cultivationPercent, levelPercent);
    }
}
