package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * "What's New" markers on the config screen. Each key in {@link #INTRODUCED} names a tab (or a
 * group prefix) together with the version that introduced it. A key counts as new while its version
 * is beyond the locally stored "seen" version and it has not been acknowledged yet. Once every new
 * key has been acknowledged, the stored version advances to the running mod version and the list of
 * acknowledged keys is cleared.
 * <p>
 * Stored only in the two client config values {@code CLIENT_SEEN_VERSION} and
 * {@code CLIENT_SEEN_MARKS}. The pure rules live in {@link Rules}, apart from storage and ModList.
 */
public final class NewMarks {

    private NewMarks() {}

    /**
     * Introduced version of every marked tab, keyed by tab name or group prefix. A key covers itself
     * and, through {@link #anyNewUnder(String)}, is reported for every tab prefix above it.
     */
    public static final Map<String, String> INTRODUCED = new LinkedHashMap<>();
    static {
        INTRODUCED.put("Identity", "2.1.4");
        INTRODUCED.put("UI.Keys", "2.1.4");
        INTRODUCED.put("UI.Theme & Motion", "2.1.4");
        INTRODUCED.put("Races", "2.1.49");
        INTRODUCED.put("Loot", "2.1.49");
        INTRODUCED.put("Server", "2.1.49");
        INTRODUCED.put("Spells.Server Rules", "2.1.49");
        INTRODUCED.put("World.Sect Sites", "2.1.49");
        INTRODUCED.put("World.Caves & Ruins", "2.1.49");
        INTRODUCED.put("NPCs.Maids", "2.1.49");
        INTRODUCED.put("Natal Sword", "2.1.49");
        INTRODUCED.put("NPCs.Demon Sieges", "2.1.49");
        INTRODUCED.put("World.Settlements", "2.1.49");
        INTRODUCED.put("Beasts & Bosses.Drops", "2.1.49");
        INTRODUCED.put("Crafting.Refining", "2.1.49");
        INTRODUCED.put("UI.Controls", "2.1.49");
        INTRODUCED.put("Equipment.Sets & Grades", "2.1.49");
        INTRODUCED.put("World.Tianji Board", "2.1.49");
        INTRODUCED.put("World.Stalls & Arrays", "2.1.49");
        INTRODUCED.put("NPCs.Gold Soldiers", "2.1.49");
        INTRODUCED.put("NPCs.NPC Routines", "2.1.49");
        INTRODUCED.put("Cultivation.Immortal Realms", "2.1.49");
    }

    /** Is the key marked and not yet acknowledged? */
    public static boolean isNew(String key) {
        return Rules.isNew(INTRODUCED.get(key), seenVersion(), seenMarks(), key);
    }

    /**
     * True when tab {@code tab} itself is new, or any marked key beneath it is.
     */
    public static boolean anyNewUnder(String tab) {
        if (isNew(tab)) return true;
        for (String key : INTRODUCED.keySet()) {
            if (key.startsWith(tab + ".") && isNew(key)) return true;
        }
        return false;
    }

    /**
     * Acknowledge one key. Once every new key has been acknowledged, the seen version advances to the
     * running mod version and the acknowledged list is cleared; if the running version is unknown,
     * only the acknowledged list is stored.
     */
    public static void seen(String key) {
        if (!isNew(key)) return;
        Set<String> marks = seenMarks();
        marks.add(key);
        if (Rules.allSeen(INTRODUCED, seenVersion(), marks)) {
            String running = runningVersion();
            if (!running.isEmpty()) {
                write(ExtendedConfigHandle.SEEN_VERSION, running);
                write(ExtendedConfigHandle.SEEN_MARKS, "");
                return;
            }
        }
        write(ExtendedConfigHandle.SEEN_MARKS, String.join(",", marks));
    }

    private static String seenVersion() {
        try {
            String value = ExtendedConfig.CLIENT_SEEN_VERSION.get();
            return value == null ? "" : value.trim();
        } catch (Throwable notLoadedYet) {
            return "";
        }
    }

