// Stand-in of the sects add-on's com.teldavo.sectaddon.compat.tm.SpawnNetwork, for building and running here:
// only the names this mod reaches by reflection, written from those callers.
package com.teldavo.sectaddon.compat.tm;

import net.minecraft.server.level.ServerPlayer;

public final class SpawnNetwork {

    private SpawnNetwork() {
    }

    /** Every player may edit the tide here. */
    static boolean canEdit(ServerPlayer player) {
        return player != null;
    }
}
