// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.DeathRealmLossRules, for building and running here.
package com.teldavo.cultivation.cultivation;

import net.minecraft.server.level.ServerPlayer;

public class DeathRealmLossRules {
    public static boolean enabled(ServerPlayer player, CultivationData data) {
        return false;
    }
}
