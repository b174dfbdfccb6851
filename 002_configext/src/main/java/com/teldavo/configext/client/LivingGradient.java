package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Living gradients — text recoloured each frame, one style per scope.
 *
 * Each style moves its own way. Spectrum only slides around the hue
 * wheel; Ember also quivers in brightness, the way a coal looks.
 */
public final class LivingGradient {

    private LivingGradient() {}

    public enum Style {
        DRIFT("Drift", 0.06f),
        FLOW("Flow", 0.13f),
        PULSE("Pulse", 0.20f),
        SPECTRUM("Spectrum", 0.09f),
        EMBER("Ember", 0.11f),
        TERMINAL("Terminal", 0.15f);

        public final String label;
        /** Cycles per second. */
        public final float rate;
        Style(String label, float rate) {
            this.label = label;
            this.rate = rate;
        }
    }

    /** Scope to the style running in it. */
    private static final Map<String, Style> ACTIVE = new LinkedHashMap<>();

    public static boolean isOn(String scope) {
        return ACTIVE.containsKey(scope);
    }

    public static Style styleOf(String scope) {
        return ACTIVE.get(scope);
    }

    public static void set(String scope, Style style) {
        ACTIVE.put(scope, style);
        save();
    }

    public static void clear(String scope) {
        if (ACTIVE.remove(scope) != null) save();
    }

    public static void clearAll() {
        if (ACTIVE.isEmpty()) return;
        ACTIVE.clear();
        save();
    }

    /** Whether any scope is recoloured. */
    public static boolean anyRunning() {
        return !ACTIVE.isEmpty();
    }

    /**
     * Colour for the i-th glyph of a string {@code count} wide.
     *
     * Returns the fallback untouched for a scope with no style, so the
     * caller never has to ask whether the scope is switched on at all.
     */
    public static int colorFor(String scope, int index, int count, int fallback) {
        Style style = ACTIVE.get(scope);
        if (style == null) return fallback;

        float alongRow = count <= 1 ? 0f : (float) index / (count - 1);
        double t = clock() * style.rate;

        switch (style) {
            case DRIFT: {
                // The whole row turns together — a slow shift through the hues.
                return hsb((float) frac(t), 0.62f, 0.95f);
            }
            case FLOW: {
                // A single wave of hue travelling along the line.
                return hsb((float) frac(t + alongRow * 0.55), 0.68f, 0.95f);
            }
            case PULSE: {
                // One hue; brightness swells and falls, out of step along the line.
                float b = 0.55f + 0.45f * (float) (0.5 - 0.5 * Math.cos((t + alongRow * 0.30) * Math.PI * 2));
                return hsb(0.33f, 0.55f, b);
            }
            case TERMINAL: {
                // Green brightness wave, like a terminal screen.
                float b = 0.45f + 0.55f * (float) (0.5 - 0.5 * Math.cos((t + alongRow * 0.4) * Math.PI * 2));
                return hsb(0.38f, 0.85f, b);
            }
            case SPECTRUM: {
                // Every column farther round the wheel, the whole band marching.
                return hsb((float) frac(t + alongRow), 0.72f, 0.96f);
            }
            case EMBER:
            default: {
                // The hue moves between red and amber with a brightness pulse underneath.
                float h = 0.02f + 0.11f * (float) frac(t + alongRow * 0.6);
                float b = 0.72f + 0.28f * (float) (0.5 + 0.5 * Math.sin((t * 2.1 + alongRow * 4) * Math.PI));
                return hsb(h, 0.88f, b);
            }
        }
    }

    /** Seconds the animation has run. Frozen under Reduce motion, so colour stops moving but stays legible. */
    private static double clock() {
        try {
            if (ExtendedConfig.CLIENT_REDUCE_MOTION.get()) return 7.5;   // a settled point on the cycle
        } catch (Throwable ignored) {}
        return System.nanoTime() / 1_000_000_000.0;
    }

    private static double frac(double v) {
        return v - Math.floor(v);
    }

    /** HSB to a packed opaque ARGB, with saturation and brightness clamped to 0..1. */
    private static int hsb(float h, float s, float b) {
        return 0xFF000000 | (Color.HSBtoRGB(h, clamp(s), clamp(b)) & 0x00FFFFFF);
    }

    private static float clamp(float v) {
        return v < 0 ? 0 : (v > 1 ? 1 : v);
    }

    // ── Persistence ──────────────────────────────────────────

    /** Restores the saved styles from the config. */
    public static void loadFromConfig() {
        ACTIVE.clear();
        try {
            String raw = ExtendedConfig.CLIENT_LIVING_GRADIENTS.get();
            if (raw == null || raw.isEmpty()) return;

            for (String entry : raw.split(";")) {
                int eq = entry.indexOf('=');
                if (eq <= 0) continue;
                String scope = entry.substring(0, eq).trim();
                String name = entry.substring(eq + 1).trim();
                for (Style st : Style.values()) {
                    if (st.name().equalsIgnoreCase(name)) {
                        ACTIVE.put(scope, st);
                        break;
                    }
                }
            }
        } catch (Throwable ignored) {}
    }

    /** Store what is running, so it survives closing the interface or the game. */
    public static void save() {
        try {
            StringBuilder sb = new StringBuilder();
    
            for (Map.Entry<String, Style> e : ACTIVE.entrySet()) {
                if (sb.length() > 0) sb.append(';');
                sb.append(e.getKey()).append('=').append(e.getValue().name());
            }

            ExtendedConfig.CLIENT_LIVING_GRADIENTS.set(sb.toString());
            ExtendedConfig.CLIENT_LIVING_GRADIENTS.save();
        } catch (Throwable ignored) {}
    }
}
