// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.material.FluidState, for building and running here.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public class FluidState {
    private final boolean empty;
    private final Fluid fluid;

    public FluidState(boolean empty) {
        this(empty, new Fluid());
    }

    public FluidState(boolean empty, Fluid fluid) {
        this.empty = empty;
        this.fluid = fluid;
    }

    public Fluid m_76152_() {
        return fluid;
    }

    public boolean m_76178_() {
        return empty;
    }

    /**
     * Always false here; Minecraft checks the fluid's tags.
     */
    public boolean m_205070_(TagKey<Fluid> tag) {
        return false;
    }
}
