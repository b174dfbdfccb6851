// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.beast.BeastBloodEssenceRules, for building and running here.
package com.teldavo.cultivation.cultivation.beast;

public class BeastBloodEssenceRules {
}
