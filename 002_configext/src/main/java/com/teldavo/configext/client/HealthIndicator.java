package com.teldavo.configext.client;

import com.teldavo.configext.BaseModGuard;
import com.teldavo.configext.MixinPlugin;
import com.teldavo.configext.config.ExtendedConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;

/**
 * <p><b>"Is this still wired to the real game?" - for every setting in the menu.</b></p>
 *
 * <p>Some injection points that our settings switch on may not exist in the
 * version in front of us. When that happens the feature is <em>not attached</em>
 * - it silently does nothing, and the menu cannot tell you so by itself.
 *
 * <p>There are <strong>two</strong> ways we learn about an unattached seam, and
 * this class merges them (matching is case-insensitive, requires a
 * {@code '.'} after the matched word in the config path, and ignores words
 * shorter than 4 characters):
 * <ol>
 *   <li><b>Skipped mixins</b> - {@link MixinPlugin#skippedMixins()} names the
 *       mixin that never loaded. Its stem is turned into keyword(s) and matched
 *       against the config paths of the settings.</li>
 *   <li><b>Broken injection sites</b> - {@link BaseModGuard#brokenSites()} names
 *       an injection point that failed, with a reason. The part of the site
 *       before the first {@code '.'} is matched against config paths the same
 *       way.</li>
 * </ol>
 *
 * <p>{@link #refresh()} re-reads both lists and rebuilds the marks <b>only when
 * they have changed</b>; otherwise it just clears the drawn marks so the caller
 * can re-attribute them via {@link #attribute}.</p>
 */
public final class HealthIndicator {

    /** Broken config path mapped to the plain reason it is broken. */
    private static final Map<String, String> BROKEN_PATHS = new LinkedHashMap<>();
    /** Tabs with at least one broken setting. */
    private static final Set<String> BROKEN_TABS = new LinkedHashSet<>();
    /** Sub-tabs with at least one broken setting. */
    private static final Set<String> BROKEN_SUBS = new LinkedHashSet<>();
    /** Groups with at least one broken setting. */
    private static final Set<String> BROKEN_GROUPS = new LinkedHashSet<>();
    /** Tabs flagged because a failure matched no setting at all. */
    private static final Set<String> UNPLACED_TABS = new LinkedHashSet<>();

    /** Has {@link #scan(Inputs)} run at least once? */
    private static boolean built = false;
    /** The inputs {@link #scan(Inputs)} last ran against — the change detector. */
    private static Inputs scannedFrom = null;
    /** Number of scans actually performed. */
    private static int scans = 0;

    private HealthIndicator() {
        // static utility controller
    }

    // -------------------------------------------------------------------- //
    // change detection
    // -------------------------------------------------------------------- //

    /**
     * Everything {@link #scan(Inputs)} reads, captured as one comparable value so
     * "has anything I care about changed?" is a single {@code equals}.
     *
     * <p>Deliberately <em>not</em> just the two seam lists: the config system may
     * not be ready on the first query (count {@code -1}), and the path count
     * changes once it is, so it is part of the inputs too.</p>
     */
    public static final class Inputs {
        final List<String> skippedMixins;
        final Map<String, String> brokenSites;
        final int settings;

        public Inputs(List<String> skippedMixins, Map<String, String> brokenSites, int settings) {
            this.skippedMixins = List.copyOf(skippedMixins);
            this.brokenSites = Collections.unmodifiableMap(new LinkedHashMap<>(brokenSites));
            this.settings = settings;
        }

