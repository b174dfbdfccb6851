// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.race.WuCultivationRules, for building and running here.
package com.teldavo.cultivation.cultivation.race;

public class WuCultivationRules {
}
