package com.teldavo.configext.client;

import com.teldavo.configext.api.ExpansionConfigRegistry;
import com.teldavo.configext.api.ForeignConfigKey;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * A foreign mod's registered settings, organised into a three-level tree —
 * <b>tab → sub-tab → group</b>.
 *
 * <p>A setting goes where the mod's page ({@link ForeignModTabs}) claims it;
 * otherwise its place comes from its own path in the mod's config tree.</p>
 */
public final class ForeignNav {

    private ForeignNav() {}

    /** tab → sub-tab → group → qualified paths. */
    public static final class Tree {
        public final LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, List<String>>>> tabs =
                new LinkedHashMap<>();
        public int size;
        /**
         * How many leading path segments were treated as wrapper namespaces
         * shared by every path (see {@link #wastedRoots}).
         */
        public int drop;
    }

    private static final Map<String, Tree> CACHE = new LinkedHashMap<>();

    /**
     * The mod's settings under its {@link ForeignConfigKey scope}, filed into
     * tab · sub-tab · group.
     *
     * <p>Only registered paths that are not sensitive and have a value are
     * filed. The result is cached per mod, scope and number of registered
     * paths.</p>
     */
    public static Tree treeFor(String modId, String scope) {
        if (modId == null || scope == null) return new Tree();
        int registered;
        try { registered = ExpansionConfigRegistry.getAllPaths().size(); }
        catch (Throwable t) { registered = -1; }
        String key = modId + "#" + scope + "#" + registered;
        Tree hit = CACHE.get(key);
        if (hit != null) return hit;

        Tree sorted = new Tree();
        try {
            java.util.List<String> shown = new java.util.ArrayList<>();
            for (String full : declaredPaths(modId, scope)) {
                ForeignConfigKey.Parts p = ForeignConfigKey.parse(full);
                if (p == null || !p.modId.equals(modId) || !p.scope.equals(scope)) continue;
                if (ForeignSecrets.isSensitive(p.path)) continue; // secrets stay out of our screens
                if (ConfigValueAccessor.get(full) == null) continue;
                shown.add(full);
            }
            int drop = wastedRoots(shown);
            ForeignModTabs.Page page = ForeignModTabs.pageFor(modId);
            java.util.Map<String, Claim> claims = new java.util.LinkedHashMap<>();
            if (page != null) {
                for (String full : shown) {
                    Claim c = claimedPlace(page, ForeignConfigKey.pathOf(full));
                    if (c != null) claims.put(full, c);
                }
                shown = inPageOrder(shown, claims);
            }
            for (String full : shown) {
                Claim c = claims.get(full);
                if (c != null) put(sorted, c.tab, c.sub, c.group, full);
                else place(sorted, trim(ForeignConfigKey.pathOf(full), drop), full);
            }
            sorted.drop = drop;
            splitCrowdedPages(sorted);
        } catch (Throwable ignored) { /* a page with no levers beats a crash */ }
        CACHE.put(key, sorted);
        return sorted;
    }

    /**
     * How many leading namespaces (at most two) to drop from every path in
     * this set: a root segment is dropped only while every path shares it and
     * enough segments remain below it.
     */
    private static int wastedRoots(java.util.List<String> shown) {
        for (int k = 0; k < 2; k++) {
            String first = null;
            for (String full : shown) {
                String[] seg = ForeignConfigKey.pathOf(full).split("\\.");
                if (seg.length - k < 2) return k; // would outlive the path
                if (seg.length - k == 2 && k >= 1) return k; // a lever two deep
                String root = seg[k];
                if (first == null) first = root;
                else if (!first.equals(root)) return k;
            }
            if (first == null) return k;
        }
        return 2;
    }

    private static String trim(String path, int drop) {
        if (drop <= 0) return path;
        String[] seg = path.split("\\.");
        if (seg.length - drop < 1) return path; // never strip a path bare
        StringBuilder b = new StringBuilder();
        for (int i = drop; i < seg.length; i++) {
            if (b.length() > 0) b.append('.');
            b.append(seg[i]);
        }
        return b.toString();
    }

    /** The place a page gives one setting: the tab, sub-tab and form panel. */
    private static final class Claim {
        final String tab, sub, group;
        /** Page position [tab, sub, group, path] — the order lives on the page. */
        final int[] rank;

        Claim(String tab, String sub, String group, int[] rank) {
            this.tab = tab;
            this.sub = sub;
            this.group = group;
            this.rank = rank;
        }
    }

