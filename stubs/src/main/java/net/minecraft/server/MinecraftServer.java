// Stand-in of Minecraft 1.20.1's net.minecraft.server.MinecraftServer, for building and running here.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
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
    private final boolean dedicated;
    /** The profile id that owns this singleplayer or LAN world, or null. */
    private UUID owner;
    private final Map<UUID, Integer> opLevels = new HashMap<>();

    /** A server that is not dedicated: a singleplayer or LAN world's, with no owner until one is set. */
    public MinecraftServer() {
        this(false);
    }

    public MinecraftServer(boolean dedicated) {
        this.dedicated = dedicated;
    }

    /** Stand-in only: the player who owns this singleplayer or LAN world, as the game that opens it sets. */
    public void setOwner(GameProfile profile) {
        owner = profile.getId();
    }

    /** Stand-in only: a player's op level, as the server's operator list gives it. */
    public void setOpLevel(GameProfile profile, int level) {
        opLevels.put(profile.getId(), level);
    }

    /** A path inside the world's save folder, which here is the game folder's "world". */
    public Path m_129843_(LevelResource resource) {
        return FMLPaths.GAMEDIR.get().resolve("world").resolve(resource.id());
    }

    /** Whether the player owns this singleplayer or LAN world. */
    public boolean m_7779_(GameProfile profile) {
        return owner != null && owner.equals(profile.getId());
    }

    /** The player's op level: 0 for a player who is no operator. */
    public int m_129944_(GameProfile profile) {
        return opLevels.getOrDefault(profile.getId(), 0);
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

    public boolean m_6982_() {
        return dedicated;
    }

    /** Whether the world is hardcore; no world here is. */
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
