package com.teldavo.configext.client;

import com.teldavo.configext.api.ExpansionConfigRegistry;
import com.teldavo.configext.api.ForeignConfigKey;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Where each of a foreign mod's settings lands in this page's own
 * Tab > Sub tab > Group navigation, built once per (mod, scope, number of
 * registered paths) and then answered from the cached tree.
 *
 * Layouts used:
 * - the sect mod is filed by SectsLayout;
 * - a mod with a ForeignModTabs page has its settings placed by that page's
 *   prefixes;
 * - Xiao Xiang without such a page is filed by XiaoLayout, and its unclaimed
 *   settings with a page are filed the same way;
 * - everything else is placed by its path segments, with shared leading
 *   segments dropped and crowded flat groups split by the keys' first word.
 */
public final class ForeignNav {
    private ForeignNav() {}

    public static final String GENERAL = "General";

    // Built trees, keyed by mod + "#" + scope + "#" + the number of registered
    // paths. When the number of registered paths changes, the key changes and
    // the tree is rebuilt.
    private static final java.util.Map<String, Tree> CACHE =
            new java.util.LinkedHashMap<>();

    /**
     * The navigation tree: tab -> sub tab -> group -> qualified paths. Settings
     * without a group are kept under the empty group name.
     *
     * size is the number of placed settings; drop is how many leading path
     * segments were left out when placing by path.
     */
    public static final class Tree {
        public final LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, List<String>>>>
                tabs = new LinkedHashMap<>();
        public int size;
        public int drop;
    }

    public static Tree treeFor(String modId, String scope) {
        if (modId == null || scope == null) return new Tree();
        int declared;
        try {
            declared = ExpansionConfigRegistry.getAllPaths().size();
        } catch (Throwable unreadable) {
            declared = -1;
        }
        String key = modId + "#" + scope + "#" + declared;
        Tree cached = CACHE.get(key);
        if (cached != null) return cached;
        Tree tree = new Tree();
        try {
            List<String> mine = new ArrayList<>();
            for (String qualified : declaredPaths(modId, scope)) {
                ForeignConfigKey.Parts parts = ForeignConfigKey.parse(qualified);
                if (parts == null || !parts.modId.equals(modId) || !parts.scope.equals(scope)) continue;
                if (ForeignSecrets.isSensitive(parts.path)) continue;
                if (ConfigValueAccessor.get(qualified) == null) continue;
                mine.add(qualified);
            }
            // The sect mod is filed entirely by its own layout.
            if (ForeignHuds.SECTS.equals(modId)) {
                placeBySectsLayout(tree, mine);
                CACHE.put(key, tree);
                return tree;
            }
            ForeignModTabs.Page page = ForeignModTabs.pageFor(modId);
            // Xiao Xiang without a page of its own is filed by its layout.
            if (page == null && XiaoTabs.isXiao(modId)) {
                placeByXiaoLayout(tree, mine, modId, scope);
                CACHE.put(key, tree);
                return tree;
            }
            int drop = wastedRoots(mine);
            // Each setting's claim is worked out once and reused below.
            java.util.Map<String, Claim> claims = new java.util.LinkedHashMap<>();
            if (page != null) {
                for (String qualified : mine) {
                    Claim claim = claimedPlace(page, ForeignConfigKey.pathOf(qualified));
                    if (claim != null) claims.put(qualified, claim);
                }
                mine = inPageOrder(mine, claims);
            }
            List<String> unwritten = new ArrayList<>();
            boolean xiao = page != null && XiaoTabs.isXiao(modId);
            for (String qualified : mine) {
                Claim claim = claims.get(qualified);
                if (claim != null) {
                    put(tree, claim.tab, claim.sub, claim.group, qualified);
                    continue;
                }
                // Unclaimed Xiao Xiang settings are filed by its layout afterwards.
                if (xiao) {
                    unwritten.add(qualified);
                    continue;
                }
                place(tree, trim(ForeignConfigKey.pathOf(qualified), drop), qualified);
            }
            if (!unwritten.isEmpty()) placeByXiaoLayout(tree, unwritten, modId, scope);
            // Groups claimed by the page get their section's comment when they
            // all come from one section.
            if (xiao) sectionWordsOnWrittenGroups(claims, modId, scope);
            tree.drop = xiao ? 0 : drop;
            splitCrowdedPages(tree);
        } catch (Throwable ignored) {
            // whatever was placed before the failure is kept
        }
        CACHE.put(key, tree);
        return tree;
    }

