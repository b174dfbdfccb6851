/*
 * Maps other mods' config entries to an edit shape and a word list. The entries are registered
 * once in the static block, or later through declareWords, into HINTS under "<modid>/<path>" keys.
 * Every query splits the incoming config path with ForeignConfigKey, rebuilds the same key and
 * looks it up, so a miss always means plain-field editing. display turns a stored value into the
 * shown word. store and storeText go the other way, giving a number for switches and choices and
 * text for state words, and each returns null for input that is not a listed value.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.api.ForeignConfigKey;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * How other mods' config values should be shown and edited: as a switch, as a pick list, or as one of a
 * set of state words, rather than as a plain field.
 *
 * <p><b>TEXT</b> &mdash; a state word the other mod stores as text rather than a number.  The listed
 * words are the accepted ones, and a save of an unlisted word is refused rather than written through.
 *
 * <p><b>ENUM</b> &mdash; a number standing for one of a closed set.  Shown as a pick list; a typed value
 * that names no option is rejected rather than saved.
 */
public final class ForeignValueShapes {

    private ForeignValueShapes() {}

    /** What a value should be shown as. */
    public enum Shape {
        /** A switch.  Draw it with the other switches, not as a bare number. */
        BOOLEAN,
        /** One of a closed set.  Draw it as a pick list over {@link Hint#options}. */
        ENUM,
        /** A state word stored as text.  Only the words in {@link Hint#options} are accepted on save. */
        TEXT
    }

    /** The shape of one value plus the words that belong to it. */
    public static final class Hint {
        /**
         * The shape decides which of store or storeText can turn input into a value: store refuses
         * TEXT, and storeText refuses every other shape.
         */
        public final Shape shape;
        /**
         * For {@link Shape#ENUM}, index {@code i} is stored value {@code i}.  For {@link Shape#TEXT}, the
         * accepted words; a blank word is listed and displayed as {@link #NONE_WORD}.
         */
        public final List<String> options;

        /**
         * Package-private, so hints only come from the bool, choice and words helpers in this
         * class.
         */
        Hint(Shape shape, List<String> options) {
            this.shape = shape;
            this.options = options;
        }
    }

    /** Keyed {@code "<modid>/<path>"}.  A path not listed here is edited as a plain field. */
    private static final Map<String, Hint> HINTS = new LinkedHashMap<>();

    /** The word a blank state word is shown as.  It is a valid value and has to be nameable. */
    public static final String NONE_WORD = "(none)";

    static {
        // --- mousetweaks switches.
        bool("mousetweaks", "RMBTweak");
        bool("mousetweaks", "LMBTweakWithItem");
        bool("mousetweaks", "LMBTweakWithoutItem");
        bool("mousetweaks", "WheelTweak");
        bool("mousetweaks", "Debug");

        // --- mousetweaks choices, in stored-value order.
        choice("mousetweaks", "WheelSearchOrder",
                "First to last", "Last to first");
        // Position in each list is the stored number, so WheelScrollDirection 2 shows as "Aware of
        // inventory position"; reordering these words changes what numbers already saved mean.
        choice("mousetweaks", "WheelScrollDirection",
                "Normal", "Inverted", "Aware of inventory position", "Aware of inventory position, inverted");
        choice("mousetweaks", "ScrollItemScaling",
                "Proportional to the stack", "Always one item");

        // --- teldavo_cultivation: state words, not numbers.
        words("teldavo_cultivation", "spells.cultivationDifficultyForce", NONE_WORD,
                "easy", "normal", "hard", "inferno");
        // Word sets with no blank entry get no NONE_WORD option, so storeText rejects a blank save
        // for these paths.
        words("teldavo_cultivation", "spells.deathRealmLossMode", "auto", "enabled", "disabled");
        words("teldavo_cultivation", "maid.tribulationMode", "player", "symbolic");
    }

    private static void bool(String modId, String path) {
        // Switches carry no options; display and store handle them from the shape alone.
        HINTS.put(modId + "/" + path, new Hint(Shape.BOOLEAN, List.of()));
    }

    private static void choice(String modId, String path, String... options) {
        HINTS.put(modId + "/" + path, new Hint(Shape.ENUM, List.of(options)));
    }

    private static void words(String modId, String path, String... options) {
        // An empty option is replaced by NONE_WORD, so the stored list never holds a blank word
        // and a blank can still be picked by name. The copy is unmodifiable, and put replaces any
        // earlier hint for the same key.
        java.util.List<String> shown = new java.util.ArrayList<>(options.length);
        for (String option : options) {
            shown.add(option.isEmpty() ? NONE_WORD : option);
        }
        HINTS.put(modId + "/" + path, new Hint(Shape.TEXT, List.copyOf(shown)));
    }

    /**
     * Record a word set a mod declared for itself at runtime.
     *
     * @param modId  the mod whose config this is
     * @param path   path of the entry in that mod's config
     * @param words  accepted state words; an empty or null list records nothing, so the field stays a
     *               plain text field
     */
    static synchronized void declareWords(String modId, String path, List<String> words) {
        // Nothing is recorded for a missing key part or an empty list. A second declaration for an
        // already hinted path replaces its hint, including a built-in one.
        if (modId == null || path == null || words == null || words.isEmpty()) {
            return;
        }
        words(modId, path, words.toArray(new String[0]));
    }

