/*
 * Client side of the start-place exchange. heard stores what the server sends in two volatile
 * fields, either a per-kind state array as the offer or a world list, and swaps the screen at once
 * when one of ours is already up. Otherwise the Opening tick handler picks the pending value up
 * once a player exists and no screen is open, showing the world list before the offer. choose and
 * chooseWorld clear their field and send the answer, and logging out clears both.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.StartPlacePacket;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The client's half of choosing where your life begins.
 *
 * <p>Receives the server's offer, shows {@link StartPlaceScreen} with the
 * server's judgement of each kind, and answers. Holds nothing it decided for
 * itself, so there is no state here that could disagree with the server's.
 */
public final class StartPlaceClient {

    /** The offer waiting to be put on the screen. */
    private static volatile int[] offer = null;

    /** The world list waiting to be put on the screen. */
    private static volatile StartPlacePacket worlds = null;

    private StartPlaceClient() {}

    /** Called with each start-place packet the server sends. */
    public static void heard(StartPlacePacket msg) {
        if (msg == null) return;
        Minecraft mc = Minecraft.m_91087_();
        // The packet's word picks its meaning: 0 carries the per-kind states, 3 the world list, 2
        // withdraws both, and any other word is ignored.
        if (msg.word() == 0) {
            offer = msg.states();
            // A second offer replaces the one already on the screen.
            if (mc.f_91080_ instanceof StartPlaceScreen) {
                // The stored offer stays set; with the screen replaced here, the tick handler sees
                // a screen open and does not open a second one.
                mc.m_91152_(new StartPlaceScreen(offer));
            }
        } else if (msg.word() == 3) {
            worlds = msg;
            // Still on the world-made screen: swap it for the walking page now.
            // Otherwise the list is held for a later tick.
            if (mc.f_91080_ instanceof StartWorldPickScreen open && open.inWorldMade()) {
                showWorlds(mc, msg);
            }
        } else if (msg.word() == 2) {
            offer = null;
            worlds = null;
            // Only take away OUR screen, never one a person opened since.
            if (mc.f_91080_ instanceof StartPlaceScreen
                || mc.f_91080_ instanceof StartWorldPickScreen open && open.inWorldMade()) {
                // Both pending fields were cleared first, so the tick handler cannot reopen a
                // screen after this one closes.
                mc.m_91152_(null);
            }
        }
    }

    /** Answer the offer we were shown. */
    public static void choose(int kind) {
        offer = null;
        PerkNetwork.CHANNEL.sendToServer(StartPlacePacket.answer(kind));
    }

    /** Walk into the finished world we were shown. */
    public static void chooseWorld(String id) {
        worlds = null;
        PerkNetwork.CHANNEL.sendToServer(StartPlacePacket.world(id));
    }

    /**
     * Put the walking page up - from the news arriving on it, or on a later
     * tick.
     */
    private static void showWorlds(Minecraft mc, StartPlacePacket msg) {
        try {
            // Throwable covers a failure while building the screen as well as while setting it;
            // clearing worlds stops the tick handler retrying the same list every tick.
            mc.m_91152_(StartWorldPickScreen.forWorldMade(msg.worlds(), msg.airless(), msg.suited()));
        } catch (Throwable unshown) {
            // The page could not be shown: tell the server rather than strand
            // the player without a screen.
            worlds = null;
            PerkNetwork.CHANNEL.sendToServer(StartPlacePacket.unshown());
        }
    }

    /** The pure rule deciding whether the screen is put up. */
    public static final class Rules {

        private Rules() {}

        /** True exactly when the offer should be on the screen now. */
        public static boolean opens(boolean pending, boolean worldJoined, boolean screenShowing) {
            // All three must hold: a pending offer while still loading (no player yet) or while
            // any screen is open gives false, and the tick tries again later.
            return pending && worldJoined && !screenShowing;
        }
    }

    /**
     * Puts the screen up once a world is joined.
     *
     * <p>The offer may arrive while we are still on the loading screen, so the
     * open waits until the player exists and the current screen is none.
     */
    @Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT)
    public static final class Opening {

        private Opening() {}

        @SubscribeEvent
        public static void onStartPlaceClientTick(TickEvent.ClientTickEvent event) {
            if (event.phase != TickEvent.Phase.END) return;
            // Worlds first.
            StartPlacePacket waitingWorlds = StartPlaceClient.worlds;
            int[] now = StartPlaceClient.offer;
            if (waitingWorlds == null && now == null) return;
            try {
                Minecraft mc = Minecraft.m_91087_();
                // Never stack this on another screen.
                if (!Rules.opens(true, mc.f_91074_ != null, mc.f_91080_ != null)) return;
                if (waitingWorlds != null) {
                    showWorlds(mc, waitingWorlds);
                    // Returning here leaves any offer pending; it waits until the world page is no
                    // longer the open screen.
                    return;
                }
                mc.m_91152_(new StartPlaceScreen(now));
            } catch (Throwable unreadable) {
                // The screen could not be put up: drop the offer.
                StartPlaceClient.offer = null;
            }
        }

        /** A leaving client has no screen to finish. */
        @SubscribeEvent
        public static void onStartPlaceClientLeave(ClientPlayerNetworkEvent.LoggingOut event) {
            StartPlaceClient.offer = null;
            StartPlaceClient.worlds = null;
        }
    }
}
