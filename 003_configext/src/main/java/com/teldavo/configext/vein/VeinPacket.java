/*
 * One message type serves both directions: the client sends only the held flag in on, built by
 * held, and the server replies with its on switch, block limit and corner rule. encode and decode
 * write and read the three fields in the same fixed order, which must stay matched. handle checks
 * which side received the packet and queues the work for that side.
 */
package com.teldavo.configext.vein;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client to server: whether the vein key is held. Server to client: whether vein mining is on, the most blocks it takes,
 * and whether corners count, so the outline matches what the server would break.
 */
public final class VeinPacket {

    final boolean on;
    final int most;
    final boolean corners;

    public VeinPacket(boolean on, int most, boolean corners) {
        this.on = on;
        this.most = most;
        this.corners = corners;
    }

    public static VeinPacket held(boolean down) {
        // The server reads only on from this message; most and corners are filled with zero and
        // false.
        return new VeinPacket(down, 0, false);
    }

    public static void encode(VeinPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.on);
        buf.writeInt(msg.most);
        buf.writeBoolean(msg.corners);
    }

    public static VeinPacket decode(FriendlyByteBuf buf) {
        boolean on = buf.readBoolean();
        int most = buf.readInt();
        boolean corners = buf.readBoolean();
        return new VeinPacket(on, most, corners);
    }

    public static void handle(VeinPacket msg, Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        if (ctx.getDirection().getReceptionSide().isClient()) {
            // The client path goes through DistExecutor, so VeinClient is touched only on the
            // client.
            ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> VeinClient.received(msg.on, msg.most, msg.corners)));
        } else {
            ctx.enqueueWork(() -> {
                ServerPlayer player = ctx.getSender();
                // A packet with no sending player is dropped.
                if (player != null) VeinServer.held(player, msg.on);
            });
        }
        // Marked handled at once; the queued work runs later.
        ctx.setPacketHandled(true);
    }
}
