/*
 * Reads the text edge style, edge strength and label contrast from client config, each falling
 * back to a fixed default when the config cannot be read. apply lightens an ARGB color toward
 * white by the contrast. strengthFor turns a per-surface weight into an edge strength, giving 0
 * for the Sharp style.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import java.util.Locale;

public final class TextFx {

    public enum Style {
        SHARP, SHADOW, OUTLINE;

        public String label() {
            switch (this) {
                case SHARP:   return "Sharp";
                case SHADOW:  return "Shadow";
                case OUTLINE: return "Outline";
                default:      return name();
            }
        }

        public String hint() {
            switch (this) {
                case SHARP:   return "One pass, nothing added. Crispest - best over a solid panel.";
                case SHADOW:  return "One dark copy, down and right. Sharp and still legible over motion.";
                case OUTLINE: return "A ring on all four sides. Most readable over motion, heaviest to read.";
                default:      return "";
            }
        }
    }

    private TextFx() {}

    public static Style style() {
        try {
            String raw = ExtendedConfig.CLIENT_TEXT_EDGE_STYLE.get();
            if (raw == null) return Style.SHADOW;
            // Matching is trimmed and case-insensitive; null or any unknown value yields SHADOW.
            switch (raw.trim().toUpperCase(Locale.ROOT)) {
                case "SHARP":   return Style.SHARP;
                case "SHADOW":  return Style.SHADOW;
                case "OUTLINE": return Style.OUTLINE;
                default:        return Style.SHADOW;
            }
        } catch (Throwable notLoadedYet) {
            return Style.SHADOW;
        }
    }

    public static void setStyle(Style s) {
        try {
            // Stores the constant's name, which style() reads back; null is ignored.
            if (s != null) ExtendedConfig.CLIENT_TEXT_EDGE_STYLE.set(s.name());
        } catch (Throwable ignored) {}
    }

    public static float edge() {
        try {
            // A setting of 150 percent clamps to 1.0; 0.55 is used when the value cannot be read.
            return clamp01(ExtendedConfig.CLIENT_TEXT_EDGE_PERCENT.get() / 100f);
        } catch (Throwable notLoadedYet) {
            return 0.55f;
        }
    }

    public static float contrast() {
        try {
            return clamp01(ExtendedConfig.CLIENT_TEXT_CONTRAST_PERCENT.get() / 100f);
        } catch (Throwable notLoadedYet) {
            // Default 0: no brightening of label colors.
            return 0f;
        }
    }

    public static int apply(int color) {
        float c = contrast();
        if (c <= 0.001f) return color;
        int a = (color >>> 24) & 0xFF;
        int r = (color >>> 16) & 0xFF;
        int g = (color >>>  8) & 0xFF;
        int b = color & 0xFF;
        // Each RGB channel moves toward 255 by the contrast fraction with alpha untouched: at 0.5
        // a red of 100 becomes 100 + 155 * 0.5 = 177.
        r = (int) (r + (255 - r) * c);
        g = (int) (g + (255 - g) * c);
        b = (int) (b + (255 - b) * c);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    public static float strengthFor(float weight) {
        // Sharp is "no edge", so it ignores per surface weights too.
        if (style() == Style.SHARP) return 0f;
        // A weight of 0.8 with edge 0.55 gives 0.44; the weight is clamped to 0..1 first.
        return clamp01(weight) * edge();
    }

    private static float clamp01(float v) {
        return v < 0f ? 0f : (v > 1f ? 1f : v);
    }
}
