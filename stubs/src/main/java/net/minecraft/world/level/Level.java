// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.Level, for building and running here.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

public class Level implements LevelAccessor, BlockGetter, LevelHeightAccessor {
    public static final ResourceKey<Level> f_46428_ =
            new ResourceKey<>(new ResourceLocation("dimension"), new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ =
            new ResourceKey<>(new ResourceLocation("dimension"), new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> f_46430_ =
            new ResourceKey<>(new ResourceLocation("dimension"), new ResourceLocation("the_end"));

    /** What a place holds until a block is set there: air. */
    private static final BlockState UNSET = net.minecraft.world.level.block.Blocks.f_50016_.m_49966_();

    private final ResourceKey<Level> dimension;
    public final boolean f_46443_;
    private final GameRules gameRules = new GameRules();
    private final RandomSource random = new RandomSource(System.nanoTime());
    private long dayTime;
    private int minBuildHeight = -64;
    private long gameTime;
    private int maxBuildHeight = 320;
    private Holder<Biome> biome = tag -> false;
    private final Map<BlockPos, BlockState> blocks = new ConcurrentHashMap<>();

    public Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public int m_141937_() {
        return minBuildHeight;
    }

    public long m_46468_() {
        return dayTime;
    }

    public RandomSource m_213780_() {
        return random;
    }

    public Holder<Biome> m_204166_(BlockPos pos) {
        return biome;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, UNSET);
    }

    /** Sets the block; the flags are not used here. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        return true;
    }

    /** Sets the block with the usual flags. */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    public GameRules m_46469_() {
        return gameRules;
    }

    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance();
    }

    public long m_46467_() {
        return gameTime;
    }

    public int m_151558_() {
        return maxBuildHeight;
    }

    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return null;
    }

    public boolean m_7966_(Player player, BlockPos pos) {
        return true;
    }

    public boolean m_46749_(BlockPos pos) {
        return true;
    }

    /** Below the bottom or at or above the top of the world. */
    public boolean m_151570_(BlockPos pos) {
        return pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_();
    }

    public boolean m_7232_(int chunkX, int chunkZ) {
        return true;
    }

    /** Clears the place; true when a block was there. */
    public boolean m_7471_(BlockPos pos, boolean moving) {
        return blocks.remove(pos) != null;
    }

    /** The height of the column; no terrain is kept here, so the bottom of the world. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        return m_141937_();
    }

    /** No entities are kept in a level here. */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
        return new ArrayList<>();
    }

    /** No entities are kept in a level here. */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> test) {
        return new ArrayList<>();
    }

    public void m_46796_(int type, BlockPos pos, int data) {
    }

    public void m_220407_(GameEvent event, BlockPos pos, GameEvent.Context context) {
    }

    /** No blocks stop a ray here: every clip runs its full length and misses at its end. */
    public net.minecraft.world.phys.BlockHitResult m_45547_(ClipContext context) {
        net.minecraft.world.phys.Vec3 end = context.to;
        BlockPos at = new BlockPos((int) Math.floor(end.f_82479_), (int) Math.floor(end.f_82480_),
                (int) Math.floor(end.f_82481_));
        return new net.minecraft.world.phys.BlockHitResult(at, true) {
            @Override
            public net.minecraft.world.phys.Vec3 m_82450_() {
                return end;
            }
        };
    }

    /** The world's difficulty; normal here. */
    public net.minecraft.world.Difficulty m_46791_() {
        return net.minecraft.world.Difficulty.NORMAL;
    }

    /** The sea level. */
    public int m_5736_() {
        return 63;
    }

    /** The nether has a ceiling and counts 128 high; other levels count their whole build height. */
    public net.minecraft.world.level.dimension.DimensionType m_6042_() {
        boolean ceiling = dimension.equals(f_46429_);
        return new net.minecraft.world.level.dimension.DimensionType(ceiling,
                ceiling ? 128 : maxBuildHeight - minBuildHeight);
    }

    /** The chunk at chunk x and z; every chunk is there here. */
    public net.minecraft.world.level.chunk.LevelChunk m_6325_(int chunkX, int chunkZ) {
        return new net.minecraft.world.level.chunk.LevelChunk(new ChunkPos(chunkX, chunkZ));
    }

    /** Raised while a snapshot puts a block back (Forge). */
    public boolean restoringBlockSnapshots;
}
