package com.teldavo.configext.client;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Short spellings of large numbers to one decimal: 12.3K, 4.5M, 7B. The letters are the ones
 * {@link NumberEntry} reads back when typed.
 */
public final class CompactNumber {

    private CompactNumber() {}

    /** Suffix per power of 1000, in {@link NumberEntry}'s order. */
    private static final String[] UNITS = {"", "K", "M", "B", "T", "Qa", "Qi", "Sx", "Sp", "Oc", "No", "Dc"};

    private static final BigDecimal THOUSAND = BigDecimal.valueOf(1000);

    /** For a bar's figure: tenths floored, so the bar never claims more than there is (12,399 -> 12.3K). */
    public static String bar(float v) {
        return spell(v, RoundingMode.FLOOR);
    }

    /** The same for a whole count, such as qi, without passing it through a float first. */
    public static String bar(long v) {
        return spell(v, RoundingMode.FLOOR);
    }

    /** For a label on screen: tenths rounded, sign kept (12,350 -> 12.4K, -4,500,000 -> -4.5M). */
    public static String screen(double v) {
        return spell(v, RoundingMode.HALF_UP);
    }

    private static String spell(double v, RoundingMode mode) {
        if (Double.isInfinite(v)) return v > 0 ? "\u221E" : "-\u221E";
        BigDecimal a = new BigDecimal(Math.abs(v));
        int unit = 0;
        while (unit < UNITS.length - 1 && a.compareTo(THOUSAND) >= 0) {
            a = a.movePointLeft(3);
            unit++;
        }
        a = a.setScale(1, mode);
        if (a.compareTo(THOUSAND) >= 0 && unit < UNITS.length - 1) { // 999.96K rounds up to 1M
            a = a.movePointLeft(3).setScale(1, mode);
            unit++;
        }
        if (a.compareTo(THOUSAND) >= 0) return String.format(Locale.ROOT, "%.1e", v); // past the last letter
        return (v < 0 ? "-" : "") + a.stripTrailingZeros().toPlainString() + UNITS[unit];
    }
}
