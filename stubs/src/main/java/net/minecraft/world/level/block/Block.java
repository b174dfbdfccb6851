// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.block.Block, for building and running here.
package net.minecraft.world.level.block;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class Block implements ItemLike {
    /** Stand-in blocks have no item form. */
    @Override
    public Item m_5456_() {
        return Items.f_41852_;
    }

    /** "block.namespace.path" from the block registry, or "block.unregistered". */
    public MutableComponent m_49954_() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        return Component.m_237115_(id == null ? "block.unregistered" : "block." + id.m_135827_() + "." + id.m_135815_());
    }
}
