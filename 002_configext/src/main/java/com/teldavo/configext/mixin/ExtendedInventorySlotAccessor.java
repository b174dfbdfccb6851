/*
 * Mixin accessor that generates a setter for Slot's y field; @Mutable lets the setter write even
 * if the field is final.
 */
package com.teldavo.configext.mixin;

import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/** 暴露 {@link Slot#y} 的写入。 */
@Mixin(Slot.class)
public interface ExtendedInventorySlotAccessor {
    @Mutable
    @Accessor("y")
    void teldavo$setY(int y);
}
