package com.teldavo.configext.mixin;

import com.teldavo.configext.world.NpcRealmWeights;
import com.teldavo.cultivation.cultivation.realm.Realm;
import com.teldavo.cultivation.entity.npc.CultivatorRealmRoller;

import net.minecraft.util.RandomSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces the cultivator spawn realm roll with configured weights.
 */
@Mixin(CultivatorRealmRoller.class)
public abstract class CultivatorRealmRollerMixin {

    /**
     * Returns the realm picked by {@link NpcRealmWeights}; a negative index keeps the base roll, and an
     * index past the last realm falls back to {@code MORTAL}.
     */
    @Inject(method = "roll", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void configExt$roll(RandomSource random, CallbackInfoReturnable<Realm> cir) {
        int index = NpcRealmWeights.rollIndex(random);
        if (index < 0) {
            return;
        }
        Realm[] vals = Realm.values();
        cir.setReturnValue(index < vals.length ? vals[index] : Realm.MORTAL);
    }
}