    /** Forget one mod's cached trees, forcing a rebuild on the next read. */
    public static synchronized void forget(String modId) {
        if (modId == null) return;
        CACHE.keySet().removeIf(k -> k.startsWith(modId + "#"));
    }

    /** The sect mod's settings, filed by SectsLayout. */
    private static void placeBySectsLayout(Tree tree, List<String> qualified) {
        List<String> inner = new ArrayList<>(qualified.size());
        java.util.Map<String, List<String>> back = new java.util.LinkedHashMap<>();
        for (String q : qualified) {
            String p = ForeignConfigKey.pathOf(q);
            if (p == null) continue;
            if (!back.containsKey(p)) inner.add(p);
            back.computeIfAbsent(p, k -> new ArrayList<>()).add(q);
        }
        SectsLayout.Layout layout = SectsLayout.arrange(inner);
        for (java.util.Map.Entry<String, LinkedHashMap<String, LinkedHashMap<String, List<String>>>> t
                : layout.tabs.entrySet()) {
            for (java.util.Map.Entry<String, LinkedHashMap<String, List<String>>> s
                    : t.getValue().entrySet()) {
                for (java.util.Map.Entry<String, List<String>> g : s.getValue().entrySet()) {
                    for (String p : g.getValue()) {
                        for (String q : back.getOrDefault(p, List.of())) {
                            put(tree, t.getKey(), s.getKey(), g.getKey(), q);
                        }
                    }
                }
            }
        }
        tree.drop = 0;
    }

    /** Settings filed by XiaoLayout; each laid-out section's config comment is
     *  recorded as the description of its tab, sub tab or group if none exists. */
    private static void placeByXiaoLayout(Tree tree, List<String> qualified, String modId, String scope) {
        List<String> inner = new ArrayList<>(qualified.size());
        java.util.Map<String, List<String>> back = new java.util.LinkedHashMap<>();
        for (String q : qualified) {
            String p = ForeignConfigKey.pathOf(q);
            if (p == null) continue;
            if (!back.containsKey(p)) inner.add(p);
            back.computeIfAbsent(p, k -> new ArrayList<>()).add(q);
        }
        XiaoLayout.Layout layout = XiaoLayout.arrange(inner);
        for (java.util.Map.Entry<String, LinkedHashMap<String, LinkedHashMap<String, List<String>>>> t
                : layout.tabs.entrySet()) {
            for (java.util.Map.Entry<String, LinkedHashMap<String, List<String>>> s
                    : t.getValue().entrySet()) {
                for (java.util.Map.Entry<String, List<String>> g : s.getValue().entrySet()) {
                    for (String p : g.getValue()) {
                        for (String q : back.getOrDefault(p, List.of())) {
                            put(tree, t.getKey(), s.getKey(), g.getKey(), q);
                        }
                    }
                }
            }
        }
        tree.drop = 0;
        // Read the section's own comment off the first setting that's in it.
        for (java.util.Map.Entry<String, String> heading : layout.sections.entrySet()) {
            try {
                String section = heading.getValue();
                String comment = null;
                for (String p : inner) {
                    if (!p.startsWith(section + ".")) continue;
                    for (String q : back.getOrDefault(p, List.of())) {
                        var spec = ExpansionConfigRegistry.getSpecForPath(q);
                        if (spec != null) comment = spec.getLevelComment(java.util.List.of(section.split("\\.")));
                        if (comment != null && !comment.isBlank()) break;
                    }
                    break;
                }
                if (comment == null || comment.isBlank()) continue;
                String[] at = heading.getKey().split("\u0000");
                if (at.length == 1) ForeignModDescriptions.tabIfAbsent(modId, scope, at[0], comment.trim());
                else if (at.length == 2) ForeignModDescriptions.subIfAbsent(modId, scope, at[0], at[1], comment.trim());
                else ForeignModDescriptions.groupIfAbsent(modId, scope, at[0], at[1], at[2], comment.trim());
            } catch (Throwable ignored) { /* a missing description is not worth failing over */ }
        }
    }

