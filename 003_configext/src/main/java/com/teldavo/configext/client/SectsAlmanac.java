/*
 * Holds the beast-tide page's rules as plain functions over a Schema of keys, bounds, defaults,
 * steps and presets read from the other mod. Paths are mapped to keys and back through the
 * beastTide section, and keys are sorted into the page's groups and drawn order. Value arrays
 * indexed like Schema.keys are clamped, stepped, matched against presets or turned into spawn
 * tries a minute. The status method folds readability, the world, the server's answer and edit
 * rights into one Status, whose flags then decide whether a change is sent at once, kept for later
 * or refused.
 */
package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The beast-tide page, thought out on its own. Everything in here is a pure function of its inputs:
 * no Minecraft class, no reflection, no screen.
 */
public final class SectsAlmanac {

    private SectsAlmanac() {}

    // Where the beast tide's settings live in the other mod.
    public static final String MOD_ID = "teldavo_sects";
    public static final String SCOPE = "SERVER";
    public static final String SECTION = "beastTide";
    // The path a preset choice is sent under.
    public static final String PRESET_SECTION = "presets";
    public static final String PRESET_KEY = "beastTide";
    /**
     * Resolves to presets.beastTide; touched treats this exact path as a choice that rewrites
     * every key.
     */
    public static final String PRESET_PATH = PRESET_SECTION + "." + PRESET_KEY;

    // Names looked up by reflection in the other mod.
    public static final String SETTINGS_CLASS = "com.teldavo.sectaddon.compat.tm.SpawnSettings";
    public static final String NETWORK_CLASS = "com.teldavo.sectaddon.compat.tm.SpawnNetwork";
    public static final String ALMANAC_CLASS = "com.teldavo.sectaddon.client.screen.BeastAlmanacScreen";
    public static final String SPAWNER_CLASS = "com.teldavo.sectaddon.compat.tm.WildSpawner";
    public static final String METHOD_NEXT_WAVE = "secondsToNextWave";
    public static final String METHOD_NEARBY = "nearby";
    public static final String TIDES_CLASS = "com.teldavo.sectaddon.compat.tm.BeastTides";
    public static final String METHOD_UNDER_WAY = "activeCount";
    public static final String FIELD_KEYS = "KEYS";
    public static final String FIELD_MIN = "MIN";
    public static final String FIELD_MAX = "MAX";
    public static final String FIELD_DEFAULT = "DEFAULT";
    public static final String FIELD_STEP = "STEP";
    public static final String FIELD_PRESET_NAMES = "PRESET_NAMES";
    public static final String METHOD_PRESET = "preset";
    public static final String METHOD_LOAD = "load";
    public static final String METHOD_SNAPSHOT = "snapshot";
    public static final String METHOD_CAN_EDIT = "canEdit";
    public static final String METHOD_SEND_UPDATE = "sendUpdate";
    public static final String METHOD_SEND = "send";
    public static final String METHOD_HELP = "help";

    public static final String TAB = "Beast Tide";
    public static final String SUB = "Almanac";

    // The page's sections, in the order they are drawn.
    public static final String GROUP_PRESETS = "Presets";
    public static final String GROUP_WHERE = "Where Beasts Roam";
    public static final String GROUP_OFTEN = "How Often";
    public static final String GROUP_STRONG = "How Strong";
    public static final String GROUP_MORE = "More Settings";
    /**
     * A key listed in none of these three lists falls to GROUP_MORE in groupOf and to the tail of
     * inPageOrder; a key in more than one takes the first list that holds it.
     */
    public static final List<String> WHERE = List.of("enabled", "underground", "sea", "tides");
    public static final List<String> OFTEN = List.of("interval", "perWave", "cap", "day", "night",
            "minDist", "maxDist", "despawn");
    public static final List<String> STRONG = List.of("common", "uncommon", "rare", "boss",
            "danger", "rareSpacing", "bossSpacing", "caves", "tideChance", "tideSize");

    /** The name of the choice that matches no preset. */
    public static final String CUSTOM = "";

