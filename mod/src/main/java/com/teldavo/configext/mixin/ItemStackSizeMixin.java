/*
 * Hooks Item.getMaxStackSize at its return: the item's own size goes through
 * StackSizeOverride.forItem, which leaves it as it is while stack size overrides are off.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.client.StackSizeOverride;

import net.minecraft.world.item.Item;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** An item's maximum stack size, as the stack size overrides answer it. */
@Mixin(Item.class)
public abstract class ItemStackSizeMixin {

    @Inject(method = "getMaxStackSize", at = @At("RETURN"), cancellable = true, require = 0)
    private void teldavo$stackSize(CallbackInfoReturnable<Integer> cir) {
        // The cast through Object is needed because the mixin class is not declared as an Item.
        cir.setReturnValue(StackSizeOverride.forItem((Item) (Object) this, cir.getReturnValueI()));
    }
}
