/*
 * Carries a HumanWorldLimit constant name from server to client, where HumanWorldLimits.heard maps
 * unknown or empty names to OWN.
 */
package com.teldavo.configext;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public final class HumanWorldPacket {
    /**
     * Passed to both the string writer and the string reader, so the two ends share one limit.
     */
    static final int NAME_MAX = 40;

    private final String limit;

    public HumanWorldPacket(String limit) {
        this.limit = limit == null ? "" : limit;
    }

    public static void encode(HumanWorldPacket msg, FriendlyByteBuf buf) {
        buf.m_130072_(msg.limit, NAME_MAX);
    }

    public static HumanWorldPacket decode(FriendlyByteBuf buf) {
        return new HumanWorldPacket(buf.m_130136_(NAME_MAX));
    }

    public static void handle(HumanWorldPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // Copies received by the server are ignored but still marked handled.
        if (context.getDirection().getReceptionSide().isClient()) {
            context.enqueueWork(() -> HumanWorldLimits.heard(msg.limit));
        }
        context.setPacketHandled(true);
    }
}
