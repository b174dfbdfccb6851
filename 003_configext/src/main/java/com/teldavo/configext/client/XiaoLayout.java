/*
 * Turns one mod's dotted setting paths into a nested tab, sub-tab, group and row layout held in
 * insertion-ordered maps, so the order the maps are filled in is the order shown. arrange cleans
 * the input, decides for each top-level key whether it fits on one page, and places each path by
 * its segment count. It then runs three passes on the same Layout in a fixed order: long groups
 * are cut first, then long sub-tabs are cut into pages along the resulting group boundaries.
 * Shared prefixes are recorded last, so their keys use the final names. label and firstWord turn
 * key segments into the names used.
 */
package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Decides how one mod's settings are laid out: the top level is the tab, the
 * next level is the sub-tab, and below that the rows are sorted into groups.
 * Each setting is given as a dotted key path such as {@code feeding.travel.speed}.
 *
 * <p>A group that grows past {@link #MOST_PER_GROUP} settings is cut into
 * smaller groups by the first word of its keys' last segment; a run that is
 * still too long is cut into numbered groups. A sub-tab that grows past
 * {@link #MOST_PER_PAGE} settings in all is cut into numbered pages along its
 * group boundaries.
 *
 * <p>Every method here is pure and independent of Minecraft Forge.
 */
public final class XiaoLayout {

    /** The most rows one sub-tab holds before it is cut into numbered pages. */
    public static final int MOST_PER_PAGE = 40;

    /** The most rows one group is drawn with before it is cut further along its keys. */
    public static final int MOST_PER_GROUP = 10;

    /** The catch-all tab and label name. */
    public static final String GENERAL = "General";

    /** Base name for the numbered parts of an unnamed group that can't be cut along its keys. */
    public static final String MORE = "More Settings";

    private XiaoLayout() {}

    /** The layout: {@code tabs} is tab, sub-tab, group, every row. */
    public static final class Layout {
        /**
         * An empty group name stands for rows shown without a group heading. All names are labels,
         * not raw keys, so keys that label alike, such as spawn_rate and spawnRate, share one
         * entry.
         */
        public final LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, List<String>>>> tabs =
                new LinkedHashMap<>();

        /**
         * Shared key prefixes, keyed by tab, by tab and sub-tab, or by tab,
         * sub-tab and group, joined with {@code \0}.
         */
        public final Map<String, String> sections = new LinkedHashMap<>();

        /** How many rows this layout holds in total. */
        public int size() {
            int n = 0;
            for (var subs : tabs.values())
                for (var groups : subs.values())
                    for (var rows : groups.values())
                        n += rows.size();
            return n;
        }

        /** Rows in the longest group. */
        public int longestGroup() {
            int most = 0;
            for (var subs : tabs.values())
                for (var groups : subs.values())
                    for (var rows : groups.values())
                        most = Math.max(most, rows.size());
            return most;
        }

        /** Rows on the longest sub-tab. */
        public int longestPage() {
            int most = 0;
            for (var subs : tabs.values())
                for (var groups : subs.values()) {
                    // Sums every group of one sub-tab, the same count splitLongPages compares with
                    // MOST_PER_PAGE. After arrange, a page can exceed that limit only when it
                    // holds a single group larger than the limit.
                    int rows = 0;
                    for (List<String> g : groups.values()) rows += g.size();
                    most = Math.max(most, rows);
                }
            return most;
        }

        /** Where a path landed: {@code ["Feeding", "Travel", "Speed"]}, or null. */
        public String[] placeOf(String path) {
            // A linear search that returns the first match in display order. Because arrange drops
            // duplicates, each path sits in at most one group.
            for (var t : tabs.entrySet())
                for (var s : t.getValue().entrySet())
                    for (var g : s.getValue().entrySet())
                        if (g.getValue().contains(path))
                            return new String[]{t.getKey(), s.getKey(), g.getKey()};
            return null;
        }
    }

    /**
     * Arranges every leaf path of one mod into tab, sub-tab and group,
     * keeping the order the paths were given in:
     *
     * <pre>
     *   "x"         → General ▸ General ▸ (none)
     *   "d.a"       → D       ▸ D       ▸ (none)
     *   "d.a.b"     → D       ▸ D       ▸ A        (if d fits on one page)
     *               → D       ▸ A       ▸ (none)   (otherwise)
     *   "d.a.b.c"   → D       ▸ A       ▸ B
     * </pre>
     *
     * Afterwards long groups and long sub-tabs are cut down, and the shared
     * key prefixes are recorded.
     */
    public static Layout arrange(List<String> paths) {
        Layout out = new Layout();
        // A null or empty list gives a layout whose size is 0 and whose sections map is empty.
        if (paths == null || paths.isEmpty()) return out;

        // Drop nulls, empty paths and duplicates, keeping the order.
        List<String> mine = new ArrayList<>();
        // A repeated path keeps the position of its first occurrence.
        for (String p : paths)
            if (p != null && !p.isEmpty() && !mine.contains(p)) mine.add(p);

        // A top-level key fits on one page when none of its paths is deeper
        // than three segments, it has at most MOST_PER_PAGE rows, and no
        // second-level key under it holds more than MOST_PER_GROUP rows.
        Set<String> onePage = new LinkedHashSet<>();
        {
            // rowsOf counts every path of two or more segments per top-level key. nestedRows
            // counts only paths of exactly three segments per first two segments, since those are
            // the ones that would become a named group on a single page. Single-segment paths are
            // skipped because they always go to General.
            Map<String, Integer> rowsOf = new LinkedHashMap<>();
            Map<String, Integer> nestedRows = new LinkedHashMap<>();
            Set<String> deep = new LinkedHashSet<>();
            for (String p : mine) {
                String[] s = p.split("\\.");
                if (s.length < 2) continue;
                rowsOf.merge(s[0], 1, Integer::sum);
                if (s.length == 3) nestedRows.merge(s[0] + "." + s[1], 1, Integer::sum);
                if (s.length > 3) deep.add(s[0]);
            }
            for (var e : rowsOf.entrySet()) {
                String cat = e.getKey();
                // Example: key d with twelve paths d.a.x1 to d.a.x12 has nestedRows d.a = 12,
                // which is over MOST_PER_GROUP. So d is left out, and those paths later land in an
                // unnamed group on a sub-tab A rather than in a group A on the page D.
                if (!deep.contains(cat) && e.getValue() <= MOST_PER_PAGE) {
                    boolean tabbable = true;
                    for (var n : nestedRows.entrySet())
                        if (n.getKey().startsWith(cat + ".") && n.getValue() > MOST_PER_GROUP) tabbable = false;
                    if (tabbable) onePage.add(cat);
                }
            }
        }

        for (String p : mine) {
            String tab, sub, group;
            String[] s = p.split("\\.");
            if (s.length == 1) {
                // An empty group name marks the rows as ungrouped. One-segment paths share the
                // General tab with any two-segment path whose first segment labels to General.
                tab = sub = GENERAL; group = "";
            } else if (s.length == 2) {
                tab = sub = label(s[0]); group = "";
            } else if (s.length == 3) {
                tab = label(s[0]);
                if (onePage.contains(s[0])) {
                    // The second segment names a group on the tab's only page.
                    sub = tab; group = label(s[1]);
                } else { sub = label(s[1]); group = ""; }
            } else {
                // Only the first three segments place a path. Any further segments matter only
                // through lastSegment when split cuts a long group.
                tab = label(s[0]);
                sub = label(s[1]);
                group = label(s[2]); // every group under a sub-tab is named
            }
            // Each computeIfAbsent creates a level on first sight, so tabs, sub-tabs and groups
            // appear in the order their first path was given.
            out.tabs.computeIfAbsent(tab, k -> new LinkedHashMap<>())
                    .computeIfAbsent(sub, k -> new LinkedHashMap<>())
                    .computeIfAbsent(group, k -> new ArrayList<>())
                    .add(p);
        }
        // The passes must run in this order. Page cutting treats groups as unbreakable, so groups
        // are cut first, and sections are named last so their keys carry the final page and group
        // names.
        splitLongLists(out);
        splitLongPages(out);
        nameSections(out);
        return out;
    }

    /**
     * Records, for every tab, sub-tab and group, the key prefix its rows
     * share, as found by {@link #sharedSection}.
     */
    private static void nameSections(Layout out) {
        // Rows are gathered bottom-up, each group's rows into inSub and each sub-tab's into inTab,
        // so one pass covers all three levels. A group key looks like Feeding, NUL, Travel, NUL,
        // Speed. Unnamed groups never get an entry because sharedSection returns null for an empty
        // name.
        for (var t : out.tabs.entrySet()) {
            List<String> inTab = new ArrayList<>();
            for (var s : t.getValue().entrySet()) {
                List<String> inSub = new ArrayList<>();
                for (var g : s.getValue().entrySet()) {
                    inSub.addAll(g.getValue());
                    String section = sharedSection(g.getValue(), g.getKey());
                    if (section != null)
                        out.sections.put(t.getKey() + "\0" + s.getKey() + "\0" + g.getKey(), section);
                }
                inTab.addAll(inSub);
                String section = sharedSection(inSub, s.getKey());
                if (section != null)
                    out.sections.put(t.getKey() + "\0" + s.getKey(), section);
            }
            String section = sharedSection(inTab, t.getKey());
            if (section != null) out.sections.put(t.getKey(), section);
        }
    }

    /**
     * The deepest key prefix that all rows share and whose last segment's
     * label equals {@code name}, or null.
     */
    private static String sharedSection(List<String> paths, String name) {
        if (paths.isEmpty() || name == null || name.isEmpty()) return null;
        // Only the first path's prefixes are tried, because any prefix shared by all rows must be
        // one of them.
        String[] first = paths.get(0).split("\\.");
        String found = null;
        // Only a strict ancestor of the first path counts.
        for (int depth = 1; depth < first.length; depth++) {
            String prefix = String.join(".", Arrays.copyOf(first, depth));
            boolean all = true;
            // The trailing dot keeps the prefix feed from matching feeding.rate, and it means a
            // prefix equal to a whole path doesn't count.
            for (String p : paths) all &= p.startsWith(prefix + ".");
            // The first unshared prefix ends the search, since every deeper prefix extends it and
            // cannot be shared either.
            if (!all) break;
            // Example: rows feeding.travel.speed and feeding.travel.range with name Travel. The
            // prefix feeding is shared but labels to Feeding, while feeding.travel is shared and
            // labels to Travel, so feeding.travel is returned. For a numbered name such as Travel
            // 1 nothing matches and the result is null.
            if (label(first[depth - 1]).equals(name)) found = prefix;
        }
        return found;
    }

    /**
     * Replaces every group over {@link #MOST_PER_GROUP} rows by the parts
     * {@link #split} cuts it into, keeping the groups' order.
     */
    private static void splitLongLists(Layout out) {
        for (var subs : out.tabs.values())
            for (var s : subs.entrySet()) {
                LinkedHashMap<String, List<String>> groups = s.getValue();
                boolean anyLong = false;
                // A sub-tab with no long group is left untouched.
                for (List<String> rows : groups.values()) anyLong |= rows.size() > MOST_PER_GROUP;
                if (!anyLong) continue;
                // A fresh map is filled and then copied back, which keeps the group order and
                // keeps the same inner map object held by the sub-tab. A part whose name is
                // already present is merged into that group by computeIfAbsent.
                LinkedHashMap<String, List<String>> next = new LinkedHashMap<>();
                for (var g : groups.entrySet()) {
                    if (g.getValue().size() <= MOST_PER_GROUP) {
                        next.computeIfAbsent(g.getKey(), k -> new ArrayList<>()).addAll(g.getValue());
                        continue;
                    }
                    for (var part : split(g.getKey(), g.getValue()).entrySet())
                        next.computeIfAbsent(part.getKey(), k -> new ArrayList<>()).addAll(part.getValue());
                }
                groups.clear();
                groups.putAll(next);
            }
    }

    /**
     * Cuts one group by the first word of each key's last segment. Consecutive
     * runs are joined under the first run's name as long as they fit in one
     * group; a run over {@link #MOST_PER_GROUP} settings on its own is cut into
     * numbered groups. When all keys share one word, the whole group is
     * numbered under its own name, or {@link #MORE} if it has none.
     */
    private static LinkedHashMap<String, List<String>> split(String group, List<String> rows) {
        // Rows are bucketed by the label of their last segment's first word, in the order each
        // word first appears, so rows sharing a word are pulled together even if they were apart.
        // Bucket names carry the group name and a colon unless the group is unnamed.
        LinkedHashMap<String, List<String>> byWord = new LinkedHashMap<>();
        for (String p : rows) {
            String word = label(firstWord(lastSegment(p)));
            String name = group.isEmpty() ? word : group + ": " + word;
            byWord.computeIfAbsent(name, k -> new ArrayList<>()).add(p);
        }
        LinkedHashMap<String, List<String>> out = new LinkedHashMap<>();
        // A single bucket means no word divides the rows. byWord is never empty here, since split
        // is only called for groups over MOST_PER_GROUP rows. Example: 23 rows in Travel give
        // Travel 1, Travel 2 and Travel 3 with 10, 10 and 3 rows.
        if (byWord.size() < 2) {
            numbered(out, group.isEmpty() ? MORE : group, rows);
            return out;
        }
        // under collects the pending run of joined buckets, and heading is the name of its first
        // bucket.
        String heading = null;
        List<String> under = new ArrayList<>();
        for (var run : byWord.entrySet()) {
            List<String> list = run.getValue();
            // The pending run is written out first so the groups stay in bucket order. heading is
            // left stale, but under is empty, so the next bucket resets it.
            if (list.size() > MOST_PER_GROUP) { // too long to join: numbered on its own
                if (!under.isEmpty()) out.computeIfAbsent(heading, k -> new ArrayList<>()).addAll(under);
                under = new ArrayList<>();
                numbered(out, run.getKey(), list);
                continue;
            }
            // Example: buckets Travel: Speed with 4 rows, Travel: Range with 5 and Travel: Delay
            // with 3. Speed starts the run and Range joins it at 9, but Delay would make 12. So
            // Travel: Speed is written with 9 rows and Travel: Delay starts a new run of 3.
            if (!under.isEmpty() && under.size() + list.size() > MOST_PER_GROUP) {
                out.computeIfAbsent(heading, k -> new ArrayList<>()).addAll(under);
                under = new ArrayList<>();
            }
            if (under.isEmpty()) heading = run.getKey();
            under.addAll(list);
        }
        if (!under.isEmpty()) out.computeIfAbsent(heading, k -> new ArrayList<>()).addAll(under);
        return out;
    }

    /** Cuts an unbreakable run into {@link #MOST_PER_GROUP}-row numbered groups. */
    private static void numbered(LinkedHashMap<String, List<String>> out, String base, List<String> list) {
        // Example: 23 rows under Speed give Speed 1, Speed 2 and Speed 3 holding rows 0 to 9, 10
        // to 19 and 20 to 22. addAll copies the elements out of each subList view.
        for (int from = 0, n = 1; from < list.size(); from += MOST_PER_GROUP, n++)
            out.computeIfAbsent(base + " " + n, k -> new ArrayList<>())
                    .addAll(list.subList(from, Math.min(list.size(), from + MOST_PER_GROUP)));
    }

    /**
     * A sub-tab over {@link #MOST_PER_PAGE} rows is cut into numbered pages
     * along its group boundaries; groups are never broken apart.
     */
    private static void splitLongPages(Layout out) {
        for (var subs : out.tabs.values()) {
            LinkedHashMap<String, LinkedHashMap<String, List<String>>> next = new LinkedHashMap<>();
            for (var s : subs.entrySet()) {
                int rows = 0;
                for (List<String> g : s.getValue().values()) rows += g.size();
                // A sub-tab that fits keeps its name and its map.
                if (rows <= MOST_PER_PAGE) {
                    next.put(s.getKey(), s.getValue());
                    continue;
                }
                // n numbers the pages from 1, and onPage counts the rows on the page being filled.
                int n = 1, onPage = 0;
                LinkedHashMap<String, List<String>> page = new LinkedHashMap<>();
                for (var g : s.getValue().entrySet()) {
                    // The onPage check keeps a page from being emitted empty, so a first group
                    // larger than MOST_PER_PAGE still gets a page alone. Example: groups of 10,
                    // 10, 10, 10 and 5 rows in Travel give Travel 1 with the first four groups and
                    // Travel 2 with the last.
                    if (onPage > 0 && onPage + g.getValue().size() > MOST_PER_PAGE) {
                        next.put(s.getKey() + " " + n++, page);
                        page = new LinkedHashMap<>();
                        onPage = 0;
                    }
                    page.put(g.getKey(), g.getValue());
                    onPage += g.getValue().size();
                }
                if (!page.isEmpty()) next.put(s.getKey() + " " + n, page);
            }
            // subs is rebuilt only after the loop over its entries, because changing it during
            // that iteration would throw ConcurrentModificationException.
            subs.clear();
            subs.putAll(next);
        }
    }

    /** The path's last dot-separated segment. */
    private static String lastSegment(String path) {
        int dot = path.lastIndexOf('.');
        // A path without a dot is its own last segment.
        return dot < 0 ? path : path.substring(dot + 1);
    }

    /**
     * The word a key begins with. It ends before an underscore, a dash, or a
     * capital that follows a non-capital; a capital following a capital
     * doesn't end it.
     * <pre>
     *   spawnRate     → "spawn"
     *   EaseQuadIn    → "Ease"
     *   key_2nd       → "key"
     *   x             → "x"
     * </pre>
     */
    static String firstWord(String key) {
        if (key == null || key.isEmpty()) return "";
        // Scanning starts at index 1, so the first character never ends the word, even a capital,
        // underscore or dash. A run of capitals such as URLPath stays one word, because only a
        // capital after a non-capital breaks it.
        for (int i = 1; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c == '_' || c == '-'
                    || (Character.isUpperCase(c) && !Character.isUpperCase(key.charAt(i - 1))))
                return key.substring(0, i);
        }
        return key;
    }

    /**
     * Friendly label for a key or segment token.
     * <pre>
     *   spawnRate      → "Spawn Rate"
     *   feeding        → "Feeding"
     *   maturity_speed → "Maturity Speed"
     * </pre>
     * <ul>
     *   <li>Underscores, dashes and spaces separate words.</li>
     *   <li>A capital following a non-capital starts a new word.</li>
     *   <li>The first letter of each word is upper-cased; the rest is kept.</li>
     *   <li>A null, empty or blank key gives {@link #GENERAL}.</li>
     * </ul>
     */
    public static String label(String key) {
        if (key == null || key.isEmpty()) return GENERAL;
        // The capacity is only a sizing hint, since each inserted space adds one character.
        StringBuilder sb = new StringBuilder(key.length() + 6);
        boolean startOfWord = true;
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            // A separator adds at most one space and never one at the start, so doubled or leading
            // separators leave no extra spaces. Example: __max_speed gives Max Speed.
            if (c == '_' || c == '-' || c == ' ') {
                if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ') sb.append(' ');
                startOfWord = true;
            } else {
                // A capital after a capital doesn't break a word, so maxHP becomes Max HP.
                boolean camelWall = i > 0 && Character.isUpperCase(c)
                        && !Character.isUpperCase(key.charAt(i - 1));
                if (camelWall) {
                    if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ') sb.append(' ');
                    startOfWord = true;
                }
                sb.append(startOfWord ? Character.toUpperCase(c) : c);
                startOfWord = false;
            }
        }
        // trim removes the single trailing space a final separator leaves, as in speed_ giving
        // Speed. A key made only of separators trims to empty and falls back to GENERAL.
        String out = sb.toString().trim();
        return out.isEmpty() ? GENERAL : out;
    }
}
