// Stand-in of Minecraft 1.20.1's net.minecraft.tags.DamageTypeTags, for building and running here.
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    private DamageTypeTags() {}

    public static final TagKey<DamageType> f_268738_ = TagKey.m_203882_(
            new ResourceKey<>(new ResourceLocation("root"), new ResourceLocation("damage_type")),
            new ResourceLocation("bypasses_invulnerability"));
}
