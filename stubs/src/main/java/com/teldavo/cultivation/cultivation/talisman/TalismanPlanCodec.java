// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.talisman.TalismanPlanCodec, for building and running here.
package com.teldavo.cultivation.cultivation.talisman;

public class TalismanPlanCodec {
}
