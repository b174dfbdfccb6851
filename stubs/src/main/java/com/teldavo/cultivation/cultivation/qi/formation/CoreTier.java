// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.qi.formation.CoreTier, for building and running here.
package com.teldavo.cultivation.cultivation.qi.formation;

public enum CoreTier {
    MID,
    HIGH,
    SUPREME,
    IMMORTAL;

    private final long maxQi = 0L;
}
