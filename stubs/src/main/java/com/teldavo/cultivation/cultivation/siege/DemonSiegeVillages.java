// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.siege.DemonSiegeVillages, for building and running here.
package com.teldavo.cultivation.cultivation.siege;

public class DemonSiegeVillages {
}
