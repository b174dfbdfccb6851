/*
 * Decides whether a death sends the soul to the underworld. everyDeathToUnderworld reads the
 * setting, and Rules combines it with facts the caller supplies, so the rule can be checked
 * without a world.
 */
package com.teldavo.configext;

import com.teldavo.configext.config.ExtendedConfig;

/**
 * Whether a death takes the soul road to the underworld.
 */
public final class DeathRoad {

    private DeathRoad() {}

    /** Whether every death goes to the underworld; {@code true} while the config is not loaded. */
    public static boolean everyDeathToUnderworld() {
        // Any failure reading the setting, such as before loading, gives true, so every death then
        // takes the road.
        try { return ExtendedConfig.EVERY_DEATH_TO_UNDERWORLD.get(); }
        catch (Throwable notLoaded) { return true; }
    }

    /**
     * The rules of the road as pure booleans, with no world behind them.
     */
    public static final class Rules {

        private Rules() {}

        /** Whether the soul clings: with a technique equipped, or on every death when so set. */
        public static boolean clings(boolean hasEquippedTechnique, boolean everyDeath) {
            // everyDeath alone is enough; for example, no technique but everyDeath true still
            // clings.
            return everyDeath || hasEquippedTechnique;
        }

        /** Whether the death takes the soul road. */
        public static boolean soulRoad(boolean inUnderworld,
                                       boolean hasEquippedTechnique,
                                       boolean earthOrigin,
                                       boolean everyDeath) {
            // Any one of these sends the soul down; the result is false only when all four inputs
            // are false.
            return inUnderworld || clings(hasEquippedTechnique, everyDeath) || earthOrigin;
        }
    }
}