        /** What the game knows right now. */
        public static Inputs now() {
            int settings;
            try {
                settings = ConfigValueAccessor.getAllPaths().size();
            } catch (Throwable configNotReady) {
                settings = -1;
            }
            return new Inputs(MixinPlugin.skippedMixins(), BaseModGuard.brokenSites(), settings);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Inputs other)) return false;
            return settings == other.settings
                && skippedMixins.equals(other.skippedMixins)
                && brokenSites.equals(other.brokenSites);
        }

        @Override
        public int hashCode() {
            return Objects.hash(skippedMixins, brokenSites, settings);
        }
    }

    /**
     * Make the marks reflect reality <em>as of this moment</em>.
     *
     * <p>Reads the seam lists, and re-runs {@link #scan(Inputs)} <b>only</b> when
     * one of them has moved since the last scan. Otherwise only the drawn marks
     * are cleared.</p>
     *
     * @return {@code true} when the marks were rebuilt this call
     */
    public static boolean refresh() {
        return refresh(Inputs.now());
    }

    /**
     * {@link #refresh()} against explicit inputs - the testable core, with no
     * dependence on loaded mixins, injection sites, or a booted config system.
     *
     * @return {@code true} when the marks were rebuilt this call
     */
    public static boolean refresh(Inputs now) {
        if (built && now.equals(scannedFrom)) {
            clearDrawnMarks();
            return false;
        }
        scan(now);
        return true;
    }

    /**
     * Recompute the marks from the seam lists right now, unconditionally. For
     * callers that want an immediate read; the render loop uses {@link #refresh}.
     */
    public static void rebuild() {
        scan(Inputs.now());
    }

    /** How many full scans have run. */
    public static int scans() {
        return scans;
    }

    /**
     * Drop every <em>drawn</em> mark, keeping only the structural
     * "could not be placed anywhere" flag.
     */
    private static void clearDrawnMarks() {
        BROKEN_TABS.clear();
        BROKEN_TABS.addAll(UNPLACED_TABS);
        BROKEN_SUBS.clear();
        BROKEN_GROUPS.clear();
        // BROKEN_PATHS is not a drawn mark, so it is deliberately NOT cleared
        // here. It is owned by scan(), which is its only writer.
    }

    /**
     * Recompute the broken-path mapping from both sources and reset the
     * <em>drawn</em> marks so that only the structural flag shows.
     *
     * @param in what the game knows right now
     */
    private static void scan(Inputs in) {
        // Rebuild the maps from scratch so a broken row can be CURED.
        BROKEN_PATHS.clear();
        UNPLACED_TABS.clear();
        built = true;
        scannedFrom = in;
        scans++;

        // --- source 1: skipped mixins ---------------------------------- //
        for (String mixinName : in.skippedMixins) {
            String stem = mixinName.endsWith("Mixin")
                ? mixinName.substring(0, mixinName.length() - 5)
                : mixinName;
            markByKeyword(stem, "the cultivation mod has moved or renamed what this attaches to");
        }

        // --- source 2: broken injection sites (BaseModGuard) ------------ //
        // The part of the site before the first '.' is matched against the
        // config paths, with the site's own reason.
        for (Map.Entry<String, String> e : in.brokenSites.entrySet()) {
            String site = e.getKey();
            String stem = site.contains(".") ? site.substring(0, site.indexOf('.')) : site;
            markByKeyword(stem, e.getValue());
        }

        // Re-apply the structural flag to the drawn set — wipes nothing else.
        clearDrawnMarks();
    }

    /**
     * Turn a stem ({@code SurfaceBoatMixin} → stem {@code SurfaceBoat}) into
     * match keywords, and mark every setting whose path starts with the stem or
     * contains one of the keywords as a path segment. When nothing matches, the
     * "Cultivation" tab is flagged instead.
     */
    private static void markByKeyword(String stem, String reason) {
        String needle = stem.toLowerCase();
        List<String> words = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        for (char c : stem.toCharArray()) {
            if (Character.isUpperCase(c) && cur.length() > 0) {
                words.add(cur.toString().toLowerCase());
                cur.setLength(0);
            }
            cur.append(c);
        }
        if (cur.length() > 0) words.add(cur.toString().toLowerCase());
        // Short and generic words would mark too much - drop the noise.
        words.removeIf(w -> w.length() < 4 || w.equals("handler") || w.equals("manager")
            || w.equals("mixin") || w.equals("entity") || w.equals("event"));
        // Longest words first.
        words.sort((a, b) -> b.length() - a.length());

        boolean hit = false;
        try {
            for (String path : ConfigValueAccessor.getAllPaths()) {
                String lower = path.toLowerCase();
                if (lower.startsWith(needle + ".")) {
                    BROKEN_PATHS.put(path, reason);
                    hit = true;
                    continue;
                }
                for (String w : words) {
                    if (lower.startsWith(w + ".") || lower.contains("." + w + ".")) {
                        BROKEN_PATHS.put(path, reason);
                        hit = true;
                        break;
                    }
                }
            }
        } catch (Throwable configNotReady) {
            return;
        }
        if (!hit) {
            // Something failed, but it matches no setting - say so at the top
            // rather than drawing nothing.
            UNPLACED_TABS.add("Cultivation");
        }
    }

    /**
     * Record the tab, sub-tab and group of a setting when that setting is
     * broken; does nothing otherwise.
     */
    public static void attribute(String tabName, String subTabName, String groupName, String configPath) {
        if (configPath == null || !BROKEN_PATHS.containsKey(configPath)) return;
        if (tabName != null) BROKEN_TABS.add(tabName);
        if (subTabName != null) BROKEN_SUBS.add(tabName + "." + subTabName);
        if (groupName != null && !groupName.isEmpty()) {
            BROKEN_GROUPS.add(tabName + "." + subTabName + "." + groupName);
        }
    }

    /** Whether a scan has ever run. */
    public static boolean isBuilt() {
        return built;
    }

    /** Whether any red marker exists anywhere. */
    public static boolean anyProblems() {
        return !BROKEN_PATHS.isEmpty() || !BROKEN_TABS.isEmpty();
    }

    /** How many individual settings are known to be broken. */
    public static int brokenSettingCount() {
        return BROKEN_PATHS.size();
    }

    /** Whether the tab itself carries a problem (broken row, or nowhere to put a source). */
    public static boolean tabHasProblem(String tabName) {
        return BROKEN_TABS.contains(tabName);
    }

    /** Whether the sub-tab carries a problem. */
    public static boolean subTabHasProblem(String tabName, String subTabName) {
        return BROKEN_SUBS.contains(tabName + "." + subTabName);
    }

    /** Whether the group carries a problem. */
    public static boolean groupHasProblem(String tabName, String subTabName, String groupName) {
        return BROKEN_GROUPS.contains(tabName + "." + subTabName + "." + groupName);
    }

    /** Whether this setting carries a problem. */
    public static boolean settingHasProblem(String configPath) {
        return BROKEN_PATHS.containsKey(configPath);
    }

    /** The plain reason a setting is broken, or {@code null} when it is not. */
    public static String reasonFor(String configPath) {
        return BROKEN_PATHS.get(configPath);
    }

    // -------------------------------------------------------------------- //
    // pulsing - purely cosmetic, recomputed from the clock every call, so it
    // needs no tick hook and keeps no state.
    // -------------------------------------------------------------------- //

    /**
     * 0.35..1.0 glow for the marker, driven by {@code System.currentTimeMillis()}.
     * When reduce-motion is on this is held at a steady 0.85 that does not
     * animate.
     */
    public static float pulse() {
        if (isReduceMotion()) return 0.85f;
        double t = (System.currentTimeMillis() % 2000L) / 2000.0;
        // 0 -> .35, 0.5 -> 1.0, 1 -> .35 : a slow breath, never fully gone.
        return (float) (0.35 + 0.65 * (0.5 - 0.5 * Math.cos(t * Math.PI * 2.0)));
    }

    private static boolean isReduceMotion() {
        try {
            return ExtendedConfig.CLIENT_REDUCE_MOTION.get();
        } catch (Throwable notLoadedYet) {
            return false;
        }
    }

    // -------------------------------------------------------------------- //
    // drawing
    // -------------------------------------------------------------------- //

    /**
     * Draw a pulsing red outline around a row and a small corner dot.
     */
    public static void drawOn(GuiGraphics g, int x, int y, int w, int h) {
        float p = pulse();
        int alpha = (int) (60 + 150 * p);              // 60..210 - never solid
        int red = (alpha << 24) | 0xFF3030;
        // Outline just outside the row.
        g.m_280637_(x - 1, y - 1, w + 2, h + 2, red);
        // Softer outline on the row's own bounds.
        g.m_280637_(x, y, w, h, ((int) (30 + 90 * p) << 24) | 0xFF6060);
        // A corner dot.
        int s = Math.min(4, Math.max(2, h / 4));
        g.m_280509_(x + w - s - 1, y + 1, x + w - 1, y + 1 + s, 0xFFFF3030);
    }

    /**
     * The tooltip a broken row shows, leading with {@code §c} and followed by
     * the reason. Returns {@code null} when the setting is not broken.
     */
    public static String tooltipFor(String configPath) {
        String reason = reasonFor(configPath);
        if (reason == null) return null;
        return "\u00a7cThis setting is not attached to anything right now. \u00a77" + reason;
    }

    /** One-line status for all settings. */
    public static String summary() {
        int n = BROKEN_PATHS.size();
        if (n == 0) return "Everything is attached and working.";
        return n + " setting(s) are not attached to anything in this version - the red marks show where.";
    }
}
