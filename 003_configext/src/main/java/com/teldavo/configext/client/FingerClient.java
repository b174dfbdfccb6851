/*
 * Keeps client-side Golden Finger state in step with a server that holds the player's set. The
 * last FingerSetPacket received is stored in heard, and every query reads it. When a packet
 * without host arrives, the player's own chosen and applied perks are copied aside once and
 * replaced by the server's lists. On log out, the Leaving handler calls left, which restores them.
 * A host packet is stored but leaves the local selection untouched, and the queries then report
 * that the server does not keep the set.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.FingerOwners;
import com.teldavo.configext.FingerSetPacket;
import com.teldavo.configext.FingerSets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client state for Golden Finger sets a server keeps, and the player's own selection, set aside while the
 * server's set is shown and restored on leaving.
 */
public final class FingerClient {

    private FingerClient() {
    }

    // Last set info from the server; null when none was received
    private static volatile FingerSetPacket heard;

    /**
     * The player's own chosen and applied perks, saved when the first server set arrives and restored on leaving.
     */
    private static List<Integer> ownChosen;
    /**
     * Both stay null while no server set has replaced the player's own; heard tests ownChosen
     * alone to decide whether to save them.
     */
    private static List<Integer> ownApplied;

    /** Whether the server keeps the set. */
    public static boolean serverKeeps() {
        // Reads the volatile field once into a local, so the host flag and the other fields come
        // from the same packet.
        var told = heard;
        return told != null && !told.host();
    }

    /** The cap this server allows; 0 when the server does not keep the set. */
    public static int serverCap() {
        var told = heard;
        // The packet's cap goes through holdCap before it is returned.
        return told == null || told.host() ? 0 : FingerSets.Rules.holdCap(told.cap());
    }

    /** Where the set is kept, as {@link FingerSets.Rules#where} reports it. */
    public static int where() {
        var told = heard;
        boolean keeps = told != null && !told.host();
        // dedicated and wholeServer are passed only when the server keeps the set; otherwise both
        // are false.
        return FingerSets.Rules.where(keeps, keeps && told.dedicated(), keeps && told.wholeServer());
    }

    /** Whether this perk may be picked here. */
    public static boolean mayPick(int perkId) {
        var told = heard;
        boolean keeps = told != null && !told.host();
        // The second argument is true when the set is local, meaning no packet or a host packet.
        return FingerSets.Rules.mayPick(kind(perkId), !keeps, keeps && told.dedicated(), keeps && told.wholeServer());
    }

    /** The localised line shown on a perk's card, or an empty string. */
    public static String cardLine(int perkId) {
        String line = FingerSets.Rules.cardLine(kind(perkId), where());
        // An empty line from the rules is returned as empty instead of going through localisation.
        return line.isEmpty() ? "" : Localisation.ui(line);
    }

    /** The perk's kind, 0 if it cannot be read. */
    private static int kind(int perkId) {
        try {
            return FingerSets.kindOf(perkId);
        } catch (Throwable unreadable) {
            return 0;
        }
    }

    /** Sends the picked perks to the server. */
    public static void ask(Collection<Integer> perkIds) {
        try {
            // Null becomes an empty set, and the LinkedHashSet drops duplicates while keeping the
            // caller's order.
            PerkNetwork.CHANNEL.sendToServer(new PerkNetwork.PerkSelectionPacket(new LinkedHashSet<>(perkIds == null ? List.of() : perkIds)));
        } catch (Throwable anything) {
        }
    }

    /** Applies the set the server reports, saving the player's own selection first. */
    public static void heard(FingerSetPacket msg) {
        if (msg == null) return;
        // Stored even for host packets, so the queries see host mode.
        heard = msg;
        if (msg.host()) return;

        // Saved only once, so a later server packet cannot overwrite the player's own selection
        // with the server's.
        if (ownChosen == null) {
            ownChosen = new ArrayList<>(PerkSelectionScreen.selectedPerkIds);
            ownApplied = new ArrayList<>(AppliedPerkTracker.getAppliedPerkIds());
        }

        var chosen = list(msg.chosen());
        var inForce = list(msg.inForce());

        PerkSelectionScreen.selectedPerkIds.clear();
        PerkSelectionScreen.selectedPerkIds.addAll(chosen);

        // An empty in-force list clears the tracker instead of applying an empty set.
        if (inForce.isEmpty()) AppliedPerkTracker.clear();
        else AppliedPerkTracker.onPerksApplied(new LinkedHashSet<>(inForce));

        try {
            var mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null)
                FingerOwners.put(mc.f_91074_.m_20148_(), FingerSets.Rules.owner(inForce, FingerSets::kindOf, FingerSets::figuresOf, false, msg.dedicated(), msg.wholeServer()));
            FingerOwners.carry(FingerSets.Rules.owner(ownApplied, FingerSets::kindOf, FingerSets::figuresOf, true, false, false).factors());
        } catch (Throwable anything) {
        }

        // When the server asks, the saved own applied perks are sent back.
        if (msg.asks()) {
            try {
                PerkNetwork.CHANNEL.sendToServer(FingerSetPacket.kept(ownApplied == null ? List.of() : ownApplied));
            } catch (Throwable anything) {
            }
        }

        // Note 1 warns about the wait and note 2 about the left-out perks; any other value shows
        // nothing.
        if (msg.note() == 1) {
            NotificationSystem.showWarning(Localisation.ui("This server lets a Golden Finger set change again in {n} min")
                .replace("{n}", Long.toString(FingerSets.Rules.minutesLeft(msg.waitSeconds()))));
        } else if (msg.note() == 2) {
            NotificationSystem.showWarning(Localisation.ui("Perks that change the whole server were left out: this server does not offer them"));
        }
    }

    /** The known perk ids among {@code ids}, without duplicates. */
    private static List<Integer> list(int[] ids) {
        var out = new ArrayList<Integer>();
        if (ids != null) {
            for (int id : ids) {
                // Keeps the first occurrence of each id, in order, and drops ids GoldenFingerPerks
                // does not know. For example, {4, 4, 99} gives [4] when 99 is unknown.
                if (!out.contains(id) && GoldenFingerPerks.getById(id) != null) out.add(id);
            }
        }
        return out;
    }

    /**
     * Forgets the server's set and restores the player's own selection.
     */
    static void left() {
        // Cleared first, so the queries report no server set even if the later steps throw.
        heard = null;
        try {
            FingerOwners.carry(Map.of());

            var mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null)
                FingerOwners.forget(mc.f_91074_.m_20148_());
        } catch (Throwable anything) {
        }

        // If nothing was saved, the selection is left as it is.
        if (ownChosen == null) return;
        PerkSelectionScreen.selectedPerkIds.clear();
        PerkSelectionScreen.selectedPerkIds.addAll(ownChosen);

        if (ownApplied == null || ownApplied.isEmpty()) AppliedPerkTracker.clear();
        else AppliedPerkTracker.onPerksApplied(new LinkedHashSet<>(ownApplied));

        // Clearing both lets the next server's first packet save a fresh copy.
        ownChosen = null;
        ownApplied = null;
    }

    /**
     * Registered for the client on Forge's default bus, so logging out always restores the
     * player's own selection.
     */
    @Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT)
    public static final class Leaving {

        private Leaving() {
        }

        @SubscribeEvent
        public static void onLoggingOutFingerSets(ClientPlayerNetworkEvent.LoggingOut event) {
            FingerClient.left();
        }
    }
}
