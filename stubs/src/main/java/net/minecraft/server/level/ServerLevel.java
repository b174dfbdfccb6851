// Stand-in of Minecraft 1.20.1's net.minecraft.server.level.ServerLevel, for building and running here.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.Structure;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final net.minecraft.world.level.storage.DimensionDataStorage dataStorage =
            new net.minecraft.world.level.storage.DimensionDataStorage();
    private final ServerChunkCache chunkSource = new ServerChunkCache(new ChunkGenerator());

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public boolean m_7967_(Entity entity) {
        // No entity is added here; any non-null one gives true, where the game puts the entity
        // into the level.
        return entity != null;
    }

    @Override
    public ServerLevel m_6018_() {
        return this;
    }

    /** The players of the server that are in this level. */
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> here = new ArrayList<>();
        if (server != null) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                if (player.m_9236_() == this) here.add(player);
            }
        }
        return here;
    }

    /** No entities are kept in a level here. */
    public Iterable<Entity> m_8583_() {
        return new ArrayList<>();
    }

    public BlockPos m_220360_() {
        return new BlockPos(0, 0, 0);
    }

    /** The world seed; 0 here. */
    public long m_7328_() {
        return 0L;
    }

    public net.minecraft.world.level.storage.DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    public void m_8878_() {
    }

    public BlockPos m_215011_(TagKey<Structure> structure, BlockPos from, int searchRadius, boolean skipKnown) {
        // Always null here; the game searches for the nearest such structure and gives null only
        // when it finds none.
        return null;
    }

    public <T extends ParticleOptions> int m_8624_(ServerPlayer viewer, T particle, boolean force, double x, double y,
                                                   double z, int count, double dx, double dy, double dz, double speed) {
        return 0;
    }
}
