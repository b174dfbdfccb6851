package com.teldavo.configext.client;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * The little rules that turn what a player TYPED into a number the game can use — kept apart from any
 * widget so they can be tested without a screen.
 *
 * <p>Every stored value is plain decimal text: no sign, no exponent, at most four digits after the point,
 * and never above {@link #TOP}. Reading is done with Strings and {@link BigDecimal}, so a big value is not
 * squeezed through a {@code double} on the way in.
 */
public final class NumberText {
    private NumberText() {
    }

    /** What one stored number is allowed to look like: digits, optionally with up to four decimals. */
    private static final Pattern PLAIN = Pattern.compile("^[0-9]+(\\.[0-9]{1,4})?$");
    private static final Pattern LOOSE = Pattern.compile("^[+-]?[0-9]*\\.?[0-9]+([eE][+-]?[0-9]+)?$");

    /** The biggest number we accept: 2^64-1 with four decimal nines. */
    public static final BigDecimal TOP = new BigDecimal("18446744073709551615.9999");

    /** True when {@code stored} is one of our own canonical numbers. */
    public static boolean isNumber(String stored) {
        return stored != null && PLAIN.matcher(stored.trim()).matches();
    }

    /** {@code "long"} for a whole number that fits a long, {@code "double"} otherwise, {@code null} if not a number. */
    public static String kindOf(String stored) {
        if (!isNumber(stored)) return null;
        String s = stored.trim();
        if (s.contains(".")) return "double";
        try {
            Long.parseLong(s);
            return "long";
        } catch (NumberFormatException tooBig) {
            return "double";
        }
    }

    /**
     * Turn whatever a player typed into the canonical form we store, or null if it is not a number at all.
     * Clamps to [0, {@link #TOP}] and keeps at most four digits after the point.
     */
    public static String normalise(String typed) {
        if (typed == null) return null;
        // Accept the thousands/underscore separators people type out of habit.
        String t = typed.trim().replace(",", "").replace("_", "");
        if (t.isEmpty() || !LOOSE.matcher(t).matches()) return null;
        BigDecimal v;
        try {
            v = new BigDecimal(t);
        } catch (NumberFormatException bad) {
            return null;
        }
        if (v.signum() < 0) v = BigDecimal.ZERO;
        if (v.compareTo(TOP) > 0) v = TOP;
        v = v.setScale(4, RoundingMode.HALF_UP).stripTrailingZeros();
        if (v.scale() < 0) v = v.setScale(0); // 1E+3 -> 1000
        return v.toPlainString();
    }

    /** Move {@code stored} by {@code step} and return the canonical result (null if {@code stored} is bad). */
    public static String stepped(String stored, double step) {
        if (!isNumber(stored)) return null;
        BigDecimal v = new BigDecimal(stored.trim()).add(BigDecimal.valueOf(step));
        return normalise(v.toPlainString());
    }

    /** The value as a double — 0 when it is not a number we wrote. */
    public static double asDouble(String stored) {
        if (!isNumber(stored)) return 0;
        try {
            return new BigDecimal(stored.trim()).doubleValue();
        } catch (NumberFormatException bad) {
            return 0;
        }
    }
}
