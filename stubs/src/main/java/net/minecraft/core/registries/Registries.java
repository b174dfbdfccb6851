// Stand-in of Minecraft 1.20.1's net.minecraft.core.registries.Registries, for building and running here.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public final class Registries {
    private Registries() {}

    private static final ResourceLocation ROOT = new ResourceLocation("root");

    public static final ResourceKey<Registry<Biome>> f_256952_ =
            new ResourceKey<>(ROOT, new ResourceLocation("worldgen/biome"));

    public static final ResourceKey<Registry<Level>> f_256858_ =
            new ResourceKey<>(ROOT, new ResourceLocation("dimension"));
}
