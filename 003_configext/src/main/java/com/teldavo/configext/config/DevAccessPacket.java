/*
 * Carries a key from client to server. encode writes the byte array, decode reads it back with a
 * length cap, and handle passes the key on to DevAccessServer.shown with the sender's id and the
 * current time. An empty key tells the server to lock the sender.
 */
package com.teldavo.configext.config;

import java.util.function.Supplier;

import net.minecraft.Util;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries a player's key to the server, which checks it there.
 */
public final class DevAccessPacket {

	/** The raw key bytes. Empty clears. */
	final byte[] key;

	public DevAccessPacket(byte[] key) {
		// The array is cloned, so later changes to the caller's array do not alter the packet;
		// null becomes an empty key.
		this.key = key == null ? new byte[0] : key.clone();
	}

	/** A packet with an empty key, which locks. */
	public static DevAccessPacket locked() {
		return new DevAccessPacket(new byte[0]);
	}

	public static void encode(DevAccessPacket msg, FriendlyByteBuf buf) {
		buf.m_130087_(msg.key);
	}

	/** Reads at most {@link DevAccess#KEY_BYTES} bytes. */
	public static DevAccessPacket decode(FriendlyByteBuf buf) {
		return new DevAccessPacket(buf.m_130101_(DevAccess.KEY_BYTES));
	}

	public static void handle(DevAccessPacket msg, Supplier<NetworkEvent.Context> ctx) {
		// The check runs as queued work rather than directly in the handler, so the unlock sets
		// change in order with other game work.
		ctx.get().enqueueWork(() -> {
			ServerPlayer player = ctx.get().getSender();
			// A packet that has no sending player is dropped without any check.
			if (player == null) {
				return;
			}
			DevAccessServer.shown(player.m_20148_(), msg.key, Util.m_137550_());
		});
		ctx.get().setPacketHandled(true);
	}
}
