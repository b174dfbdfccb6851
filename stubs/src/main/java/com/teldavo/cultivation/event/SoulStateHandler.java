// Stand-in of the cultivation base mod's com.teldavo.cultivation.event.SoulStateHandler, for building and running here.
package com.teldavo.cultivation.event;

import net.minecraft.server.level.ServerPlayer;

public class SoulStateHandler {
    public static void enterSoulState(ServerPlayer player) {
    }
}
