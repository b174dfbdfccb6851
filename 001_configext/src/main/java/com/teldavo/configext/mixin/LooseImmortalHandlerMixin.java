/*
 * Routes the 200L literal in the loose-immortal handler's tick method through
 * LooseImmortalSchedule.warningTicks, which receives the original value and returns the one used
 * instead.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.world.LooseImmortalSchedule;
import com.teldavo.cultivation.event.LooseImmortalHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(LooseImmortalHandler.class)
public abstract class LooseImmortalHandlerMixin {

    @ModifyConstant(
        method = "tick",
        constant = @Constant(longValue = 200L),
        remap = false,
        require = 0
    )
    private static long configExt$warningTicks(long original) {
        return LooseImmortalSchedule.warningTicks(original);
    }
}
