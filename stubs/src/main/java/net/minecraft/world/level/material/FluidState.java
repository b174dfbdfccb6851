// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.material.FluidState, for building and running here.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public class FluidState {
    private final boolean empty;

    public FluidState(boolean empty) {
        this.empty = empty;
    }

    public boolean m_76178_() {
        return empty;
    }

    public boolean m_205070_(TagKey<Fluid> tag) {
        return false;
    }
}
