package com.teldavo.configext.client;

import java.util.Map;

/**
 * The headings for the realm expansion mod's items in the item picker, derived from each item's id path.
 */
public final class ExpansionPickerGroups {

    /** The mod whose items these headings sort. */
    public static final String MOD_ID = "teldavo_realm_expansion";

    private ExpansionPickerGroups() {}

    /** The grades, lowest first, as they begin an id path. */
    static final String[] GRADES = {
        "inferior", "low", "mid", "high", "top", "supreme", "immortal"
    };

    static final String[] GRADE_NAMES = {
        "Inferior", "Low-grade", "Mid-grade", "High-grade", "Top-grade", "Supreme", "Immortal"
    };

    /** What a piece of gear is for, in display order. */
    static final String[] SUBS = {"Weapons", "Tools", "Armour"};

    /** The path's last word: the kind of gear. */
    private static final Map<String, String> GEAR = Map.of(
            "sword", "Weapons",
            "axe", "Weapons",
            "pickaxe", "Tools",
            "shovel", "Tools",
            "hoe", "Tools",
            "helmet", "Armour",
            "chestplate", "Armour",
            "leggings", "Armour",
            "boots", "Armour");

    /** The {@code {heading, subheading}} an item id path is filed under. */
    public static String[] of(String path) {
        if (path == null) return new String[] {"Misc", "All"};
        String[] parts = path.split("_");
        int grade = gradeIndex(parts[0]);
        if (grade >= 0 && parts.length == 3) {
            String sub = subFor(parts[2]);
            if (sub != null) return new String[] {GRADE_NAMES[grade] + " Gear", sub};
        }
        if (grade >= 0 && parts.length == 4 && "demonic".equals(parts[1])) {
            String sub = subFor(parts[3]);
            if (sub != null) return new String[] {GRADE_NAMES[grade] + " Demonic Gear", sub};
        }
        if (path.endsWith("_bucket")) return new String[] {"Liquids", "All"};
        if (path.contains("grass_block")
                || path.endsWith("_spiritual_farmland")
                || path.endsWith("_spiritual_path")
                || path.startsWith("spiritual_herb_")
                || path.startsWith("spiritual_log_")
                || path.startsWith("spiritual_leaves_")) {
            return new String[] {"Land", "All"};
        }
        if (path.startsWith("pill_")) return new String[] {"Pills", "All"};
        if (path.contains("obsidian")) return new String[] {"Spirit Obsidian", "All"};
        if (path.contains("vessel")) return new String[] {"Vessels", "All"};
        if (path.contains("spiritual_water") || path.contains("demonic_liquid")) {
            return new String[] {"Liquids", "All"};
        }
        return new String[] {"Misc", "All"};
    }

    /**
     * Where a heading falls in the order the list is read in: every grade's gear, every grade's demonic
     * gear, then everything else.
     */
    public static int rank(String group) {
        for (int i = 0; i < GRADE_NAMES.length; i++) {
            if ((GRADE_NAMES[i] + " Gear").equals(group)) return i;
            if ((GRADE_NAMES[i] + " Demonic Gear").equals(group)) return GRADE_NAMES.length + i;
        }
        return 2 * GRADE_NAMES.length;
    }

    /** Where a kind sits among its siblings, weapons first. */
    public static int subRank(String sub) {
        for (int i = 0; i < SUBS.length; i++) {
            if (SUBS[i].equals(sub)) return i;
        }
        return SUBS.length;
    }

    static int gradeIndex(String word) {
        for (int i = 0; i < GRADES.length; i++) {
            if (GRADES[i].equals(word)) return i;
        }
        return -1;
    }

    static String subFor(String piece) {
        return GEAR.get(piece);
    }
}
