package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The override tree's expand/collapse state and whole-branch suppression — kept apart from the tree's
 * drawing so it can be reasoned about (and tested) without a screen.
 *
 * <p>Three things, all persisted in the client config:
 * <ul>
 *   <li>which branches are EXPANDED (viewport state only — never changes a config value);
 *   <li>which branches are SUPPRESSED — "snap everything under this node back to its default". This
 *       one DOES move values;
 *   <li>the value each suppressed path held just before we reset it, so restoring the branch puts back
 *       exactly what was there.
 * </ul>
 */
public final class OverrideTree {
    private OverrideTree() {
    }

    /** Branch keys suppressed into defaults. {@link LinkedHashSet} keeps edit order stable. */
    private static final Set<String> SUPPRESSED = new LinkedHashSet<>();
    /** branch key -> (path -> the value it held before suppression), so restore is exact. */
    private static final Map<String, Map<String, String>> SAVED = new LinkedHashMap<>();
    /** Expanded keys. */
    private static final Set<String> EXPANDED = new LinkedHashSet<>();
    private static boolean loaded = false;
    /** The suppression line as last read or written: a line the file holds otherwise is read again. */
    private static String offLine;

    // Keys use "/" to separate the three levels.

    public static String tabKey(String tab) {
        return tab;
    }

    public static String subKey(String tab, String sub) {
        return tab + "/" + sub;
    }

    public static String groupKey(String tab, String sub, String group) {
        return tab + "/" + sub + "/" + group;
    }

    /** 0 = tab, 1 = subcategory, 2 = group — enough structure to indent and draw lines. */
    public static int depthOf(String key) {
        int d = 0;
        for (int i = 0; i < key.length(); i++) if (key.charAt(i) == '/') d++;
        return d;
    }

    public static String labelOf(String key) {
        int i = key.lastIndexOf('/');
        return i < 0 ? key : key.substring(i + 1);
    }

    // -------------------------------------------------------------------------------------------------
    // Expansion (viewport only)

    public static boolean isExpanded(String key) {
        ensureLoaded();
        return EXPANDED.contains(key);
    }

    public static void toggleExpanded(String key) {
        ensureLoaded();
        if (!EXPANDED.remove(key)) EXPANDED.add(key);
        save();
    }

    // -------------------------------------------------------------------------------------------------
    // Suppression — moves values, so it is reversible by construction

    public static boolean isSuppressed(String key) {
        ensureLoaded();
        return SUPPRESSED.contains(key);
    }

    /** Is {@code key} under (strictly below) a suppressed branch? */
    public static boolean isInheritedOff(String key) {
        ensureLoaded();
        int cut = key.lastIndexOf('/');
        while (cut > 0) {
            String parent = key.substring(0, cut);
            if (SUPPRESSED.contains(parent)) return true;
            cut = parent.lastIndexOf('/');
        }
        return !key.isEmpty() && key.indexOf('/') > 0 && SUPPRESSED.contains(key.substring(0, key.indexOf('/')));
    }

    /**
     * Suppress the branch at {@code key} into the config's own defaults, remembering what was replaced.
     *
     * @param paths every value path at or under this branch (supplied by the screen, which knows the tree)
     * @return the number of values that actually changed
     */
    public static int suppress(String key, List<String> paths) {
        ensureLoaded();
        Map<String, String> saved = new LinkedHashMap<>();
        int changed = 0;
        for (String path : paths) {
            try {
                String cur = ConfigValueAccessor.getValueString(path);
                String def = ConfigValueAccessor.getDefaultValueString(path);
                if (cur == null || def == null || cur.equals(def)) continue;
                // Remember what we replace so restore can put it back.
                saved.put(path, cur);
                if (ConfigValueAccessor.setValueFromString(path, def)) changed++;
            } catch (Exception bad) {
                // Skip a path we cannot read or write — this is best-effort per value, never fatal for one.
            }
        }
        SUPPRESSED.add(key);
        if (!saved.isEmpty()) SAVED.put(key, saved);
        save();
        return changed;
    }

