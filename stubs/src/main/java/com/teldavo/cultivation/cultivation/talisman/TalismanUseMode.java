// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.talisman.TalismanUseMode, for building and running here.
package com.teldavo.cultivation.cultivation.talisman;

public class TalismanUseMode {
}
