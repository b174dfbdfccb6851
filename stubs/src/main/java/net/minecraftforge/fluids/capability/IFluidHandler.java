// Stand-in of Forge 47's net.minecraftforge.fluids.capability.IFluidHandler, for building and running here.
package net.minecraftforge.fluids.capability;

import net.minecraftforge.fluids.FluidStack;

/** Something with fluid tanks. */
public interface IFluidHandler {
    enum FluidAction { EXECUTE, SIMULATE }

    int getTankCapacity(int tank);

    /** Fills from the stack; answers how much went in. */
    int fill(FluidStack resource, FluidAction action);
}
