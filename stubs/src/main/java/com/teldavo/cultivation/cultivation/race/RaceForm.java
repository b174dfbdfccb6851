// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.race.RaceForm, for building and running here.
package com.teldavo.cultivation.cultivation.race;

public enum RaceForm {
    HUMAN,
    HALF_DEMON;

    public boolean usesHumanScale() {
        return this == HUMAN;
    }
}
