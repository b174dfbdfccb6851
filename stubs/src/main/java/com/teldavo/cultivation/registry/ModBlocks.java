// Stand-in of the cultivation base mod's com.teldavo.cultivation.registry.ModBlocks, for building and running here.
package com.teldavo.cultivation.registry;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "teldavo_cultivation");

    public static final RegistryObject<Block> LOW_SPIRIT_STONE_ORE = BLOCKS.register("low_spirit_stone_ore", Block::new);
    public static final RegistryObject<Block> MID_SPIRIT_STONE_ORE = BLOCKS.register("mid_spirit_stone_ore", Block::new);
    public static final RegistryObject<Block> HIGH_SPIRIT_STONE_ORE = BLOCKS.register("high_spirit_stone_ore", Block::new);
    public static final RegistryObject<Block> SUPREME_SPIRIT_STONE_ORE = BLOCKS.register("supreme_spirit_stone_ore", Block::new);
    public static final RegistryObject<Block> SPIRIT_VEIN_SPRING = BLOCKS.register("spirit_vein_spring", Block::new);
}