    // ----- expectation -----

    public static final String KEY_ENABLED = "enabled";
    public static final String KEY_INTERVAL = "interval";
    public static final String KEY_PER_WAVE = "perWave";
    public static final String KEY_DAY = "day";
    public static final String KEY_NIGHT = "night";
    public static final double SECONDS_A_MINUTE = 60.0D;
    public static final double PERCENT = 100.0D;

    /**
     * Spawn tries a minute, as {@code {night, day}}. Null when a field it needs is missing or the
     * values do not fit the schema.
     */
    public static double[] triesAMinute(Schema schema, int[] values) {
        // values must be indexed like schema.keys, so a length mismatch is treated as unusable
        // input rather than read past its end.
        if (schema == null || values == null || values.length != schema.count()) {
            return null;
        }
        int interval = schema.indexOf(KEY_INTERVAL);
        int perWave = schema.indexOf(KEY_PER_WAVE);
        int day = schema.indexOf(KEY_DAY);
        int night = schema.indexOf(KEY_NIGHT);
        if (interval < 0 || perWave < 0 || day < 0 || night < 0) {
            return null;
        }
        // Waves a minute times beasts a wave; Math.max keeps an interval of zero or less from
        // dividing by zero. Example: interval 30 and perWave 2 give 60 / 30 * 2 = 4.0.
        double base = SECONDS_A_MINUTE / Math.max(1, values[interval]) * values[perWave];
        // day and night are read as percentages of the base, night first: with base 4.0, night 150
        // and day 50 the result is {6.0, 2.0}.
        return new double[]{base * values[night] / PERCENT, base * values[day] / PERCENT};
    }

    /** Whether the wild spawns have been switched off by the enabled switch. */
    public static boolean wildOff(Schema schema, int[] values) {
        // Unusable input answers false, the same as spawns being on.
        if (schema == null || values == null || values.length != schema.count()) {
            return false;
        }
        int enabled = schema.indexOf(KEY_ENABLED);
        // Only a 0/1 setting counts as the switch; an enabled key with wider bounds never reports
        // spawns off, whatever its value.
        return enabled >= 0 && schema.isSwitch(enabled) && values[enabled] == 0;
    }

    // ----- route -----

    /** The config path of one beast tide setting. */
    public static String pathOf(String key) {
        // keyOf inverts this: pathOf("interval") gives beastTide.interval, which keyOf turns back
        // into interval.
        return SECTION + "." + key;
    }

    /** The setting a path names, or null when it is not a beast tide setting at all. */
    public static String keyOf(String path) {
        // The trailing dot in the prefix keeps a path such as beastTideX.interval from matching.
        if (path == null || !path.startsWith(SECTION + ".")) {
            return null;
        }
        String key = path.substring(SECTION.length() + 1);
        // Only a single level below the section names a key: beastTide.a.b and a bare beastTide.
        // both give null, which matches Schema.problem refusing keys that hold a dot.
        return key.isEmpty() || key.indexOf('.') >= 0 ? null : key;
    }

    /** Which part of the page a field belongs in, or the fallback heading when its name is not known. */
    public static String groupOf(String key) {
        if (WHERE.contains(key)) return GROUP_WHERE;
        if (OFTEN.contains(key)) return GROUP_OFTEN;
        if (STRONG.contains(key)) return GROUP_STRONG;
        return GROUP_MORE;
    }

    /**
     * The fields in the order the page draws them: the sections above, then any other keys, last,
     * in the order they are given.
     */
    public static List<String> inPageOrder(String[] keys) {
        // Always a fresh list, never null, even for null keys.
        List<String> out = new ArrayList<>();
        if (keys == null) return out;
        List<String> all = java.util.Arrays.asList(keys);
        // Known keys come out in WHERE, OFTEN, STRONG order whatever their place in keys: {"foo",
        // "day", "enabled"} gives [enabled, day, foo].
        for (List<String> group : List.of(WHERE, OFTEN, STRONG)) {
            for (String key : group) {
                if (all.contains(key)) out.add(key);
            }
        }
        // The contains check drops keys already placed as well as repeats, so each name appears
        // once; null entries are skipped.
        for (String key : keys) {
            if (key != null && !out.contains(key)) out.add(key);
        }
        return out;
    }

