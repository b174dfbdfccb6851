package com.teldavo.configext.client;

import com.teldavo.configext.BaseMod;

/**
 * Whether the base mod integration is present. Reports unavailable while it
 * cannot be checked yet.
 */
public final class QaFeature {
    private QaFeature() {}

    public static boolean isAvailable() {
        try {
            return BaseMod.isPresent();
        } catch (Throwable notReadyYet) {
            return false;
        }
    }

    public static boolean isUnavailable() {
        return !isAvailable();
    }
}
