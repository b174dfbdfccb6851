// Stand-in of the cultivation base mod's com.teldavo.cultivation.event.SpellExplosionMarker, for building and running here.
package com.teldavo.cultivation.event;

public class SpellExplosionMarker {
    public static boolean hasActiveSpellExplosion() {
        return false;
    }
}
