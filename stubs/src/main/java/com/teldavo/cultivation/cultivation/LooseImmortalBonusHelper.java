// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.LooseImmortalBonusHelper, for building and running here.
package com.teldavo.cultivation.cultivation;

public class LooseImmortalBonusHelper {
    public static int clampLevel(int level) {
        return level;
    }

    public static int level(CultivationData data) {
        return 0;
    }
}
