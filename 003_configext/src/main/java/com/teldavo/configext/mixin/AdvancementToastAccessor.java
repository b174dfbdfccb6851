/*
 * Mixin accessor interface: cast an AdvancementToast to this type and call its method to read the
 * advancement that the toast holds.
 */
package com.teldavo.configext.mixin;

import net.minecraft.advancements.Advancement;
import net.minecraft.client.gui.components.toasts.AdvancementToast;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the advancement a toast is displaying.
 */
@Mixin(AdvancementToast.class)
public interface AdvancementToastAccessor {

    @Accessor("advancement")
    Advancement configExt$advancement();
}
