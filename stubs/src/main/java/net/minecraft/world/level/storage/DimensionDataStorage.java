// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.storage.DimensionDataStorage, for building and running here.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/** A level's saved data by name; here held in memory only. */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();

    /** The data under the name, made fresh where none is kept. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> make, String name) {
        return (T) cache.computeIfAbsent(name, k -> make.get());
    }
}
