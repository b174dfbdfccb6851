/*
 * Pure helpers that turn start-kit settings into item lists, a reactor outcome and message keys,
 * without touching game state. parse reads semicolon-separated order strings, and counted pairs
 * two aligned lists; both keep the order in which a kind is first mentioned and merge repeats.
 * reactor, took, charge and bay reduce flags and numbers to outcomes, and lines builds the keys
 * shown to the player. Every count parse returns is held to COUNT_LEAST..COUNT_MOST.
 */
package com.teldavo.configext.world;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * What a start carries into a world that cannot be breathed: the item lists it is given, how
 * the reactor was carried, and the lines that tell the player what they got.
 */
public final class StartKit {

    private StartKit() {
    }

    /**
     * Most kinds one list may name; kinds past this are dropped.
     */
    public static final int KINDS_MOST = 20;

    /**
     * The range one kind's count is held to.
     */
    public static final int COUNT_LEAST = 1;

    public static final int COUNT_MOST = 100;

    /**
     * Line key: a suit was worn.
     */
    public static final String WORN = "kit.worn";

    /**
     * Suffix on {@link #WORN}: with air.
     */
    public static final String AIR = ".air";

    /**
     * Suffix on {@link #WORN}: charged.
     */
    public static final String CHARGED = ".charged";

    /**
     * Line key: items were packed alongside the worn suit.
     */
    public static final String PACKED = "kit.packed";

    /**
     * Line key: items were packed with no suit worn.
     */
    public static final String BARE = "kit.bare";

    /**
     * Between the things listed.
     */
    public static final String BETWEEN = " · ";

    /**
     * Between a kind and its count.
     */
    public static final String TIMES = " ×";

    /**
     * One stack: an id and its count.
     */
    public record Entry(String id, int count) {
    }

    /**
     * A count held to {@link #COUNT_LEAST}..{@link #COUNT_MOST}.
     */
    public static int count(int wanted) {
        // Example: count(0) is 1, count(250) is 100 and count(42) is 42.
        return Math.max(COUNT_LEAST, Math.min(COUNT_MOST, wanted));
    }

