/*
 * Holds the reflective names, tag keys and config keys shared with the beast-kind code, along with
 * the arithmetic of a spawn rate. arrives decides whether a wild beast joins at all, and kin
 * decides how many extra copies it brings. Both first pass the rate through SectsBeastKinds.place,
 * so it lies between 10 and 1000 in steps of 10, and both read the roll as a fraction of 100.
 */
package com.teldavo.configext.world;

/**
 * How many of a wild spawner's beasts arrive, and how many kin they bring, for Teldavo
 * Sects & Beasts. Below the stock share some never arrive; above it each brings kin. Families are
 * the beasts' own natures with Beasts on their name.
 */
public final class SectsBeastFamilies {

    private SectsBeastFamilies() {}

    /** The compat class listing its spawnable population, and the methods reading it. */
    public static final String TABLE_CLASS = "com.teldavo.sectaddon.compat.tm.TmSpawnTable";
    public static final String METHOD_ALL = "all";
    public static final String METHOD_ID = "id";
    public static final String METHOD_RANK = "rank";

    /** The compat class naming each beast's profile, and the profile's own accessors. */
    public static final String PROFILES_CLASS = "com.teldavo.sectaddon.compat.tm.TmBeasts";
    public static final String METHOD_PROFILE = "profile";
    public static final String METHOD_NATURE = "nature";
    public static final String METHOD_NAME = "name";
    public static final String FIELD_LABEL = "label";

    /** The namespace of the mod whose beasts are the wild ones. */
    public static final String CREATURES = "threateningly_mobs";

    /** The tag marking a beast as sent by the wild spawner. */
    public static final String KEY_WILD = "teldavo_wild";

    /** The config section and its per-kind keys. */
    public static final String SECTION = "beastKinds";
    public static final String SPAWN_RATE = "spawn_rate";
    public static final String HEALTH = "health";
    public static final String ATTACK = "attack";

    /** The family of a beast without a nature. */
    public static final String NO_FAMILY = "Other Beasts";

    /** How many queued kin are sent in one server tick at most. */
    public static final int MOST_KIN_A_TICK = 20;

    /** The family of a nature, written out: Beasts on its name. */
    public static String familyOf(String nature) {
        // Null or blank natures share NO_FAMILY; others are trimmed first, so " fire " gives "fire
        // Beasts".
        return nature == null || nature.isBlank()
                ? NO_FAMILY : nature.trim() + " Beasts";
    }

    /**
     * Whether this beast arrives: at or above the stock share it always does; below it, the share
     * is rolled like a spawn chance.
     */
    public static boolean arrives(int ratePercent, double roll) {
        int rate = SectsBeastKinds.place(ratePercent);
        if (rate >= 100) return true;
        // Example: rate 70 with roll 0.65 arrives (65 < 70); with roll 0.75 it does not.
        return roll * 100.0 < rate;
    }

    /**
     * How many kin a beast brings alongside itself: one for each full 100 above the stock share,
     * plus one more rolled like a chance for the remainder.
     */
    public static int kin(int ratePercent, double roll) {
        int rate = SectsBeastKinds.place(ratePercent);
        if (rate <= 100) return 0;
        int above = rate - 100;
        int whole = above / 100;
        int rest = above % 100;
        // Example: rate 250 is 150 above stock, which gives 1 whole kin plus one more when roll *
        // 100 < 50; rate 1000 gives 9, with a remainder of 0 that no roll can add to.
        return whole + (roll * 100.0 < rest ? 1 : 0);
    }
}
