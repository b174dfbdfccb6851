/*
 * Pure numeric rules for scaled prices, a cave radius per major rank and a climb chance, plus two
 * shared constants. None of them touches game state.
 */
package com.teldavo.configext;

public final class NewSystemsRules {

    public static final int LAST_MORTAL_RANK = 9;

    public static final int LARGEST_RADIUS = 160;

    private NewSystemsRules() {}

    /** Price times multiplier, never below one and capped at Integer.MAX_VALUE */
    public static int scaledPrice(int price, double multiplier) {
        // A multiplier of exactly 1.0 returns the price untouched, even a price below 1, which the
        // clamp below would otherwise raise to 1.
        if (multiplier == 1.0D) {
            return price;
        }
        // For example, price 10 with multiplier 0.04 gives 0.4, which rounds to 0 and is then
        // raised to 1. A negative product is raised to 1 as well.
        long scaled = Math.round(price * multiplier);
        if (scaled < 1L) {
            return 1;
        }
        return scaled > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) scaled;
    }

    /** The cave radius for a major rank: below rank 2 a fixed radius, immortals
     *  their own, otherwise perRealm for each rank above the first */
    public static int caveHeavenRadius(int majorRank, boolean immortal, int belowFoundation,
            int perRealm, int immortalRadius) {
        // The rank check comes before the immortal check, so an immortal below rank 2 still gets
        // belowFoundation.
        if (majorRank < 2) {
            return belowFoundation;
        }
        if (immortal) {
            return immortalRadius;
        }
        // For example, perRealm 16 at rank 4 gives 48, and rank 2 gives perRealm itself.
        return perRealm * (majorRank - 1);
    }

    /**
     * The climb success chance in percent, clamped to at least 10 and at most
     * `highest`.
     */
    public static int climbChance(int tier, int steps, int base, int highest) {
        // Tier is clamped to 0..4 and adds up to 40. Steps are capped at 8 and add up to 40, while
        // negative steps lower the total. For example, base 30, tier 2 and steps 3 give 65.
        int raw = base + 10 * Math.max(0, Math.min(4, tier)) + 5 * Math.min(8, steps);
        // The floor of 10 is applied last, so a `highest` below 10 still yields 10.
        return Math.max(10, Math.min(highest, raw));
    }

}
