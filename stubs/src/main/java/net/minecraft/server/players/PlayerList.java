// Stand-in of Minecraft 1.20.1's net.minecraft.server.players.PlayerList, for building and running here.
package net.minecraft.server.players;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();

    /** The players online; the list is the live one. */
    public List<ServerPlayer> m_11314_() {
        return players;
    }

    /** The online player with this id, or null. */
    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer player : players) {
            if (player.m_20148_().equals(id)) return player;
        }
        return null;
    }

    /** Sends the message to every player; no client is here to show it. */
    public void m_240416_(Component message, boolean overlay) {
    }
}
