/*
 * Loosens two answers of WorldCultivationState through HumanWorldCultivation. mayAdvance is
 * checked at return, and opens may turn a refusal into permission. gain is intercepted at entry
 * and, when spared agrees, returns the full after value while skipping the original body. Both
 * read owner() and world() from the state itself, and both defer to the original behaviour if the
 * helper throws.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.HumanWorldCultivation;
import com.teldavo.cultivation.cultivation.realm.Realm;
import com.teldavo.cultivation.cultivation.realm.SubStage;
import com.teldavo.cultivation.cultivation.world.WorldCultivationState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The two places {@link HumanWorldPressureMixin} does not reach: whether a step may be taken in a world, and how
 * much of a gain the world lets through.
 */
@Mixin(targets = "com.teldavo.cultivation.cultivation.world.WorldCultivationState", remap = false)
public abstract class HumanWorldStateMixin {

    /** Opens a step the world refused when {@link HumanWorldCultivation#opens} allows it. */
    @Inject(method = "mayAdvance(Lcom/teldavo/cultivation/cultivation/realm/Realm;"
            + "Lcom/teldavo/cultivation/cultivation/realm/SubStage;)Z", at = @At("RETURN"), cancellable = true,
            remap = false, require = 0)
    private void configExt$humanWorldStepOpens(Realm realm, SubStage stage, CallbackInfoReturnable<Boolean> cir) {
        // A true answer is left alone; opens is only asked about steps the world refused.
        if (cir.getReturnValueZ()) return;
        try {
            WorldCultivationState self = (WorldCultivationState) (Object) this;
            // The refused step becomes allowed only if opens returns true for this owner, world,
            // realm and stage; any other answer keeps the refusal.
            if (HumanWorldCultivation.opens(self.owner(), self.world(), realm, stage)) {
                cir.setReturnValue(true);
            }
        } catch (RuntimeException | LinkageError ignored) {
            // defer to vanilla
        }
    }

    /**
     * Lets a real gain through in full on a server-bound state when {@link HumanWorldCultivation#spared} says so.
     */
    @Inject(method = "gain(Lcom/teldavo/cultivation/cultivation/realm/Realm;JJ)J",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void configExt$humanWorldGainInFull(Realm realm, long before, long after, CallbackInfoReturnable<Long> cir) {
        // When after is not above before, for example before 100 and after 100 or 90, there is no
        // gain, so the original method handles it.
        if (after <= before) return;
        try {
            WorldCultivationState self = (WorldCultivationState) (Object) this;
            // States that are not server-bound keep the original gain computation.
            if (!self.serverBound()) return;
            if (HumanWorldCultivation.spared(self.owner(), self.world(), realm)) {
                // Setting a return value at HEAD cancels the original method, so the whole rise
                // passes through: with before 100 and after 160 the result is 160.
                cir.setReturnValue(after);
            }
        } catch (RuntimeException | LinkageError ignored) {
            // defer to vanilla
        }
    }
}