    /** For each claimed group whose settings all sit in one nested section,
     *  record that section's config comment as the group's description if it
     *  has none. Groups mixing sections get no description. */
    private static void sectionWordsOnWrittenGroups(Map<String, Claim> claims, String modId, String scope) {
        java.util.Map<String, String> sectionOf = new java.util.LinkedHashMap<>();
        java.util.Map<String, String> oneOf = new java.util.LinkedHashMap<>();
        for (java.util.Map.Entry<String, Claim> e : claims.entrySet()) {
            String path = ForeignConfigKey.pathOf(e.getKey());
            int dot = path.lastIndexOf('.');
            String section = dot > 0 ? path.substring(0, dot) : "";
            Claim c = e.getValue();
            String at = c.tab + "\u0000" + c.sub + "\u0000" + c.group;
            String was = sectionOf.putIfAbsent(at, section);
            if (was != null && !was.equals(section)) sectionOf.put(at, "");
            oneOf.putIfAbsent(at, e.getKey());
        }
        for (java.util.Map.Entry<String, String> e : sectionOf.entrySet()) {
            String section = e.getValue();
            if (section.indexOf('.') < 0) continue; // top-level or mixed sections are skipped
            try {
                var spec = ExpansionConfigRegistry.getSpecForPath(oneOf.get(e.getKey()));
                String comment = spec == null ? null
                        : spec.getLevelComment(java.util.List.of(section.split("\\.")));
                if (comment == null || comment.isBlank()) continue;
                String[] at = e.getKey().split("\u0000");
                if (at.length == 3) ForeignModDescriptions.groupIfAbsent(modId, scope, at[0], at[1], at[2], comment.trim());
            } catch (Throwable ignored) { /* a missing description is not worth failing over */ }
        }
    }

    /** How many leading path segments (at most two) every setting shares and
     *  can be left out. */
    private static int wastedRoots(List<String> qualifiedPaths) {
        for (int drop = 0; drop < 2; drop++) {
            String only = null;
            for (String q : qualifiedPaths) {
                String[] seg = ForeignConfigKey.pathOf(q).split("\\.");
                if (seg.length - drop < 2) return drop; // must leave group >= setting
                if (seg.length - drop == 2 && drop >= 1) return drop;
                String root = seg[drop];
                if (only == null) only = root;
                else if (!only.equals(root)) return drop;
            }
            if (only == null) return drop; // no settings, nothing to trim
        }
        return 2;
    }

    private static String trim(String path, int drop) {
        if (drop <= 0) return path;
        String[] seg = path.split("\\.");
        if (seg.length - drop < 1) return path;
        StringBuilder sb = new StringBuilder();
        for (int i = drop; i < seg.length; i++) {
            if (sb.length() > 0) sb.append('.');
            sb.append(seg[i]);
        }
        return sb.toString();
    }

    /** Where a setting is claimed to go by the mod's page. rank is the
     *  position of the deciding prefix in the page (tab, sub tab, group,
     *  prefix), used for ordering. */
    private static final class Claim {
        final String tab, sub, group;
        final int[] rank;

        Claim(String tab, String sub, String group, int[] rank) {
            this.tab = tab;
            this.sub = sub;
            this.group = group;
            this.rank = rank;
        }
    }

