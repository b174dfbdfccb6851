package com.teldavo.configext.mixin;

import com.teldavo.configext.client.ContainerChrome;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hooks {@link ContainerChrome} into every container screen through their
 * shared base, {@link AbstractContainerScreen}.
 */
@Mixin(AbstractContainerScreen.class)
public abstract class ContainerChromeMixin {

    /** TAIL, so the chrome is painted over the screen's own rendering. */
    @Inject(method = "render", at = @At("TAIL"))
    private void teldavo$drawChrome(GuiGraphics graphics, int mouseX, int mouseY, float partialTick, CallbackInfo callback) {
        try {
            ContainerChrome.draw((AbstractContainerScreen<?>) (Object) this, graphics, mouseX, mouseY, partialTick);
        } catch (Throwable ignored) {
            // A chrome failure must never take the screen down with it.
        }
    }

    /**
     * HEAD, so the chrome sees the keystroke before the screen's own handler
     * and can consume it.
     */
    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
    private void teldavo$typeIntoChrome(int keyCode, int scanCode, int modifiers, CallbackInfoReturnable<Boolean> callback) {
        try {
            if (ContainerChrome.key((AbstractContainerScreen<?>) (Object) this, keyCode, scanCode, modifiers)) {
                callback.setReturnValue(true);
            }
        } catch (Throwable ignored) {
            // A chrome failure must never take the screen down with it.
        }
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void teldavo$tickChrome(CallbackInfo callback) {
        try {
            ContainerChrome.tick((AbstractContainerScreen<?>) (Object) this);
        } catch (Throwable ignored) {
            // A chrome failure must never take the screen down with it.
        }
    }

    /** Lets the chrome release its state when the screen is removed. */
    @Inject(method = "removed", at = @At("HEAD"))
    private void teldavo$dropChrome(CallbackInfo callback) {
        try {
            ContainerChrome.removed((AbstractContainerScreen<?>) (Object) this);
        } catch (Throwable ignored) {
            // A chrome failure must never take the screen down with it.
        }
    }
}
