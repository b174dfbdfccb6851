/*
 * Hooks the end of SectFaction.of so that the same seed and alignment that produced the kind also
 * drive the reweighing. The kind is handled as Object because its type belongs to the addon.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.world.SectsCultivatorStrength;
import com.teldavo.cultivation.cultivation.sect.SectAlignment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Re-weighs the sect kind chosen by {@code SectFaction.of(seed, alignment)}; the result is replaced
 * only when the weighing picks a different kind.
 */
@Pseudo
@Mixin(targets = "com.teldavo.sectaddon.sect.SectFaction", remap = false)
public abstract class SectFactionWeightMixin {

    @Inject(method = "of", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void configExt$weighSectKind(long seed, SectAlignment alignment, CallbackInfoReturnable<Object> cir) {
        Object chosen = cir.getReturnValue();
        Object weighed = SectsCultivatorStrength.weigh(seed, alignment, chosen);
        // The test compares references: if weigh hands back chosen itself, nothing is written,
        // while any other object, even an equal one, replaces the result.
        if (weighed != chosen) {
            cir.setReturnValue(weighed);
        }
    }
}
