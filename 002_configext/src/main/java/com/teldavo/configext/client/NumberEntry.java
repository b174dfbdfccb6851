package com.teldavo.configext.client;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Understands how the player types a number into a slider's text box — and turns
 * it into the exact value to commit.
 *
 * <p>A slider can only be dragged so far, so any value beyond the track is set by
 * typing. That text is free to take many forms:
 *
 * <ul>
 *   <li>Grouped digits — {@code 1.000.000}, {@code 1,000,000}, {@code 1 000 000},
 *       {@code 1_000_000}, {@code 1'000'000}.</li>
 *   <li>Letter shorthand — {@code 1k} = 1,000, {@code 1b} = 1,000,000,000,
 *       {@code 1qa} = 10^15.</li>
 *   <li>Scientific notation — {@code 1e6} = 1,000,000, {@code 5e15}.</li>
 *   <li>European decimals — {@code 1,5} means 1.5; a single comma followed by
 *       exactly three digits ({@code 1,234}) is read as grouping instead.</li>
 * </ul>
 *
 * <p>Everything is parsed into a {@link BigDecimal}, so values past {@code double}
 * precision survive; {@link #forSetting} then clamps to the setting's <em>declared</em>
 * range, never past the {@code int}/{@code long} bounds, and rounds an
 * {@code int}/{@code long} to a whole number.
 */
public final class NumberEntry {
    private NumberEntry() {}

    /**
     * Letter shorthand; entry {@code i} stands for a factor of 1000^(i+1).
     * Suffixes are tried from the end of the list.
     */
    private static final String[] LETTERS = {
            "k",  // x10^3
            "m",  // x10^6
            "b",  // x10^9   (bn also accepted)
            "t",  // x10^12
            "qa", // x10^15 quadrillion
            "qi", // x10^18 quintillion
            "sx", // x10^21 sextillion
            "sp", // x10^24 septillion
            "oc", // x10^27 octillion
            "no", // x10^30 nonillion
            "dc"  // x10^33 decillion
    };

    /** A parsed result: the value, or why it was unusable. */
    public static final class Result {
        /** The number to commit, or {@code null} when unparseable. Already in range for the setting. */
        public final BigDecimal value;
        /** True when the typed value had to be pulled in to the setting's declared min/max. */
        public final boolean clamped;
        /** True when an {@code int}/{@code long} setting rounded a fractional entry. */
        public final boolean rounded;
        Result(BigDecimal value, boolean clamped, boolean rounded) {
            this.value = value;
            this.clamped = clamped;
            this.rounded = rounded;
        }
        public boolean ok() { return value != null; }
        /** The committed value in plain positional form, or {@code null} when unparseable. */
        public String text() { return value == null ? null : plain(value); }
    }

    /**
     * Parses what the player typed into an exact decimal, with no range applied.
     * Returns {@code null} when it is not a number. Understands grouped digits,
     * letter shorthand ({@code k}/{@code m}/{@code b}/{@code qa}/...), {@code e}
     * notation, and European decimals. Spaces, underscores and apostrophes are
     * dropped; commas and dots follow the rules in the class doc.
     */
    public static BigDecimal parse(String typed) {
        if (typed == null) return null;
        String t = typed.trim().toLowerCase(Locale.ROOT)
                .replace("−", "-")
                .replace("_", "")
                .replace("'", "")
                .replace("\u00A0", "")
                .replace(" ", "");
        if (t.isEmpty()) return null;

        // Pull a trailing letter suffix if present. We strip it and remember its power.
        int power = 0;
        for (int i = LETTERS.length - 1; i >= 0; i--) {
            String letter = LETTERS[i];
            if (t.endsWith(letter) && t.length() > letter.length()) {
                t = t.substring(0, t.length() - letter.length());
                power = i + 1;
                break;
            }
        }
        if (power == 0 && t.endsWith("bn") && t.length() > 2) {
            // "bn" = billion (a common alternate spelling) -> 10^9.
            t = t.substring(0, t.length() - 2);
            power = 3;
        }

        t = decimalMark(t);
        if (t == null || t.isEmpty()) return null;
        if (!t.matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)(e[+-]?\\d+)?")) return null;

        try {
            BigDecimal v = new BigDecimal(t);
            if (power > 0) v = v.scaleByPowerOfTen(3 * power);
            return v;
        } catch (NumberFormatException | ArithmeticException notANumber) {
            return null;
        }
    }

    /**
     * Works out which mark is the decimal point and normalises the string to a
     * {@code .}-decimal form with no group separators, or returns {@code null} if
     * the separators contradict each other.
     *
     * <p>Grouping marks must sit in threes after the first group
     * ({@code 1,234,567.89}). A single comma with exactly three digits after it
     * ({@code 1,234}) is grouping; any other single comma is a decimal comma.
     */
    static String decimalMark(String t) {
        int commas = 0, points = 0;
        for (int i = 0; i < t.length(); i++) {
            char c = t.charAt(i);
            if (c == ',') commas++;
            else if (c == '.') points++;
        }

        if (commas == 0) {
            if (points <= 1) return t;
            // Several dots: valid only as grouping, e.g. "1.234.567" with every
            // post-first group 3 digits long.
            return groupsOfThree(t, '.') ? t.replace(".", "") : null;
        }
        if (points == 0) {
            // Only commas. A single one with exactly 3 digits after it is grouping,
            // otherwise a decimal comma; several must group in threes.
            if (commas == 1) {
                int at = t.indexOf(',');
                int after = t.length() - at - 1;
                if (after == 3 && at > 0 && Character.isDigit(t.charAt(at - 1)) && allDigits(t.substring(at + 1))) {
                    return t.replace(",", ""); // 1,234 -> 1234
                }
                return t.replace(',', '.');
            }
            return groupsOfThree(t, ',') ? t.replace(",", "") : null;
        }

        // Both present: the last one is the decimal mark.
        int lastComma = t.lastIndexOf(',');
        int lastPoint = t.lastIndexOf('.');
        if (lastPoint > lastComma) {
            // dot is the decimal mark; more than one dot is invalid
            if (points > 1) return null;
            return t.replace(",", "");
        }
        // comma is the decimal mark; more than one comma is invalid
        if (commas > 1) return null;
        return t.replace(".", "").replace(',', '.');
    }

    private static boolean allDigits(String s) {
        if (s.isEmpty()) return false;
        for (int i = 0; i < s.length(); i++) if (!Character.isDigit(s.charAt(i))) return false;
        return true;
    }

    /** True when every separator of {@code mark} is followed by exactly 3 digits and the leading group fits. */
    private static boolean groupsOfThree(String t, char mark) {
        String body = t;
        int exp = body.indexOf('e');
        if (exp >= 0) body = body.substring(0, exp); // exponent part has no separators
        if (body.startsWith("-") || body.startsWith("+")) body = body.substring(1);
        String[] parts = body.split(Pattern.quote(String.valueOf(mark)), -1);
        if (parts.length < 2 || parts[0].isEmpty() || parts[0].length() > 3 || !allDigits(parts[0])) return false;
        for (int i = 1; i < parts.length; i++) {
            if (parts[i].length() != 3 || !allDigits(parts[i])) return false;
        }
        return true;
    }

    /**
     * Parses typed text and clamps it to the setting's declared range, rounding
     * whole-number settings. Everything {@link #parse} accepts is supported here.
     *
     * @param kind "int", "long", or a decimal kind (anything else is treated as decimal)
     * @param min  declared minimum, or {@code null} for none
     * @param max  declared maximum, or {@code null} for none
     */
    public static Result forSetting(String typed, String kind, BigDecimal min, BigDecimal max) {
        BigDecimal v = parse(typed);
        if (v == null) return new Result(null, false, false);

        boolean rounded = false;
        boolean whole = "int".equals(kind) || "long".equals(kind);
        if (whole && v.stripTrailingZeros().scale() > 0) {
            v = v.setScale(0, RoundingMode.HALF_UP);
            rounded = true;
        }

        // Clamp to the declared range...
        boolean clamped = false;
        BigDecimal lo = min, hi = max;

        // ...but never past the underlying int/long range.
        if ("int".equals(kind)) {
            lo = tighter(lo, BigDecimal.valueOf(Integer.MIN_VALUE), true);
            hi = tighter(hi, BigDecimal.valueOf(Integer.MAX_VALUE), false);
        } else if ("long".equals(kind)) {
            lo = tighter(lo, BigDecimal.valueOf(Long.MIN_VALUE), true);
            hi = tighter(hi, BigDecimal.valueOf(Long.MAX_VALUE), false);
        }

        if (lo != null && v.compareTo(lo) < 0) { v = lo; clamped = true; }
        if (hi != null && v.compareTo(hi) > 0) { v = hi; clamped = true; }

        if (whole) v = v.setScale(0, RoundingMode.HALF_UP);
        return new Result(v, clamped, rounded);
    }

    private static BigDecimal tighter(BigDecimal declared, BigDecimal holder, boolean lower) {
        if (declared == null) return holder;
        if (lower) return declared.compareTo(holder) < 0 ? holder : declared;
        return declared.compareTo(holder) > 0 ? holder : declared;
    }

    /**
     * A value as a clean positional string ({@code 1000}, {@code 2.5}) for the text
     * box — {@code toPlainString} keeps it out of scientific notation on round trip.
     */
    public static String plain(BigDecimal v) {
        BigDecimal s = v.stripTrailingZeros();
        if (s.scale() < 0) s = s.setScale(0);
        return s.toPlainString();
    }

    /**
     * A small, readable spelling of a number for under a slider's value: thousands
     * grouped by commas and, from 10,000 up, the compact shorthand beside it in
     * parentheses. Smaller numbers show just their grouping.
     */
    public static String spelled(BigDecimal v) {
        if (v == null) return "";
        BigDecimal s = v.stripTrailingZeros();
        if (s.scale() < 0) s = s.setScale(0);
        String digits = grouped(s);
        // Only beside it once it is big enough that the digits stop being readable.
        if (v.abs().compareTo(BigDecimal.valueOf(10000)) >= 0) {
            return digits + " (" + CompactNumber.screen(v.doubleValue()) + ")";
        }
        return digits;
    }

    /** Inserts thousands separators — {@code 1234567} -> {@code 1,234,567}. */
    static String grouped(BigDecimal s) {
        String plain = s.toPlainString();
        String sign = "";
        if (plain.startsWith("-")) { sign = "-"; plain = plain.substring(1); }
        int dot = plain.indexOf('.');
        String whole = dot < 0 ? plain : plain.substring(0, dot);
        String frac = dot < 0 ? "" : plain.substring(dot);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < whole.length(); i++) {
            if (i > 0 && (whole.length() - i) % 3 == 0) sb.append(',');
            sb.append(whole.charAt(i));
        }
        return sign + sb + frac;
    }

    /**
     * The range a slider actually spans, as a compact label such as
     * {@code 0 – 1,000}. Returns an empty string when both ends are missing, so
     * a slider without limits shows nothing rather than {@code -inf – inf}.
     */
    public static String range(BigDecimal min, BigDecimal max) {
        if (min == null && max == null) return "";
        return shortly(min) + " \u2013 " + shortly(max);
    }

    /** A range endpoint, with an unbounded side written as {@code ∞}. */
    static String shortly(BigDecimal v) {
        if (v == null) return "\u221E";
        if (v.abs().compareTo(BigDecimal.valueOf(10000)) >= 0) {
            // At the int/long/double limits the side is shown as unbounded.
            if (v.compareTo(BigDecimal.valueOf(Integer.MAX_VALUE)) == 0
                    || v.compareTo(BigDecimal.valueOf(Long.MAX_VALUE)) == 0
                    || v.compareTo(BigDecimal.valueOf(Double.MAX_VALUE)) >= 0) {
                return "\u221E";
            }
            if (v.compareTo(BigDecimal.valueOf(Integer.MIN_VALUE)) == 0
                    || v.compareTo(BigDecimal.valueOf(Long.MIN_VALUE)) == 0
                    || v.compareTo(BigDecimal.valueOf(-Double.MAX_VALUE)) <= 0) {
                return "-\u221E";
            }
            return CompactNumber.screen(v.doubleValue());
        }
        BigDecimal s = v.stripTrailingZeros();
        if (s.scale() < 0) s = s.setScale(0);
        return grouped(s);
    }
}