    // ----- status -----

    /** What the one line under the heading may say, from what is known about the server. */
    public enum Status {
        UNREADABLE("unreadable", "This version of Sects & Beasts no longer answers this page. "
                + "Its own Beast Tide Almanac still changes these."),
        NO_WORLD("no_world", "No world is open, so these show that mod's own defaults. "
                + "A change made here is kept and sent when you open a world."),
        KEPT_WORLD("kept_world", "Kept - sent when you open a world. Each world you open next takes "
                + "your changes once."),
        ASKING("asking", "Reading this world's beast tide from the server..."),
        NO_ANSWER("no_answer", "The server has not answered. These show that mod's own defaults, not "
                + "this world's. A change made here is kept and sent when it answers."),
        KEPT_ANSWER("kept_answer", "Kept - sent when the server answers."),
        SERVER_WITHOUT("server_without", "This server does not run Sects & Beasts, so it keeps no beast tide."),
        SERVER_UNREADABLE("server_unreadable", "The server's Sects & Beasts did not answer this page. "
                + "Its own Beast Tide Almanac still changes these."),

        // Past here the server has answered, so every figure shown is its own.
        EDITABLE("editable", "This world's beast tide, as the server keeps it. A change is sent to the "
                + "server and shown as the server answers."),
        SAVED("saved", "Kept by the server. New waves follow these settings."),
        ADJUSTED("adjusted", "The server kept its own figures for some of these. The rows show what it kept."),
        READ_ONLY("read_only", "This world's beast tide. Only the world's owner or an operator can change it.");

        public final String id;
        /** The English wording. */
        public final String english;

        Status(String id, String english) {
            this.id = id;
            this.english = english;
        }

        public String key() {
            return "configext.sects.status." + id;
        }

        /** Whether a change is sent to the server right away. */
        public boolean sendsNow() {
            // status only returns these three after a readable answer with edit rights.
            return this == EDITABLE || this == SAVED || this == ADJUSTED;
        }

        /** Whether a change here can be neither sent nor kept. */
        public boolean refuses() {
            // Both mean a change has nowhere to go: the server lacks the mod, or the player may
            // not edit.
            return this == SERVER_WITHOUT || this == READ_ONLY;
        }

        /** Whether a change here is kept to be sent later. */
        public boolean keeps() {
            // Every other state keeps, UNREADABLE, SERVER_UNREADABLE and ASKING included, so the
            // three flags split the states without overlap.
            return !sendsNow() && !refuses();
        }
    }

    /**
     * askedMsAgo must exceed this, not just reach it, before ASKING turns into NO_ANSWER.
     */
    public static final long NO_ANSWER_MS = 5_000L;
    public static final long SETTLE_MS = 600L;

    public static Status status(boolean readable, boolean inWorld, int answer, boolean canEdit,
                                long askedMsAgo, int[] sent, int[] answered) {
        // Behaves as if no change were waiting to be sent.
        return status(readable, inWorld, answer, canEdit, askedMsAgo, sent, answered, false);
    }

