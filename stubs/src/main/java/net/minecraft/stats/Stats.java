// Stand-in of Minecraft 1.20.1's net.minecraft.stats.Stats, for building and running here.
package net.minecraft.stats;

import net.minecraft.world.level.block.Block;

public final class Stats {
    private Stats() {}

    public static final StatType<Block> f_12949_ = new StatType<>();
}
