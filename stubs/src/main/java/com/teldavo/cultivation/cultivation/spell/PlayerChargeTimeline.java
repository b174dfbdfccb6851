// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.spell.PlayerChargeTimeline, for building and running here.
package com.teldavo.cultivation.cultivation.spell;

public class PlayerChargeTimeline {
    public static long baseChargeGainAtTick(Spell spell, int tick) {
        return 0L;
    }
}
