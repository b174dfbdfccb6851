/*
 * Joins AttributeLimits to the place an attribute's value is bounded: at the return of
 * RangedAttribute.sanitizeValue (m_6740_), a value the game held at its own ceiling is held at the
 * ceiling a limit setting raised instead, while the vanilla overrides are on.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.AttributeLimits;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Raises an attribute's ceiling to the one {@link AttributeLimits} holds for it. */
@Mixin(RangedAttribute.class)
public abstract class RangedAttributeLimitMixin {

    @Inject(method = "m_6740_", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void configExt$raisedCeiling(double value, CallbackInfoReturnable<Double> cir) {
        configExt$held((Attribute) (Object) this, value, cir);
    }

    /** A value above what the game returned is held at the raised ceiling; without one (NaN) the game's answer stands. */
    private static void configExt$held(Attribute attribute, double value, CallbackInfoReturnable<Double> cir) {
        double ceiling = AttributeLimits.active() ? AttributeLimits.ceilingFor(attribute) : Double.NaN;
        if (!Double.isNaN(ceiling) && value > cir.getReturnValueD()) cir.setReturnValue(Math.min(value, ceiling));
    }
}
