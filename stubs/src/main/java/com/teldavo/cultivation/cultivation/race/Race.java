// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.race.Race, for building and running here.
package com.teldavo.cultivation.cultivation.race;

public enum Race {
    HUMAN,
    HALF_DEMON,
    DEMON
}
