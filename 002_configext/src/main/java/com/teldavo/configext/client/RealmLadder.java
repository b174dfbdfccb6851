package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Single source of truth for the cultivation realm ladder.
 *
 * <p>Keys are the config-path segment names of each realm (lowerCamelCase). The {@code display}
 * names on each {@link Rung} are the English display names; the rank is the rung's position on
 * the ladder.
 *
 * <p>Spirit-beast-realm keys (e.g. spiritSoldier) are included as additional
 * rungs. They share ranks with their human counterpart via a separate alias entry
 * (see {@link #BY_KEY}).
 *
 * <p>Pure data + lookup — no Minecraft imports.
 */
public final class RealmLadder {

    /** One rung of the ladder: stable key plus English display name. */
    public static final class Rung {
        public final String key;
        public final String display;
        public final int rank;
        Rung(String key, String display, int rank) {
            this.key = key;
            this.display = display;
            this.rank = rank;
        }
    }

    /** Ordered ladder, lowest = mortal, highest = loose immortal. */
    public static final List<Rung> RUNGS;

    /** lookup table: rung.key (lowercased) -> rung (includes spirit-beast aliases). */
    private static final Map<String, Rung> BY_KEY = new LinkedHashMap<>();

    /** match-anywhere scan order: every rung key, spirit-beast aliases included, longest first. */
    private static final List<Rung> BY_KEY_LENGTH;

    static {
        // ------- human ladder (12 rungs, rank 0..11) -------
        String[][] ladder = {
            { "mortal",                  "Mortal" },
            { "qiRefining",              "Qi Refining" },
            { "foundationBuilding",      "Foundation Building" },
            { "goldenCore",              "Golden Core" },
            { "nascentSoul",             "Nascent Soul" },
            { "soulFormation",           "Soul Formation" },
            { "voidRefining",            "Void Refining" },
            { "bodyIntegration",         "Body Integration" },
            { "mahayana",                "Mahayana" },
            { "tribulationTranscendence","Tribulation Transcendence" },
            { "trueImmortal",            "True Immortal" },
            { "looseImmortal",           "Loose Immortal" },
        };
        List<Rung> tmp = new ArrayList<>(ladder.length);
        for (int i = 0; i < ladder.length; i++) {
            Rung r = new Rung(ladder[i][0], ladder[i][1], i);
            tmp.add(r);
            BY_KEY.put(r.key.toLowerCase(), r);
        }
        RUNGS = List.copyOf(tmp);

        // ------- spirit-beast aliases (ranks align with human realm peer) -------
        String[][] spirit = {
            { "spiritSoldier", "Spirit Soldier", "qiRefining" },
            { "spiritGeneral", "Spirit General", "foundationBuilding" },
            { "spiritMarshal", "Spirit Marshal", "goldenCore" },
            { "spiritKing",    "Spirit King",    "nascentSoul" },
            { "spiritEmperor", "Spirit Emperor", "soulFormation" },
            { "spiritLord",    "Spirit Lord",    "voidRefining" },
        };
        List<Rung> withSpirit = new ArrayList<>(RUNGS);
        for (String[] s : spirit) {
            Rung peer = BY_KEY.get(s[2].toLowerCase());
            Rung alias = new Rung(s[0], s[1], peer.rank);
            BY_KEY.put(alias.key.toLowerCase(), alias);
            withSpirit.add(alias);
        }
        // longest-first for match-anywhere scan priority (so `tribulationTranscendence`
        // beats any shorter rung name that may appear as a substring).
        List<Rung> sorted = new ArrayList<>(withSpirit);
        sorted.sort((a, b) -> Integer.compare(b.key.length(), a.key.length()));
        BY_KEY_LENGTH = List.copyOf(sorted);
    }

    private RealmLadder() {}

    /**
     * Resolve a config path to a Rung, or null if no realm-shaped segment can be identified.
     *
     * <p>Two passes, because a realm name often sits INSIDE the leaf segment in camelCase
     * rather than being its own dotted segment. Pass 1 scans the leaf for any rung key at a
     * camelCase boundary, longest key first. Pass 2 falls back to dotted-segment EXACT
     * equality on the remaining segments, nearest the leaf first.
     */
    public static Rung rungFor(String configPath) {
        if (configPath == null || configPath.isEmpty()) return null;
        String[] segs = configPath.split("\\.");
        // pass 1: match-anywhere within the leaf segment, longest-first.
        for (Rung r : matchAnywhere(segs[segs.length - 1])) return r;
        // (one-pass — the loop returns on first hit, falls through if no match)
        // pass 2: dotted-segment exact (case-insensitive).
        for (int i = segs.length - 2; i >= 0; i--) {  // skip leaf — already tried above
            Rung ex = BY_KEY.get(segs[i].toLowerCase());
            if (ex != null) return ex;
        }
        return null;
    }

    /**
     * Match-anywhere helper: the longest rung whose key appears inside {@code segment} at a
     * camelCase word boundary, as a one-element array, or an empty array if no rung qualifies.
     */
    private static Rung[] matchAnywhere(String segment) {
        if (segment == null || segment.isEmpty()) return new Rung[0];
        String lower = segment.toLowerCase();
        for (Rung r : BY_KEY_LENGTH) {
            String needle = r.key.toLowerCase();
            int from = 0;
            int hit;
            while ((hit = lower.indexOf(needle, from)) >= 0) {
                boolean boundaryLeft = hit == 0
                        || Character.isUpperCase(segment.charAt(hit));
                int after = hit + needle.length();
                boolean boundaryRight = after == segment.length()
                        || Character.isUpperCase(segment.charAt(after));
                if (boundaryLeft && boundaryRight) return new Rung[]{ r };
                from = hit + 1;
            }
        }
        return new Rung[0];
    }

    /** Rank index for a path, or -1 if no realm-shaped segment found. */
    public static int rankFor(String configPath) {
        Rung r = rungFor(configPath);
        return r == null ? -1 : r.rank;
    }

    /** Rank index for an English display name (exact match, case-insensitive). -1 if unknown. */
    public static int rankForDisplay(String display) {
        if (display == null) return -1;
        for (Rung r : BY_KEY_LENGTH) {
            if (r.display.equalsIgnoreCase(display)) return r.rank;
        }
        return -1;
    }

    /** True iff {@code display} is a recognised realm name. */
    public static boolean isRealmName(String display) {
        return rankForDisplay(display) >= 0;
    }
}
