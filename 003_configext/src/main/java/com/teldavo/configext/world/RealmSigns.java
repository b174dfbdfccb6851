/*
 * Pure helpers for the realm signs: a realm id maps to a colour name, a rank is tested against a
 * title floor, and the look settings fold into a change stamp. Small counts such as pulses, motes,
 * reach and shares are worked out here with their clamps. Nothing keeps state; every method
 * answers from its arguments and the constant table.
 */
package com.teldavo.configext.world;

import java.util.Locale;
import java.util.Map;

/**
 * The pure half of the realm signs — which colour a realm name carries and whether a rank
 * earns a title at all — kept free of any Minecraft class.
 */
public final class RealmSigns {

    private RealmSigns() {}

    /**
     * One colour per Teldavo Realms cultivation realm, from the mortal world up to the loose
     * immortal. Keyed by Realms' own ids; any realm not named here reads as immortal.
     */
    public static final Map<String, String> COLOURS = Map.ofEntries(
            Map.entry("mortal", "GRAY"),
            Map.entry("qi_refining", "AQUA"),
            Map.entry("foundation_building", "GOLD"),
            Map.entry("golden_core", "YELLOW"),
            Map.entry("nascent_soul", "LIGHT_PURPLE"),
            Map.entry("soul_formation", "DARK_PURPLE"),
            Map.entry("void_refining", "BLUE"),
            Map.entry("body_integration", "WHITE"),
            Map.entry("mahayana", "RED"),
            Map.entry("tribulation_transcendence", "DARK_BLUE"),
            Map.entry("loose_immortal", "LIGHT_PURPLE"));

    /** The colour of any realm not named above. */
    public static final String IMMORTAL_COLOUR = "GOLD";

    /** Ticks between two pulses. */
    public static final int PULSE_TICKS = 10;

    /** The one colour a realm name reads with — an unnamed realm reads gold, none reads mortal. */
    public static String colourOf(String realmId) {
        if (realmId == null || realmId.isEmpty()) return COLOURS.get("mortal");
        // Ids are lowercased with Locale.ROOT before the lookup, so "Golden_Core" finds YELLOW
        // whatever the default locale is.
        String colour = COLOURS.get(realmId.toLowerCase(Locale.ROOT));
        return colour != null ? colour : IMMORTAL_COLOUR;
    }

    /**
     * Whether a rank earns a title: only at or above the configured floor (a negative floor
     * counts as 0). Unknown ranks (&lt; 0) earn nothing.
     */
    public static boolean titled(int rank, int fromRank) {
        if (rank < 0) return false;
        return rank >= Math.max(0, fromRank);
    }

    /**
     * A stamp of the look settings: bit 0 the chat look, bit 1 the list look, and the title floor
     * (offset by one) above them, so a change of any setting changes the stamp.
     */
    public static int stamp(boolean inChat, boolean inList, int fromRank) {
        // Example: chat on, list off and floor 3 give 1 | 0 | (4 << 2) = 17; every floor below -1
        // is raised to -1 and puts 0 in the upper bits.
        return (inChat ? 1 : 0) | (inList ? 2 : 0)
                | ((Math.max(-1, fromRank) + 1) << 2);
    }

    /** Whether a rank rose from a known one. */
    public static boolean greatStep(int before, int after) {
        return before >= 0 && after > before;
    }

    /** How many pulses fit into the given seconds. */
    public static int pulses(int seconds) {
        if (seconds <= 0) return 0;
        // Counts 20 ticks a second in long arithmetic, so 3 seconds give 3 * 20 / 10 = 6 pulses,
        // and a result past the int range is clamped.
        return (int) Math.min(Integer.MAX_VALUE,
                (long) seconds * 20L / PULSE_TICKS);
    }

    /** The number of motes at a height: the height, but never fewer than ten. */
    public static int motes(int height) {
        return Math.max(10, height);
    }

    /** Whether a known rank lies below the master's. */
    public static boolean junior(int juniorRank, int masterRank) {
        return juniorRank >= 0 && juniorRank < masterRank;
    }

    /** Whether a spot is inside the reach — no farther than the configured distance. */
    public static boolean within(double distanceSquared, int reach) {
        // The reach is squared as a double so a large reach cannot overflow int; a reach of zero
        // or less contains nothing.
        return reach > 0 && distanceSquared <= (double) reach * reach;
    }

    /**
     * A percentage (at most 100) of an interval, computed as its whole hundreds times the percent
     * plus its remainder times the percent over 100 — so a large interval never overflows the way
     * the obvious product would. Floored at 1 so a taken share is never free. A zero or negative
     * interval or percent yields 0, which callers read as "take nothing".
     */
    public static long share(long interval, int percent) {
        if (interval <= 0L || percent <= 0) return 0L;
        int p = Math.min(100, percent);
        // Example: share(250, 40) is 2 * 40 + 50 * 40 / 100 = 80 + 20 = 100; share(1, 50) computes
        // 0 and is raised to 1; a percent of 150 is cut to 100.
        long out = interval / 100L * p + interval % 100L * p / 100L;
        return Math.max(1L, out);
    }
}
