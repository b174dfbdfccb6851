// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.ItemTier, for building and running here.
package com.teldavo.cultivation.cultivation;

public enum ItemTier {
    LOW,
    MID,
    HIGH,
    SUPREME,
    IMMORTAL
}
