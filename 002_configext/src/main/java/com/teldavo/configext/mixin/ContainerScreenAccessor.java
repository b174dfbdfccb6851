package com.teldavo.configext.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes a setter for {@code imageHeight}, which is {@code protected} on
 * {@link AbstractContainerScreen}.
 */
@Mixin(AbstractContainerScreen.class)
public interface ContainerScreenAccessor {

    @Accessor("imageHeight")
    void teldavo$setImageHeight(int imageHeight);
}
