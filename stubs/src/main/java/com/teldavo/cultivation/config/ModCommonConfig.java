// Stand-in of the cultivation base mod's com.teldavo.cultivation.config.ModCommonConfig, for building and running here.
package com.teldavo.cultivation.config;

public final class ModCommonConfig {

    private ModCommonConfig() {
    }

    /** Whether the server forces the realm-learning restrictions on. */
    public static boolean realmLearningRestrictionsForceEnabled() {
        return false;
    }
}
