package com.teldavo.configext;

import com.teldavo.cultivation.cultivation.CultivationCapability;
import com.teldavo.cultivation.cultivation.CultivationData;
import com.teldavo.cultivation.event.CapabilityEvents;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;

/**
 * The cultivation-coupled half of {@link PassiveCultivationHandler}: once a second, the cultivation
 * a player's Golden Finger set grants ({@link FingerOwners#cultivation}) is absorbed into the
 * player's cultivation, until the bar is full.
 */
final class PassiveCultivationHandlerCultivation {

    private PassiveCultivationHandlerCultivation() {
    }

    static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        if (player.f_19797_ % 20 != 0) return;
        int perSecond = FingerOwners.cultivation(player.m_20148_());
        if (perSecond <= 0) return;
        CultivationData data = CultivationCapability.get(player).orElse(null);
        if (data == null || data.getCultivationProgress() >= data.getMaxCultivation()) return;
        data.absorbQi((int) Math.min(perSecond, data.getMaxCultivation() - data.getCultivationProgress()));
        CapabilityEvents.syncToClient(player);
    }
}
