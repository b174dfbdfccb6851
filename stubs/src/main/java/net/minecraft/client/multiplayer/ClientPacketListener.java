// Stand-in of Minecraft 1.20.1's net.minecraft.client.multiplayer.ClientPacketListener, for building and running here.
package net.minecraft.client.multiplayer;

/** The client's connection to a server. */
public class ClientPacketListener {

    /** Sends a command (without its slash) to the server; nothing is sent here. */
    public void m_246623_(String command) {
    }
}
