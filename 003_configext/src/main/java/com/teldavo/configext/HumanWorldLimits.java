/*
 * Holds the human-world limit on both sides: the server reads it from ExtendedConfig, and the
 * client keeps the last value the server sent. A server player-tick handler checks every
 * LOOK_TICKS ticks and sends a HumanWorldPacket whenever the value differs from what that player
 * was last told. TOLD tracks this per player, and logout clears the entry. Rules holds the rank
 * comparisons that HumanWorldCultivation applies.
 */
package com.teldavo.configext;

import com.teldavo.configext.client.PerkNetwork;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.configext.config.HumanWorldLimit;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "teldavo_config_ext")
public final class HumanWorldLimits {
    private HumanWorldLimits() {}

    /**
     * The client side answers from heard. The server side reads the config, and a not-ready
     * config, a null value or a RuntimeException all fall back to OWN.
     */
    public static HumanWorldLimit chosen(boolean clientSide) {
        if (clientSide) {
            HumanWorldLimit told = heard;
            return told == null ? HumanWorldLimit.OWN : told;
        }
        try {
            if (!ExtendedConfig.ready() || ExtendedConfig.HUMAN_WORLD_LIMIT == null) {
                return HumanWorldLimit.OWN;
            }
            HumanWorldLimit set = ExtendedConfig.HUMAN_WORLD_LIMIT.get();
            return set == null ? HumanWorldLimit.OWN : set;
        } catch (RuntimeException notYet) {
            return HumanWorldLimit.OWN;
        }
    }

    /**
     * Null, empty or unknown names map to OWN, so an empty packet name resets the client.
     */
    public static HumanWorldLimit named(String name) {
        if (name == null || name.isEmpty()) return HumanWorldLimit.OWN;
        try {
            return HumanWorldLimit.valueOf(name);
        } catch (IllegalArgumentException unknown) {
            return HumanWorldLimit.OWN;
        }
    }

    static void heard(String name) { heard = named(name); }

    public static final class Rules {
        private Rules() {}

        /**
         * Marks no raised limit; lifts never treats it as above a ceiling.
         */
        public static final int OWN = -1;

        /**
         * Ranks above every real realm rank, so it lifts any ceiling, and pressed never triggers
         * for it outside loose realms.
         */
        public static final int NONE = Integer.MAX_VALUE;

        /**
         * A negative own rank never lifts; for example, lifts(12, 10) is true and lifts(10, 10) is
         * false.
         */
        public static boolean lifts(int chosenRank, int ownRank) {
            return ownRank >= 0 && chosenRank != OWN && chosenRank > ownRank;
        }

        public static boolean admits(int chosenRank, boolean nextLoose, int nextRank,
                                     boolean nextIsChosen, boolean nextEarly) {
            if (nextLoose) return false;
            return nextRank < chosenRank || (nextIsChosen && nextEarly);
        }

        public static boolean pressed(int chosenRank, boolean loose, int rank) {
            if (loose) return true;
            return rank >= chosenRank;
        }

        public static String line(String theirs, String theirHuman, String ours,
                                  boolean lifted, boolean opens) {
            if (theirs == null || !theirs.equals(theirHuman) || !lifted) return theirs;
            return opens ? "" : ours;
        }
    }

    /**
     * volatile so that a value written by the packet handler is seen by readers on other threads;
     * null means nothing has been heard yet.
     */
    private static volatile HumanWorldLimit heard;

    /**
     * Last limit sent to each player, keyed by UUID; an absent entry means nothing has been sent
     * yet.
     */
    private static final Map<UUID, HumanWorldLimit> TOLD = new ConcurrentHashMap<>();

    static final int LOOK_TICKS = 20;

    /**
     * A missing record counts as OWN, so a player is sent nothing while the limit stays OWN.
     */
    public static boolean mustTell(HumanWorldLimit told, HumanWorldLimit now) {
        HumanWorldLimit was = told == null ? HumanWorldLimit.OWN : told;
        return was != now;
    }

    @SubscribeEvent
    public static void onPlayerTickHumanWorld(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.side != LogicalSide.SERVER) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        // Checks only on ticks where the player's counter is a multiple of LOOK_TICKS, and not at
        // all when BaseMod.isAbsent().
        if (player.f_19797_ % LOOK_TICKS != 0 || BaseMod.isAbsent()) return;
        HumanWorldLimit now = chosen(false);
        if (!mustTell(TOLD.get(player.m_20148_()), now)) return;
        try {
            PerkNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player), new HumanWorldPacket(now.name()));
            // Recorded only after a successful send, so a send that throws is retried at the next
            // check.
            TOLD.put(player.m_20148_(), now);
        } catch (RuntimeException ignored) {}
    }

    @SubscribeEvent
    public static void onLoggedOutHumanWorld(PlayerEvent.PlayerLoggedOutEvent event) {
        // Forgetting the player makes the next login resend any non-OWN limit.
        TOLD.remove(event.getEntity().m_20148_());
    }

    @Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT)
    public static final class Leaving {
        private Leaving() {}

        @SubscribeEvent
        public static void onLoggingOutHumanWorld(ClientPlayerNetworkEvent.LoggingOut event) {
            // Resetting makes chosen(true) answer OWN until the next server reports its limit.
            heard = null;
        }
    }
}
