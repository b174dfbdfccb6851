// Stand-in of Minecraft 1.20.1's net.minecraft.tags.FluidTags, for building and running here.
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    private FluidTags() {}

    private static final ResourceKey<net.minecraft.core.Registry<Fluid>> REGISTRY =
            new ResourceKey<>(new ResourceLocation("root"), new ResourceLocation("fluid"));

    public static final TagKey<Fluid> f_13131_ = TagKey.m_203882_(REGISTRY, new ResourceLocation("water"));
    public static final TagKey<Fluid> f_13132_ = TagKey.m_203882_(REGISTRY, new ResourceLocation("lava"));
}
