/*
 * Sorts item ids into families by matching the underscore-separated words of each id against a
 * fixed word table. It maps the Pills and Talismans families to the one setting each offers, and
 * holds the tick arithmetic used when such a setting is applied. familyOf feeds settingOf, and
 * that pair decides whether an item gets a config entry at all; cooldownTicks and scaledTicks are
 * then used while the game runs.
 */
package com.teldavo.configext.world;

import java.util.List;

/**
 * The pure rules of the Sects items section: the family an item falls
 * into by the words of its id, and the setting each family offers.
 */
public final class SectsItemFamilies {

    private SectsItemFamilies() {}

    public static final String SECTION = "items";
    public static final String PILLS = "Pills";
    public static final String TALISMANS = "Talismans";
    public static final String WEAPONS = "Weapons";
    public static final String TOKENS = "Tokens and Keys";
    public static final String MATERIALS = "Materials";

    public static final List<String> FAMILIES = List.of(
            PILLS, TALISMANS, WEAPONS, TOKENS, MATERIALS);

    public static final String DURATION = "duration";
    public static final String COOLDOWN = "cooldown";

    /** A word of an id, and the family it puts the item in. */
    static final String[][] WORDS = {
            {"talisman", TALISMANS}, {"charm", TALISMANS},
            {"scroll", TALISMANS}, {"siege", TALISMANS},
            {"token", TOKENS}, {"key", TOKENS}, {"seal", TOKENS},
            {"slip", TOKENS}, {"banner", TOKENS}, {"almanac", TOKENS},
            {"pill", PILLS}, {"elixir", PILLS}, {"water", PILLS},
            {"dan", PILLS},
            {"armor", WEAPONS}, {"armour", WEAPONS}, {"sword", WEAPONS},
            {"blade", WEAPONS}, {"spear", WEAPONS}, {"bow", WEAPONS},
            {"axe", WEAPONS},
    };

    /**
     * Lower-cases the id, splits it at underscores, and returns the family of the first part that
     * equals a word, trying parts left to right and words in table order. Only whole parts match,
     * so "jade_sword" gives Weapons while "swordsman" and "iron_ingot" fall through to Materials,
     * as does a null id.
     */
    public static String familyOf(String id) {
        if (id == null) {
            return MATERIALS;
        }
        String lower = id.toLowerCase();
        for (String part : lower.split("_")) {
            for (String[] w : WORDS) {
                if (part.equals(w[0])) {
                    return w[1];
                }
            }
        }
        return MATERIALS;
    }

    /** The setting a family offers, or null when it offers none. */
    public static String settingOf(String family) {
        if (PILLS.equals(family)) {
            return DURATION;
        }
        if (TALISMANS.equals(family)) {
            return COOLDOWN;
        }
        return null;
    }

    /**
     * The length of a cooldown in ticks, read from how far its
     * fraction moved in one tick; 0 when it did not move.
     */
    public static int cooldownTicks(float before, float after) {
        float drop = before - after;
        // Written as a negated comparison so that a NaN drop also gives 0, as does a fraction that
        // held still or rose.
        if (!(drop > 0f)) {
            return 0;
        }
        // Example: a fraction going from 0.50 to 0.49 drops 0.01 in one tick, so the whole
        // cooldown is 1 / 0.01, about 100 ticks.
        return Math.round(1f / drop);
    }

    /** A duration scaled by a percent, never below a tick. */
    public static int scaledTicks(int ticks, int percent) {
        long scaled = Math.round(ticks * (SectsBeastKinds.place(percent)
                / 100.0));
        // The rounded product stays a long and is held between 1 and Integer.MAX_VALUE before the
        // cast, so a huge product cannot wrap and a product that rounds to 0 still gives one tick.
        return (int) Math.max(1L, Math.min(Integer.MAX_VALUE, scaled));
    }
}
