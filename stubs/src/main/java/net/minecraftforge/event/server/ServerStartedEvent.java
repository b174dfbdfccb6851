// Stand-in of Forge 47's net.minecraftforge.event.server.ServerStartedEvent, for building and running here.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStartedEvent extends ServerLifecycleEvent {
    public ServerStartedEvent(MinecraftServer server) {
        super(server);
    }
}
