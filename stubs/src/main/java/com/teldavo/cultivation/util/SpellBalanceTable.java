// Stand-in of the cultivation base mod's com.teldavo.cultivation.util.SpellBalanceTable, for building and running here.
package com.teldavo.cultivation.util;

public class SpellBalanceTable {
    private static double[] REALM_FACTORS = new double[0];
    private static double[] LOOSE_IMMORTAL_FACTORS = new double[0];
    private static double[] REALM_MAX_HEALTH_BONUS = new double[0];
    private static double[] LOOSE_IMMORTAL_MAX_HEALTH_BONUS = new double[0];
    private static double[] BEAST_REALM_HP_MULT = new double[0];
    private static double[] BEAST_REALM_ATTACK_MULT = new double[0];
}
