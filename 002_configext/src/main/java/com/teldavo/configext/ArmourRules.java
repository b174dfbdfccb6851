/*
 * Reworks the vanilla armour damage formula with a configurable floor share and reduction cap, and
 * falls back to the caller's vanilla figures whenever the override switch is off or the config
 * cannot be read. share and cap turn percent settings into the numbers the formula uses.
 */
package com.teldavo.configext;

import com.teldavo.configext.config.ExtendedConfig;

public final class ArmourRules {

    public static final float VANILLA_SHARE = 0.20f;

    public static final float VANILLA_CAP = 20.0f;

    public static final float DIVISOR = 25.0f;

    public static final double MOST_PERCENT = 99.0;

    private ArmourRules() {}

    public static float share(double alwaysCountsPercent) {
        double p = Math.max(0.0, Math.min(100.0, alwaysCountsPercent));
        return (float) (p / 100.0);
    }

    public static float cap(double mostReductionPercent) {
        double p = Math.max(0.0, Math.min(MOST_PERCENT, mostReductionPercent));
        // Example: 99 percent gives 0.99 × 25 = 24.75 armour points, and any input above 99 is
        // clamped to 99 first.
        return (float) (p / 100.0 * DIVISOR);
    }

    public static float clamp(float value, float floor, float cap) {
        // If floor exceeds cap, cap wins.
        return Math.min(cap, Math.max(floor, value));
    }

    public static float taken(float damage, float armour, float toughness,
                              float share, float cap) {
        // Example: damage 10, armour 20, toughness 0, share 0.2 and cap 20 give 20 − 10/2 = 15,
        // kept between 4 and 20, so taken = 10 × (1 − 15/25) = 4.
        float effective = clamp(
                armour - damage / (2.0f + toughness / 4.0f),
                armour * share, cap);
        return damage * (1.0f - effective / DIVISOR);
    }

    private static boolean on() {
        try {
            return Boolean.TRUE.equals(ExtendedConfig.ENABLE_VANILLA_OVERRIDES.get());
        } catch (Throwable t) {
            return false;
        }
    }

    public static float alwaysCounts(float vanillaShare) {
        if (!on()) return vanillaShare;
        try {
            return share(ExtendedConfig.VANILLA_ARMOR_ALWAYS_COUNTS.get());
        } catch (Throwable t) {
            return vanillaShare;
        }
    }

    public static float mostCounted(float vanillaCap) {
        if (!on()) return vanillaCap;
        try {
            return cap(ExtendedConfig.VANILLA_ARMOR_MOST_REDUCTION.get());
        } catch (Throwable t) {
            return vanillaCap;
        }
    }
}
