// Stand-in of Minecraft 1.20.1's net.minecraft.world.entity.item.ItemEntity, for building and running here.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A stack lying in the world. */
public class ItemEntity extends Entity {
    private ItemStack item;
    private int age;
    private int pickupDelay;
    /** Ticks of age after which the item vanishes. */
    public int lifespan = 6000;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(null, level);
        this.item = item;
        m_6034_(x, y, z);
    }

    public ItemStack m_32055_() {
        return item;
    }

    public int m_32059_() {
        return age;
    }

    /** Makes the item ageless: it never vanishes. */
    public void m_149678_() {
        age = -32768;
    }

    /** Winds the age back by a whole lifespan of 6000 ticks, counted from nothing. */
    public void m_32064_() {
        age = -6000;
    }

    public void m_32061_() {
        pickupDelay = 0;
    }

    public void m_32010_(int ticks) {
        pickupDelay = ticks;
    }

    public void m_32045_(ItemStack stack) {
        this.item = stack;
    }
}
