// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.saveddata.SavedData, for building and running here.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

/** Data kept with a world, written when marked changed. */
public abstract class SavedData {
    private boolean dirty;

    public abstract CompoundTag m_7176_(CompoundTag tag);

    /** Marks the data as changed. */
    public void m_77762_() {
        dirty = true;
    }
}
