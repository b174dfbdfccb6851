/*
 * Parses and writes lists of registry ids and matches ids against them, with '*' as the only
 * wildcard. entries and line normalize the same way, trimming, lower-casing and dropping blanks
 * and repeats, so a list read and written back is stable. names and anyNames match
 * case-insensitively through glob, and plain tells a single namespace:path id from a pattern.
 */
package com.teldavo.configext.world;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A written list of registry names, each a full namespaced id or an id with '*' standing for any
 * run of characters. The pure form, so it tests without a registry.
 */
public final class IdList {

    private IdList() {
    }

    /** Split the written line into its entries, trimmed and lower-case; blanks and repeats fall out. */
    public static List<String> entries(String line) {
        if (line == null || line.isBlank()) {
            return Collections.emptyList();
        }
        List<String> out = new ArrayList<>();
        // Splits on any run of semicolons, commas or whitespace. " A:b, a:B ;c:*" gives ["a:b",
        // "c:*"]; the empty piece a leading separator produces is dropped.
        for (String raw : line.split("[;,\\s]+")) {
            String entry = raw.trim().toLowerCase(Locale.ROOT);
            if (!entry.isEmpty() && !out.contains(entry)) {
                out.add(entry);
            }
        }
        return out;
    }

    /** Join entries back into the written line, "; "-separated, trimmed, lower-case, repeats
     * dropped, blanks gone. */
    public static String line(List<String> entries) {
        if (entries == null || entries.isEmpty()) {
            return "";
        }
        List<String> kept = new ArrayList<>();
        for (String e : entries) {
            // Null entries are skipped, and repeats are judged after trimming and lower-casing.
            if (e == null) {
                continue;
            }
            String entry = e.trim().toLowerCase(Locale.ROOT);
            if (!entry.isEmpty() && !kept.contains(entry)) {
                kept.add(entry);
            }
        }
        return String.join("; ", kept);
    }

    /** A plain entry — a resource id that names one thing: an id, not a pattern. */
    public static boolean plain(String entry) {
        if (entry == null || entry.indexOf('*') >= 0) {
            return false;
        }
        int colon = entry.indexOf(':');
        // Exactly one colon, neither first nor last: "a:b" is plain, while ":b", "a:" and "a:b:c"
        // are not.
        return colon > 0 && colon < entry.length() - 1 && entry.indexOf(':', colon + 1) < 0;
    }

    /** Whether this id is named by one entry — literally, or by a '*' pattern. Case-insensitive. */
    public static boolean names(String entry, String id) {
        if (entry == null || id == null || entry.isEmpty()) {
            return false;
        }
        String e = entry.toLowerCase(Locale.ROOT);
        String i = id.toLowerCase(Locale.ROOT);
        // Without a star the match is plain equality of the lower-cased strings.
        if (e.indexOf('*') < 0) {
            return e.equals(i);
        }
        return glob(e, i);
    }

    /** Whether any entry names the id. */
    public static boolean anyNames(List<String> entries, String id) {
        // A null list or null id matches nothing here.
        if (entries == null || id == null) {
            return false;
        }
        for (String e : entries) {
            if (names(e, id)) {
                return true;
            }
        }
        return false;
    }

    /** A '*' is any run of characters, and no other character is special. */
    static boolean glob(String pattern, String text) {
        // Walks both strings once, remembering the last star and the text position it began at; on
        // a mismatch, that star takes one more character and matching resumes. Tracing "a*c"
        // against "abc": 'a' matches, the star is noted at text position 1, and 'c' fails against
        // 'b'. The star then takes 'b', 'c' matches, and the pattern is used up.
        int p = 0;
        int t = 0;
        int star = -1;
        int mark = 0;
        while (t < text.length()) {
            if (p < pattern.length() && pattern.charAt(p) != '*' && pattern.charAt(p) == text.charAt(t)) {
                p++;
                t++;
            } else if (p < pattern.length() && pattern.charAt(p) == '*') {
                star = p++;
                mark = t;
            } else if (star >= 0) {
                p = star + 1;
                t = ++mark;
            } else {
                return false;
            }
        }
        // Stars left at the end match the empty rest, so "ab*" matches "ab" and "*" matches the
        // empty string.
        while (p < pattern.length() && pattern.charAt(p) == '*') {
            p++;
        }
        return p == pattern.length();
    }
}
