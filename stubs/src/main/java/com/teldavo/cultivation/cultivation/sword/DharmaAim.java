// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.sword.DharmaAim, for building and running here.
package com.teldavo.cultivation.cultivation.sword;

public class DharmaAim {
}