    /** Put back what suppression replaced, then forget. Returns how many values were restored. */
    public static int restore(String key) {
        ensureLoaded();
        SUPPRESSED.remove(key);
        Map<String, String> saved = SAVED.remove(key);
        int restored = 0;
        if (saved != null) {
            for (Map.Entry<String, String> e : saved.entrySet()) {
                try {
                    if (ConfigValueAccessor.setValueFromString(e.getKey(), e.getValue())) restored++;
                } catch (Exception bad) {
                    // A value that cannot be written simply stays at its current value.
                }
            }
        }
        save();
        return restored;
    }

    /** How many branches are currently suppressed. */
    public static int suppressedCount() {
        ensureLoaded();
        return SUPPRESSED.size();
    }

    /** Restore every suppressed branch. */
    public static int restoreAll() {
        ensureLoaded();
        int total = 0;
        for (String key : new ArrayList<>(SUPPRESSED)) total += restore(key);
        return total;
    }

    // -------------------------------------------------------------------------------------------------
    // Persistence — one config line each for expansion and suppression.

    private static void ensureLoaded() {
        if (!loaded) {
            loaded = true;
            try {
                String exp = ExtendedConfig.CLIENT_OVERRIDE_TREE_EXPANDED.get();
                if (exp != null && !exp.isEmpty()) {
                    for (String k : exp.split("\\|")) if (!k.trim().isEmpty()) EXPANDED.add(k.trim());
                }
            } catch (Exception ignored) {
            }
        }
        try {
            String sup = ExtendedConfig.CLIENT_OVERRIDE_TREE_OFF.get();
            // An undo writes the line back past this class, so the branches follow the file.
            if (sup == null || sup.equals(offLine)) return;
            offLine = sup;
            SUPPRESSED.clear();
            SAVED.clear();
            // Format per entry: key>path=value,path=value  — '>' separates the branch from what it held,
            // '|' separates branches; a ',' or '|' inside a value is written as "\," or "\|".
            if (sup != null && !sup.isEmpty()) {
                for (String block : sup.split("(?<!\\\\)\\|")) {
                    if (block.trim().isEmpty()) continue;
                    int gt = block.indexOf('>');
                    String key = gt < 0 ? block.trim() : block.substring(0, gt).trim();
                    if (key.isEmpty()) continue;
                    SUPPRESSED.add(key);
                    if (gt >= 0) {
                        Map<String, String> saved = new LinkedHashMap<>();
                        for (String pair : block.substring(gt + 1).split("(?<!\\\\),")) {
                            int eq = pair.indexOf('=');
                            if (eq > 0) saved.put(pair.substring(0, eq).trim(),
                                    pair.substring(eq + 1).trim().replace("\\,", ",").replace("\\|", "|"));
                        }
                        if (!saved.isEmpty()) SAVED.put(key, saved);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    private static void save() {
        try {
            StringBuilder exp = new StringBuilder();
            for (String k : EXPANDED) {
                if (exp.length() > 0) exp.append('|');
                exp.append(k);
            }
            ExtendedConfig.CLIENT_OVERRIDE_TREE_EXPANDED.set(exp.toString());

            StringBuilder sup = new StringBuilder();
            for (String k : SUPPRESSED) {
                if (sup.length() > 0) sup.append('|');
                sup.append(k);
                Map<String, String> saved = SAVED.get(k);
                if (saved == null || saved.isEmpty()) continue;
                sup.append('>');
                boolean first = true;
                for (Map.Entry<String, String> e : saved.entrySet()) {
                    if (!first) sup.append(',');
                    first = false;
                    sup.append(e.getKey()).append('=').append(e.getValue().replace(",", "\\,").replace("|", "\\|"));
                }
            }
            offLine = sup.toString();
            ExtendedConfig.CLIENT_OVERRIDE_TREE_OFF.set(offLine);
            ExtendedConfig.CLIENT_SPEC.save();
        } catch (Exception ignored) {
        }
    }
}
