// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.beast.BeastProgressionRules, for building and running here.
package com.teldavo.cultivation.cultivation.beast;

public class BeastProgressionRules {
}
