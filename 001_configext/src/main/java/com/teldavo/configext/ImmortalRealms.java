package com.teldavo.configext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pure helpers for the immortal realms. No Minecraft / Forge types, so every rule is tested
 * without a live server.
 */
public final class ImmortalRealms {

    private ImmortalRealms() {
    }

    /**
     * The thirteen realm ids in catalogue order.
     */
    public static final List<String> IDS = List.of(
            "celestial_immortal", "perfected_immortal", "mystic_immortal", "golden_immortal",
            "taiyi_golden_immortal", "daluo_golden_immortal",
            "quasi_saint", "hunyuan_golden_immortal", "saint",
            "hunyuan_daluo_golden_immortal", "dao_ancestor", "hunyuan_wuji_daluo_golden_immortal",
            "great_dao_saint");

    /**
     * The rank each entry spells, by catalogue index. Some entries share a rank.
     */
    private static final int[] RANKS = {11, 12, 13, 14, 15, 16, 17, 17, 18, 18, 19, 19, 20};

    /** Stat slot indices. */
    public static final int LIFESPAN = 0;
    public static final int MAX_QI = 1;
    public static final int QI_SHIELD = 2;
    public static final int QI_ABSORPTION = 3;
    public static final int TRIBULATION_WAVES = 4;
    public static final int TRIBULATION_BOLTS = 5;
    public static final int STRIKE_DAMAGE = 6;
    public static final int FIGURES = 7;

    /**
     * The entry that stands before each one, by catalogue index ({@code -1} for the first).
     */
    private static final int[] BEFORE = {-1, 0, 1, 2, 3, 4, 5, 5, 6, 7, 8, 9, 11};

    /**
     * Max qi curve factors for ranks 11 to 20.
     */
    private static final double[] FACTORS = {23, 34, 51, 76, 114, 171, 340, 700, 1400, 2800};

    private static final Map<String, Integer> INDEX = index();

    private static Map<String, Integer> index() {
        Map<String, Integer> out = new HashMap<>();
        for (int i = 0; i < IDS.size(); i++) out.put(IDS.get(i), i);
        return Collections.unmodifiableMap(out);
    }

    /** Catalogue index of a realm id, or -1 when it is not one of ours. */
    public static int indexOf(String id) {
        if (id == null) return -1;
        Integer at = INDEX.get(id);
        return at == null ? -1 : at;
    }

    /** The rank an entry spells, or -1. */
    public static int rank(int at) {
        return at >= 0 && at < RANKS.length ? RANKS[at] : -1;
    }

    /** The given realm ids that are ours, in the given order. */
    public static List<String> answered(List<String> realmIds) {
        List<String> out = new ArrayList<>();
        if (realmIds == null) return out;
        for (String id : realmIds) if (indexOf(id) >= 0) out.add(id);
        return out;
    }

    /**
     * An entry's own lifespan: rank 10 is one hundred thousand and each rank doubles it.
     */
    public static int ownLifespan(int rank) {
        return 100_000 * (1 << (rank - 10));
    }

    /** An entry's own max qi from its rank's curve factor (15 outside ranks 11 to 20). */
    public static int ownMaxQi(int rank) {
        double factor = rank >= 11 && rank <= 20 ? FACTORS[rank - 11] : 15.0;
        return (int) Math.round(3090.0 * factor / 23.0);
    }

    /**
     * The entry before this one, or -1.
     */
    public static int before(int at) {
        return at >= 0 && at < BEFORE.length ? BEFORE[at] : -1;
    }

    /**
     * Raise every max qi value to, at weakest, one {@code step} over what stands before it. A value
     * already above that floor is left alone. {@code below} is the floor for an entry with nothing
     * before it.
     */
    public static int[] floored(int below, int[] maxQi, int step) {
        int[] out = new int[maxQi.length];
        for (int i = 0; i < maxQi.length; i++) {
            int b = before(i);
            int prev = b < 0 ? below : out[b];
            int floor = (int) Math.min((long) Integer.MAX_VALUE, (long) prev + Math.max(0, step));
            out[i] = Math.max(maxQi[i], floor);
        }
        return out;
    }
}
