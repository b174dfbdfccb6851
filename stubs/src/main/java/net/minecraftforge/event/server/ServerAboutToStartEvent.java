// Stand-in of Forge 47's net.minecraftforge.event.server.ServerAboutToStartEvent, for building and running here.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerAboutToStartEvent extends ServerLifecycleEvent {
    public ServerAboutToStartEvent(MinecraftServer server) {
        super(server);
    }
}
