// Stand-in of Minecraft 1.20.1's net.minecraft.server.MinecraftServer, for building and running here.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import com.mojang.authlib.GameProfile;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.fml.loading.FMLPaths;

public class MinecraftServer implements Executor {
    private final PlayerList playerList = new PlayerList();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private int tickCount;

    /** A path inside the world's save folder, which here is the game folder's "world". */
    public Path m_129843_(LevelResource resource) {
        return FMLPaths.GAMEDIR.get().resolve("world").resolve(resource.id());
    }

    /** Whether the player owns this singleplayer or LAN world; a plain server has no owner. */
    public boolean m_7779_(GameProfile profile) {
        return false;
    }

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

    /** The overworld, where the world's saved data is kept; made on first ask where none is held yet. */
    public ServerLevel m_129783_() {
        return levels.computeIfAbsent(Level.f_46428_, key -> new ServerLevel(this, key));
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    /** The names of the server's levels. */
    public java.util.Set<ResourceKey<Level>> m_129784_() {
        return levels.keySet();
    }

    /** Whether this is a dedicated server; a plain server here is not. */
    public boolean m_6982_() {
        return false;
    }

    /** Whether the world is hardcore. */
    public boolean m_7035_() {
        return false;
    }

    /** The server's levels by dimension, as Forge gives them. */
    public Map<ResourceKey<Level>, ServerLevel> forgeGetWorldMap() {
        return levels;
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }
}
