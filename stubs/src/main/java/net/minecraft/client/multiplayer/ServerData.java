// Stand-in of Minecraft 1.20.1's net.minecraft.client.multiplayer.ServerData, for building and running here.
package net.minecraft.client.multiplayer;

/** A server from the server list. */
public class ServerData {
    /** The server's address. */
    public String f_105363_ = "";
}
