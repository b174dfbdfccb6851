// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.technique.Technique, for building and running here.
package com.teldavo.cultivation.cultivation.technique;

public enum Technique {
    DIVINE_FORGE,
    HEAVENLY_ELIXIR;

    /** What a technique adds; all zero here. */
    public final Bonus bonus = new Bonus();

    public static class Bonus {
        public int attack;
        public int defense;
        public int maxHp;
        public int critRate;
        public double refiningTierUpChance;
    }
}