    /** {@code kept} tells whether a change is waiting to be sent. */
    public static Status status(boolean readable, boolean inWorld, int answer, boolean canEdit,
                                long askedMsAgo, int[] sent, int[] answered, boolean kept) {
        // The checks run in a fixed order and the first that applies wins, so an unreadable mod
        // outranks everything and edit rights are only looked at after a readable answer.
        if (!readable) {
            return Status.UNREADABLE;
        }
        if (!inWorld) {
            // Outside a world, answer, canEdit and the arrays are ignored.
            return kept ? Status.KEPT_WORLD : Status.NO_WORLD;
        }
        if (answer == ANSWER_NONE) {
            if (kept) {
                return Status.KEPT_ANSWER;
            }
            // With no kept change, askedMsAgo 5000 still shows ASKING and 5001 shows NO_ANSWER.
            return askedMsAgo > NO_ANSWER_MS ? Status.NO_ANSWER : Status.ASKING;
        }
        if (answer == ANSWER_ABSENT) {
            return Status.SERVER_WITHOUT;
        }
        // Any answer other than ANSWER_NONE, ANSWER_READ or ANSWER_ABSENT lands here,
        // ANSWER_UNREAD as well as any unknown code.
        if (answer != ANSWER_READ) {
            // The server answered with something the page cannot read, so it is not shown.
            return kept ? Status.KEPT_ANSWER : Status.SERVER_UNREADABLE;
        }
        if (!canEdit) {
            return Status.READ_ONLY;
        }
        // Equal arrays give SAVED and any difference gives ADJUSTED, e.g. sent {10, 20} against
        // answered {10, 25}; either being null skips the comparison and leaves EDITABLE.
        if (sent != null && answered != null) {
            return java.util.Arrays.equals(sent, answered) ? Status.SAVED : Status.ADJUSTED;
        }
        return Status.EDITABLE;
    }

    /*
     * The keys a change to a path touches: every key once a preset was chosen, the one key the path
     * names when it is one of ours, or none.
     */
    public static List<String> touched(String path, String[] keys, boolean presetChosen) {
        if (path == null || keys == null) {
            return List.of();
        }
        // The preset choice rewrites every key of the tab.
        if (PRESET_PATH.equals(path)) {
            // A preset path with presetChosen false touches nothing, so only an actual choice
            // counts as a change to every key.
            return presetChosen ? List.of(keys) : List.of();
        }
        String key = keyOf(path);
        if (key == null) {
            return List.of();
        }
        // A key the path names but keys does not hold touches nothing, so paths outside this
        // schema are ignored.
        for (String k : keys) {
            if (key.equals(k)) {
                return List.of(key);
            }
        }
        return List.of();
    }

    /** No answer yet. */
    public static final int ANSWER_NONE = -1;
    /** The server answered with its settings. */
    public static final byte ANSWER_READ = 0;
    /** The server does not run the other mod. */
    public static final byte ANSWER_ABSENT = 1;
    /** The server answered, but not in a form the page can read. */
    public static final byte ANSWER_UNREAD = 2;

    // ----- schema -----

    /** The other mod's settings as read from it: keys, bounds, defaults, steps and presets. */
    public static final class Schema {
        public final String[] keys;
        public final int[] min, max, def, step;
        public final String[] presetNames;
        public final int[][] presets;

        public Schema(String[] keys, int[] min, int[] max, int[] def, int[] step,
                      String[] presetNames, int[][] presets) {
            this.keys = keys;
            this.min = min;
            this.max = max;
            this.def = def;
            this.step = step;
            this.presetNames = presetNames;
            this.presets = presets;
        }

        /** What is wrong with this schema, or null when the page can be laid out from it. */
        public String problem() {
            // Checks run in order and stop at the first fault, so a schema with several faults
            // reports only the earliest.
            if (keys == null || keys.length == 0) return "it declares no keys";
            int n = keys.length;
            if (min == null || max == null || def == null || step == null) return "a list of bounds is missing";
            if (min.length != n || max.length != n || def.length != n || step.length != n) {
                return "its lists of keys and bounds differ in length";
            }
            for (int i = 0; i < n; i++) {
                if (keys[i] == null || keys[i].isEmpty()) return "key " + i + " has no name";
                if (keys[i].indexOf('.') >= 0) return "key " + keys[i] + " holds a dot";
                // Each key is compared with all earlier ones; with the dot check this keeps keyOf
                // and indexOf unambiguous.
                for (int j = 0; j < i; j++) {
                    if (keys[i].equals(keys[j])) return "key " + keys[i] + " is listed twice";
                }
                if (min[i] > max[i]) return keys[i] + " has its lowest value above its highest";
                if (def[i] < min[i] || def[i] > max[i]) return keys[i] + " has its default outside its bounds";
                // A step below 1 is refused here even though place also guards against it.
                if (step[i] < 1) return keys[i] + " has no step";
            }
            if (presetNames == null || presets == null) return "its presets are missing";
            if (presetNames.length != presets.length) return "its preset names and presets differ in number";
            for (int p = 0; p < presets.length; p++) {
                // Presets must match the key count so that presetOf's Arrays.equals can match a
                // full values array.
                if (presets[p] == null || presets[p].length != n) return "preset " + p + " is not one value per key";
                if (presetNames[p] == null || presetNames[p].isEmpty()) return "preset " + p + " has no name";
            }
            return null;
        }

