/*
 * Carries one need as a long followed by two length-capped strings. encode writes figure, realm
 * and subStage in that order, and decode must read them back in the same order. handle queues the
 * store into RealmNeed only when the packet arrives on a client, and marks the packet handled on
 * either side.
 */
package com.teldavo.configext;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Sends a player the cultivation a breakthrough of (realm, sub-stage) needs, server to client.
 * {@link RealmNeed} keeps it on the client. */
public final class RealmNeedPacket {

    /** The longest realm or sub-stage name sent. */
    static final int NAME_MAX = 80;

    private final long figure;
    private final String realm;
    private final String subStage;

    public RealmNeedPacket(long figure, String realm, String subStage) {
        this.figure = figure;
        // Nulls become empty strings so encode always has a string to write.
        // RealmNeed.Rules.accept later rejects such empty names on the client.
        this.realm = realm == null ? "" : realm;
        this.subStage = subStage == null ? "" : subStage;
    }

    public static void encode(RealmNeedPacket msg, FriendlyByteBuf buf) {
        buf.writeLong(msg.figure);
        buf.m_130072_(msg.realm, NAME_MAX);
        buf.m_130072_(msg.subStage, NAME_MAX);
    }

    public static RealmNeedPacket decode(FriendlyByteBuf buf) {
        long figure = buf.readLong();
        // Reading uses the same NAME_MAX cap as writing.
        String realm = buf.m_130136_(NAME_MAX);
        String subStage = buf.m_130136_(NAME_MAX);
        return new RealmNeedPacket(figure, realm, subStage);
    }

    public static void handle(RealmNeedPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        if (context.getDirection().getReceptionSide().isClient()) {
            // enqueueWork moves the store off the network thread onto the client's main thread.
            context.enqueueWork(() -> RealmNeed.receive(msg.figure, msg.realm, msg.subStage));
        }
        context.setPacketHandled(true);
    }
}
