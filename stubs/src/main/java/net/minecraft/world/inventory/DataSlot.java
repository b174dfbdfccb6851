// Stand-in of Minecraft 1.20.1's net.minecraft.world.inventory.DataSlot, for building and running here.
package net.minecraft.world.inventory;

public abstract class DataSlot {
    public abstract int m_6501_();

    public abstract void m_6422_(int value);
}
