/*
 * Holds the reflected names and config keys the sect classes share, plus pure helpers: text for
 * config keys and labels, and the arithmetic behind weighing a sect's kind and clamping a realm.
 * pickSeeds and keep together turn one seed into a repeatable weighted choice among PICKS
 * candidates.
 */
package com.teldavo.configext.world;

import java.util.List;
import java.util.SplittableRandom;

public final class SectsCultivators {
    private SectsCultivators() {}

    /** Names in that mod, looked up by reflection. */
    public static final String FACTION_CLASS = "com.teldavo.sectaddon.sect.SectFaction";
    public static final String FIELD_ID = "id";
    public static final String FIELD_WORD = "word";
    public static final String HOLY_CLASS = "com.teldavo.sectaddon.sect.HolySects";
    public static final String METHOD_SECT_OF = "sectOf";
    public static final String METHOD_FACTION = "faction";

    public static final String SECTION = "sects";
    public static final String SPAWN_WEIGHT = "spawn_weight";
    public static final String HEALTH = "health";
    public static final String ATTACK = "attack";
    public static final String REALM_LEAST = "realm_least";
    public static final String REALM_MOST = "realm_most";
    /** The settings each kind of sect has. */
    public static final List<String> SETTINGS = List.of(SPAWN_WEIGHT, HEALTH, ATTACK, REALM_LEAST, REALM_MOST);

    public static String sectsOf(String word) {
        // E.g. a word of " Demonic " gives "Demonic Sects"; null or blank gives just "Sects".
        return word == null || word.isBlank() ? "Sects" : word.trim() + " Sects";
    }

    /**
     * A null id gives an empty key, which SectsCultivatorStrength skips as a section with no name.
     */
    public static String keyOf(String id) {
        if (id == null) return "";
        StringBuilder out = new StringBuilder(id.length());
        for (int i = 0; i < id.length(); i++) {
            char c = Character.toLowerCase(id.charAt(i));
            out.append(Character.isLetterOrDigit(c) ? c : '_');
        }
        return out.toString();
    }

    /** That mod's method picking a kind of sect from a seed and an alignment. */
    public static final String METHOD_OF = "of";
    /** The section of the by-realm settings. */
    public static final String REALMS = "cultivators";

    /** A realm constant's name as words, e.g. LOOSE_IMMORTAL as "Loose Immortal". */
    public static String realmLabel(String constant) {
        if (constant == null || constant.isEmpty()) return "";
        StringBuilder out = new StringBuilder();
        // Splitting on '_' yields empty words for doubled or leading underscores; skipping them
        // avoids double spaces, e.g. "_A__B" gives "A B".
        for (String word : constant.toLowerCase().split("_")) {
            if (word.isEmpty()) continue;
            if (out.length() > 0) out.append(' ');
            out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return out.toString();
    }

    /** The config path of one setting of a kind of sect. */
    public static String pathOf(String factionId, String what) {
        // E.g. pathOf("x", HEALTH) gives "sects.x.health"; the id goes in as given, without keyOf.
        return SECTION + "." + factionId + "." + what;
    }

    /** How many picks are drawn when a sect's kind is weighed. */
    public static final int PICKS = 20;

    /** The band a realm index sits in, ten realms a band. */
    public static String bandOf(int realmIndex) {
        // Negative indices count as 0; 0 to 9 is Mortal, 10 to 19 Immortal, and everything from 20
        // up Saint.
        int band = Math.max(0, realmIndex) / 10;
        return band == 0 ? "Mortal Realms" : band == 1 ? "Immortal Realms" : "Saint Realms";
    }

    public static long[] pickSeeds(long seed) {
        var draw = new SplittableRandom(seed);
        long[] out = new long[PICKS];
        out[0] = seed; // the seed that mod's own pick was made with
        // Seeding SplittableRandom with seed makes the extra seeds the same on every call for the
        // same seed.
        for (int i = 1; i < out.length; i++) out[i] = draw.nextLong();
        return out;
    }

    /**
     * Keeps one of the picks with odds by its weight, each weight at least 10; the roll is
     * seeded with the complement of the seed.
     */
    public static int keep(int[] weights, long seed) {
        // Null or empty weights pick index 0.
        if (weights == null || weights.length == 0) return 0;
        long total = 0;
        // Each weight is raised to at least 10 so none has zero odds; e.g. weights 100, 200 and 50
        // total 350, and a roll of 150 passes index 0 (150 - 100 = 50) and stops at index 1 (50 -
        // 200 < 0).
        for (int w : weights) total += Math.max(10, w);
        // floorMod keeps the roll within 0 to total - 1 even when the draw is negative.
        long roll = Math.floorMod(new SplittableRandom(~seed).nextLong(), total);
        for (int i = 0; i < weights.length; i++) {
            roll -= Math.max(10, weights[i]);
            if (roll < 0) return i;
        }
        return weights.length - 1;
    }
    /**
     * True when no weight moves the odds, that is each sits at 100 once placed; that mod's own
     * pick is then kept outright.
     */
    public static boolean alike(int[] weights) {
        if (weights == null) return true;
        // Null counts as unchanged, and a single weight placed off 100 means a real draw.
        for (int weight : weights) if (SectsBeastKinds.place(weight) != 100) return false;
        return true;
    }
    /**
     * Clamps a realm ordinal into the range from least to most; a most below least counts as
     * least.
     */
    public static int clampRealm(int realm, int least, int most) {

        // When most is below least, high becomes least, so realm 0 with least 4 and most 1 gives
        // 4, and so does realm 7.
        int high = Math.max(least, most);
        if (realm < least) return least;
        if (realm > high) return high;
        return realm;
    }

    /** The stamp of a realm range, stored to tell when it changes. */
    public static int realmStamp(int least, int most) {
        // E.g. least 2 and most 5 give 1_002_005; the offset keeps every stamp nonzero, even for
        // the range 0 to 0.
        return 1_000_000 + least * 1_000 + most;
    }
}
