/*
 * Forge event hooks that drive the need's syncing. The tick hook lets through only the END phase
 * on the logical server, only ServerPlayer instances, and only ticks when the base mod is present,
 * before calling into RealmNeedSyncCultivation. Each of the other four hooks only clears the
 * player's TOLD entry by UUID, so the next tick resends the need.
 */
package com.teldavo.configext;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

/**
 * Sends each player the cultivation their next breakthrough needs.
 *
 * <p>Each server tick hands the player to {@link RealmNeedSyncCultivation}, which sends only when
 * the need changed. Logging in, logging out, respawning and changing dimension forget what the
 * player was told, so it is sent again. Nothing runs when the base mod is absent.
 */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext")
public final class RealmNeedSync {

    private RealmNeedSync() {}

    @SubscribeEvent
    public static void onPlayerTickRealmNeed(TickEvent.PlayerTickEvent event) {
        // Only the END phase on the server side passes, so each player is checked once per tick.
        if (event.phase != TickEvent.Phase.END || event.side != LogicalSide.SERVER) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        // Checked here so that RealmNeedSyncCultivation, and the cultivation classes it uses, are
        // never reached when the base mod is absent.
        if (BaseMod.isAbsent()) return;
        RealmNeedSyncCultivation.tick(player);
    }

    @SubscribeEvent
    public static void onLoggedInRealmNeed(PlayerEvent.PlayerLoggedInEvent event) {
        // Clearing at login drops anything left over from an earlier session, so the first tick
        // sends the need.
        RealmNeed.untold(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onLoggedOutRealmNeed(PlayerEvent.PlayerLoggedOutEvent event) {
        // Clearing at logout also stops TOLD from keeping entries for players who have left.
        RealmNeed.untold(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onRespawnRealmNeed(PlayerEvent.PlayerRespawnEvent event) {
        RealmNeed.untold(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onChangedDimensionRealmNeed(PlayerEvent.PlayerChangedDimensionEvent event) {
        RealmNeed.untold(event.getEntity().m_20148_());
    }
}
