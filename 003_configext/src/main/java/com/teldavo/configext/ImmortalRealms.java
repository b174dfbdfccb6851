/*
 * Tables of immortal realm ids and per-realm numbers, with helpers that derive a default lifespan
 * and max qi from a rank and that raise a list of max-qi values so each exceeds its predecessor's.
 * IDS, RANKS and BEFORE are parallel arrays indexed by a realm's position in IDS, which indexOf
 * returns.
 */
package com.teldavo.configext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ImmortalRealms {
    private ImmortalRealms() {}

    public static final List<String> IDS = List.of(
            "earth_immortal",
            "celestial_immortal",
            "perfected_immortal",
            "mystic_immortal",
            "golden_immortal",
            "taiyi_golden_immortal",
            "daluo_golden_immortal",
            "quasi_saint",
            "hunyuan_golden_immortal",
            "saint",
            "hunyuan_daluo_golden_immortal",
            "dao_ancestor",
            "hunyuan_wuji_daluo_golden_immortal",
            "great_dao_saint");

    /**
     * Rank for each IDS index; some realms share a rank, for example quasi_saint and
     * hunyuan_golden_immortal are both 18.
     */
    private static final int[] RANKS = {
            11, 12, 13, 14, 15, 16, 17, 18, 18, 19, 19, 20, 20, 21
    };

    public static final int LIFESPAN              = 0;
    public static final int MAX_QI                = 1;
    public static final int QI_SHIELD             = 2;
    public static final int QI_ABSORPTION         = 3;
    public static final int TRIBULATION_WAVES     = 4;
    public static final int TRIBULATION_BOLTS     = 5;
    public static final int STRIKE_DAMAGE         = 6;
    public static final int FIGURES               = 7;

    /**
     * Index of each realm's predecessor, with -1 for earth_immortal. The chain branches:
     * quasi_saint and hunyuan_golden_immortal both follow daluo_golden_immortal. Every entry
     * points to a lower index.
     */
    private static final int[] BEFORE = { -1, 0, 1, 2, 3, 4, 5, 6, 6, 7, 8, 9, 10, 12 };

    private static final double[] FACTORS = {
            23, 34, 51, 76, 114, 171, 340, 700, 1400, 2800, 5600
    };

    private static final Map<String, Integer> INDEX = index();

    private static Map<String, Integer> index() {
        Map<String, Integer> out = new HashMap<>();
        for (int i = 0; i < IDS.size(); i++) {
            out.put(IDS.get(i), i);
        }
        return Collections.unmodifiableMap(out);
    }

    public static int indexOf(String id) {
        if (id == null) return -1;
        Integer at = INDEX.get(id);
        return at == null ? -1 : at;
    }

    public static int rank(int at) {
        return at >= 0 && at < RANKS.length ? RANKS[at] : -1;
    }

    /**
     * Keeps known ids in their original order, duplicates included; null gives an empty list.
     */
    public static List<String> answered(List<String> realmIds) {
        List<String> out = new ArrayList<>();
        if (realmIds == null) return out;
        for (String id : realmIds) {
            if (indexOf(id) >= 0) out.add(id);
        }
        return out;
    }

    /**
     * Doubles per rank from 100,000 at rank 10, so rank 11 gives 200,000 and rank 21 gives
     * 204,800,000.
     */
    public static int ownLifespan(int rank) {
        return 100_000 * (1 << (rank - 10));
    }

    /**
     * Ranks 11 to 21 take their factor from FACTORS and other ranks use 15. The result is 3090
     * scaled by factor/23, so rank 11 gives 3090 and rank 12 rounds 4567.8 to 4568.
     */
    public static int ownMaxQi(int rank) {
        double factor = rank >= 11 && rank <= 21 ? FACTORS[rank - 11] : 15.0;
        return (int) Math.round(3090.0 * factor / 23.0);
    }

    public static int before(int at) {
        return at >= 0 && at < BEFORE.length ? BEFORE[at] : -1;
    }

    /**
     * Works in index order, which is possible because every predecessor has a lower index and its
     * floored value is already set. A value not above its predecessor's becomes that predecessor
     * plus step, with a negative step counted as 0, capped at Integer.MAX_VALUE. For example,
     * below 1000, maxQi[0] 900 and step 50 give 1050. Indices past BEFORE compare against below.
     */
    public static int[] floored(int below, int[] maxQi, int step) {
        int[] out = new int[maxQi.length];
        for (int i = 0; i < maxQi.length; i++) {
            int b = before(i);
            int prev = b < 0 ? below : out[b];
            out[i] = maxQi[i] > prev
                    ? maxQi[i]
                    : (int) Math.min(Integer.MAX_VALUE, (long) prev + Math.max(0, step));
        }
        return out;
    }
}
