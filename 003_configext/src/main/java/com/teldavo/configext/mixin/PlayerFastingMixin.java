/*
 * Hooks Player.canEat at its head: when WorldRulesHandler.fasting reports that the player is
 * fasting, the method returns true at once, skipping the hunger check whatever ignoreHunger says;
 * otherwise the original logic runs.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.WorldRulesHandler;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** While the world rules say a player is fasting, that player may eat regardless of the hunger bar. */
@Mixin(Player.class)
public abstract class PlayerFastingMixin {

    @Inject(method = "canEat", at = @At("HEAD"), cancellable = true, require = 0)
    private void teldavo$fastingMayEat(boolean ignoreHunger, CallbackInfoReturnable<Boolean> cir) {
        // The cast through Object is needed because the mixin class is not declared as a Player.
        if (WorldRulesHandler.fasting((Player) (Object) this)) {
            cir.setReturnValue(true);
        }
    }
}
