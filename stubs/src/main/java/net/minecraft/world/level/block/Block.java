// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.block.Block, for building and running here.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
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

    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        return new ItemStack(this);
    }

    /** The block's plain state, with no tags. */
    public BlockState m_49966_() {
        // A new state each call here, where the game returns one cached state.
        return new BlockState(this, java.util.Set.of());
    }

    /**
     * Always 0; the game gives each state its own id.
     */
    public static int m_49956_(BlockState state) {
        return 0;
    }

    /** No loot tables here: nothing drops. */
    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity,
                                           Entity breaker, ItemStack tool) {
        return new ArrayList<>();
    }

    /**
     * Drops nothing here; the game spawns the block's loot.
     */
    public static void m_49950_(BlockState state, Level level, BlockPos pos) {
    }

    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
    }
}
