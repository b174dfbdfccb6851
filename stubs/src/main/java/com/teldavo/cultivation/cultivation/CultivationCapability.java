// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.CultivationCapability, for building and running here.
package com.teldavo.cultivation.cultivation;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.util.LazyOptional;

public class CultivationCapability {
    private static final Capability<CultivationData> CULTIVATION = CapabilityManager.get(new CapabilityToken<>() {});

    /** The player's cultivation data, from the capability attached to the player. */
    public static LazyOptional<CultivationData> get(Player player) {
        return player.getCapability(CULTIVATION);
    }
}
