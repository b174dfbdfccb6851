// Stand-in of Minecraft 1.20.1's net.minecraft.world.item.Tier, for building and running here.
package net.minecraft.world.item;

public interface Tier {
    float m_6631_();
}
