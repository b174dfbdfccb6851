/*
 * Keeps per-tab overrides of label, color, text color and shade in a static map, stored in config
 * as a small JSON array. Render code asks the getters, which fall back to caller-supplied values
 * when no override exists, and backgroundFor tints a base color toward the tab's color by the
 * shade's strength. Setters change the map through ensure, then pruneAndSave drops entries that
 * are back to default and rewrites the whole array. loadFromConfig rebuilds the map through a
 * hand-written scanner that reads only the keys toJson writes.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TabStyle {

    /**
     * Shades are saved by ordinal, so reordering or inserting constants changes how stored styles
     * load; strength is the blend fraction toward the tint.
     */
    public enum Shade {
        NONE("None", 0.00f),
        SUBTLE("Subtle", 0.18f),
        MEDIUM("Medium", 0.38f),
        STRONG("Strong", 0.62f),
        SOLID("Solid", 1.00f);

        public final String label;

        public final float strength;

        Shade(String label, float strength) {
            this.label = label;
            this.strength = strength;
        }

        /**
         * Out-of-range ordinals from stored data fall back to MEDIUM, the default shade.
         */
        public static Shade byOrdinal(int i) {
            Shade[] all = values();
            return (i >= 0 && i < all.length) ? all[i] : MEDIUM;
        }
    }

    /**
     * A label that is null or empty, a color or textColor of 0, and shade MEDIUM each mean "not
     * overridden"; a Style with all four is default.
     */
    public static final class Style {

        public String label;

        public int color;
        public int textColor;
        public Shade shade;

        Style(String label, int color, Shade shade) {
            this(label, color, 0, shade);
        }

        Style(String label, int color, int textColor, Shade shade) {
            this.label = label;
            this.color = color;
            this.textColor = textColor;
            this.shade = shade == null ? Shade.MEDIUM : shade;
        }

        boolean isDefault() {
            return (label == null || label.isEmpty()) && color == 0 && textColor == 0
                    && (shade == null || shade == Shade.MEDIUM);
        }
    }

    /**
     * Insertion order sets the order of objects in the saved JSON.
     */
    private static final Map<String, Style> STYLES = new LinkedHashMap<>();
    private static boolean loaded = false;

    private TabStyle() {}

    public static String displayName(String tabName) {
        return displayNameOf(tabName, tabName);
    }

    public static String displayNameOf(String key, String fallback) {
        Style s = STYLES.get(key);
        // An entry can exist just for a color or shade, so its label must be checked before use.
        return (s == null || s.label == null || s.label.isEmpty()) ? fallback : s.label;
    }

    public static boolean isRenamed(String tabName) {
        Style s = STYLES.get(tabName);
        return s != null && s.label != null && !s.label.isEmpty();
    }

    public static int colorOr(String tabName, int fallback) {
        Style s = STYLES.get(tabName);
        // 0 doubles as "unset", which setColor enforces by mapping any color with zero alpha to 0.
        return (s == null || s.color == 0) ? fallback : s.color;
    }

    public static boolean hasColor(String tabName) {
        Style s = STYLES.get(tabName);
        return s != null && s.color != 0;
    }

    public static int textColorOr(String tabName, int fallback) {
        Style s = STYLES.get(tabName);
        return (s == null || s.textColor == 0) ? fallback : s.textColor;
    }

    public static boolean hasTextColor(String tabName) {
        Style s = STYLES.get(tabName);
        return s != null && s.textColor != 0;
    }

    public static Shade shadeOf(String tabName) {
        Style s = STYLES.get(tabName);
        return s == null ? Shade.MEDIUM : s.shade;
    }

    public static int backgroundFor(String tabName, int baseBg) {
        return backgroundFor(tabName, baseBg, 0);
    }

    public static int backgroundFor(String tabName, int baseBg, int accentFallback) {
        Style s = STYLES.get(tabName);
        // Shade NONE disables tinting even when a color is set; with no color, the caller's accent
        // is used, and 0 there means no tint either.
        if (s == null || s.shade == Shade.NONE) return baseBg;
        int tint = (s.color != 0) ? s.color : accentFallback;
        if (tint == 0) return baseBg;
        // For base 0xFF202020 and tint 0xFFFF0000 at MEDIUM 0.38, red becomes 32 + 223 * 0.38 =
        // 116 after truncation, green 32 - 12.16 = 19, and alpha stays 0xFF.
        return blend(baseBg, tint, s.shade.strength);
    }

    public static boolean hasShade(String tabName) {
        Style s = STYLES.get(tabName);
        // Reports any shade other than the default MEDIUM, NONE included.
        return s != null && s.shade != null && s.shade != Shade.MEDIUM;
    }

    /**
     * Mixes only the RGB channels linearly; alpha comes from base, t is capped at 1 and each
     * channel truncates toward zero.
     */
    private static int blend(int base, int over, float t) {
        if (t <= 0f) return base;
        if (t >= 1f) t = 1f;
        int a = (base >>> 24) & 0xFF;
        int br = (base >> 16) & 0xFF, bg = (base >> 8) & 0xFF, bb = base & 0xFF;
        int or = (over >> 16) & 0xFF, og = (over >> 8) & 0xFF, ob = over & 0xFF;
        int r = (int) (br + (or - br) * t);
        int gg = (int) (bg + (og - bg) * t);
        int bl = (int) (bb + (ob - bb) * t);
        return (a << 24) | (r << 16) | (gg << 8) | bl;
    }

    public static boolean hasAnyStyles() {
        return !STYLES.isEmpty();
    }

    public static List<String> styledTabs() {
        return new ArrayList<>(STYLES.keySet());
    }

    public static void setLabel(String tabName, String label) {
        setLabel(tabName, label, tabName);
    }

    public static void setLabel(String key, String label, String original) {
        Style s = ensure(key);
        // For original "Main", the input " Main " trims to the original and clears the label, so
        // renaming a tab back to its own name removes the override.
        s.label = (label == null || label.trim().isEmpty() || label.trim().equals(original))
                ? null : label.trim();
        pruneAndSave(key);
    }

    public static void setColor(String tabName, int argb) {
        Style s = ensure(tabName);
        // Any color with zero alpha is stored as 0, meaning no override.
        s.color = ((argb & 0xFF000000) == 0) ? 0 : argb;
        pruneAndSave(tabName);
    }

    public static void setTextColor(String tabName, int argb) {
        Style s = ensure(tabName);
        s.textColor = ((argb & 0xFF000000) == 0) ? 0 : argb;
        pruneAndSave(tabName);
    }

    public static void setShade(String tabName, Shade shade) {
        ensure(tabName).shade = shade == null ? Shade.MEDIUM : shade;
        pruneAndSave(tabName);
    }

    public static void reset(String tabName) {
        // Saves even when the tab had no entry.
        STYLES.remove(tabName);
        save();
    }

    public static void resetAll() {
        STYLES.clear();
        save();
    }

    private static Style ensure(String tabName) {
        Style s = STYLES.get(tabName);
        if (s == null) {
            s = new Style(null, 0, Shade.MEDIUM);
            STYLES.put(tabName, s);
        }
        return s;
    }

    private static void pruneAndSave(String tabName) {
        Style s = STYLES.get(tabName);
        if (s != null && s.isDefault()) STYLES.remove(tabName);
        save();
    }

    public static void loadFromConfig() {
        // The map is cleared and loaded is set before reading, so a config that cannot be read or
        // parsed leaves no styles while still counting as loaded.
        STYLES.clear();
        loaded = true;
        String json;
        try {
            json = ExtendedConfig.CLIENT_TAB_STYLES.get();
        } catch (Exception e) { return; }
        if (json == null || json.isEmpty() || json.equals("[]")) return;
        try {
            parse(json);
        } catch (Exception e) {
            // A parse failure drops everything already read rather than keeping a partial set.
            STYLES.clear();
        }
    }

    public static boolean isLoaded() { return loaded; }

    public static void save() {
        try {
            ExtendedConfig.CLIENT_TAB_STYLES.set(toJson());
            ExtendedConfig.CLIENT_TAB_STYLES.save();
        } catch (Exception ignored) {}
    }

    private static String toJson() {
        if (STYLES.isEmpty()) return "[]";
        StringBuilder sb = new StringBuilder("[");
        // first tracks whether a comma is needed, since default entries are skipped and the first
        // written object may not be the first in the map.
        boolean first = true;
        for (Map.Entry<String, Style> e : STYLES.entrySet()) {
            Style s = e.getValue();
            if (s.isDefault()) continue;
            if (!first) sb.append(',');
            first = false;
            // Shade is always written as its ordinal, while label, color and text appear only when
            // set, giving output like [{"tab":"k","color":-1,"shade":2}].
            sb.append("{\"tab\":\"").append(escape(e.getKey())).append('"');
            if (s.label != null && !s.label.isEmpty()) {
                sb.append(",\"label\":\"").append(escape(s.label)).append('"');
            }
            if (s.color != 0) sb.append(",\"color\":").append(s.color);
            if (s.textColor != 0) sb.append(",\"text\":").append(s.textColor);
            sb.append(",\"shade\":").append(s.shade.ordinal());
            sb.append('}');
        }
        sb.append(']');
        return sb.toString();
    }

    /**
     * Quotes and backslashes get a backslash; CR, LF and tab become spaces, so those characters do
     * not survive a save and load.
     */
    private static String escape(String in) {
        StringBuilder sb = new StringBuilder(in.length() + 8);
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c == '\n' || c == '\r' || c == '\t') sb.append(' ');
            else sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Each '{' starts an object whose end is found by brace matching; fields are then read from
     * the text between the braces, and objects with no tab name or with only default values are
     * skipped.
     */
    private static void parse(String json) {
        int i = 0;
        final int n = json.length();
        while (i < n) {
            int objStart = json.indexOf('{', i);
            if (objStart < 0) break;
            int objEnd = findObjectEnd(json, objStart);
            // An unbalanced object stops the scan, keeping the objects read before it.
            if (objEnd < 0) break;
            String obj = json.substring(objStart + 1, objEnd);
            i = objEnd + 1;

            String tab = readString(obj, "tab");
            if (tab == null || tab.isEmpty()) continue;
            String label = readString(obj, "label");
            // Colors are written as signed int decimals, so the long narrows back to the same int.
            int color = (int) readLong(obj, "color", 0);
            int textColor = (int) readLong(obj, "text", 0);
            int shadeIdx = (int) readLong(obj, "shade", Shade.MEDIUM.ordinal());
            Style s = new Style(label, color, textColor, Shade.byOrdinal(shadeIdx));
            if (!s.isDefault()) STYLES.put(tab, s);
        }
    }

    /**
     * Counts braces outside strings and skips the character after a backslash inside them,
     * returning the index of the matching '}' or -1.
     */
    private static int findObjectEnd(String s, int start) {
        int depth = 0;
        boolean inStr = false;
        for (int i = start; i < s.length(); i++) {
            char c = s.charAt(i);
            if (inStr) {
                if (c == '\\') i++;
                else if (c == '"') inStr = false;
            } else if (c == '"') {
                inStr = true;
            } else if (c == '{') {
                depth++;
            } else if (c == '}' && --depth == 0) {
                return i;
            }
        }
        return -1;
    }

    private static String readString(String obj, String key) {
        String needle = "\"" + key + "\"";
        // Matches the first place the quoted key text appears, then the next colon, and requires
        // the value to start with a quote.
        int k = obj.indexOf(needle);
        if (k < 0) return null;
        int colon = obj.indexOf(':', k + needle.length());
        if (colon < 0) return null;
        int i = colon + 1;
        while (i < obj.length() && Character.isWhitespace(obj.charAt(i))) i++;
        if (i >= obj.length() || obj.charAt(i) != '"') return null;
        StringBuilder sb = new StringBuilder();
        for (i = i + 1; i < obj.length(); i++) {
            char c = obj.charAt(i);
            // A backslash keeps the next character literally, undoing escape; an unterminated
            // string returns what was read so far.
            if (c == '\\' && i + 1 < obj.length()) {
                sb.append(obj.charAt(++i));
            } else if (c == '"') {
                break;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static long readLong(String obj, String key, long fallback) {
        int colon = findKeyColon(obj, key);
        if (colon < 0) return fallback;
        int i = colon + 1;
        while (i < obj.length() && Character.isWhitespace(obj.charAt(i))) i++;
        int start = i;
        // Accepts one sign then digits: "color": -65536 yields -65536, while no digits or a value
        // too large for a long gives the fallback.
        if (i < obj.length() && (obj.charAt(i) == '-' || obj.charAt(i) == '+')) i++;
        while (i < obj.length() && Character.isDigit(obj.charAt(i))) i++;
        if (i == start) return fallback;
        try {
            return Long.parseLong(obj.substring(start, i));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Checks each quoted string outside other strings and returns the index of a colon that
     * follows it after optional whitespace, so a string value matches only when a colon comes
     * after it.
     */
    private static int findKeyColon(String obj, String key) {
        boolean inStr = false;
        int strStart = -1;
        for (int i = 0; i < obj.length(); i++) {
            char c = obj.charAt(i);
            if (inStr) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inStr = false;
                    if (obj.substring(strStart + 1, i).equals(key)) {
                        int j = i + 1;
                        while (j < obj.length() && Character.isWhitespace(obj.charAt(j))) j++;
                        if (j < obj.length() && obj.charAt(j) == ':') return j;
                    }
                }
            } else if (c == '"') {
                inStr = true;
                strStart = i;
            }
        }
        return -1;
    }

    /**
     * Holds 41 ints, the same count as the 41 entries of PALETTE_NAMES.
     */
    public static final int[] PALETTE = {
            -5728, -10496, -2842601, -6526178,
            -13942, -28608, -2990054,
            -24416, -40864, -3135448, -7726566,
            -15650, -32576, -2081634,
            -2508545, -4161281, -7712808, -10801514,
            -5323009, -8351489, -12952615, -14799245,
            -4329217, -12529409, -14775138, -15772320,
            -4784181, -10420352, -13847718, -15242442,
            -11624834, -2097286, -7365081, -1518936,
            -4164050, -9549272, -1, -3618616, -7303024, -10853262, -14013906
    };

    public static final String[] PALETTE_NAMES = {
            "Pale Gold", "Gold", "Deep Gold", "Bronze",
            "Apricot", "Orange", "Burnt Orange",
            "Rose", "Red", "Crimson", "Blood",
            "Blush", "Pink", "Magenta",
            "Lilac", "Violet", "Royal Purple", "Plum",
            "Sky", "Blue", "Cobalt", "Navy",
            "Ice", "Cyan", "Teal", "Deep Teal",
            "Mint", "Green", "Emerald", "Forest",
            "Jade", "Lime", "Olive", "Sand",
            "Copper", "Umber", "White", "Silver", "Grey", "Slate", "Charcoal"
    };
}
