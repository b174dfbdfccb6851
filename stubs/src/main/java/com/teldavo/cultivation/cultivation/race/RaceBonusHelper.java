// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.race.RaceBonusHelper, for building and running here.
package com.teldavo.cultivation.cultivation.race;

public class RaceBonusHelper {
}
