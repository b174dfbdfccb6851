/*
 * Describes how certain other mods' config values are shaped so they can be shown and edited as
 * text. Each registered key is either a boolean stored as a number or a fixed list of options
 * stored as an index. A static registry keyed "modId/path" is filled once at class load, and
 * forPath rebuilds that key from a full path through ForeignConfigKey. display and store then
 * convert a raw stored number to option text and back, while unregistered paths yield null, false
 * or an empty list from every lookup.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.api.ForeignConfigKey;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ForeignValueShapes {

    private ForeignValueShapes() {
    }

    public enum Shape {

        BOOLEAN,

        ENUM
    }

    public static final class Hint {
        public final Shape shape;

        public final List<String> options;

        Hint(Shape shape, List<String> options) {
            this.shape = shape;
            this.options = options;
        }
    }

    /**
     * Insertion-ordered so declared() lists keys in registration order; registering the same key
     * again replaces the earlier hint.
     */
    private static final Map<String, Hint> HINTS = new LinkedHashMap<>();

    static {

        bool("mousetweaks", "RMBTweak");
        bool("mousetweaks", "LMBTweakWithItem");
        bool("mousetweaks", "LMBTweakWithoutItem");
        bool("mousetweaks", "WheelTweak");
        bool("mousetweaks", "Debug");
        // Option order matters: an option's list index is the number store returns and display
        // reads, so WheelScrollDirection 1 means "Inverted".
        choice("mousetweaks", "WheelSearchOrder", "First to last", "Last to first");
        choice("mousetweaks", "WheelScrollDirection",
                "Normal", "Inverted", "Aware of inventory position", "Aware of inventory position, inverted");
        choice("mousetweaks", "ScrollItemScaling", "Proportional to the stack", "Always one item");

    }

    private static void bool(String modId, String path) {
        HINTS.put(modId + "/" + path, new Hint(Shape.BOOLEAN, List.of()));
    }

    private static void choice(String modId, String path, String... options) {
        HINTS.put(modId + "/" + path, new Hint(Shape.ENUM, List.of(options)));
    }

    /**
     * Returns null for a null path or for one whose mod id ForeignConfigKey.modOf does not give.
     */
    public static Hint forPath(String path) {
        if (path == null) {
            return null;
        }
        String modId = ForeignConfigKey.modOf(path);
        if (modId == null) {
            return null;
        }
        return HINTS.get(modId + "/" + ForeignConfigKey.pathOf(path));
    }

    public static boolean isBoolean(String path) {
        Hint hint = forPath(path);
        return hint != null && hint.shape == Shape.BOOLEAN;
    }

    public static boolean isChoice(String path) {
        Hint hint = forPath(path);
        return hint != null && hint.shape == Shape.ENUM;
    }

    public static List<String> optionsFor(String path) {
        Hint hint = forPath(path);
        // Copies so callers may change the returned list without touching the shared, immutable
        // hint list.
        return hint == null ? List.of() : new ArrayList<>(hint.options);
    }

    /**
     * Turns a stored value into text. It returns null when the path is unknown, the value is
     * missing or unparseable, or an option index is out of range. A Number is truncated by
     * intValue (2.9 gives 2), while anything else is trimmed and parsed, so " 1 " works but "1.0"
     * does not.
     */
    public static String display(String path, Object raw) {
        Hint hint = forPath(path);
        if (hint == null || raw == null) {
            return null;
        }
        int number;
        try {
            number = asNumber(raw);
        } catch (NumberFormatException notANumber) {

            return null;
        }
        // Any non-zero value reads as true; for example, 5 gives "true".
        if (hint.shape == Shape.BOOLEAN) {
            return number != 0 ? "true" : "false";
        }

        if (number < 0 || number >= hint.options.size()) {
            return null;
        }
        return hint.options.get(number);
    }

    /**
     * Reverse of display: returns the number to store, or null when the text fits nothing for this
     * key.
     */
    public static Integer store(String path, String text) {
        Hint hint = forPath(path);
        if (hint == null || text == null) {
            return null;
        }
        String wanted = text.trim();
        if (hint.shape == Shape.BOOLEAN) {
            if (wanted.equalsIgnoreCase("true") || wanted.equals("1")) {
                return 1;
            }
            if (wanted.equalsIgnoreCase("false") || wanted.equals("0")) {
                return 0;
            }
            return null;
        }

        // Option text is tried first, ignoring case, so "inverted" gives 1 for
        // WheelScrollDirection. Only then is a bare index such as "3" accepted, while "4", past
        // the last of four options, gives null.
        for (int i = 0; i < hint.options.size(); i++) {
            if (hint.options.get(i).equalsIgnoreCase(wanted)) {
                return i;
            }
        }

        try {
            int number = Integer.parseInt(wanted);
            return (number >= 0 && number < hint.options.size()) ? number : null;
        } catch (NumberFormatException notANumber) {
            return null;
        }
    }

    private static int asNumber(Object raw) {
        if (raw instanceof Number) {
            return ((Number) raw).intValue();
        }
        return Integer.parseInt(String.valueOf(raw).trim());
    }

    public static List<String> declared() {
        return new ArrayList<>(HINTS.keySet());
    }
}
