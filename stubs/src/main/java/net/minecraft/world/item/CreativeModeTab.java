// Stand-in of Minecraft 1.20.1's net.minecraft.world.item.CreativeModeTab, for building and running here.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    public interface Output {
        default void m_246326_(ItemLike item) {
        }
    }
}
