// Stand-in of Forge 47's net.minecraftforge.registries.ForgeRegistries, for building and running here.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class ForgeRegistries {

    /**
     * Holds only these four registries, of the many in Forge's class.
     */
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>(new ResourceLocation("item"));
    public static final IForgeRegistry<net.minecraft.world.level.material.Fluid> FLUIDS =
            new ForgeRegistry<>(new ResourceLocation("fluid"));
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>(new ResourceLocation("block"));
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES =
            new ForgeRegistry<>(new ResourceLocation("entity_type"));

    private ForgeRegistries() {
    }
}
