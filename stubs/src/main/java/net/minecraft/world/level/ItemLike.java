// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.ItemLike, for building and running here.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item m_5456_();
}
