/*
 * Turns plain keybind entries into the grouped, clash-annotated model of the keybind page, and
 * computes the pixel layout for that page and for the keys button. modsOnPage fixes which mods get
 * groups and in what order. ownerOf assigns each entry to one of those mods by matching whole
 * words of its name, then of its category. groups runs KeyClash.clashes over all binds and builds
 * one sorted Group of Rows for each mod that has keys, and bindsOf uses the same ownership to tag
 * binds for KeyFix. The remaining methods derive the scroll range, column width and candidate
 * button spots from the fixed row, header, gap and settings-panel sizes.
 */
package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.Collection;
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
 * What the keybind page holds, built from plain data.
 *
 * <ul>
 *   <li>keys are grouped by mod, in a fixed order;</li>
 *   <li>each row lists the binds that clash with it.</li>
 * </ul>
 *
 * Also holds the layout numbers for the page and for the keys button on the settings screen.
 */
public final class KeyPage {
    // Not instantiated.
    private KeyPage() {}

    /**
     * The known mods in page order; this mod is always last.
     */
    public static final List<String> MODS = List.of(
            "teldavo_cultivation", "teldavo_sects", "teldavo_realm_expansion",
            "teldavo_void_incursion", "teldavo_black_tech", "teldavo_config_ext");

    /**
     * The mods a page is built for, given the ones that are installed.
     *
     * <p>The known mods keep the order {@code MODS} gives, whether or not they are loaded.
     * Any other installed mod that {@link XiaoTabs#isXiao} accepts is added, sorted, just
     * before this mod, which stays last.
     *
     * @param installed every loaded mod id, in any order; duplicates are tolerated
     */
    public static List<String> modsOnPage(Collection<String> installed) {
        // The last entry of MODS is this mod; it is split off so that extra mods can be slotted in
        // before it.
        String self = MODS.get(MODS.size() - 1);
        // Known mods are always listed, installed or not; groups later drops any that end up with
        // no keys.
        List<String> out = new ArrayList<>(MODS.subList(0, MODS.size() - 1));
        List<String> more = new ArrayList<>();
        if (installed != null) {
            for (String id : installed) {
                if (id == null) continue;
                // Ids are trimmed and lower-cased before the check, so ids that differ only in
                // case or surrounding spaces count as one.
                String lower = id.trim().toLowerCase(Locale.ROOT);
                // Known mods and repeats are kept out, so each id appears once.
                if (XiaoTabs.isXiao(lower) && !MODS.contains(lower) && !more.contains(lower))
                    more.add(lower);
            }
        }
        // Sorted, so the page does not depend on load order.
        Collections.sort(more);
        out.addAll(more);
        out.add(self);
        return out;
    }

    /** One keybind as the page needs it. */
    public static final class Entry {
        /** The keybind's name. */
        public final String name;
        /** Ownership comes from this and {@link #name}. */
        public final String category;
        /** Shown to the user; falls back to the name when empty. */
        public final String label;
        /** Current binding as text. */
        public final String binding;
        public final boolean atDefault;
        /** The full bind, used for clash detection. */
        public final KeyClash.Bind bind;

        public Entry(String name, String category, String label, String binding,
                     boolean atDefault, KeyClash.Bind bind) {
            // Null strings become empty so that later comparisons and word splitting never see
            // null; only bind may stay null.
            this.name = name == null ? "" : name;
            this.category = category == null ? "" : category;
            // A null or empty label falls back to name, which BY_LABEL and the clash lists then
            // use.
            this.label = (label == null || label.isEmpty()) ? this.name : label;
            this.binding = binding == null ? "" : binding;
            this.atDefault = atDefault;
            this.bind = bind;
        }
    }

    /**
     * A row: one keybind on the page.
     *
     * <p>{@code sharedWith} names the binds that clash with it. An empty list is the normal case.
     */
    public static final class Row {
        public final Entry entry;
        public final List<String> sharedWith;

        Row(Entry entry, List<String> sharedWith) {
            this.entry = entry;
            // The list is wrapped, not copied; groups does not touch it after building the row.
            this.sharedWith = Collections.unmodifiableList(sharedWith);
        }

        public boolean shared() { return !sharedWith.isEmpty(); }
    }

    /** Keys belonging to one mod. */
    public static final class Group {
        public final String mod;
        public final List<Row> rows;

        Group(String mod, List<Row> rows) {
            this.mod = mod;
            // Wrapped after groups has sorted the rows, so the view shows the final order.
            this.rows = Collections.unmodifiableList(rows);
        }
    }

    /**
     * Which mod a keybind belongs to: the one its name names, else the one its category names.
     */
    public static String ownerOf(String name, String category) {
        // Example: the name key.teldavo_sects.open splits into key, teldavo_sects and open, so
        // it belongs to teldavo_sects whatever its category says; the category is read only when
        // the name names no mod.
        String byName = modNamedIn(name);
        return byName != null ? byName : modNamedIn(category);
    }

