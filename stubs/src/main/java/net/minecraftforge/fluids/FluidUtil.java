// Stand-in of Forge 47's net.minecraftforge.fluids.FluidUtil, for building and running here.
package net.minecraftforge.fluids;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;

public final class FluidUtil {
    private FluidUtil() {}

    /** The item's fluid handler; stand-in items hold no fluid, so none. */
    public static LazyOptional<IFluidHandlerItem> getFluidHandler(ItemStack container) {
        return LazyOptional.empty();
    }
}
