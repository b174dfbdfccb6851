// Stand-in of Minecraft 1.20.1's net.minecraft.world.damagesource.DamageTypes, for building and running here.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class DamageTypes {
    private DamageTypes() {}

    private static final ResourceLocation REGISTRY = new ResourceLocation("damage_type");

    public static final ResourceKey<DamageType> f_268724_ =
            new ResourceKey<>(REGISTRY, new ResourceLocation("out_of_world"));
    public static final ResourceKey<DamageType> f_268650_ =
            new ResourceKey<>(REGISTRY, new ResourceLocation("bad_respawn_point"));
}
