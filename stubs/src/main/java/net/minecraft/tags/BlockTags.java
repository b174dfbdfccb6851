// Stand-in of Minecraft 1.20.1's net.minecraft.tags.BlockTags, for building and running here.
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    private BlockTags() {}

    private static final ResourceKey<net.minecraft.core.Registry<Block>> REGISTRY =
            new ResourceKey<>(new ResourceLocation("root"), new ResourceLocation("block"));

    /**
     * These tags take their field names as paths here, while the game binds each to its own
     * data-pack tag name.
     */
    public static final TagKey<Block> f_13076_ = TagKey.m_203882_(REGISTRY, new ResourceLocation("f_13076_"));
    public static final TagKey<Block> f_13087_ = TagKey.m_203882_(REGISTRY, new ResourceLocation("f_13087_"));

    public static final TagKey<Block> f_13103_ = TagKey.m_203882_(REGISTRY, new ResourceLocation("f_13103_"));
    public static final TagKey<Block> f_13036_ = TagKey.m_203882_(REGISTRY, new ResourceLocation("f_13036_"));
    public static final TagKey<Block> f_13055_ = TagKey.m_203882_(REGISTRY, new ResourceLocation("f_13055_"));
    public static final TagKey<Block> f_13093_ = TagKey.m_203882_(REGISTRY, new ResourceLocation("f_13093_"));
    public static final TagKey<Block> f_13038_ = TagKey.m_203882_(REGISTRY, new ResourceLocation("f_13038_"));
}
