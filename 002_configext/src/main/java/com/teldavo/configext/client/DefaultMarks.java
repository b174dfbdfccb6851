package com.teldavo.configext.client;

import java.math.BigDecimal;
import java.util.Collection;

/**
 * Which options differ from their default, read as current text against default text.
 *
 * <p>Pure comparison with no Forge dependency.
 */
public final class DefaultMarks {

    private static final String UNREADABLE = "???";

    private DefaultMarks() {}

    /**
     * Whether {@code current} differs from {@code deflt} by meaning rather than text:
     * {@code "120"} equals {@code "120.0"}, {@code "true"} equals {@code "True"}.
     *
     * <p>Plain text decides only when the values are neither both numbers nor both switches. An
     * entry containing {@code ???} is never marked.
     */
    public static boolean differs(String current, String deflt) {
        if (current == null || deflt == null) return false;
        String a = current.trim();
        String b = deflt.trim();
        if (a.equals(b)) return false;
        if (a.isEmpty() && b.isEmpty()) return false;
        if (a.contains(UNREADABLE) || b.contains(UNREADABLE)) return false;

        BigDecimal ai = number(a);
        BigDecimal bi = number(b);
        if (ai != null && bi != null) return ai.compareTo(bi) != 0;
        if (isSwitch(a) && isSwitch(b)) return !a.equalsIgnoreCase(b);
        return !a.equals(b);
    }

    /** Counts the changed entries in a list of {@code [current, default]} pairs. */
    public static int count(Collection<String[]> currentAndDefault) {
        if (currentAndDefault == null) return 0;
        int n = 0;
        for (String[] pair : currentAndDefault) {
            if (pair != null && pair.length >= 2 && differs(pair[0], pair[1])) n++;
        }
        return n;
    }

    private static boolean isSwitch(String s) {
        return "true".equalsIgnoreCase(s) || "false".equalsIgnoreCase(s);
    }

    /**
     * Reads a number from text. A single comma with no point is taken as a decimal comma; any other
     * use of commas is not a number. Null when it is not a number at all.
     */
    static BigDecimal number(String s) {
        if (s == null || s.isEmpty()) return null;
        String t = s;
        int commas = 0;
        int points = 0;
        for (int i = 0; i < t.length(); i++) {
            char c = t.charAt(i);
            if (c == ',') commas++;
            else if (c == '.') points++;
        }
        if (commas == 1 && points == 0) t = t.replace(',', '.');
        else if (commas > 0) return null;
        try { return new BigDecimal(t); }
        catch (NumberFormatException notANumber) { return null; }
    }
}
