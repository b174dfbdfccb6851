// Stand-in of Forge 47's net.minecraftforge.event.server.ServerStartingEvent, for building and running here.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStartingEvent extends ServerLifecycleEvent {
    public ServerStartingEvent(MinecraftServer server) {
        super(server);
    }
}
