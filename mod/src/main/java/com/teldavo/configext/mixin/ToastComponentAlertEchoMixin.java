/*
 * Hands every toast added to the client's toast list to AlertEcho.toast before the list takes it,
 * so a system or advancement toast is echoed into the chat; AlertEcho reads it through
 * SystemToastAccessor or AdvancementToastAccessor and ignores other toasts.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.client.AlertEcho;

import net.minecraft.client.gui.components.toasts.Toast;
import net.minecraft.client.gui.components.toasts.ToastComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Echoes toasts, beside {@link GuiAlertEchoMixin}'s action bar and titles.
 * <p>
 * {@code @Inject(require = 0)}: if the signature ever shifts, toasts simply are not echoed.
 */
@Mixin(ToastComponent.class)
public abstract class ToastComponentAlertEchoMixin {

    @Inject(method = "addToast", at = @At("HEAD"), require = 0)
    private void configExt$echoToast(Toast toast, CallbackInfo ci) {
        AlertEcho.toast(toast);
    }
}