    private static Set<String> seenMarks() {
        Set<String> out = new LinkedHashSet<>();
        try {
            String value = ExtendedConfig.CLIENT_SEEN_MARKS.get();
            if (value != null) {
                for (String part : value.split(",")) {
                    if (!part.trim().isEmpty()) out.add(part.trim());
                }
            }
        } catch (Throwable ignored) {
            // never loaded → nothing seen
        }
        return out;
    }

    private enum ExtendedConfigHandle { SEEN_VERSION, SEEN_MARKS }

    private static void write(ExtendedConfigHandle which, String value) {
        try {
            net.minecraftforge.common.ForgeConfigSpec.ConfigValue<String> cv =
                which == ExtendedConfigHandle.SEEN_VERSION
                    ? ExtendedConfig.CLIENT_SEEN_VERSION
                    : ExtendedConfig.CLIENT_SEEN_MARKS;
            cv.set(value);
            cv.save();
        } catch (Throwable ignored) {
            // config not loaded → nothing to persist; safe no-op
        }
    }

    /** This mod's running version, or {@code ""} when it cannot be read. */
    static String runningVersion() {
        try {
            java.util.Optional<? extends net.minecraftforge.fml.ModContainer> container =
                net.minecraftforge.fml.ModList.get().getModContainerById("teldavo_config_ext");
            return container.map(c -> c.getModInfo().getVersion().toString()).orElse("");
        } catch (Throwable notLoadedYet) {
            return "";
        }
    }

    /** Pure marker rules, kept separate from storage + ModList so they are unit-testable. */
    public static final class Rules {

        private Rules() {}

        /**
         * Compare dotted versions segment-by-segment by the leading digits of each segment
         * ({@code 2.0.13 > 2.0.2}); a missing segment is {@code 0}. Reading stops at the first
         * segment without leading digits.
         */
        public static int compare(String left, String right) {
            List<Integer> leftSegments = segments(left);
            List<Integer> rightSegments = segments(right);
            int n = Math.max(leftSegments.size(), rightSegments.size());
            for (int i = 0; i < n; i++) {
                int leftPart = i < leftSegments.size() ? leftSegments.get(i) : 0;
                int rightPart = i < rightSegments.size() ? rightSegments.get(i) : 0;
                if (leftPart != rightPart) return Integer.compare(leftPart, rightPart);
            }
            return 0;
        }

        /** The leading digit-run of each dotted segment ({@code "2.0.41-alpha3"} → [2, 0, 41]). */
        private static List<Integer> segments(String text) {
            List<Integer> out = new ArrayList<>();
            if (text == null) return out;
            for (String part : text.trim().split("[.\\-_+]")) {
                StringBuilder digits = new StringBuilder();
                for (char c : part.toCharArray()) {
                    if (!Character.isDigit(c)) break;
                    digits.append(c);
                }
                // stop at the first segment without leading digits (a qualifier such as alpha/beta/rc)
                if (digits.length() == 0) return out;
                out.add(Integer.parseInt(digits.toString()));
            }
            return out;
        }

        /** A key is new when it is marked, beyond the seen version, and not yet acknowledged. */
        public static boolean isNew(String introduced, String seenVersion, Set<String> seenMarks, String key) {
            if (introduced == null || key == null) return false;
            if (compare(introduced, seenVersion) <= 0) return false; // old enough to have been seen
            return !seenMarks.contains(key);
        }

        /** True once every marked key that is beyond the seen version has been acknowledged. */
        public static boolean allSeen(Map<String, String> introduced, String seenVersion, Set<String> seenMarks) {
            for (Map.Entry<String, String> e : introduced.entrySet()) {
                if (isNew(e.getValue(), seenVersion, seenMarks, e.getKey())) return false;
            }
            return true;
        }

        /** Every marked key currently new. */
        public static List<String> marked(Map<String, String> introduced, String seenVersion, Set<String> seenMarks) {
            List<String> out = new ArrayList<>();
            for (Map.Entry<String, String> e : introduced.entrySet()) {
                if (isNew(e.getValue(), seenVersion, seenMarks, e.getKey())) out.add(e.getKey());
            }
            return out;
        }

        public static Set<String> set(String... keys) {
            return new LinkedHashSet<>(Arrays.asList(keys));
        }
    }
}
