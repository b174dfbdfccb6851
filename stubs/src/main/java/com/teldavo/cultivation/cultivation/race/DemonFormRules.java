// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.race.DemonFormRules, for building and running here.
package com.teldavo.cultivation.cultivation.race;

public class DemonFormRules {
}
