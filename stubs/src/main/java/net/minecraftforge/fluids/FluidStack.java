// Stand-in of Forge 47's net.minecraftforge.fluids.FluidStack, for building and running here.
package net.minecraftforge.fluids;

import net.minecraft.world.level.material.Fluid;

/** An amount of a fluid, in millibuckets. */
public class FluidStack {
    private final Fluid fluid;
    private final int amount;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public Fluid getFluid() {
        return fluid;
    }

    public int getAmount() {
        return amount;
    }
}