    /** {@link #ownerOf} against the given mods. */
    public static String ownerOf(String name, String category, List<String> mods) {
        String byName = modNamedIn(name, mods);
        return byName != null ? byName : modNamedIn(category, mods);
    }

    /**
     * The mod a piece of text names, if any.
     *
     * <p>The mod id has to be a whole word of the text, not merely a substring of it.
     * Characters other than a-z, 0-9 and {@code _} are boundaries.
     */
    static String modNamedIn(String text) {
        return modNamedIn(text, MODS);
    }

    /** {@link #modNamedIn(String)} against the given mods. */
    static String modNamedIn(String text, List<String> mods) {
        if (text == null || text.isEmpty() || mods == null) return null;
        Set<String> words = words(text);
        // Mods are tried in list order, so when the text names two mods, the one earlier in the
        // list wins.
        for (String mod : mods)
            if (words.contains(mod)) return mod;
        return null;
    }

    /** The words of {@code text}, lower-cased; anything but a-z, 0-9 and _ is a boundary. */
    static Set<String> words(String text) {
        Set<String> out = new LinkedHashSet<>();
        StringBuilder word = new StringBuilder();
        String lower = text.toLowerCase(Locale.ROOT);
        // Runs one step past the end with a space as a sentinel, so a word at the very end is
        // still flushed. Example: Key.Foo-bar_2 gives key, foo and bar_2.
        for (int i = 0; i <= lower.length(); i++) {
            char ch = i < lower.length() ? lower.charAt(i) : ' ';
            // Only ASCII letters and digits count, so accented or other non-ASCII letters end a
            // word.
            if ((ch >= 'a' && ch <= 'z') || (ch >= '0' && ch <= '9') || ch == '_') {
                word.append(ch);
            } else if (word.length() > 0) {
                out.add(word.toString());
                word.setLength(0);
            }
        }
        return out;
    }

    /** Rows within a mod are alphabetical by label, then by name. */
    static final Comparator<Row> BY_LABEL =
            Comparator.comparing((Row row) -> row.entry.label.toLowerCase(java.util.Locale.ROOT))
                    .thenComparing(row -> row.entry.name);

    /**
     * Groups keys by mod, in {@code mods} order, each alphabetical, with clashes found
     * through {@code contextsConflict}.
     *
     * <p>A mod with no keys gets no group. A key matching no mod is left out.
     * {@code null} uses {@link KeyClash#FORGE}.
     */
    public static List<Group> groups(List<Entry> all,
                                     java.util.function.BiPredicate<String, String> contextsConflict,
                                     List<String> mods) {
        // Every non-null bind goes to clash detection, but only the first entry for each id is
        // kept for rows and for naming clashes.
        List<KeyClash.Bind> binds = new ArrayList<>(all.size());
        Map<String, Entry> byId = new LinkedHashMap<>();
        for (Entry entry : all) {
            if (entry == null || entry.bind == null) continue;
            binds.add(entry.bind);
            byId.putIfAbsent(entry.bind.id, entry);
        }

        // The result is read below as a bind id mapped to a list of other bind ids.
        Map<String, List<String>> clashes = KeyClash.clashes(binds,
                contextsConflict == null ? KeyClash.FORGE : contextsConflict);

        Map<String, List<Row>> byMod = new LinkedHashMap<>();
        // Pre-filled in mods order, so every owner found below already has a list and the groups
        // come out in that order.
        for (String mod : mods) byMod.put(mod, new ArrayList<>());

        for (Entry entry : byId.values()) {
            String mod = ownerOf(entry.name, entry.category, mods);
            if (mod == null) continue; // keys of other mods are not on this page
            List<String> names = new ArrayList<>();
            for (String other : clashes.getOrDefault(entry.bind.id, List.of())) {
                Entry found = byId.get(other);
                // An unknown id is still shown, so the clash is visible.
                String label = found != null ? found.label : other;
                // Labels, not ids, are de-duplicated, so two clashing binds with the same label
                // are shown once.
                if (!names.contains(label)) names.add(label);
            }
            byMod.get(mod).add(new Row(entry, names));
        }

        List<Group> out = new ArrayList<>();
        for (String mod : mods) {
            List<Row> rows = byMod.get(mod);
            // Mods with no keys are dropped here, which is why modsOnPage may list mods that are
            // not installed.
            if (rows.isEmpty()) continue;
            // Sorted by lower-cased label, with ties broken by the exact name.
            rows.sort(BY_LABEL);
            out.add(new Group(mod, rows));
        }
        return out;
    }

    /** {@link #groups(List, java.util.function.BiPredicate, List)} over {@link #MODS}. */
    public static List<Group> groups(List<Entry> all,
                                     java.util.function.BiPredicate<String, String> contextsConflict) {
        return groups(all, contextsConflict, MODS);
    }

