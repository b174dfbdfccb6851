// Stand-in of Minecraft 1.20.1's net.minecraft.server.MinecraftServer, for building and running here.
package net.minecraft.server;

import java.util.concurrent.Executor;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.players.PlayerList;

public class MinecraftServer implements Executor {
    private final PlayerList playerList = new PlayerList();
    private int tickCount;

    public int m_129944_(GameProfile profile) {
        return 0;
    }

    /** Ticks run since the server started. */
    public int m_129921_() {
        return tickCount;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    /** Runs the task at once: here there is no server thread to hand it to. */
    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
