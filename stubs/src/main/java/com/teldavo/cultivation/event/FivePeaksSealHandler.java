// Stand-in of the cultivation base mod's com.teldavo.cultivation.event.FivePeaksSealHandler, for building and running here.
package com.teldavo.cultivation.event;

public class FivePeaksSealHandler {
    public static final float CONTACT_BASE_DAMAGE = 0.0F;
}