    /** @return the hint for {@code configPath}, or null if the field is edited as a plain value. */
    public static Hint forPath(String configPath) {
        if (configPath == null) {
            return null;
        }
        // A path that yields no mod id has no hint; otherwise the key is rebuilt the same way the
        // helpers built it when registering.
        String modId = ForeignConfigKey.modOf(configPath);
        if (modId == null) {
            return null;
        }
        return HINTS.get(modId + "/" + ForeignConfigKey.pathOf(configPath));
    }

    public static boolean isBoolean(String configPath) {
        Hint hint = forPath(configPath);
        return hint != null && hint.shape == Shape.BOOLEAN;
    }

    public static boolean isChoice(String configPath) {
        Hint hint = forPath(configPath);
        // TEXT counts as a choice too, so callers that need the split between text and numbers
        // must also ask isText.
        return hint != null && (hint.shape == Shape.ENUM || hint.shape == Shape.TEXT);
    }

    public static boolean isText(String configPath) {
        Hint hint = forPath(configPath);
        return hint != null && hint.shape == Shape.TEXT;
    }

    /**
     * The word to save for a state word: the listed word it matches, "" for {@link #NONE_WORD} or a blank
     * entry, or null when {@code choice} is not one of the listed words.
     */
    public static String storeText(String configPath, String choice) {
        Hint hint = forPath(configPath);
        if (hint == null || hint.shape != Shape.TEXT || choice == null) {
            return null;
        }
        // Input is trimmed and matched case-insensitively, and the listed spelling is what gets
        // saved, so " HARD " for cultivationDifficultyForce saves as "hard".
        String word = choice.trim();
        // A blank entry only means none when NONE_WORD is listed; otherwise it matches no option,
        // because no listed word is blank, and yields null.
        if (word.isEmpty() && hint.options.contains(NONE_WORD)) {
            return "";
        }
        for (String option : hint.options) {
            if (option.equalsIgnoreCase(word)) {
                // Typing the shown word itself, "(none)" in any case, also saves as an empty
                // string.
                return option.equals(NONE_WORD) ? "" : option;
            }
        }
        return null;
    }

    /** The listed words or options for {@code configPath}, or an empty list if it has none. */
    public static List<String> optionsFor(String configPath) {
        Hint hint = forPath(configPath);
        // A fresh copy, so callers may change the list without touching the hint.
        return hint == null ? List.of() : new java.util.ArrayList<>(hint.options);
    }

    /** @return the shown word for {@code wire}, or null if {@code wire} is not one of the known values. */
    public static String display(String configPath, Object wire) {
        Hint hint = forPath(configPath);
        if (hint == null || wire == null) {
            return null;
        }
        if (hint.shape == Shape.TEXT) {
            // State words are shown as stored, even ones not in the list; only an empty value is
            // swapped for NONE_WORD, and only when that word is listed.
            String word = String.valueOf(wire);
            return word.isEmpty() && hint.options.contains(NONE_WORD) ? NONE_WORD : word;
        }
        int index;
        try {
            // asNumber truncates numeric values with intValue and parses anything else after
            // trimming, so 1.9 becomes 1 and " 2 " becomes 2.
            index = asNumber(wire);
            // Switches skip the range check, so any nonzero number reads as "true", 5 included. A
            // choice outside its list, such as 4 for WheelScrollDirection, gives null.
            if (hint.shape != Shape.BOOLEAN && (index < 0 || index >= hint.options.size())) {
                return null;
            }
        } catch (NumberFormatException notANumber) {
            // A non-numeric value for a switch or choice has no word to show.
            return null;
        }
        return hint.shape == Shape.BOOLEAN
                ? (index != 0 ? "true" : "false")
                : hint.options.get(index);
    }

    /**
     * The number a word means, or {@code null} when {@code choice} names neither a known option nor a
     * valid number, so a mistyped word is never written into the other mod's file.
     */
    public static Integer store(String configPath, String choice) {
        Hint hint = forPath(configPath);
        if (hint == null || hint.shape == Shape.TEXT || choice == null) {
            return null;
        }
        String word = choice.trim();
        // Switches accept only "true" or "false" in any case, or the digits 1 and 0; anything
        // else, such as "2" or "yes", gives null.
        if (hint.shape == Shape.BOOLEAN) {
            if (word.equalsIgnoreCase("true") || word.equals("1")) {
                return 1;
            }
            if (word.equalsIgnoreCase("false") || word.equals("0")) {
                return 0;
            }
            return null;
        }
        // Option names are tried before numbers, so "inverted" and "1" both store 1 for
        // WheelScrollDirection.
        for (int i = 0; i < hint.options.size(); i++) {
            if (hint.options.get(i).equalsIgnoreCase(word)) {
                return i;
            }
        }
        try {
            int asNumber = Integer.parseInt(word);
            // A number is accepted only as an index into the options: "4" for a four-option list
            // is out of range and gives null, as does a non-integer such as "5x".
            return asNumber >= 0 && asNumber < hint.options.size() ? asNumber : null;
        } catch (NumberFormatException notANumber) {
            return null;
        }
    }

    private static int asNumber(Object wire) {
        if (wire instanceof Number) {
            return ((Number) wire).intValue();
        }
        return Integer.parseInt(String.valueOf(wire).trim());
    }

    /** Every declared {@code "<modid>/<path>"} key. */
    public static List<String> declared() {
        return new java.util.ArrayList<>(HINTS.keySet());
    }
}
