// Stand-in of Minecraft 1.20.1's net.minecraft.client.server.IntegratedServer, for building and running here.
package net.minecraft.client.server;

import net.minecraft.server.MinecraftServer;

/** The server of a singleplayer world, run inside the client. */
public class IntegratedServer extends MinecraftServer {
}
