// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.Level, for building and running here.
package net.minecraft.world.level;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements LevelAccessor, BlockGetter {
    /** What a place holds until a block is set there. */
    private static final BlockState UNSET = new BlockState(new Block(), Set.of());

    private final ResourceKey<Level> dimension;
    public final boolean f_46443_;
    private final GameRules gameRules = new GameRules();
    private final RandomSource random = new RandomSource(System.nanoTime());
    private long dayTime;
    private int minBuildHeight = -64;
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

    public GameRules m_46469_() {
        return gameRules;
    }

    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance();
    }
}
