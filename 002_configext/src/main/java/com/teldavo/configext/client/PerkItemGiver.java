package com.teldavo.configext.client;

/**
 * Deprecated leftover; {@link #reset()} does nothing.
 */
@Deprecated
public class PerkItemGiver {

    public static void reset() {
    }
}
