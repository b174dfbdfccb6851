// Stand-in of the cultivation base mod's com.teldavo.cultivation.event.CapabilityEvents, for building and running here.
package com.teldavo.cultivation.event;

import net.minecraft.server.level.ServerPlayer;

public class CapabilityEvents {
    public static void syncToClient(ServerPlayer player) {
    }
}
