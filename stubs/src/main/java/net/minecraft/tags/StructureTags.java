// Stand-in of Minecraft 1.20.1's net.minecraft.tags.StructureTags, for building and running here.
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.Structure;

public final class StructureTags {
    private StructureTags() {}

    public static final TagKey<Structure> f_215889_ = TagKey.m_203882_(
            new ResourceKey<>(new ResourceLocation("root"), new ResourceLocation("worldgen/structure")),
            new ResourceLocation("village"));
}