    /** The mod's paths in the given scope: those in its registered configs
     *  first, then any other registered paths of it. */
    private static List<String> declaredPaths(String modId, String scope) {
        LinkedHashSet<String> out = new LinkedHashSet<>();
        try {
            for (ExpansionConfigRegistry.ExpansionConfig entry
                    : ExpansionConfigRegistry.getAll()) {
                if (entry == null || !modId.equals(entry.modId) || entry.configPaths == null) {
                    continue;
                }
                for (String qualified : entry.configPaths) {
                    ForeignConfigKey.Parts parts = ForeignConfigKey.parse(qualified);
                    if (parts != null && parts.modId.equals(modId)
                            && parts.scope.equals(scope)) {
                        out.add(qualified);
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        for (String qualified : ExpansionConfigRegistry.getAllPaths()) {
            ForeignConfigKey.Parts parts = ForeignConfigKey.parse(qualified);
            if (parts != null && parts.modId.equals(modId) && parts.scope.equals(scope)) {
                out.add(qualified);
            }
        }
        return new ArrayList<>(out);
    }

    /**
     * The page's claim on a path: the longest prefix that equals the path or
     * is a parent section of it. Among equally long prefixes the first one in
     * the page wins.
     *
     * @return the claim, or null when no prefix covers it
     */
    private static Claim claimedPlace(ForeignModTabs.Page page, String path) {
        Claim best = null;
        int bestLen = -1;
        for (int t = 0; t < page.tabs.size(); t++) {
            ForeignModTabs.Tab tab = page.tabs.get(t);
            int s = 0;
            for (java.util.Map.Entry<String, LinkedHashMap<String, List<String>>> sub
                    : tab.subTabs.entrySet()) {
                int g = 0;
                for (java.util.Map.Entry<String, List<String>> grp
                        : sub.getValue().entrySet()) {
                    List<String> prefixes = grp.getValue();
                    for (int p = 0; p < prefixes.size(); p++) {
                        String prefix = prefixes.get(p);
                        if (prefix == null || prefix.isEmpty()) continue;
                        if (!path.equals(prefix) && !path.startsWith(prefix + ".")) continue;
                        if (prefix.length() > bestLen) {
                            bestLen = prefix.length();
                            best = new Claim(tab.name, sub.getKey(), grp.getKey(),
                                    new int[] { t, s, g, p });
                        }
                    }
                    g++;
                }
                s++;
            }
        }
        return best;
    }

    /** The paths sorted by their claim's position in the page, claimed ones
     *  first; the sort is stable, so ties keep the declared order. */
    private static List<String> inPageOrder(List<String> paths, java.util.Map<String, Claim> claims) {
        List<String> out = new ArrayList<>(paths);
        out.sort((a, b) -> {
            Claim ca = claims.get(a);
            Claim cb = claims.get(b);
            if (ca == null || cb == null) {
                if (ca == null && cb == null) return 0;
                return ca == null ? 1 : -1; // claimed settings before unclaimed
            }
            for (int i = 0; i < ca.rank.length; i++) {
                if (ca.rank[i] != cb.rank[i]) return Integer.compare(ca.rank[i], cb.rank[i]);
            }
            return 0;
        });
        return out;
    }

    private static void put(Tree tree, String tab, String sub, String group, String qualified) {
        tree.tabs.computeIfAbsent(tab, k -> new LinkedHashMap<>())
                .computeIfAbsent(sub, k -> new LinkedHashMap<>())
                .computeIfAbsent(group == null ? "" : group, k -> new ArrayList<>())
                .add(qualified);
        tree.size++;
    }

    private static void place(Tree tree, String path, String qualified) {
        String[] seg = path.split("\\.");
        String tab, sub, group;
        if (seg.length <= 1) {
            tab = GENERAL;
            sub = GENERAL;
            group = "";
        } else if (seg.length == 2) {
            tab = label(seg[0]);
            sub = GENERAL;
            group = "";
        } else if (seg.length == 3) {
            tab = label(seg[0]);
            sub = label(seg[1]);
            group = "";
        } else {
            tab = label(seg[0]);
            sub = label(seg[1]);
            group = label(seg[2]);
        }
        put(tree, tab, sub, group, qualified);
    }

    /**
     * Split a sub tab whose only group is the ungrouped one and holds at least
     * CROWDED settings into groups named by each key's first word, but only
     * when that gives two to eight groups and at least half of them have three
     * or more settings.
     */
    private static void splitCrowdedPages(Tree tree) {
        final int CROWDED = 12;
        for (LinkedHashMap<String, LinkedHashMap<String, List<String>>> tab : tree.tabs.values()) {
            for (java.util.Map.Entry<String, LinkedHashMap<String, List<String>>> sub : tab.entrySet()) {
                LinkedHashMap<String, List<String>> groups = sub.getValue();
                if (groups.size() != 1) continue;
                List<String> flat = groups.get("");
                if (flat == null || flat.size() < CROWDED) continue;
                LinkedHashMap<String, List<String>> split = new LinkedHashMap<>();
                for (String qualified : flat) {
                    String key = ForeignDescriptions.lastSegment(ForeignConfigKey.pathOf(qualified));
                    split.computeIfAbsent(label(firstWord(key)), k -> new ArrayList<>()).add(qualified);
                }
                if (split.size() < 2 || split.size() > 8) continue;
                // Only split when most of the resulting groups are substantial.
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

    /** The leading word of a key: up to the first underscore, dash, or
     *  upper-case letter that follows a non-upper-case one. */
    private static String firstWord(String key) {
        if (key == null || key.isEmpty()) return "";
        for (int i = 1; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c == '_' || c == '-' || (Character.isUpperCase(c) && !Character.isUpperCase(key.charAt(i - 1)))) {
                return key.substring(0, i);
            }
        }
        return key;
    }

    // --- queries the settings page renders from ---------------------------------

    public static List<String> tabs(String modId, String scope) {
        return new ArrayList<>(treeFor(modId, scope).tabs.keySet());
    }

    public static List<String> subTabs(String modId, String scope, String tab) {
        LinkedHashMap<String, LinkedHashMap<String, List<String>>> t =
                treeFor(modId, scope).tabs.get(tab);
        return t == null ? List.of() : new ArrayList<>(t.keySet());
    }

    /** Named groups only; the ungrouped settings are left out. */
    public static List<String> groups(String modId, String scope, String tab, String sub) {
        LinkedHashMap<String, LinkedHashMap<String, List<String>>> t =
                treeFor(modId, scope).tabs.get(tab);
        if (t == null) return List.of();
        LinkedHashMap<String, List<String>> s = t.get(sub);
        if (s == null) return List.of();
        List<String> out = new ArrayList<>(s.size());
        for (String name : s.keySet()) if (!name.isEmpty()) out.add(name);
        return out;
    }

    /** All settings under a tab/sub tab, or just one group beneath it. */
    public static List<String> pathsFor(String modId, String scope,
                                        String tab, String sub, String group) {
        LinkedHashMap<String, LinkedHashMap<String, List<String>>> t =
                treeFor(modId, scope).tabs.get(tab);
        if (t == null) return List.of();
        LinkedHashMap<String, List<String>> s = t.get(sub);
        if (s == null) return List.of();
        LinkedHashSet<String> out = new LinkedHashSet<>();
        if (group != null && !group.isEmpty()) {
            List<String> paths = s.get(group);
            if (paths != null) out.addAll(paths);
        } else {
            for (List<String> paths : s.values()) out.addAll(paths);
        }
        return new ArrayList<>(out);
    }

    /** The group holding a setting under a tab/sub tab, or "" if none. */
    public static String groupOf(String modId, String scope,
                                 String tab, String sub, String qualified) {
        LinkedHashMap<String, LinkedHashMap<String, List<String>>> t =
                treeFor(modId, scope).tabs.get(tab);
        if (t == null) return "";
        LinkedHashMap<String, List<String>> s = t.get(sub);
        if (s == null) return "";
        for (java.util.Map.Entry<String, List<String>> e : s.entrySet()) {
            if (e.getValue().contains(qualified)) return e.getKey();
        }
        return "";
    }

    public static boolean isForeign(String modId) {
        try {
            return modId != null && !ExpansionConfigRegistry.scopesOf(modId).isEmpty();
        } catch (Throwable t) {
            return false;
        }
    }

    /** Whether any registered path belongs to this mod. */
    public static boolean hasAnythingToShow(String modId) {
        try {
            for (String qualified : ExpansionConfigRegistry.getAllPaths()) {
                if (modId.equals(ForeignConfigKey.modOf(qualified))) return true;
            }
            return false;
        } catch (Throwable unreadable) {
            return true; // when unsure, the page is shown
        }
    }

    static String label(String key) {
        String pretty = ForeignDescriptions.prettify(key);
        return pretty.isEmpty() ? GENERAL : pretty;
    }
}
