/*
 * Carries one building request from client to server. encode writes the six fields in a fixed
 * order and decode reads them back in that same order. handle queues the work for the server
 * thread, drops it when no sending player is attached, and otherwise passes it to
 * BuilderServer.receive, which decides everything else. history builds undo and redo requests with
 * the rectangle fields zeroed.
 */
package com.teldavo.configext.builder;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * What the client asks of the server: an action, a rectangle from start to
 * end, a mode, a face and which hand. The server works out the rest itself.
 */
public final class BuilderPacket {

    /** Place the rectangle. */
    public static final byte PLACE = 0;
    /** Remove it. */
    public static final byte CLEAR = 1;

    // History, carrying no rectangle: one step either way.
    public static final byte UNDO = 2;
    /**
     * Action codes run from 0 to 3; decode does no range check, so any byte read reaches
     * BuilderServer.receive unchanged.
     */
    public static final byte REDO = 3;

    final byte action;
    /**
     * Each corner travels as one long; nothing in this class packs or unpacks them.
     */
    final long start;
    final long end;
    final byte mode;
    final byte face;
    final boolean mainHand;

    public BuilderPacket(byte action, long start, long end, byte mode, byte face, boolean mainHand) {
        this.action = action;
        this.start = start;
        this.end = end;
        this.mode = mode;
        this.face = face;
        this.mainHand = mainHand;
    }

    public static BuilderPacket history(byte action) {
        // History requests still fill every field, so each packet has the same 20-byte layout: 1
        // action + 8 + 8 + 1 mode + 1 face + 1 boolean.
        return new BuilderPacket(action, 0L, 0L, (byte) 0, (byte) 0, true);
    }

    public static void encode(BuilderPacket msg, FriendlyByteBuf buf) {
        buf.writeByte(msg.action);
        buf.writeLong(msg.start);
        buf.writeLong(msg.end);
        buf.writeByte(msg.mode);
        buf.writeByte(msg.face);
        buf.writeBoolean(msg.mainHand);
    }

    /**
     * The argument order must match the write order in encode exactly; if one side is swapped,
     * every later field is read from the wrong bytes.
     */
    public static BuilderPacket decode(FriendlyByteBuf buf) {
        return new BuilderPacket(
                buf.readByte(),
                buf.readLong(),
                buf.readLong(),
                buf.readByte(),
                buf.readByte(),
                buf.readBoolean());
    }

    public static void handle(BuilderPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork moves the body onto the main thread, so touching the world from
        // BuilderServer.receive is not done on the network thread.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // No sending player is attached to this context, so there is no one to act for and the
            // request is dropped.
            if (player == null) {
                return;
            }
            BuilderServer.receive(player, msg);
        });
        // Marked handled straight away, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
