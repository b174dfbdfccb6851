// Stand-in of Forge 47's net.minecraftforge.fluids.capability.IFluidHandlerItem, for building and running here.
package net.minecraftforge.fluids.capability;

import net.minecraft.world.item.ItemStack;

/** The fluid tanks of an item. */
public interface IFluidHandlerItem extends IFluidHandler {
    /** The item after filling or draining. */
    ItemStack getContainer();
}
