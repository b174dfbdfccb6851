// Stand-in of Forge 47's net.minecraftforge.common.util.INBTSerializable, for building and running here.
package net.minecraftforge.common.util;

import net.minecraft.nbt.Tag;

public interface INBTSerializable<T extends Tag> {
    T serializeNBT();

    void deserializeNBT(T nbt);
}
