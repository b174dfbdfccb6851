/*
 * Hooks the return of the static WorldRealmRules.slowGains and may turn a true answer into false
 * when HumanWorldCultivation.inFull(world, realm) agrees. It only ever removes a slowdown and
 * never adds one. Any error from the helper leaves the original answer in place.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.HumanWorldCultivation;
import com.teldavo.cultivation.cultivation.realm.Realm;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The mirror of {@link HumanWorldPressureMixin} for gains: where the rules would slow gains in a world,
 * {@link HumanWorldCultivation} may let that world and realm gather in full instead.
 */
@Mixin(targets = "com.teldavo.cultivation.cultivation.world.WorldRealmRules", remap = false)
public abstract class HumanWorldGainsMixin {

    /** Turns a slowed answer off when {@link HumanWorldCultivation#inFull} says so. */
    @Inject(method = "slowGains(Lnet/minecraft/resources/ResourceKey;"
            + "Lcom/teldavo/cultivation/cultivation/realm/Realm;)Z", at = @At("RETURN"), cancellable = true,
            remap = false, require = 0)
    private static void configExt$humanWorldGathersInFull(ResourceKey<Level> world, Realm realm,
                                                          CallbackInfoReturnable<Boolean> cir) {
        // A false answer already means gains are not slowed, so inFull is consulted only when the
        // world would slow them.
        if (!cir.getReturnValueZ()) return;
        try {
            // Catching LinkageError as well means a helper class that cannot be linked leaves
            // slowGains returning true instead of throwing out of the rule check.
            if (HumanWorldCultivation.inFull(world, realm)) cir.setReturnValue(false);
        } catch (RuntimeException | LinkageError ignored) {
            // defer to vanilla
        }
    }
}
