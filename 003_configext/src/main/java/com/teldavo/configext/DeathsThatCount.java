/*
 * Reads whether any death at all costs a realm, giving false whenever the setting cannot be read.
 */
package com.teldavo.configext;

import com.teldavo.configext.config.ExtendedConfig;

/**
 * Which deaths cost a realm.
 */
public final class DeathsThatCount {

    private DeathsThatCount() {}

    /** Whether the realm is lost with any death at all; {@code false} while the config is not loaded. */
    public static boolean everyDeath() {
        try { return ExtendedConfig.REALM_LOSS_EVERY_DEATH.get(); }
        catch (Throwable notLoaded) { return false; }
    }
}
