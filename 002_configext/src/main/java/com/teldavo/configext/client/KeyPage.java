package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BiPredicate;

/**
 * The keys page: key binds of the mods in {@link #MODS}, grouped by mod, with
 * their clashes. Pure functions over plain values, plus the page's layout
 * arithmetic.
 *
 * <p>Ownership is read off the key's name, then its category: a mod owns a key
 * when its id appears there as a whole word.
 */
public final class KeyPage {

    private KeyPage() {
    }

    /** The mods this page covers, in display order. */
    public static final List<String> MODS = List.of(
            "teldavo_cultivation",
            "teldavo_realm_expansion",
            "teldavo_black_tech",
            "teldavo_config_ext");

    /**
     * One key bind, as collected for the keys page.
     */
    public static final class Entry {
        /** The key bind's registered name. */
        public final String name;
        /** Its category. */
        public final String category;
        /** What to draw: the given label, or the name when it has none. */
        public final String label;
        /** The binding text shown on the row. */
        public final String binding;
        /** True when it sits on its registered default key. */
        public final boolean atDefault;
        /** The bind used for clash checks; entries without one are left off the page. */
        public final KeyClash.Bind bind;

        public Entry(String name, String category, String label, String binding, boolean atDefault,
                     KeyClash.Bind bind) {
            this.name = name == null ? "" : name;
            this.category = category == null ? "" : category;
            this.label = label != null && !label.isEmpty() ? label : this.name;
            this.binding = binding == null ? "" : binding;
            this.atDefault = atDefault;
            this.bind = bind;
        }
    }

    /** One row of the page: a key bind, and the binds clashing with it. */
    public static final class Row {
        public final Entry entry;
        /** Labels of the clashing binds. Empty when nothing conflicts. */
        public final List<String> sharedWith;

        Row(Entry entry, List<String> sharedWith) {
            this.entry = entry;
            this.sharedWith = Collections.unmodifiableList(sharedWith);
        }

        /** Whether another key bind clashes with this one. */
        public boolean shared() {
            return !sharedWith.isEmpty();
        }
    }

    /**
     * One mod's block on the page.
     */
    public static final class Group {
        /** The mod this group belongs to. */
        public final String mod;
        /** The mod's rows, sorted by label. */
        public final List<Row> rows;

        Group(String mod, List<Row> rows) {
            this.mod = mod;
            this.rows = Collections.unmodifiableList(rows);
        }
    }

    /**
     * The mod a key belongs to: the one named in its name, else the one named in
     * its category, else null.
     */
    public static String ownerOf(String name, String category) {
        String byName = modNamedIn(name);
        return byName != null ? byName : modNamedIn(category);
    }

    /**
     * The first mod in {@link #MODS} whose id appears as a whole word in
     * {@code text}, or null. A substring test would let one id claim a longer id
     * that starts with it.
     */
    static String modNamedIn(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        Set<String> words = words(text);
        for (String mod : MODS) {
            if (words.contains(mod)) {
                return mod;
            }
        }
        return null;
    }

