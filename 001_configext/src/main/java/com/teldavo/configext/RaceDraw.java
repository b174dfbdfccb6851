/*
 * Makes a weighted draw among three races from integer weights, treating negative weights as zero.
 */
package com.teldavo.configext;

public final class RaceDraw {

    public static final int HUMAN = 0;
    public static final int HALF_DEMON = 1;
    public static final int DEMON = 2;

    private RaceDraw() {}

    public static int weight(int w) {
        return Math.max(0, w);
    }

    /**
     * Never below 1, even when every weight is zero or negative.
     */
    public static int total(int human, int halfDemon, int demon) {
        return Math.max(1, weight(human) + weight(halfDemon) + weight(demon));
    }

    /**
     * Maps roll into [0, sum) with floorMod and walks the cumulative weights. With weights 5, 3,
     * 2, a roll of 6 gives HALF_DEMON, and a roll of -1 becomes 9 and gives DEMON. All-zero
     * weights give HUMAN.
     */
    public static int pick(int roll, int human, int halfDemon, int demon) {
        int h = weight(human);
        int hd = weight(halfDemon);
        int d = weight(demon);
        if (h + hd + d <= 0) {
            return HUMAN;
        }
        int r = Math.floorMod(roll, h + hd + d);
        if (r < h) {
            return HUMAN;
        }
        if (r < h + hd) {
            return HALF_DEMON;
        }
        return DEMON;
    }

    /**
     * Any index outside the three constants has weight 0.
     */
    public static int weightOf(int race, int human, int halfDemon, int demon) {
        switch (race) {
            case HUMAN: return weight(human);
            case HALF_DEMON: return weight(halfDemon);
            case DEMON: return weight(demon);
            default: return 0;
        }
    }
}