    /**
     * The entries' binds, each carrying its owning mod (empty when none), ready for {@link KeyFix}.
     */
    public static List<KeyClash.Bind> bindsOf(List<Entry> all, List<String> mods) {
        List<KeyClash.Bind> out = new ArrayList<>();
        for (Entry entry : all) {
            if (entry == null || entry.bind == null) continue;
            String mod = ownerOf(entry.name, entry.category, mods);
            KeyClash.Bind original = entry.bind;
            // Every field but mod is carried over. An entry owned by no listed mod gets the empty
            // mod, which KeyFix.sharesWithOthers treats as one shared mod.
            out.add(new KeyClash.Bind(original.id, mod == null ? "" : mod, original.context,
                    original.modifier, original.keyKind, original.code, original.held));
        }
        return out;
    }

    /** Every row, in the order drawn. */
    public static List<Row> rows(List<Group> groups) {
        List<Row> out = new ArrayList<>();
        for (Group group : groups) out.addAll(group.rows);
        return out;
    }

    /** Clash names joined for display. */
    public static String sharedNames(Row row) {
        // Empty text when the row has no clashes.
        return String.join(", ", row.sharedWith);
    }

    /** Total height of all groups, for the scroll range. */
    public static int contentHeight(List<Group> groups) {
        int h = 0;
        for (Group group : groups)
            h += HEAD_H + group.rows.size() * ROW_H + GROUP_GAP;
        return h;
    }

    /** How far the page can scroll; 0 once everything fits. */
    public static int clampScroll(int scroll, int content, int viewport) {
        // Example: content 300 and viewport 200 give most 100, so a scroll of 150 clamps to 100
        // and -5 clamps to 0; a negative viewport counts as 0.
        int most = Math.max(0, content - Math.max(0, viewport));
        return Math.max(0, Math.min(scroll, most));
    }

    /** Height of a row and of a group header. */
    public static final int ROW_H = 20;
    public static final int HEAD_H = 20;
    /** Space a group leaves behind it. */
    public static final int GROUP_GAP = 10;

    /** Width given to the binding column: a quarter of the row, kept within {@code least} and {@code most}. */
    public static int bindingWidth(int rowWidth, int least, int most) {
        // Example: a 400-wide row gives 100, which is then held within least and most; if least
        // exceeds most, least wins because max is applied last.
        return Math.max(least, Math.min(most, rowWidth / 4));
    }

    /**
     * The first spot from {@link #settingsButtonSpots}.
     */
    public static int[] settingsButtonSpot(int screenW, int screenH, int w, int h) {
        // Never empty, since the last-resort spot is always added.
        return settingsButtonSpots(screenW, screenH, w, h).get(0);
    }

    /**
     * Top-left corners for the keys button around the settings panel, in trial order.
     *
     * <p>Right of the panel, below it, above it, left of it, and finally inside its
     * top-right corner, which is always offered. Spots that would leave the screen margin
     * are skipped. The list is for {@link ScreenRoom#firstClear} to run down.
     */
    public static java.util.List<int[]> settingsButtonSpots(int screenW, int screenH, int w, int h) {
        java.util.List<int[]> out = new java.util.ArrayList<>();
        // The panel is centred on screen; right and bottom include the drop shadow, so the button
        // does not sit on it.
        int left = (screenW - SETTINGS_PANEL_W) / 2;
        int top = (screenH - SETTINGS_PANEL_H) / 2;
        int right = left + SETTINGS_PANEL_W + SETTINGS_SHADOW_RIGHT;
        int bottom = top + SETTINGS_PANEL_H + SETTINGS_SHADOW_DOWN;

        // Beside the panel, level with its top but never above the screen margin.
        int x = right + 10;
        // Example: a 480 by 270 screen and a 60 by 20 button give left 118, top 23, right 366 and
        // bottom 252. The right spot {376, 23} fits, the lower spot at y 262 and the upper spot at
        // y -7 do not, the left spot {48, 23} fits, and the corner is {292, 33}.
        if (x + w <= screenW - 10)
            out.add(new int[]{x, Math.max(10, top)});
        int y = bottom + 10;
        int centred = left + (SETTINGS_PANEL_W - w) / 2;
        // Beneath the panel, then above it — both centred.
        if (y + h <= screenH - 10)
            out.add(new int[]{centred, y});
        y = top - 10 - h;
        if (y >= 10)
            out.add(new int[]{centred, y});
        x = left - 10 - w;
        if (x >= 10)
            out.add(new int[]{x, Math.max(10, top)});
        // Last resort: inside the panel's top-right corner.
        out.add(new int[]{left + SETTINGS_PANEL_W - 10 - w, top + 10});
        return out;
    }

    /** The settings panel and its drop shadow. */
    public static final int SETTINGS_PANEL_W = 244;
    public static final int SETTINGS_PANEL_H = 224;
    public static final int SETTINGS_SHADOW_RIGHT = 4;
    public static final int SETTINGS_SHADOW_DOWN = 5;
    /** Gap between the keys button and the panel or screen edge. */
    public static final int SETTINGS_GAP = 10;

}
