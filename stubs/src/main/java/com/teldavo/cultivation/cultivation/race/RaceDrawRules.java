// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.race.RaceDrawRules, for building and running here.
package com.teldavo.cultivation.cultivation.race;

public class RaceDrawRules {
    public enum Source {
        PLAYER_START,
        WILD_ROGUE,
        SECT_MEMBER,
        CAVE_OR_RUINS
    }
}
