// Stand-in of the cultivation base mod's com.teldavo.cultivation.client.RealmLearningRestrictionClient, for building and running here.
package com.teldavo.cultivation.client;

public class RealmLearningRestrictionClient {
    private static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void toggle() {
        enabled = !enabled;
    }

    public static boolean isForced() {
        return false;
    }
}
