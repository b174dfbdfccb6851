/*
 * Sets up the mod's single Forge SimpleChannel, registers each message type on it, and defines the
 * packet that carries a player's Golden Finger perk picks to the server. register() hands out
 * message indices in the order of its calls, so that order is what client and server must share.
 * The perk packet is encoded as an id array, rebuilt as an ordered set, and handed to
 * FingerSets.picked on the server thread.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.FingerSetPacket;
import com.teldavo.configext.FingerSets;
import com.teldavo.configext.HumanWorldPacket;
import com.teldavo.configext.RealmNeedPacket;
import com.teldavo.configext.StartPlacePacket;
import com.teldavo.configext.TeldavoConfigExt;
import com.teldavo.configext.TreasuryPackets;
import com.teldavo.configext.builder.BuilderChoicesPacket;
import com.teldavo.configext.builder.BuilderPacket;
import com.teldavo.configext.compat.SectsTidePacket;
import com.teldavo.configext.config.DevAccessPacket;
import com.teldavo.configext.vein.VeinPacket;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/** The mod's one network channel: every packet it sends between client and server goes over it. */
public final class PerkNetwork {

    /**
     * Both version checks accept only this exact string, so a client and server with different
     * values cannot use the channel. A change to the message list or a wire format therefore needs
     * a new value here.
     */
    private static final String PROTOCOL = "1";

    /**
     * The channel is created as soon as the class loads, named from the mod id plus "main", with
     * one equality check for each side.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(TeldavoConfigExt.MOD_ID, "main"), () -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals);

    /**
     * Guarded by the synchronized register(), so only the first call registers anything.
     */
    private static boolean registered;

    private PerkNetwork() {
    }

    /** Registers every message, once, each under its own index. */
    public static synchronized void register() {
        if (registered) {
            return;
        }
        registered = true;
        // Indices start at 0 and rise by one per call: DiscardPacket is 0, DevAccessPacket is 1,
        // and so on up to BuilderChoicesPacket at 12. Inserting or moving a line shifts every
        // later index, so new messages go at the end.
        int id = 0;
        CHANNEL.registerMessage(id++, DiscardPacket.class, DiscardPacket::encode, DiscardPacket::decode,
                DiscardPacket::handle);
        CHANNEL.registerMessage(id++, DevAccessPacket.class, DevAccessPacket::encode, DevAccessPacket::decode,
                DevAccessPacket::handle);
        CHANNEL.registerMessage(id++, TreasuryPackets.Look.class, TreasuryPackets.Look::encode,
                TreasuryPackets.Look::decode, TreasuryPackets.Look::handle);
        CHANNEL.registerMessage(id++, TreasuryPackets.Contents.class, TreasuryPackets.Contents::encode,
                TreasuryPackets.Contents::decode, TreasuryPackets.Contents::handle);
        CHANNEL.registerMessage(id++, RealmNeedPacket.class, RealmNeedPacket::encode, RealmNeedPacket::decode,
                RealmNeedPacket::handle);
        CHANNEL.registerMessage(id++, HumanWorldPacket.class, HumanWorldPacket::encode, HumanWorldPacket::decode,
                HumanWorldPacket::handle);
        CHANNEL.registerMessage(id++, PerkSelectionPacket.class, PerkSelectionPacket::encode,
                PerkSelectionPacket::decode, PerkSelectionPacket::handle);
        CHANNEL.registerMessage(id++, FingerSetPacket.class, FingerSetPacket::encode, FingerSetPacket::decode,
                FingerSetPacket::handle);
        CHANNEL.registerMessage(id++, VeinPacket.class, VeinPacket::encode, VeinPacket::decode, VeinPacket::handle);
        CHANNEL.registerMessage(id++, StartPlacePacket.class, StartPlacePacket::encode, StartPlacePacket::decode,
                StartPlacePacket::handle);
        CHANNEL.registerMessage(id++, SectsTidePacket.class, SectsTidePacket::encode, SectsTidePacket::decode,
                SectsTidePacket::handle);
        CHANNEL.registerMessage(id++, BuilderPacket.class, BuilderPacket::encode, BuilderPacket::decode,
                BuilderPacket::handle);
        CHANNEL.registerMessage(id++, BuilderChoicesPacket.class, BuilderChoicesPacket::encode,
                BuilderChoicesPacket::decode, BuilderChoicesPacket::handle);
    }

    /** The Golden Finger perks a player picked, sent to the server, which settles them through {@link FingerSets#picked}. */
    public static final class PerkSelectionPacket {
        private final Set<Integer> perkIds;

        public PerkSelectionPacket(Set<Integer> perkIds) {
            // Copies into an insertion-ordered set, so later changes to the caller's set do not
            // reach the packet. Null becomes an empty set.
            this.perkIds = perkIds == null ? Set.of() : new LinkedHashSet<>(perkIds);
        }

        /** The ids in order, at most as many as a set may hold. */
        private int[] ids() {
            // Keeps the first MOST_SENT ids in order and drops the rest, so an oversized selection
            // is cut short rather than rejected.
            return perkIds.stream().mapToInt(Integer::intValue).limit(FingerSets.Rules.MOST_SENT).toArray();
        }

        public static void encode(PerkSelectionPacket msg, FriendlyByteBuf buf) {
            buf.m_130089_(msg.ids());
        }

        public static PerkSelectionPacket decode(FriendlyByteBuf buf) {
            Set<Integer> ids = new LinkedHashSet<>();
            // Reads with the same MOST_SENT limit that ids() applies when sending. A repeated id
            // collapses into one entry at its first position.
            for (int id : buf.m_130116_(FingerSets.Rules.MOST_SENT)) ids.add(id);
            return new PerkSelectionPacket(ids);
        }

        public static void handle(PerkSelectionPacket msg, Supplier<NetworkEvent.Context> ctx) {
            // The work is queued rather than run in the handler, so FingerSets.picked runs on the
            // main thread and not the network thread.
            ctx.get().enqueueWork(() -> {
                ServerPlayer player = ctx.get().getSender();
                // No sender means the packet did not come from a player's connection, so it is
                // dropped.
                if (player == null) return;
                // Passes the ids through ids() again, so the server also acts on at most MOST_SENT
                // of them.
                FingerSets.picked(player, msg.ids());
            });
            // The packet is marked handled at once, before the queued work runs.
            ctx.get().setPacketHandled(true);
        }
    }
}