        public int count() {
            return keys.length;
        }

        public int indexOf(String key) {
            if (key == null) return -1;
            for (int i = 0; i < keys.length; i++) {
                // First match wins; problem has already ruled out duplicates.
                if (key.equals(keys[i])) return i;
            }
            return -1;
        }

        /** A setting that only takes 0 or 1. */
        public boolean isSwitch(int i) {
            // The index is not range-checked, so it must come from a valid position such as
            // indexOf returns.
            return min[i] == 0 && max[i] == 1;
        }

        /**
         * Where a wanted value lands: inside its bounds and on the step, rounded to the nearest one
         * from the minimum.
         */
        public int place(int i, long wanted) {
            // Clamping first keeps the difference from min within max - min before it is turned to
            // float.
            long inside = Math.max(min[i], Math.min(max[i], wanted));
            int stride = Math.max(1, step[i]);
            // Example: min 0, max 100, step 5, wanted 12 gives 12 / 5 = 2.4, rounded to 2, so 10;
            // wanted 13 rounds 2.6 to 3, giving 15.
            int placed = min[i] + Math.round((float) (inside - min[i]) / stride) * stride;
            // Rounding can step past max when the range is not a whole number of steps: min 0, max
            // 13, step 5, wanted 13 rounds to 15, which this clamps back to 13.
            return Math.max(min[i], Math.min(max[i], placed));
        }

        /** A copy of the values with one key moved and placed on its bounds. */
        public int[] with(int[] values, int i, long wanted) {
            // The clone leaves the caller's array untouched, so the old values can still be
            // compared with the new ones.
            int[] out = values.clone();
            out[i] = place(i, wanted);
            return out;
        }

        /** The preset the values are exactly, or {@code -1}. */
        public int presetOf(int[] values) {
            if (values == null) return -1;
            // Returns the first matching preset, so two identical presets resolve to the lower
            // index.
            for (int p = 0; p < presets.length; p++) {
                if (java.util.Arrays.equals(presets[p], values)) return p;
            }
            return -1;
        }

        public int[] preset(int p) {
            // Clones so edits to the returned array never alter the schema's own preset; defaults
            // does the same for def.
            return presets[p].clone();
        }

        public int[] defaults() {
            return def.clone();
        }

        /** The preset names, followed by the blank name of the custom choice. */
        public List<String> choiceNames() {
            // The custom choice goes last, at index presets.length, which is the index choiceOf
            // returns for values matching no preset.
            List<String> out = new ArrayList<>(Arrays.asList(presetNames));
            out.add("");
            return out;
        }

        /** The choice for the values: their preset when one fits exactly, the custom one otherwise. */
        public int choiceOf(int[] values) {
            int p = presetOf(values);
            // Example: with three presets, values matching none give 3, the custom entry of
            // choiceNames.
            return p < 0 ? presets.length : p;
        }

        /** True when there is one value per key and each lies within its bounds. */
        public boolean fits(int[] values) {
            // Unlike problem and place, this checks only bounds, not that each value lies on its
            // step.
            if (values == null || values.length != keys.length) return false;
            for (int i = 0; i < keys.length; i++) {
                if (values[i] < min[i] || values[i] > max[i]) return false;
            }
            return true;
        }
    }
}
