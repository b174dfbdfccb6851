package com.teldavo.configext.client;

import java.util.Set;

/**
 * Sizes, colours and the render-free decisions behind {@link CreatureBars}: whether a creature gets a bar,
 * how much of the bar is filled, the figure written on it and the skip list.
 * <p>
 * The bar is laid out in its own units and scaled into the world by {@link #SCALE}.
 */
public final class CreatureBarLayout {

    private CreatureBarLayout() {
    }

    /** Bar width, in bar units. */
    public static final float WIDTH = 60f;

    /** Bar height, in bar units. */
    public static final float HEIGHT = 7.5f;

    /** Gap between the track's edge and the fill. */
    public static final float INSET = 1f;

    /** Height of the shade band drawn over the track. */
    public static final float SHADE = 0.8f;

    /** Bar units to world units. */
    public static final float SCALE = 0.018f;

    /** Scale of the figure text relative to the bar. */
    public static final float TEXT_SCALE = 0.8f;

    /** How far above the entity's top the bar sits, in blocks. */
    public static final double LIFT = 0.05;

    // Each layer is nudged further toward the viewer so the faces never fight over depth.
    public static final float Z_TRACK = -1.5f;

    public static final float Z_SHADE = -1.75f;
    public static final float Z_FILL = -2.0f;

    public static final float Z_TEXT_SHADOW = -2.5f;
    public static final float Z_TEXT = -3.0f;

    public static final int TRACK = 0xC8141414;

    public static final int SHADE_COLOR = 0x50000000;

    public static final int FILL = 0xFFE05757;

    public static final int TEXT = 0xFFFFFFFF;
    public static final int TEXT_SHADOW = 0xC8000000;

    public static final int FULL_BRIGHT = 0x00F000F0;

    /**
     * Whether this creature should have a bar over it this frame.
     * <ul>
     *   <li>{@code wantHurt false}: always.</li>
     *   <li>{@code wantHurt true, wantWatch false}: only when hurt.</li>
     *   <li>{@code wantHurt true, wantWatch true}: when hurt or when looked at.</li>
     * </ul>
     */
    public static boolean wanted(boolean wantHurt, boolean hurt, boolean wantWatch, boolean watched) {
        return !wantHurt || hurt || wantWatch && watched;
    }

    /**
     * Whether a squared distance lies within the range in blocks. A non-positive range, a negative or NaN
     * distance is never near.
     */
    public static boolean near(double dist2, int rangeBlocks) {
        return rangeBlocks > 0 && dist2 >= 0 && dist2 <= (double) rangeBlocks * rangeBlocks;
    }

    public static boolean hurt(float health, float maxHealth) {
        return health < maxHealth;
    }

    // ---- the fill, from one number to its size (render-free) ----

    /**
     * Width of the red fill: zero at no health, the whole inside width at full health or above.
     */
    public static float fill(float health, float maxHealth, float insideWidth) {
        if (!(insideWidth > 0 && maxHealth > 0 && health > 0)) {
            return 0f;
        }
        return insideWidth * Math.min(1f, health / maxHealth);
    }

    /** The width the {@link #fill} is measured against. */
    public static float inside(float width) {
        return Math.max(0f, width - 2f * INSET);
    }

    // ---- the figure, as data (render-free) ----

    /**
     * The health figure; {@code showMax} appends {@code /max}.
     */
    public static String figure(float health, float maxHealth, boolean showMax) {
        String now = number(health);
        return showMax ? now + "/" + number(maxHealth) : now;
    }

    /**
     * One value for the figure: whole numbers bare, others in floored tenths (at least 0.1), large values
     * through {@link CompactNumber#bar}.
     */
    static String number(float v) {
        if (Float.isNaN(v)) {
            return "?";
        }
        if (Float.isInfinite(v)) {
            return v > 0 ? "∞" : "0";
        }
        if (v <= 0) {
            return "0";
        }
        if (v >= 10000f) {
            return CompactNumber.bar(v);
        }
        if (v == Math.rint(v)) {
            return Integer.toString((int) v);
        }
        // Tenths, floored rather than rounded, so the figure never claims more health than there is.
        double tenths = Math.max(0.1, Math.floor(v * 10D + 1e-4) / 10D);
        String s = String.format(java.util.Locale.ROOT, "%.1f", tenths);
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    // ---- the skip list, as data (render-free) ----

    /** Whether {@code namespace:path} is named, by an exact entry or a {@code "minecraft:*"} wildcard over the whole namespace. */
    public static boolean listed(Set<String> skip, String namespace, String path) {
        if (skip == null || skip.isEmpty() || namespace == null || path == null) {
            return false;
        }
        String ns = namespace.toLowerCase(java.util.Locale.ROOT);
        return skip.contains(ns + ":" + path.toLowerCase(java.util.Locale.ROOT))
                || skip.contains(ns + ":*");
    }

    /** Lowercased and trimmed, blanks left out. */
    public static Set<String> tidy(Iterable<? extends String> raw) {
        Set<String> out = new java.util.HashSet<>();
        if (raw == null) {
            return out;
        }
        for (String s : raw) {
            if (s != null) {
                String t = s.trim().toLowerCase(java.util.Locale.ROOT);
                if (!t.isEmpty()) {
                    out.add(t);
                }
            }
        }
        return out;
    }
}
