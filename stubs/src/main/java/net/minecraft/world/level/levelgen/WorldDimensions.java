// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.levelgen.WorldDimensions, for building and running here.
package net.minecraft.world.level.levelgen;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** The dimensions a world is made with. */
public class WorldDimensions {
    private final Set<ResourceKey<Level>> levels;

    public WorldDimensions(Set<ResourceKey<Level>> levels) {
        this.levels = new LinkedHashSet<>(levels);
    }

    public Set<ResourceKey<Level>> m_247539_() {
        return levels;
    }
}
