/*
 * Gates KeyMapping input on KeyCombos.allowed. Unless that check passes for this binding, a held
 * key reads as up and a pending click is discarded. Rebinding through setKey calls
 * KeyCombos.forget for the binding before the new key is stored.
 */
package com.teldavo.configext.mixin;

import com.mojang.blaze3d.platform.InputConstants;
import com.teldavo.configext.client.KeyCombos;

import net.minecraft.client.KeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Refuses a key press that the configured modifiers do not accompany.
 * <p>
 * Two doors: {@code isDown} answers whether the key is held now, while {@code consumeClick} is what runs a bound
 * action. A refused click also sets the click counter to zero, so it does not stay queued and fire later.
 */
@Mixin(KeyMapping.class)
public abstract class KeyMappingComboMixin {

    /**
     * Shadows KeyMapping's own f_90818_ so the consumeClick hook can read and reset it directly.
     */
    @Shadow
    private int f_90818_;

    @Inject(method = "isDown", at = @At("RETURN"), cancellable = true, require = 0)
    private void teldavo$heldWith(CallbackInfoReturnable<Boolean> cir) {
        // allowed is consulted only when the original answer is true, so a key that is up is never
        // checked.
        if (cir.getReturnValueZ() && !KeyCombos.allowed((KeyMapping) (Object) this)) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "consumeClick", at = @At("HEAD"), cancellable = true, require = 0)
    private void teldavo$clickedWith(CallbackInfoReturnable<Boolean> cir) {
        // The refusal applies only when f_90818_ is above zero; with a count of 3, all three are
        // dropped at once and false is returned without running the original method.
        if (f_90818_ > 0 && !KeyCombos.allowed((KeyMapping) (Object) this)) {
            f_90818_ = 0;
            cir.setReturnValue(false);
        }
    }

    /**
     * Forgets what KeyCombos holds for this binding when it is re-bound.
     */
    @Inject(method = "setKey", at = @At("HEAD"), require = 0)
    private void teldavo$boundAgain(InputConstants.Key key, CallbackInfo ci) {
        // This runs at HEAD, before setKey stores the new key.
        KeyCombos.forget((KeyMapping) (Object) this);
    }
}
