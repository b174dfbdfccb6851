// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.equipment.ArmorSetBonusScaling, for building and running here.
package com.teldavo.cultivation.cultivation.equipment;

public class ArmorSetBonusScaling {
    private static double[] TIER_MULTIPLIERS = new double[0];
    private static double[] ORIGIN_RECOVERY_PERCENT = new double[0];
    private static double[] FOUR_SYMBOLS_CRITICAL_PERCENT = new double[0];
}
