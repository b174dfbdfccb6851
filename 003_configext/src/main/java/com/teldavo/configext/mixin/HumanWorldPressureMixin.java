/*
 * Overrides the result of the static WorldRealmPressure.eligible. An entity that the original
 * method counts as eligible is made ineligible when HumanWorldCultivation.drains(who) is false. An
 * ineligible answer is never changed to eligible.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.HumanWorldCultivation;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets {@link HumanWorldCultivation} keep an entity out of the world pressure.
 */
@Mixin(targets = "com.teldavo.cultivation.cultivation.world.WorldRealmPressure", remap = false)
public abstract class HumanWorldPressureMixin {

    /**
     * Removes the entity from the pressure altogether when {@link HumanWorldCultivation#drains} says it is not
     * drained: {@code eligible} becomes false.
     */
    @Inject(method = "eligible(Lnet/minecraft/world/entity/LivingEntity;)Z", at = @At("RETURN"), cancellable = true,
            remap = false, require = 0)
    private static void configExt$humanWorldYearsKept(LivingEntity who, CallbackInfoReturnable<Boolean> cir) {
        // Only a true result is examined, so drains is never called for entities that are already
        // outside the pressure.
        if (!cir.getReturnValueZ()) return;
        try {
            // Exceptions and linkage errors from the helper are swallowed, which keeps the
            // original eligible answer.
            if (!HumanWorldCultivation.drains(who)) cir.setReturnValue(false);
        } catch (RuntimeException | LinkageError ignored) {
            // defer to vanilla
        }
    }
}
