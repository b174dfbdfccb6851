package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Matching for the settings search — pure string work, no Minecraft, no Forge.
 *
 * <p>Ranking is <b>per word</b>, not over the whole phrase: a word counts where it lands (the
 * setting's name outranks its path, which outranks where it lives, which outranks its
 * description), and a setting missing any one word scores nothing.
 *
 * <p>The strings are held PRE-FOLDED: every colour code is stripped and the text is lower-cased once,
 * so building a {@link Doc} is the only place that work happens and the per-keystroke score never
 * re-cleans a string.
 */
public final class SettingSearch {

    private SettingSearch() {}

    /**
     * One searchable thing. The raw fields are kept as given (null becomes empty); the folded
     * copies used for matching are cleaned of colour codes and lower-cased.
     */
    public static final class Doc {
        public final String path;
        public final String name;
        public final String description;
        public final String where;
        final String nameLow;
        final String descLow;
        final String keyLow;
        final String whereLow;

        public Doc(String path, String name, String description, String where) {
            this.path = path == null ? "" : path;
            this.name = name == null ? "" : name;
            this.description = description == null ? "" : description;
            this.where = where == null ? "" : where;
            this.nameLow = fold(stripCodes(this.name));
            this.descLow = fold(stripCodes(this.description));
            this.keyLow = fold(keyWords(this.path));
            this.whereLow = fold(stripCodes(this.where));
        }
    }

    public static final class Hit {
        public final Doc doc;
        public final int score;

        Hit(Doc doc, int score) {
            this.doc = doc;
            this.score = score;
        }
    }

    /** The query folded and split into words — lowercased, blanks and stray spaces out of it. */
    public static String[] words(String query) {
        if (query == null) return new String[0];
        String[] raw = fold(query).trim().split("\\s+");
        List<String> words = new ArrayList<>(raw.length);
        for (String word : raw) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words.toArray(new String[0]);
    }

    /**
     * Score one setting against the query, per word. Every word must land somewhere; landing in the
     * name is worth ten times a description. Returns {@code -1} when it does not match.
     */
    public static int score(Doc doc, String[] words) {
        if (doc == null || words == null || words.length == 0) return -1;
        int total = 0;
        for (String word : words) {
            // A word scores once, in the strongest field it reaches.
            int best = -1;
            if (doc.nameLow.contains(word)) {
                best = Math.max(best, startsWord(doc.nameLow, word) ? 120 : 100);
            }
            if (doc.keyLow.contains(word)) {
                best = Math.max(best, startsWord(doc.keyLow, word) ? 50 : 40);
            }
            if (doc.whereLow.contains(word)) {
                best = Math.max(best, 30);
            }
            if (doc.descLow.contains(word)) {
                best = Math.max(best, 10);
            }
            if (best < 0) return -1; // one missing word sinks the whole match
            total += best;
        }
        // A name that IS the query outranks one that merely contains it.
        String joined = String.join(" ", words);
        if (doc.nameLow.equals(joined)) {
            total += 400;
        } else if (doc.nameLow.startsWith(joined)) {
            total += 150;
        }
        return total;
    }

    /** Every setting that matches, best first. Stable: equal scores keep the input order. */
    public static List<Hit> find(List<Doc> docs, String query) {
        String[] words = words(query);
        List<Hit> hits = new ArrayList<>();
        if (words.length == 0 || docs == null) return hits;
        for (Doc doc : docs) {
            int score = score(doc, words);
            if (score >= 0) {
                hits.add(new Hit(doc, score));
            }
        }
        hits.sort(Comparator.comparingInt(hit -> -hit.score));
        return hits;
    }

    /** True when {@code word} starts a WORD in the text — the start, or right after a separator. */
    static boolean startsWord(String text, String word) {
        int at = text.indexOf(word);
        while (at >= 0) {
            if (at == 0 || !Character.isLetterOrDigit(text.charAt(at - 1))) return true;
            at = text.indexOf(word, at + 1);
        }
        return false;
    }

    /**
     * A config path with its words exposed: {@code kill_effect} -> {@code kill effect}, and
     * {@code hitsToKill} -> {@code hits To Kill}. The original path rides along too: typing an exact
     * dotted id still finds it.
     */
    public static String keyWords(String path) {
        if (path == null || path.isEmpty()) return "";
        StringBuilder out = new StringBuilder(path.length() * 2);
        char prev = 0;
        for (int i = 0; i < path.length(); i++) {
            char c = path.charAt(i);
            if (c == '.' || c == '_' || c == '-' || c == '/' || c == ':' || c == '#') {
                out.append(' ');
            } else {
                if (Character.isUpperCase(c) && Character.isLowerCase(prev)) out.append(' ');
                if (Character.isDigit(c) && Character.isLetter(prev)) out.append(' ');
                out.append(c);
            }
            prev = c;
        }
        return out + " " + path;
    }

    /** Lower-case for matching. */
    static String fold(String text) {
        return text == null ? "" : text.toLowerCase(Locale.ROOT);
    }

    /** Remove every §-colour-code PAIR. */
    static String stripCodes(String text) {
        if (text == null || text.indexOf('\u00a7') < 0) return text == null ? "" : text;
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7' && i + 1 < text.length()) {
                i++; // skip the code char too
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
