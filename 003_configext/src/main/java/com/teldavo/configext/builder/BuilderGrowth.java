/*
 * Scales a builder ceiling by the player's realm. band maps a realm id to an index into BANDS,
 * percent reads that index from a settings array within bounds, and grown applies the percentage
 * to a plain ceiling and clamps it to between 1 and a cap. Callers chain the three in that order.
 */
package com.teldavo.configext.builder;

import java.util.List;
import java.util.Locale;

/**
 * Grows a builder ceiling by the rung of the player's realm, held between one and a cap.
 */
public final class BuilderGrowth {

    private BuilderGrowth() {
    }

    /** Realm rungs in cultivation order, as their registered ids. */
    public static final List<List<String>> BANDS = List.of(
            List.of("mortal"),
            List.of("qi_refining", "foundation_building", "golden_core"),
            List.of("nascent_soul", "soul_formation", "void_refining"),
            List.of("body_integration", "mahayana", "tribulation_transcendence"),
            List.of("true_immortal", "loose_immortal", "celestial_immortal", "perfected_immortal",
                    "mystic_immortal", "golden_immortal", "taiyi_golden_immortal",
                    "daluo_golden_immortal", "quasi_saint", "hunyuan_golden_immortal",
                    "saint", "hunyuan_daluo_golden_immortal", "dao_ancestor",
                    "hunyuan_wuji_daluo_golden_immortal", "great_dao_saint"));

    /**
     * The rung a realm belongs to. Unlisted realms naming an immortal, a saint or the dao take
     * the top rung; any other unlisted or blank realm is mortal.
     *
     * @param realm a realm id, or blank
     */
    public static int band(String realm) {
        if (realm == null || realm.isEmpty()) return 0;
        // Lowercasing lets mixed-case ids match the lowercase lists.
        String id = realm.toLowerCase(Locale.ROOT);
        for (int i = 0; i < BANDS.size(); i++) {
            if (BANDS.get(i).contains(id)) return i;
        }
        // Substring match on unlisted ids, so any id containing those letters lands on the top
        // rung.
        if (id.contains("immortal") || id.contains("saint") || id.contains("dao")) {
            return BANDS.size() - 1;
        }
        return 0;
    }

    /** The percentage set for this rung, held between 10 and 1000, or 100 if none is set. */
    public static int percent(int[] settings, int band) {
        // A missing array or an index out of range leaves the ceiling unchanged at 100 percent.
        if (settings == null || band < 0 || band >= settings.length) return 100;
        // Example: a setting of 5 gives 10 and 2000 gives 1000.
        return Math.max(10, Math.min(1000, settings[band]));
    }

    /** The plain ceiling grown by a percentage and held at the cap: whole, never more. */
    public static int grown(int plain, int percent, int cap) {
        // Multiplied in long so large ceilings cannot overflow. Plain 64 at 150 percent gives 96;
        // plain 1 at 10 percent truncates to 0 and is raised to 1, and a cap below 1 also yields
        // 1.
        long grown = (long) plain * percent / 100L;
        return (int) Math.max(1L, Math.min(cap, grown));
    }
}
