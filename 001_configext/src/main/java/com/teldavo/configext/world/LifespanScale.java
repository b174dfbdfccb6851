/*
 * Multiplies lifespan years by a configured global factor, but only once the config is ready and
 * realm overrides are enabled.
 */
package com.teldavo.configext.world;

import com.teldavo.configext.config.ExtendedConfig;

/**
 * Pure-static application of {@link ExtendedConfig#LIFESPAN_GLOBAL_MULTIPLIER}
 * to lifespan values, active only when realm overrides are enabled.
 */
public final class LifespanScale {

    private LifespanScale() {}

    public static int apply(final int years) {
        if (!ExtendedConfig.ready() || !ExtendedConfig.ENABLE_REALM_OVERRIDES.get()) {
            return years;
        }
        return scale(years, ExtendedConfig.LIFESPAN_GLOBAL_MULTIPLIER.get());
    }

    public static int scale(final int years, final double mult) {
        // For example, 100 years at 1.5 gives 150. A result that rounds to 0 is raised to 1.
        // Values at or above Integer.MAX_VALUE saturate.
        if (mult == 1.0D || years <= 0) return years;
        final double v = years * mult;
        if (v >= Integer.MAX_VALUE) return Integer.MAX_VALUE;
        return (int) Math.max(1L, Math.round(v));
    }
}
