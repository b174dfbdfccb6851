// Stand-in of Minecraft 1.20.1's net.minecraft.core.Registry, for building and running here.
package net.minecraft.core;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> {
    /** The value's name, or null when it is not registered. */
    ResourceLocation m_7981_(T value);

    /** Every registered name. */
    Set<ResourceLocation> m_6566_();
}
