package com.teldavo.configext;

/**
 * Pure probability for blueprint drops. The total drop chance counts three common kinds and two rare
 * ones:
 * <pre>{@code
 *     total = 3 * common + 2 * rare
 * }</pre>
 *
 * <p>Kept free of any base type, mirroring {@link BeastDropFigures}.
 */
public final class BlueprintFigures {

    /** Number of common blueprint kinds. */
    public static final int COMMON_KINDS = 3;

    /** Number of rare blueprint kinds. */
    public static final int RARE_KINDS = 2;

    private BlueprintFigures() {
    }

    /** Clamped to a probability; NaN reads as 0. */
    public static double chance(double c) {
        if (Double.isNaN(c)) return 0.0;
        return Math.max(0.0, Math.min(1.0, c));
    }

    /** The total drop chance across both kinds, clamped so it is still a probability. */
    public static double total(double common, double rare) {
        return Math.min(1.0, COMMON_KINDS * chance(common) + RARE_KINDS * chance(rare));
    }

    /** The price in stones, at least one. */
    public static int price(int cultivationStones) {
        return Math.max(1, cultivationStones);
    }
}
