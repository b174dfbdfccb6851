// Stand-in of Minecraft 1.20.1's net.minecraft.core.registries.BuiltInRegistries, for building and running here.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

/** The game's registries, here read through Forge's. */
public final class BuiltInRegistries {
    private BuiltInRegistries() {}

    public static final Registry<EntityType<?>> f_256780_ = new Backed<>(ForgeRegistries.ENTITY_TYPES);
    public static final Registry<Block> f_256975_ = new Backed<>(ForgeRegistries.BLOCKS);

    private static final class Backed<T> implements Registry<T> {
        private final IForgeRegistry<T> registry;

        Backed(IForgeRegistry<T> registry) {
            this.registry = registry;
        }

        /**
         * Minecraft's block and entity-type registries are defaulted, so an unregistered value
         * gets the default name; here Forge's registry answers instead.
         */
        @Override
        public ResourceLocation m_7981_(T value) {
            return registry.getKey(value);
        }

        @Override
        public java.util.Set<ResourceLocation> m_6566_() {
            return registry.getKeys();
        }
    }
}
