// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.siege.DemonSiegeBattle, for building and running here.
package com.teldavo.cultivation.cultivation.siege;

public class DemonSiegeBattle {
}
