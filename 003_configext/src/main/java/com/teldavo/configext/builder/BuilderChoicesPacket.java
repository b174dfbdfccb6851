/*
 * Carries a BuildChoices copy in both directions: encode writes toInts() as plain ints, decode
 * rebuilds it with fromInts, and handle queues the result on the receiving side's work thread, to
 * BuilderClient.received on a client or BuilderServer.keepChoices for the sending player on a
 * server.
 */
package com.teldavo.configext.builder;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * 在客户端与服务端之间同步玩家的构筑选择（{@link BuildChoices}）。
 */
public final class BuilderChoicesPacket {

    /** 选择的副本；传入 null 时用默认选择。 */
    final BuildChoices choices;

    public BuilderChoicesPacket(BuildChoices choices) {
        // The copy keeps later edits to the caller's object out of the packet.
        this.choices = choices == null ? new BuildChoices() : choices.copy();
    }

    public static void encode(BuilderChoicesPacket msg, FriendlyByteBuf buf) {
        for (int f : msg.choices.toInts()) buf.writeInt(f);
    }

    public static BuilderChoicesPacket decode(FriendlyByteBuf buf) {
        // Always reads exactly 18 ints, so toInts must write exactly 18 for the two sides to stay
        // in step.
        int[] f = new int[18];
        for (int i = 0; i < f.length; i++) f[i] = buf.readInt();
        return new BuilderChoicesPacket(BuildChoices.fromInts(f));
    }

    public static void handle(BuilderChoicesPacket msg, Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        // 两个方向共用一个包，按接收方分别处理；客户端代码只在客户端上运行。
        if (ctx.getDirection().getReceptionSide().isClient()) {
            ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> BuilderClient.received(msg.choices)));
        } else {
            ctx.enqueueWork(() -> {
                ServerPlayer player = ctx.getSender();
                // A packet without a sending player is dropped.
                if (player != null) BuilderServer.keepChoices(player, msg.choices);
            });
        }
        ctx.setPacketHandled(true);
    }
}
