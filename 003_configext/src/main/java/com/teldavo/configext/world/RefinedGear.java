/*
 * Plain arithmetic for refining bonuses. ceiling scales a base by a clamped percentage, whole
 * bounds an investment to a finite non-negative value, and near maps an investment onto a curve
 * that approaches the ceiling.
 */
package com.teldavo.configext.world;

/**
 * The arithmetic of Teldavo Equipment's refining bonuses — the ceiling a refinement grows toward
 * and how near an investment brings it — kept as plain functions with no game types in them.
 */
public final class RefinedGear {

    private RefinedGear() {}

    /** The stock percentage, which keeps a base as it stands. */
    public static final int OWN_PERCENT = 100;

    /** Where the percentage is kept: at least a tenth, and no more than a hundred times. */
    public static final int LEAST_PERCENT = 10;
    public static final int MOST_PERCENT = 10_000;

    /** The most an investment counts for: a finite stand-in for "unbounded". */
    public static final double MOST_WORTH = 1_000_000_000.0;

    /**
     * A refinement's ceiling: base strength times the clamped percentage (100 keeps the base as it
     * stands).
     */
    public static double ceiling(double base, int percent) {
        int kept = Math.max(LEAST_PERCENT, Math.min(MOST_PERCENT, percent));
        // Example: base 20 at 150 percent gives 30; a percent of 5 is raised to 10 and gives 2.
        return base * kept / 100.0;
    }

    /**
     * An investment kept finite: anything not positive reads 0, and it never exceeds
     * {@link #MOST_WORTH}.
     */
    public static double whole(double base) {
        // Written as !(base > 0) so that NaN also reads 0.
        if (!(base > 0)) return 0;
        return Math.min(base, MOST_WORTH);
    }

    /**
     * How near an investment brings a refinement to its ceiling, by the asymptotic
     * {@code ceiling * x / (ceiling + x)}: it approaches the ceiling but never passes it. 0 when
     * either is not positive or the ceiling is not finite; an infinite investment reaches the
     * ceiling itself.
     */
    public static double near(double invested, double ceiling) {
        if (!(invested > 0) || !(ceiling > 0) || !Double.isFinite(ceiling)) return 0;
        if (Double.isInfinite(invested)) return ceiling;  // invested / (ceiling + inf) = 1
        // Example: near(30, 30) is 15, half the ceiling, and near(90, 30) is 22.5; the ratio is at
        // most 1, so multiplying it by the ceiling never overflows.
        return ceiling * (invested / (ceiling + invested));
    }
}
