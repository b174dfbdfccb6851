// Stand-in of the cultivation base mod's com.teldavo.cultivation.event.BloodlineTraitHandler, for building and running here.
package com.teldavo.cultivation.event;

public class BloodlineTraitHandler {
    public static class Trait {
        public boolean halved() {
            return false;
        }
    }
}