    /** The maximal {@code [a-z0-9_]} runs in {@code text}, lowercased. */
    static Set<String> words(String text) {
        Set<String> out = new LinkedHashSet<>();
        StringBuilder word = new StringBuilder();
        String lower = text.toLowerCase(Locale.ROOT);
        for (int i = 0; i <= lower.length(); i++) {
            char c = i < lower.length() ? lower.charAt(i) : ' ';
            if ((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_') {
                word.append(c);
            } else if (word.length() > 0) {
                out.add(word.toString());
                word.setLength(0);
            }
        }
        return out;
    }

    /**
     * Builds the page.
     *
     * <p>Clashes are computed across all entries that carry a bind, under
     * {@code contextsConflict} ({@link KeyClash#FORGE} when null). Rows are grouped
     * by owning mod in {@link #MODS} order, keys owned by none are dropped, a mod
     * with no rows is absent, and each group is sorted by label.
     */
    public static List<Group> groups(List<Entry> all, BiPredicate<String, String> contextsConflict) {
        List<KeyClash.Bind> binds = new ArrayList<>(all.size());
        Map<String, Entry> byId = new LinkedHashMap<>();
        for (Entry e : all) {
            if (e == null || e.bind == null) {
                continue;
            }
            binds.add(e.bind);
            byId.putIfAbsent(e.bind.id, e);
        }
        Map<String, List<String>> clashes = KeyClash.clashes(binds,
                contextsConflict == null ? KeyClash.FORGE : contextsConflict);

        Map<String, List<Row>> byMod = new LinkedHashMap<>();
        for (String mod : MODS) {
            byMod.put(mod, new ArrayList<>());
        }
        for (Entry e : byId.values()) {
            String mod = ownerOf(e.name, e.category);
            if (mod == null) {
                continue;
            }
            List<String> names = new ArrayList<>();
            for (String other : clashes.getOrDefault(e.bind.id, List.of())) {
                Entry o = byId.get(other);
                String label = o == null ? other : o.label;
                if (!names.contains(label)) {
                    names.add(label);
                }
            }
            byMod.get(mod).add(new Row(e, names));
        }
        List<Group> out = new ArrayList<>();
        for (String mod : MODS) {
            List<Row> rows = byMod.get(mod);
            if (rows.isEmpty()) {
                continue;
            }
            rows.sort(BY_LABEL);
            out.add(new Group(mod, rows));
        }
        return out;
    }

    /** All rows of all groups, in display order. */
    public static List<Row> rows(List<Group> groups) {
        List<Row> out = new ArrayList<>();
        for (Group g : groups) {
            out.addAll(g.rows);
        }
        return out;
    }

    /** Labels of every clashing bind, comma-separated. */
    public static String sharedNames(Row row) {
        return String.join(", ", row.sharedWith);
    }

    // ── Keys page layout ─────────────────────────────────────────────────────────

    /** Row height. */
    public static final int ROW_H = 20;
    /** Group-header height. */
    public static final int HEAD_H = 20;
    /** Vertical gap after each group. */
    public static final int GROUP_GAP = 10;

    // The settings screen's centred panel, used to place the keys button beside it.
    public static final int SETTINGS_PANEL_W = 244;
    public static final int SETTINGS_PANEL_H = 224;
    public static final int SETTINGS_SHADOW_RIGHT = 4;
    public static final int SETTINGS_SHADOW_DOWN = 5;
    /** Clearance kept around the panel and from the screen edges. */
    public static final int SETTINGS_GAP = 10;

    /** Total height of the stacked groups, headers and gaps included. */
    public static int contentHeight(List<Group> groups) {
        int h = 0;
        for (Group g : groups) {
            h += HEAD_H + g.rows.size() * ROW_H + GROUP_GAP;
        }
        return h;
    }

    /**
     * The scroll offset clamped into range, so nothing scrolls past the end of
     * the content. When everything fits, the offset is zero.
     */
    public static int clampScroll(int scroll, int content, int viewport) {
        int most = Math.max(0, content - Math.max(0, viewport));
        return Math.max(0, Math.min(scroll, most));
    }

    /**
     * The binding column's width: a quarter of the row, kept within
     * {@code least} and {@code most}; the floor wins when they disagree.
     */
    public static int bindingWidth(int rowWidth, int least, int most) {
        return Math.max(least, Math.min(most, rowWidth / 4));
    }

    /**
     * Where the keys button goes on the settings screen. Tried in order: right of
     * the panel, centred below it, centred above it, left of it, and as a last
     * resort inside the panel's top-right corner.
     */
    public static int[] settingsButtonSpot(int screenW, int screenH, int w, int h) {
        int left = (screenW - SETTINGS_PANEL_W) / 2;
        int top = (screenH - SETTINGS_PANEL_H) / 2;
        int right = left + SETTINGS_PANEL_W + SETTINGS_SHADOW_RIGHT;
        int bottom = top + SETTINGS_PANEL_H + SETTINGS_SHADOW_DOWN;
        int x = right + SETTINGS_GAP;
        if (x + w <= screenW - SETTINGS_GAP) {
            return new int[]{x, Math.max(SETTINGS_GAP, top)};
        }
        int y = bottom + SETTINGS_GAP;
        int centred = left + (SETTINGS_PANEL_W - w) / 2;
        if (y + h <= screenH - SETTINGS_GAP) {
            return new int[]{centred, y};
        }
        y = top - SETTINGS_GAP - h;
        if (y >= SETTINGS_GAP) {
            return new int[]{centred, y};
        }
        x = left - SETTINGS_GAP - w;
        if (x >= SETTINGS_GAP) {
            return new int[]{x, Math.max(SETTINGS_GAP, top)};
        }
        return new int[]{left + SETTINGS_PANEL_W - SETTINGS_GAP - w, top + SETTINGS_GAP};
    }

    /** By label, case-insensitive, then by name. */
    static final Comparator<Row> BY_LABEL = Comparator
            .comparing((Row r) -> r.entry.label.toLowerCase(Locale.ROOT))
            .thenComparing(r -> r.entry.name);
}
