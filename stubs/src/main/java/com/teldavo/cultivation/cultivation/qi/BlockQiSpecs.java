// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.qi.BlockQiSpecs, for building and running here.
package com.teldavo.cultivation.cultivation.qi;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;

public class BlockQiSpecs {
    private static final Map<Block, BlockQiSpec> SPECS = new HashMap<>();

    public static void override(Block block, BlockQiSpec spec) {
        SPECS.put(block, spec);
    }
}
