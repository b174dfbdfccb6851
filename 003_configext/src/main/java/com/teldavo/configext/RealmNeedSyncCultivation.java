/*
 * Reads the player's cultivation data on each server tick and sends the need only when
 * RealmNeed.tell reports a change. The work runs inside BaseModGuard.run under the label
 * "RealmNeed.tell". The figure sent is data.getMaxCultivation(), and the realm and sub-stage are
 * sent as their name() strings.
 */
package com.teldavo.configext;

import com.teldavo.configext.client.PerkNetwork;
import com.teldavo.cultivation.cultivation.CultivationCapability;
import com.teldavo.cultivation.cultivation.CultivationData;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

/** The part of the need's syncing that uses the cultivation mod's classes, kept apart so that
 * nothing else loads them when that mod is absent. */
final class RealmNeedSyncCultivation {

    private RealmNeedSyncCultivation() {}

    /** Sends {@code player} the need of their current realm and sub-stage when it changed. */
    static void tick(ServerPlayer player) {
        // Checked again so that no other caller reaches the cultivation classes when the base mod
        // is absent.
        if (BaseMod.isAbsent()) return;
        BaseModGuard.run("RealmNeed.tell", () -> {
            CultivationData data = CultivationCapability.get(player).orElse(null);
            // With no data, realm or sub-stage nothing is recorded, so the previous TOLD entry
            // stays.
            if (data == null || data.getRealm() == null || data.getSubStage() == null) return;

            long figure = data.getMaxCultivation();
            String realm = data.getRealm().name();
            String subStage = data.getSubStage().name();

            // Only sent when it differs from what the player was last told.
            if (!RealmNeed.tell(player.m_20148_(), figure, realm, subStage)) return;
            // Sent to this one player only, over PerkNetwork.CHANNEL.
            PerkNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new RealmNeedPacket(figure, realm, subStage));
        });
    }
}