    /**
     * Paths registered for this mod and scope: those declared by the mod's
     * registry entries first, then any other registered ones.
     */
    private static java.util.List<String> declaredPaths(String modId, String scope) {
        java.util.LinkedHashSet<String> paths = new java.util.LinkedHashSet<>();
        try {
            for (ExpansionConfigRegistry.ExpansionConfig entry : ExpansionConfigRegistry.getAll()) {
                if (entry == null || !modId.equals(entry.modId) || entry.configPaths == null) continue;
                for (String p : entry.configPaths) {
                    ForeignConfigKey.Parts parts = ForeignConfigKey.parse(p);
                    if (parts == null || !parts.modId.equals(modId) || !parts.scope.equals(scope)) continue;
                    paths.add(p);
                }
            }
        } catch (Throwable ignored) { /* a set without entries beats a crash */ }
        // And the registered paths that no entry declared.
        for (String p : ExpansionConfigRegistry.getAllPaths()) {
            ForeignConfigKey.Parts parts = ForeignConfigKey.parse(p);
            if (parts == null || !parts.modId.equals(modId) || !parts.scope.equals(scope)) continue;
            paths.add(p);
        }
        return new java.util.ArrayList<>(paths);
    }

    /**
     * Sorts claimed paths into the order the page declares its places in;
     * unclaimed paths keep their order and go last.
     */
    private static java.util.List<String> inPageOrder(java.util.List<String> paths,
            java.util.Map<String, Claim> claims) {
        java.util.List<String> sorted = new java.util.ArrayList<>(paths);
        sorted.sort((a, b) -> {
            Claim ca = claims.get(a), cb = claims.get(b);
            if (ca != null && cb != null) {
                for (int i = 0; i < ca.rank.length; i++) {
                    if (ca.rank[i] != cb.rank[i]) return Integer.compare(ca.rank[i], cb.rank[i]);
                }
                return 0;
            }
            if (ca == null && cb == null) return 0;
            return ca == null ? 1 : -1; // the unclaimed catch-all goes last
        });
        return sorted;
    }

    /** Where the page claims a setting; the longest matching prefix wins. */
    private static Claim claimedPlace(ForeignModTabs.Page page, String path) {
        Claim best = null;
        int bestLen = -1;
        for (int t = 0; t < page.tabs.size(); t++) {
            ForeignModTabs.Tab tab = page.tabs.get(t);
            int s = 0;
            for (var sub : tab.subTabs.entrySet()) {
                int g = 0;
                for (var grp : sub.getValue().entrySet()) {
                    java.util.List<String> prefixes = grp.getValue();
                    for (int p = 0; p < prefixes.size(); p++) {
                        String prefix = prefixes.get(p);
                        if (prefix == null || prefix.isEmpty()) continue;
                        if ((path.equals(prefix) || path.startsWith(prefix + "."))
                                && prefix.length() > bestLen) {
                            bestLen = prefix.length();
                            best = new Claim(tab.name, sub.getKey(), grp.getKey(), new int[] {t, s, g, p});
                        }
                    }
                    g++;
                }
                s++;
            }
        }
        return best;
    }

    private static void put(Tree sorted, String tab, String sub, String group, String full) {
        sorted.tabs.computeIfAbsent(tab, k -> new LinkedHashMap<>())
                .computeIfAbsent(sub, k -> new LinkedHashMap<>())
                .computeIfAbsent(group == null ? "" : group, k -> new ArrayList<>())
                .add(full);
        sorted.size++;
    }

    private static void place(Tree sorted, String path, String full) {
        String tab;
        String sub;
        String group;
        String[] seg = path.split("\\.");
        if (seg.length <= 1) {
            // A bare value with no category goes to the general page.
            tab = "General";
            sub = "General";
            group = "";
        } else if (seg.length == 2) {
            // The category is the tab.
            tab = label(seg[0]);
            sub = "General";
            group = "";
        } else if (seg.length == 3) {
            // category / sub-category / value: name the tab and the sub-tab.
            tab = label(seg[0]);
            sub = label(seg[1]);
            group = "";
        } else {
            tab = label(seg[0]);
            sub = label(seg[1]);
            group = label(seg[2]);
        }
        put(sorted, tab, sub, group, full);
    }

