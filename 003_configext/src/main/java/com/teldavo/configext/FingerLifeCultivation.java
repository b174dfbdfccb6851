/*
 * Reads a player's total reincarnations from the cultivation mod's capability for this package,
 * never writing it.
 */
package com.teldavo.configext;

import com.teldavo.cultivation.cultivation.CultivationCapability;
import com.teldavo.cultivation.cultivation.CultivationData;

import net.minecraft.server.level.ServerPlayer;

/**
 * Reads from the cultivation mod, kept apart so its capability is only
 * loaded when called.
 */
final class FingerLifeCultivation {

    private FingerLifeCultivation() {}

    /**
     * The player's total reincarnations, {@code 0} when it cannot be read:
     * the mod absent, or no data attached. Only read, never written.
     */
    static long lifeOf(net.minecraft.server.level.ServerPlayer player) {
        if (BaseMod.isAbsent()) return 0L;
        // A missing capability becomes null and reads as 0, and a negative total is floored to 0.
        CultivationData data = CultivationCapability.get(player).orElse(null);
        return data == null ? 0L : Math.max(0L, data.getTotalReincarnations());
    }
}
