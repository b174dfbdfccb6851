// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.siege.DemonSiegeArmy, for building and running here.
package com.teldavo.cultivation.cultivation.siege;

public class DemonSiegeArmy {
}
