/*
 * Turns config values into tick counts for the loose-immortal schedule, falling back to the
 * caller's original value until the config is ready.
 */
package com.teldavo.configext.world;

import com.teldavo.configext.config.ExtendedConfig;

public final class LooseImmortalSchedule {

    public static final long TICKS_PER_YEAR = 24000L;

    private LooseImmortalSchedule() {          }

    public static long intervalTicks(final long original) {
        if (!ExtendedConfig.ready()) return original;
        return ticksForYears(ExtendedConfig.LOOSE_IMMORTAL_INTERVAL_YEARS.get());
    }

    public static long warningTicks(final long original) {
        if (!ExtendedConfig.ready()) return original;
        return ExtendedConfig.LOOSE_IMMORTAL_WARNING_TICKS.get();
    }

    public static long ticksForYears(final long years) {
        // Zero or negative years yield 1 tick, never 0; 2 years gives 48000.
        return Math.max(1L, years * TICKS_PER_YEAR);
    }
}
