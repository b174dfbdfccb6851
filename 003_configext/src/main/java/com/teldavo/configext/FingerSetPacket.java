/*
 * Carries a player's Golden Finger perk ids between server and client, along with the ids
 * currently in force, a cap, four flags, a note code and a wait in seconds. encode and decode
 * write and read the fields in one fixed order. handle routes by receiving side: the client passes
 * the whole packet to FingerClient.heard on its main thread, while the server hands only the
 * chosen ids to FingerSets.keptByGame for the sending player. kept builds the reduced form whose
 * only filled field is chosen.
 */
package com.teldavo.configext;

import com.mojang.logging.LogUtils;
import com.teldavo.configext.client.FingerClient;

import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public final class FingerSetPacket {
    /**
     * Upper bound on ids per array: ids() truncates to it, and decode passes the same value to the
     * array reader, so both ends use one limit.
     */
    static final int MOST = 99;

    public static final int NOTE_NONE = 0;

    public static final int NOTE_WAIT = 1;

    public static final int NOTE_LEFT_OUT = 2;

    private final int[] chosen;
    private final int[] inForce;
    private final int cap;
    private final boolean host;
    private final boolean dedicated;
    private final boolean wholeServer;
    private final boolean asks;
    private final int note;
    private final long waitSeconds;

    public FingerSetPacket(Collection<Integer> chosen,
                           Collection<Integer> inForce, int cap,
                           boolean host, boolean dedicated,
                           boolean wholeServer, boolean asks,
                           int note, long waitSeconds) {
        this(ids(chosen), ids(inForce), cap, host, dedicated,
                wholeServer, asks, note, waitSeconds);
    }

    private FingerSetPacket(int[] chosen, int[] inForce, int cap,
                            boolean host, boolean dedicated,
                            boolean wholeServer, boolean asks,
                            int note, long waitSeconds) {
        this.chosen = chosen;
        this.inForce = inForce;
        this.cap = cap;
        this.host = host;
        this.dedicated = dedicated;
        this.wholeServer = wholeServer;
        this.asks = asks;
        this.note = note;
        this.waitSeconds = waitSeconds;
    }

    /**
     * Fills only chosen: inForce is empty, cap and waitSeconds are zero, every flag is false and
     * note is NOTE_NONE, which is all the server side of handle reads.
     */
    public static FingerSetPacket kept(Collection<Integer> perkIds) {
        return new FingerSetPacket(perkIds, List.of(), 0,
                false, false, false, false, NOTE_NONE, 0L);
    }

    /**
     * Null gives an empty array; otherwise it keeps at most the first MOST ids in iteration order
     * and turns null elements into 0, so 120 ids yield 99 entries.
     */
    private static int[] ids(Collection<Integer> ids) {
        int[] out = new int[ids == null ? 0 : Math.min(MOST, ids.size())];
        int i = 0;
        if (ids == null) return out;
        for (Integer id : ids) {
            if (i >= out.length) break;
            out[i++] = id == null ? 0 : id;
        }
        return out;
    }

    /**
     * Returns copies so callers cannot alter the packet's arrays.
     */
    public int[] chosen() { return chosen.clone(); }

    public int[] inForce() { return inForce.clone(); }

    public int cap() { return cap; }

    public boolean host() { return host; }

    public boolean dedicated() { return dedicated; }

    public boolean wholeServer() { return wholeServer; }

    public boolean asks() { return asks; }

    public int note() { return note; }

    public long waitSeconds() { return waitSeconds; }

    /**
     * The field order here must match decode exactly, or every later field is read from the wrong
     * bytes.
     */
    public static void encode(FingerSetPacket msg, FriendlyByteBuf buf) {
        buf.m_130089_(msg.chosen);
        buf.m_130089_(msg.inForce);
        buf.m_130130_(msg.cap);
        // Packs the four flags into one byte: bit 1 is host, 2 is dedicated, 4 is wholeServer and
        // 8 is asks, so host plus asks gives 9.
        buf.writeByte((msg.host ? 1 : 0)
                | (msg.dedicated ? 2 : 0)
                | (msg.wholeServer ? 4 : 0)
                | (msg.asks ? 8 : 0));
        buf.m_130130_(msg.note);
        buf.writeLong(msg.waitSeconds);
    }

    public static FingerSetPacket decode(FriendlyByteBuf buf) {
        int[] chosen = buf.m_130116_(MOST);
        int[] inForce = buf.m_130116_(MOST);
        int cap = buf.m_130242_();
        // Only the low four bits are tested, so sign extension of the read byte does not affect
        // the flags.
        int flags = buf.readByte();
        return new FingerSetPacket(chosen, inForce, cap,
                (flags & 1) != 0, (flags & 2) != 0,
                (flags & 4) != 0, (flags & 8) != 0,
                buf.m_130242_(), buf.readLong());
    }

    public static void handle(FingerSetPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // Client work goes through DistExecutor so that FingerClient is only touched on the client
        // dist.
        if (context.getDirection().getReceptionSide().isClient()) {
            context.enqueueWork(() ->
                    DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                            () -> FingerClient.heard(msg)));
        } else {
            // The sender is fetched before the work is queued; a null sender makes the queued work
            // do nothing.
            ServerPlayer sender = context.getSender();
            context.enqueueWork(() -> {
                if (sender == null) return;
                // A failure is logged as a warning instead of propagating, and the packet is still
                // marked handled.
                try {
                    FingerSets.keptByGame(sender, msg.chosen);
                } catch (Throwable failed) {
                    LogUtils.getLogger().warn(
                            "[TeldavoConfigExt] Could not bring over {}'s Golden Finger set: {}",
                            sender.m_36316_().getName(), failed.toString());
                }
            });
        }
        context.setPacketHandled(true);
    }
}
