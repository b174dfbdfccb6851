/*
 * Supplies the text style, edge strength and contrast lift used when drawing text. The last two
 * are read from ExtendedConfig, with fixed fallbacks when reading fails. style() always returns
 * SHARP, so strengthFor always returns 0 as the code stands. apply() lifts each colour channel
 * toward white by the contrast.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

/**
 * Text drawing helpers: the text style, the edge strength and a contrast lift,
 * the latter two read from the client config.
 */
public final class TextFx {

    private TextFx() {}

    /** How text sits on the page. */
    public enum Style {
        /** One pass, nothing added. */
        SHARP,
        /** One dark copy behind, down and to the right. */
        SHADOW,
        /** A dark ring on all four sides. */
        OUTLINE;

        public String label() {
            switch (this) {
                case SHARP: return "Sharp";
                case SHADOW: return "Shadow";
                case OUTLINE: return "Outline";
            }
            // Only reached for a constant outside the three cases, which then shows its raw name.
            return name();
        }

        /** A caption describing the style. */
        public String hint() {
            switch (this) {
                case SHARP: return "One pass, nothing added. Crispest - best over a solid panel.";
                case SHADOW: return "One dark copy, down and right. Sharp and still legible over motion.";
                case OUTLINE: return "A ring on all four sides. Most readable over motion, heaviest to read.";
            }
            return "";
        }
    }

    /** The style is fixed to SHARP. */
    public static Style style() {
        return Style.SHARP;
    }

    /** The edge strength from the config, 0..1. */
    public static float edge() {
        try {
            // The config holds a percentage: 55 gives 0.55, and 150 is clamped to 1.
            return clamp01(ExtendedConfig.CLIENT_TEXT_EDGE_PERCENT.get() / 100f);
        } catch (Throwable notLoadedYet) {
            return 0.55f; // default before the config is loaded
        }
    }

    /** The contrast lift from the config, 0..1. */
    public static float contrast() {
        try {
            return clamp01(ExtendedConfig.CLIENT_TEXT_CONTRAST_PERCENT.get() / 100f);
        } catch (Throwable notLoadedYet) {
            return 0f; // no lift before the config is loaded
        }
    }

    /**
     * Lift an ARGB colour toward white by {@link #contrast()}. The alpha is kept;
     * a contrast of (near) zero returns the colour untouched.
     */
    public static int apply(final int color) {
        final float c = contrast();
        if (c <= 0.001f) return color;

        final int a = (color >>> 24) & 0xFF;
        int r = (color >>> 16) & 0xFF;
        int g = (color >>> 8) & 0xFF;
        int b = color & 0xFF;

        // Each channel moves the fraction c of its distance to 255. Example: red 100 at c = 0.5
        // becomes 100 + 155 × 0.5 = 177.5, truncated to 177. c is clamped to 0..1, so channels
        // stay within 0..255.
        r = (int) (r + (255 - r) * c);
        g = (int) (g + (255 - g) * c);
        b = (int) (b + (255 - b) * c);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /** The edge strength for a given weight; zero under the SHARP style. */
    public static float strengthFor(final float weight) {
        final Style style = style();
        if (style == Style.SHARP) return 0;
        // weight is clamped to 0..1 before it is scaled by the configured edge.
        return clamp01(weight) * edge();
    }

    private static float clamp01(final float v) {
        return v < 0f ? 0f : (v > 1f ? 1f : v);
    }
}
