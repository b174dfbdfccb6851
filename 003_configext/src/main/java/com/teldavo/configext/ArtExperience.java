/*
 * Turns the configured artistic experience rate into whole points per gain, keeping the average
 * equal to the rate by adding the fractional part as a random extra point. Rules holds the pure
 * arithmetic, while rate and gain read the config and the current thread's random source.
 */
package com.teldavo.configext;

import com.teldavo.configext.config.ExtendedConfig;

import java.util.concurrent.ThreadLocalRandom;

/**
 * The artistic experience rate: how many points one gain is worth.
 * A whole rate gives that many points; a fractional part adds one more
 * point with that probability.
 */
public final class ArtExperience {

    /** The default rate: one point per gain. */
    public static final double OWN_RATE = 1.0D;

    /** The lowest allowed rate. */
    public static final double SLOWEST = 0.1D;

    /** The highest allowed rate. */
    public static final double FASTEST = 1000.0D;

    private ArtExperience() {
    }

    /** The rate's rules, free of game state. */
    public static final class Rules {
        private Rules() {
        }

        /** Clamped to the allowed bounds, and NaN to the default. */
        public static double clamp(double rate) {
            if (Double.isNaN(rate)) {
                return OWN_RATE;
            }
            // Infinities clamp too: positive infinity to 1000 and negative infinity to 0.1.
            return Math.max(SLOWEST, Math.min(FASTEST, rate));
        }

        /**
         * The points one gain is worth at this rate, given one uniform
         * roll in {@code [0,1)}: the whole part, plus one when the roll
         * falls below the fractional part.
         */
        public static long points(double rate, double roll) {
            double r = clamp(rate);
            long whole = (long) Math.floor(r);
            double fraction = r - whole;
            // Example: rate 2.3 gives whole 2 and a fraction of about 0.3, so a roll of 0.25
            // yields 3 and a roll of 0.7 yields 2, averaging 2.3; a whole rate has fraction 0 and
            // never adds the extra point.
            return whole + (roll < fraction ? 1 : 0);
        }
    }

    /** The configured rate, read at call time; the default if the config is not loaded. */
    public static double rate() {
        try {
            return ExtendedConfig.TECHNIQUE_ART_EXPERIENCE_RATE.get();
        } catch (Throwable notLoaded) {
            return OWN_RATE;
        }
    }

    /** The points one gain is worth at the configured rate, rolled fresh. */
    public static long gain() {
        double rate = rate();
        // The default rate skips the random draw; Rules.points would also give 1 here, since the
        // fraction is 0.
        if (rate == OWN_RATE) {
            return 1L;
        }
        return Rules.points(rate, ThreadLocalRandom.current().nextDouble());
    }
}
