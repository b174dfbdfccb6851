// Stand-in of Minecraft 1.20.1's net.minecraft.stats.Stats, for building and running here.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class Stats {
    private Stats() {}

    public static final StatType<Block> f_12949_ = new StatType<>();
    public static final StatType<ResourceLocation> f_12988_ = new StatType<>();
    public static final ResourceLocation f_144255_ = new ResourceLocation("minecraft", "play_time");
}
