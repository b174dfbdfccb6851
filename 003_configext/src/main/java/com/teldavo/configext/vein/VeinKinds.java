/*
 * Holds the two block tests that the client outline and the server mining both pass to the vein
 * search: whether a block may be taken at all, and whether it counts as the same kind as the first
 * block.
 */
package com.teldavo.configext.vein;

import java.util.Iterator;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * "The same kind", in one place, so the mining and the outline agree about where a vein ends.
 *
 * <p>The very same block, or blocks sharing one of the {@code forge:ores/} tags.
 */
public final class VeinKinds {

    private VeinKinds() {}

    /**
     * Not air, not a fluid, no block entity, and not unbreakable.
     */
    public static boolean takeable(BlockGetter level, BlockPos pos, BlockState state) {
        if (state == null || state.m_60795_() || !state.m_60819_().m_76178_()) return false;
        if (state.m_155947_()) return false; // a machine, a chest, a spawner: never a vein to take
        return state.m_60800_(level, pos) >= 0; // bedrock and the like: the obstacle, never the kind
    }

    /**
     * Accepts the very same block first; otherwise walks the first block's tags and accepts the
     * other block if it carries any tag in the forge namespace whose path is ores/ plus at least
     * one more character, so two different blocks both tagged forge:ores/iron match.
     */
    public static boolean same(BlockState first, BlockState other) {
        if (first == null || other == null) return false;
        Block block = first.m_60734_();
        if (other.m_60713_(block)) return true;
        Iterator<TagKey<Block>> tags = first.m_204343_().iterator();
        while (tags.hasNext()) {
            TagKey<Block> tag = tags.next();
            if (isOreFamily(tag) && other.m_204336_(tag)) return true;
        }
        return false;
    }

    static boolean isOreFamily(TagKey<Block> tag) {
        String ns = tag.f_203868_().m_135827_();
        String path = tag.f_203868_().m_135815_();
        // The length check leaves out the bare forge:ores tag, which would make every ore the same
        // kind as every other.
        return "forge".equals(ns) && path.startsWith("ores/") && path.length() > "ores/".length();
    }
}
