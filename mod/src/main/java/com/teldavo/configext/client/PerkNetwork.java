package com.teldavo.configext.client;

import com.teldavo.configext.HumanWorldPacket;
import com.teldavo.configext.RealmNeedPacket;
import com.teldavo.configext.TeldavoConfigExt;
import com.teldavo.configext.TreasuryPackets;
import com.teldavo.configext.config.DevAccessPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/** The mod's one network channel: every packet it sends between client and server goes over it. */
public final class PerkNetwork {

    private static final String PROTOCOL = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(TeldavoConfigExt.MOD_ID, "main"), () -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals);

    private static boolean registered;

    private PerkNetwork() {
    }

    /** Registers every message, once, each under its own index. */
    public static synchronized void register() {
        if (registered) {
            return;
        }
        registered = true;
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
    }
}
