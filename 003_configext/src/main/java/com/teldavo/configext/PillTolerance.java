/*
 * Works out how many doses of a pill take effect, reading one dose setting per pill family or per
 * blood essence tier from ExtendedConfig. doses and bloodDoses read the on/off switch and the
 * count, then pass both through Rules.limit, which either clamps the count or lifts it to
 * NO_LIMIT. Callers then compare a taken count with that limit through Rules.works. Reading the
 * settings may throw, and both readers then fall back to a fixed value.
 */
package com.teldavo.configext;

import com.teldavo.configext.config.ExtendedConfig;

/** Decides after how many doses a pill stops working, from the pill tolerance settings.
 * The rules are pure, so they can be checked on their own. */
public final class PillTolerance {
    private PillTolerance() {}

    /** The dose limit used when the settings can't be read. */
    public static final int OWN_DOSES = 5;

    /** The built-in dose limits of the blood essence pills, by tier 0..2. */
    private static final int[] OWN_BLOOD_DOSES = {15, 10, 5};

    /** The limit used when tolerance is switched off, and the highest limit allowed. */
    public static final int NO_LIMIT = 1_000_000;

    /**
     * Holds the plain arithmetic, with no reads of ExtendedConfig, so these checks work whether or
     * not the settings are loaded.
     */
    public static final class Rules {
        private Rules() {}

        /** The limit: the doses, kept between 0 and {@link #NO_LIMIT}, when switched on,
         * otherwise {@link #NO_LIMIT}. */
        public static int limit(boolean switchedOn, int doses) {
            // Examples: on with 7 gives 7; on with -3 gives 0; on with 2,000,000 gives 1,000,000;
            // off gives 1,000,000 whatever the doses.
            return switchedOn ? Math.max(0, Math.min(doses, NO_LIMIT)) : NO_LIMIT;
        }

        /** The built-in dose limit of a blood essence pill of the given tier (0..2), or -1 for any
         * other tier. */
        public static int ownBloodDoses(int tier) {
            // Tier 1 gives 10, while tier 3 or tier -1 gives -1.
            return (tier < 0 || tier >= OWN_BLOOD_DOSES.length) ? -1 : OWN_BLOOD_DOSES[tier];
        }

        /** Whether a pill still works after being taken {@code taken} times; at the limit it doesn't. */
        public static boolean works(int taken, int limit) {
            // With a limit of 5, taken counts 0 to 4 work and 5 does not. A limit of 0 means no
            // dose works.
            return taken < limit;
        }
    }

    /** The kinds of pill, each with its own dose setting. */
    public enum Family { ATTRIBUTE, ZHENYUAN, LONGEVITY, BEAST_ESSENCE }

    /** The dose limit of a pill family, read from the settings. {@link #OWN_DOSES} when they
     * can't be read. */
    public static int doses(Family family) {
        try {
            int doses =
                    switch (family) {
                case ATTRIBUTE -> ExtendedConfig.PILL_TOLERANCE_ATTRIBUTE_DOSES.get();
                case ZHENYUAN -> ExtendedConfig.PILL_TOLERANCE_ZHENYUAN_DOSES.get();
                case LONGEVITY -> ExtendedConfig.PILL_TOLERANCE_LONGEVITY_DOSES.get();
                case BEAST_ESSENCE -> ExtendedConfig.PILL_TOLERANCE_BEAST_ESSENCE_DOSES.get();
            };
            // A setting of 0 survives the clamp, so with the switch on, a family set to 0 doses
            // never works.
            return Rules.limit(ExtendedConfig.PILL_TOLERANCE_ENABLED.get(), doses);
        } catch (Throwable notLoaded) {
            // Any throw lands here, whether the settings can't be read or family is null, since a
            // switch on a null enum throws.
            return OWN_DOSES;
        }
    }

    /** The dose limit of a blood essence pill of the given tier, read from the settings.
     * {@code own} for an unknown tier or when the settings can't be read. */
    public static int bloodDoses(int tier, int own) {
        try {
            int doses;
            switch (tier) {
                case 0 -> doses = ExtendedConfig.PILL_TOLERANCE_HUMAN_ESSENCE_DOSES.get();
                case 1 -> doses = ExtendedConfig.PILL_TOLERANCE_CULTIVATOR_ESSENCE_DOSES.get();
                case 2 -> doses = ExtendedConfig.PILL_TOLERANCE_IMMORTAL_ESSENCE_DOSES.get();
                // An unknown tier returns own without reading the settings, so own is neither
                // clamped nor affected by the switch.
                default -> {
                    return own;
                }
            }
            return Rules.limit(ExtendedConfig.PILL_TOLERANCE_ENABLED.get(), doses);
        } catch (Throwable notLoaded) {
            return own;
        }
    }
}