    /**
     * Parses {@code id,count;id,count;...}. A missing or unreadable count is 1; only ids
     * {@code canSee} accepts are admitted, at most {@link #KINDS_MOST} of them.
     */
    public static List<Entry> parse(String order, Predicate<String> canSee) {
        if (order == null || order.isBlank()) {
            // A null or blank order yields an immutable empty list, never null.
            return List.of();
        }
        // LinkedHashMap keeps where a kind is first named; a kind named twice is pooled.
        Map<String, Integer> kinds = new LinkedHashMap<>();
        // Clauses are split on ';' and then on the first ',' inside each clause. Example: "
        // minecraft:Bread , 12 ;;stick" gives minecraft:bread with 12 and stick with 1, when
        // canSee accepts both.
        for (String raw : order.split(";")) {
            String clause = raw.trim();
            if (clause.isEmpty()) {
                continue;
            }
            int comma = clause.indexOf(',');
            // Ids are lower-cased with Locale.ROOT so matching does not depend on the platform's
            // locale.
            String id = (comma < 0 ? clause : clause.substring(0, comma)).trim().toLowerCase(Locale.ROOT);
            if (id.isEmpty()) {
                continue;
            }
            // A clause with no comma asks for one of its kind.
            int n = 1;
            if (comma >= 0) {
                try {
                    // Read as a long and clamped, so a too-large number is held rather than refused.
                    n = count((int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, Long.parseLong(clause.substring(comma + 1).trim()))));
                } catch (NumberFormatException notANumber) {
                    // Text that is not a whole number, such as "ten" or nothing after the comma,
                    // falls back to 1.
                    n = 1;
                }
            }
            // A repeat of an admitted id is merged without asking canSee or KINDS_MOST again. An
            // id refused earlier is not in the map and is simply tested again. Example:
            // "a,60;a,70" gives a with 100.
            if (kinds.containsKey(id)) {
                // Two clauses for the same kind are one stock of it, still bounded by COUNT_MOST.
                kinds.put(id, count(kinds.get(id) + count(n)));
            } else if (kinds.size() < KINDS_MOST && canSee != null && canSee.test(id)) {
                kinds.put(id, count(n));
            }
        }
        List<Entry> out = new ArrayList<>();
        kinds.forEach((id, n) -> out.add(new Entry(id, n)));
        // The result is an immutable copy in first-mention order.
        return List.copyOf(out);
    }

    /**
     * How the reactor was carried.
     */
    public enum Reactor {
        /**
         * No reactor was asked for or made.
         */
        NONE,

        /**
         * Made and seated in its frame, and it took.
         */
        SOCKETED,

        /**
         * Made, but not seated.
         */
        LOOSE
    }

    /**
     * A reactor asked for and made is socketed only when the frame is there and it took.
     */
    public static Reactor reactor(boolean airless, boolean withBody, boolean authFramePresent, boolean ladShadow) {
        // No reactor unless the world is airless and a body was asked for. SOCKETED then needs
        // both the frame and a take; for example (true, true, true, false) is LOOSE.
        if (!airless || !withBody) {
            return Reactor.NONE;
        }
        return (authFramePresent && ladShadow) ? Reactor.SOCKETED : Reactor.LOOSE;
    }

    /**
     * Whether the reactor took: its store holds something afterwards.
     */
    public static boolean took(long storeAfter) {
        // A stored amount of zero or less counts as not taken.
        return storeAfter > 0;
    }

    /**
     * The charge read back, never below zero.
     */
    public static long charge(long after) {
        // A negative reading is reported as 0.
        return Math.max(0L, after);
    }

    /**
     * A bay is there only when it was asked for and made.
     */
    public static boolean bay(boolean airless, boolean behindAirless) {
        return airless && behindAirless;
    }

    /**
     * The lines to tell the player: the worn suit with its air and charge, and what was packed.
     */
    public static java.util.List<String> lines(boolean airless, boolean worn, boolean charged, boolean carried) {
        java.util.ArrayList<String> out = new java.util.ArrayList<>();
        if (airless) {
            // Keys are joined by concatenation: a worn, charged suit gives "kit.worn.air.charged",
            // charged alone gives "kit.worn.charged", and nothing is added for the suit when the
            // world is not airless.
            out.add(WORN + (worn ? AIR : "") + (charged ? CHARGED : ""));
        }
        if (carried) {
            // Packed items read as PACKED in an airless world and as BARE otherwise, so the list
            // holds zero, one or two keys.
            out.add(airless ? PACKED : BARE);
        }
        return java.util.List.copyOf(out);
    }

    /**
     * One entry of a record: an id and how many of it.
     */
    public record Counted(String id, int count) {
    }

    /**
     * Pairs two aligned lists into entries. A pair with a null id or a missing or non-positive
     * count is skipped; repeated ids are summed, in the order they first appear.
     */
    public static List<Counted> counted(List<String> kinds, List<Integer> count) {
        Map<String, Integer> parsed = new LinkedHashMap<>();
        // Either list being null yields an empty immutable list.
        if (kinds == null || count == null) {
            return List.of();
        }
        // Only the shorter length is walked, so unmatched entries at the end of the longer list
        // are ignored.
        for (int i = 0; i < kinds.size() && i < count.size(); i++) {
            if (kinds.get(i) == null) {
                continue;
            }
            if ((count.get(i) == null) || (count.get(i) <= 0)) {
                continue;
            }
            // merge sums repeats. Unlike parse, these counts are not clamped to COUNT_MOST.
            // Example: (["a","b","a"], [2,0,3]) gives a with 5, and b is skipped.
            parsed.merge(kinds.get(i), count.get(i), Integer::sum);
        }
        List<Counted> out = new ArrayList<>();
        parsed.forEach((id, n) -> out.add(new Counted(id, n)));
        return List.copyOf(out);
    }
}
