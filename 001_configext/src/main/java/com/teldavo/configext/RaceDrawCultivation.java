/*
 * Converts between the cultivation mod's Race values and RaceDraw's integer indices.
 */
package com.teldavo.configext;

import com.teldavo.cultivation.cultivation.race.Race;

public final class RaceDrawCultivation {

    private RaceDrawCultivation() {}

    /**
     * Any other race gives -1, which race() turns back into HUMAN, so the two methods only
     * round-trip the three drawn races.
     */
    public static int index(Race race) {
        if (race == Race.HUMAN) return RaceDraw.HUMAN;
        if (race == Race.HALF_DEMON) return RaceDraw.HALF_DEMON;
        if (race == Race.DEMON) return RaceDraw.DEMON;
        return -1;
    }

    public static Race race(int index) {
        return switch (index) {
            case RaceDraw.HALF_DEMON -> Race.HALF_DEMON;
            case RaceDraw.DEMON -> Race.DEMON;
            default -> Race.HUMAN;
        };
    }
}
