// Stand-in of Minecraft 1.20.1's net.minecraft.world.level.material.Fluids, for building and running here.
package net.minecraft.world.level.material;

public final class Fluids {
    private Fluids() {}

    /** No fluid. */
    public static final Fluid f_76191_ = new Fluid();
}
