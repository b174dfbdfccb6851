// Stand-in of the sects add-on's com.teldavo.sectaddon.compat.tm.SpawnNetwork, for building and running here:
// only the names this mod reaches by reflection, written from those callers.
package com.teldavo.sectaddon.compat.tm;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class SpawnNetwork {

    private SpawnNetwork() {
    }

    /** Every player may edit the tide here. */
    static boolean canEdit(ServerPlayer player) {
        return player != null;
    }

    /**
     * The add-on's message from a client with new tide figures; here the server it reaches is the one this
     * process runs. The flag the page sends with them is not read here.
     */
    public static void sendUpdate(boolean flag, int[] values) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null && values != null) {
            SpawnSettings.run(server, values);
        }
    }
}
