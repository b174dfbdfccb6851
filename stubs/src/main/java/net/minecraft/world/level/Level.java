// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.Level, for building and running here.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.biome.Biome;

public class Level implements BlockGetter {
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final RandomSource random = new RandomSource(System.nanoTime());
    private long dayTime;
    private int minBuildHeight = -64;
    private Holder<Biome> biome = tag -> false;

    public Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    public boolean m_5776_() {
        return clientSide;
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

    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance();
    }
}
