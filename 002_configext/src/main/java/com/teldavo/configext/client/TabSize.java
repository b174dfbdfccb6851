/*
 * Keeps per-key overrides of tab width and height in a static map and persists them as one config
 * string. Readers call widthOr and heightOr. These prefer a stored positive dimension and
 * otherwise scale the caller's natural size by a percent chosen from the key prefix, clamping in
 * either case. Every setter and the resets that change the map rewrite the whole string through
 * save. loadFromConfig rebuilds the map from that string.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TabSize {

    public static final int MIN_W = 24;
    public static final int MAX_W = 400;
    public static final int MIN_H = 10;
    public static final int MAX_H = 64;

    /**
     * A dimension of 0 means no override for that side; an entry with both sides 0 is dropped by
     * pruneAndSave and skipped by save.
     */
    public static final class Size {
        public int w;
        public int h;

        Size(int w, int h) {
            this.w = w;
            this.h = h;
        }

        boolean isDefault() {
            return w <= 0 && h <= 0;
        }
    }

    /**
     * Insertion order is kept, so save writes keys in the order they were first sized.
     */
    private static final Map<String, Size> SIZES = new LinkedHashMap<>();
    private static boolean loaded = false;

    private TabSize() {}

    public static int widthOr(String key, int fallback) {
        Size s = SIZES.get(key);
        // With no stored width, a fallback of 80 on key "grp:a" at 125 percent scales to 100, then
        // clamps into 24 to 400; a fallback of 0 or less is not scaled and clamps up to MIN_W.
        return (s != null && s.w > 0) ? clampW(s.w) : clampW(scaled(key, fallback));
    }

    public static int heightOr(String key, int fallback) {
        Size s = SIZES.get(key);
        return (s != null && s.h > 0) ? clampH(s.h) : clampH(scaled(key, fallback));
    }

    private static int scaled(String key, int natural) {
        if (natural <= 0) return natural;
        int percent = 100;
        // A config that cannot be read yet leaves the natural size unscaled.
        try {
            if (key != null && key.startsWith("grp:")) {
                percent = ExtendedConfig.CLIENT_GROUP_SCALE_PERCENT.get();
            } else if (key != null && key.startsWith("sub:")) {
                percent = ExtendedConfig.CLIENT_SUB_TAB_SCALE_PERCENT.get();
            } else {
                percent = ExtendedConfig.CLIENT_MAIN_TAB_SCALE_PERCENT.get();
            }
        } catch (Exception notLoadedYet) { return natural; }
        if (percent == 100) return natural;
        // 80 at 75 percent gives 60; the floor of 1 keeps a tiny size from rounding to 0.
        return Math.max(1, Math.round(natural * percent / 100.0f));
    }

    public static boolean hasSize(String key) {
        Size s = SIZES.get(key);
        return s != null && !s.isDefault();
    }

    public static boolean hasAnySizes() { return !SIZES.isEmpty(); }

    public static List<String> sizedKeys() {
        return new ArrayList<>(SIZES.keySet());
    }

    public static int count() { return SIZES.size(); }

    public static void set(String key, int w, int h) {
        Size s = ensure(key);
        // Zero or negative clears that side instead of clamping it, which lets callers drop one
        // dimension.
        s.w = w <= 0 ? 0 : clampW(w);
        s.h = h <= 0 ? 0 : clampH(h);
        pruneAndSave(key);
    }

    public static void setWidth(String key, int w) {
        Size s = ensure(key);
        s.w = w <= 0 ? 0 : clampW(w);
        pruneAndSave(key);
    }

    public static void setHeight(String key, int h) {
        Size s = ensure(key);
        s.h = h <= 0 ? 0 : clampH(h);
        pruneAndSave(key);
    }

    public static void scale(String key, float factor, int baseW, int baseH) {
        if (factor <= 0f) return;
        // Scales the size currently in effect, so repeated calls compound: a stored width of 100
        // with factor 1.1 becomes 110, and set clamps the result.
        int w = Math.round(widthOr(key, baseW) * factor);
        int h = Math.round(heightOr(key, baseH) * factor);
        set(key, w, h);
    }

    public static void scaleFromStandard(String key, float factor, int baseW, int baseH) {
        if (factor <= 0f) return;
        // A factor within 1e-4 of 1 removes the override rather than storing the base size.
        if (Math.abs(factor - 1.0f) < 1e-4f) {
            reset(key);
            return;
        }
        set(key, Math.round(baseW * factor), Math.round(baseH * factor));
    }

    public static void reset(String key) {
        if (SIZES.remove(key) != null) save();
    }

    public static void resetAll() {
        if (SIZES.isEmpty()) return;
        SIZES.clear();
        save();
    }

    public static void resetAll(List<String> keys) {
        boolean any = false;
        for (String k : keys) {
            if (SIZES.remove(k) != null) any = true;
        }
        if (any) save();
    }

    public static boolean anySized(List<String> keys) {
        for (String k : keys) if (hasSize(k)) return true;
        return false;
    }

    private static Size ensure(String key) {
        Size s = SIZES.get(key);
        if (s == null) {
            s = new Size(0, 0);
            SIZES.put(key, s);
        }
        return s;
    }

    private static void pruneAndSave(String key) {
        Size s = SIZES.get(key);
        if (s != null && s.isDefault()) SIZES.remove(key);
        save();
    }

    public static int clampW(int w) {
        return w < MIN_W ? MIN_W : (w > MAX_W ? MAX_W : w);
    }

    public static int clampH(int h) {
        return h < MIN_H ? MIN_H : (h > MAX_H ? MAX_H : h);
    }

    public static void loadFromConfig() {
        // Stored format is "key=WxH" entries joined by ';'. The map is cleared and loaded is set
        // first, so an unreadable config leaves no overrides yet still counts as loaded.
        SIZES.clear();
        loaded = true;
        String raw;
        try {
            raw = ExtendedConfig.CLIENT_TAB_SIZES.get();
        } catch (Throwable notLoadedYet) { return; }
        if (raw == null || raw.isEmpty()) return;
        for (String entry : raw.split(";")) {
            if (entry.isEmpty()) continue;
            // lastIndexOf lets a key itself contain '='; an index of 0 means an empty key.
            int eq = entry.lastIndexOf('=');
            if (eq <= 0) continue;
            String key = entry.substring(0, eq).trim();
            String dims = entry.substring(eq + 1).trim();
            int x = dims.indexOf('x');
            if (key.isEmpty() || x < 0) continue;
            int w = parseOrZero(dims.substring(0, x));
            int h = parseOrZero(dims.substring(x + 1));
            // For "grp:a=120x0" the width is 120 and the height unset; a part that fails to parse
            // counts as 0, and an entry with both parts 0 is skipped.
            if (w > 0 || h > 0) {
                SIZES.put(key, new Size(w <= 0 ? 0 : clampW(w), h <= 0 ? 0 : clampH(h)));
            }
        }
    }

    public static boolean isLoaded() { return loaded; }

    private static int parseOrZero(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException notANumber) {
            return 0;
        }
    }

    public static void save() {
        // Any failure is swallowed, so callers get no sign that the write did not happen.
        try {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, Size> e : SIZES.entrySet()) {
                Size s = e.getValue();
                if (s.isDefault()) continue;
                if (sb.length() > 0) sb.append(';');
                sb.append(e.getKey()).append('=').append(s.w).append('x').append(s.h);
            }
            ExtendedConfig.CLIENT_TAB_SIZES.set(sb.toString());
            ExtendedConfig.CLIENT_TAB_SIZES.save();
        } catch (Throwable ignored) {}
    }

    /**
     * Percent steps in ascending order, with 100 as the unscaled step.
     */
    public static final int[] SCALE_STEPS = {60, 75, 90, 100, 110, 125, 150, 175, 200};
}