    /**
     * Splits a sub-tab holding a single flat, ungrouped list of at least
     * {@code CROWDED} paths into groups named after the first word of each
     * key — but only when that gives two to eight groups and at least half of
     * them hold three or more paths.
     */
    private static void splitCrowdedPages(Tree sorted) {
        final int CROWDED = 12;
        for (LinkedHashMap<String, LinkedHashMap<String, List<String>>> tab : sorted.tabs.values()) {
            for (var sub : tab.entrySet()) {
                LinkedHashMap<String, List<String>> groups = sub.getValue();
                if (groups.size() != 1) continue; // already divided — do not second-guess the file
                List<String> flat = groups.get("");
                if (flat == null || flat.size() < CROWDED) continue;

                LinkedHashMap<String, List<String>> split = new LinkedHashMap<>();
                for (String full : flat) {
                    String key = ForeignDescriptions.lastSegment(ForeignConfigKey.pathOf(full));
                    split.computeIfAbsent(label(firstWord(key)), k -> new ArrayList<>()).add(full);
                }
                // Something like families, not letters: several groups, most of
                // them roomy.
                if (split.size() < 2 || split.size() > 8) continue;
                int substantial = 0;
                for (List<String> members : split.values()) {
                    if (members.size() >= 3) substantial++;
                }
                if (substantial * 2 < split.size()) continue;

                groups.clear();
                groups.putAll(split);
            }
        }
    }

    /** The key's first word, ended by '_', '-' or a lower-to-upper case change. */
    private static String firstWord(String key) {
        if (key == null || key.isEmpty()) return "";
        for (int i = 1; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c == '_' || c == '-') return key.substring(0, i);
            if (Character.isUpperCase(c) && !Character.isUpperCase(key.charAt(i - 1))) {
                return key.substring(0, i);
            }
        }
        return key;
    }

    /** The tabs of this mod's tree, in order. */
    public static List<String> tabs(String modId, String scope) {
        return new ArrayList<>(treeFor(modId, scope).tabs.keySet());
    }

    public static List<String> subTabs(String modId, String scope, String tab) {
        LinkedHashMap<String, LinkedHashMap<String, List<String>>> t = treeFor(modId, scope).tabs.get(tab);
        return t == null ? List.of() : new ArrayList<>(t.keySet());
    }

    /** The named form panels inside a sub-tab; unnamed folders are excluded. */
    public static List<String> groups(String modId, String scope, String tab, String sub) {
        LinkedHashMap<String, LinkedHashMap<String, List<String>>> t = treeFor(modId, scope).tabs.get(tab);
        if (t == null) return List.of();
        LinkedHashMap<String, List<String>> s = t.get(sub);
        if (s == null) return List.of();
        List<String> out = new ArrayList<>(s.size());
        for (String name : s.keySet()) {
            if (!name.isEmpty()) out.add(name);
        }
        return out;
    }

    /**
     * The qualified paths directly owned by this placement.
     *
     * <p>Passing {@code null} or an empty group aggregates the whole sub-tab.
     * Passing an explicit group does <em>not</em> fall back to the aggregate
     * when that group is missing.</p>
     */
    public static List<String> pathsFor(String modId, String scope, String tab, String sub, String group) {
        LinkedHashMap<String, LinkedHashMap<String, List<String>>> t = treeFor(modId, scope).tabs.get(tab);
        if (t == null) return List.of();
        LinkedHashMap<String, List<String>> s = t.get(sub);
        if (s == null) return List.of();

        LinkedHashSet<String> out = new LinkedHashSet<>();
        if (group == null || group.isEmpty()) {
            for (List<String> paths : s.values()) out.addAll(paths);
        } else {
            List<String> paths = s.get(group);
            if (paths != null) out.addAll(paths);
        }
        return new ArrayList<>(out);
    }

    /** Where a stored path now sits, or an empty group when it is not found. */
    public static String groupOf(String modId, String scope, String tab, String sub, String fullPath) {
        LinkedHashMap<String, LinkedHashMap<String, List<String>>> t = treeFor(modId, scope).tabs.get(tab);
        if (t == null) return "";
        LinkedHashMap<String, List<String>> s = t.get(sub);
        if (s == null) return "";
        for (var e : s.entrySet()) {
            if (e.getValue().contains(fullPath)) return e.getKey();
        }
        return "";
    }

    /** True when the registry knows at least one scope for this mod. */
    public static boolean isForeign(String modId) {
        try {
            return modId != null && !ExpansionConfigRegistry.scopesOf(modId).isEmpty();
        } catch (Throwable t) {
            return false;
        }
    }

    /** True when the mod has a registered path, or when the registry cannot be read. */
    public static boolean hasAnythingToShow(String modId) {
        try {
            for (String p : ExpansionConfigRegistry.getAllPaths()) {
                if (modId.equals(ForeignConfigKey.modOf(p))) return true;
            }
            return false;
        } catch (Throwable ignored) {
            return true; // unknown: do not switch a mod off on a failed guess
        }
    }

    /** Turns a key segment into words; an empty result becomes {@link #GENERAL}. */
    static String label(String key) {
        String h = ForeignDescriptions.prettify(key);
        return h.isEmpty() ? GENERAL : h;
    }

    /** The catch-all tab and sub-tab name. */
    public static final String GENERAL = "General";

}
