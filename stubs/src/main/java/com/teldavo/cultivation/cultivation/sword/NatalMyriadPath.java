// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.sword.NatalMyriadPath, for building and running here.
package com.teldavo.cultivation.cultivation.sword;

public class NatalMyriadPath {
}
