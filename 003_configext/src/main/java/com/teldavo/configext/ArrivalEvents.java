/*
 * Routes Forge events about server players to the ComingBack and SafeArrival trackers, which keep
 * per-player state between calls. Deaths feed ComingBack, and joins and respawns start a
 * SafeArrival window tagged with its cause. Each player tick advances both trackers, and logging
 * out drops the player from both. SafeArrival also vetoes mob spawns through keepsAway, cancels
 * attacks on players it reports as unharmed, and hears about every strike a player makes.
 */
package com.teldavo.configext;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Forge-bus listeners for safe arrival: each one hands the event to
 * {@link ComingBack} or {@link SafeArrival}.
 */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ArrivalEvents {

    private ArrivalEvents() {
    }

    /** Records a player's death, at the highest priority. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onArrivalDeathWritten(LivingDeathEvent event) {
        // HIGHEST priority lets the death be recorded before listeners at lower priorities can
        // cancel the event; client-side player copies fail the instanceof test and are ignored.
        if (event.getEntity() instanceof ServerPlayer player) {
            ComingBack.recordDeath(player);
        }
    }

    /** Advances both trackers once per player tick, at the end phase. */
    @SubscribeEvent
    public static void onArrivalPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player ticks fire in both the START and END phases; keeping only END advances each
        // tracker once per tick, with ComingBack always ahead of SafeArrival.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        ComingBack.tick(player);
        SafeArrival.tick(player);
    }

    /** Starts protection when a player joins. */
    @SubscribeEvent
    public static void onArrivalJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            SafeArrival.begin(player, SafeArrival.Why.JOIN);
        }
    }

    /** Starts protection when a player respawns. */
    @SubscribeEvent
    public static void onArrivalRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            SafeArrival.begin(player, SafeArrival.Why.RESPAWN);
        }
    }

    @SubscribeEvent
    public static void onArrivalLeave(PlayerEvent.PlayerLoggedOutEvent event) {
        // Unlike the other handlers there is no instanceof check, so any logging-out player is
        // dropped from both trackers by the id m_20148_ returns.
        ComingBack.forget(event.getEntity().m_20148_());
        SafeArrival.forget(event.getEntity().m_20148_());
    }

    /** Cancels spawns that {@link SafeArrival#keepsAway} rejects. */
    @SubscribeEvent
    public static void onArrivalSpawnKeptAway(MobSpawnEvent.FinalizeSpawn event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        // Only X and Z reach keepsAway, together with the level's m_6907_ result, so height plays
        // no part; spawns outside a ServerLevel are never judged.
        if (SafeArrival.keepsAway(event.getEntity(), event.getX(), event.getZ(), event.getSpawnType(),
                level.m_6907_())) {
            event.setSpawnCancelled(true);
        }
    }

    /**
     * A player striking another entity is reported to {@link SafeArrival};
     * a protected player is spared any attack that does not bypass armour.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onArrivalHarmTurned(LivingAttackEvent event) {
        // A source whose m_7639_ is the target itself does not count as a strike.
        if (event.getSource().m_7639_() instanceof ServerPlayer striker
                && striker != event.getEntity()) {
            SafeArrival.struck(striker);
        }
        // At HIGH priority the cancel lands before normal-priority listeners see the attack;
        // sources carrying the f_268738_ tag still go through even while unharmed reports true.
        if (event.getEntity() instanceof ServerPlayer player
                && SafeArrival.unharmed(player) && !event.getSource().m_269533_(DamageTypeTags.f_268738_)) {
            event.setCanceled(true);
        }
    }

    /** Reports a player's melee strike to {@link SafeArrival}. */
    @SubscribeEvent
    public static void onArrivalStrike(AttackEntityEvent event) {
        // One hit can fire both this event and LivingAttackEvent, so struck may be called twice
        // for it.
        if (event.getEntity() instanceof ServerPlayer player) {
            SafeArrival.struck(player);
        }
    }
}
