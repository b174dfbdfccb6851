/*
 * Assigns config paths that no page group already covers to a page. place first keeps only paths
 * under the tab prefixes and drops those covered by any group prefix, using covers. Each remaining
 * path is scored with sharedParts against every group prefix of every page, and goes to the page
 * with the highest score or to the first page when nothing is shared. The result is rebuilt in the
 * pages' own order, holding unmodifiable lists.
 */
package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Files config paths that no page's groups cover.
 *
 * <p>Everything a group already covers stays where it is. Each remaining path
 * goes to the page that shares the most leading segments with one of that
 * page's group prefixes; where nothing is shared, it goes to the first page.
 */
public final class UnclaimedRows {

    /** Group name for rows that no label claims. */
    public static final String GROUP = "More Settings";

    /**
     * Static helpers only; no instances.
     */
    private UnclaimedRows() {}

    /**
     * @param pages       page name to its groups, each group a list of path prefixes
     * @param tabPrefixes only paths under one of these prefixes are considered
     * @param paths       the candidate paths
     * @return for each page, in the pages' own order, the unclaimed paths it
     *         takes; empty when any input is missing or there is no page
     */
    public static Map<String, List<String>> place(
            final Map<String, ? extends Map<String, List<String>>> pages,
            final List<String> tabPrefixes,
            final Collection<String> paths) {
        final Map<String, List<String>> out = new LinkedHashMap<>();
        // A null or empty pages map, or null prefixes or paths, yields an empty map. An empty
        // tabPrefixes list also ends empty, because under then rejects every path.
        if (pages == null || pages.isEmpty() || tabPrefixes == null || paths == null) return out;
        final List<String> pageNames = new ArrayList<>(pages.keySet());

        for (final String path : paths) {
            if (path == null || !under(path, tabPrefixes)) continue;   // not one of our rows
            if (claimed(path, pages)) continue;                         // some tab already lists it

            // Starting at the first page with a score of 0 and replacing only on a strictly higher
            // score means ties keep the earlier page, and a path sharing nothing stays on the
            // first page. For "a.b.c" against prefixes "x.y" on the first page and "a.b.d" on the
            // second, the scores are 0 and 2, so it goes to the second.
            String best = pageNames.get(0);
            int bestShared = 0;
            for (final String page : pageNames) {
                final Map<String, List<String>> groups = pages.get(page);
                if (groups == null) continue;
                for (final List<String> prefixes : groups.values()) {
                    if (prefixes == null) continue;
                    for (final String prefix : prefixes) {
                        final int shared = sharedParts(path, prefix);
                        if (shared > bestShared) { bestShared = shared; best = page; }
                    }
                }
            }
            // out fills in the order paths arrive, which is why it is rebuilt below.
            out.computeIfAbsent(best, k -> new ArrayList<>()).add(path);
        }

        // Rebuilt in the pages' own order.
        final Map<String, List<String>> ordered = new LinkedHashMap<>();
        for (final String page : pageNames) {
            // Pages that received no path are left out rather than given empty lists.
            if (out.containsKey(page)) ordered.put(page, List.copyOf(out.get(page)));
        }
        return ordered;
    }

    private static boolean under(final String path, final List<String> prefixes) {
        for (final String prefix : prefixes) if (covers(prefix, path)) return true;
        return false;
    }

    /** A prefix covers itself and every path below it, segment by segment. */
    static boolean covers(final String prefix, final String path) {
        // Matching is by whole segment: "a.b" covers "a.b" and "a.b.c" but not "a.bc". A null or
        // empty prefix covers nothing.
        return prefix != null && !prefix.isEmpty()
                && (path.equals(prefix) || path.startsWith(prefix + "."));
    }

    private static boolean claimed(final String path,
                                   final Map<String, ? extends Map<String, List<String>>> pages) {
        for (final Map<String, List<String>> groups : pages.values()) {
            if (groups == null) continue;
            for (final List<String> prefixes : groups.values()) {
                if (prefixes == null) continue;
                for (final String prefix : prefixes) if (covers(prefix, path)) return true;
            }
        }
        return false;
    }

    /** Number of leading dot-separated segments the two paths have in common. */
    static int sharedParts(final String a, final String b) {
        if (a == null || b == null) return 0;
        // split takes a regex, hence the escaped dot. "a.b.c" against "a.b.d" counts 2, and "a"
        // against "b" counts 0.
        final String[] x = a.split("\\.");
        final String[] y = b.split("\\.");
        int n = 0;
        while (n < x.length && n < y.length && x[n].equals(y[n])) n++;
        return n;
    }
}
