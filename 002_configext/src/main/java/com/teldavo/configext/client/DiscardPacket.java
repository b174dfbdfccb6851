package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent by the client to discard the item held on the cursor of the open menu.
 */
public class DiscardPacket {

    public static void encode(DiscardPacket msg, FriendlyByteBuf buf) {}

    public static DiscardPacket decode(FriendlyByteBuf buf) {
        return new DiscardPacket();
    }

    public static void handle(DiscardPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            //the server checks the option too, and ignores the packet while it is off or not loaded
            try { if (!Boolean.TRUE.equals(ExtendedConfig.TRASH_ENABLED.get())) return; }
            catch (Throwable t) { return; }
            //spectators cannot discard
            if (player.m_5833_()) return;
            AbstractContainerMenu menu = player.f_36096_;
            if (menu == null) return;
            //nothing on the cursor to discard
            if (menu.m_142621_().m_41619_()) return;
            menu.m_142503_(ItemStack.f_41583_);
            menu.m_38946_();
        });
        ctx.get().setPacketHandled(true);
    }
}
