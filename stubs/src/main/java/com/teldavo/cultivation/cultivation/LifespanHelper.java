// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.LifespanHelper, for building and running here.
package com.teldavo.cultivation.cultivation;

public class LifespanHelper {
    public static boolean isExhausted(CultivationData data) {
        return false;
    }
}
