/*
 * Hooks CultivationData in two ways. The world-ceiling message key can be substituted by
 * HumanWorldCultivation.line. Each addCultivationProgressAccounted call is bracketed by
 * accounting(this) at entry and accounted() at return, and the two calls must stay paired around
 * the same method.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.HumanWorldCultivation;
import com.teldavo.cultivation.cultivation.CultivationData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets {@link HumanWorldCultivation} replace the world ceiling message key, and brackets progress accounting so it
 * knows which data is being accounted.
 * <p>
 * {@code require = 0}: if a method ever moves, vanilla behaviour stays rather than breaking the client.
 */
@Mixin(CultivationData.class)
public abstract class HumanWorldRecordMixin {

    /** Replaces the returned key with HumanWorldCultivation's line. Null/empty passes through untouched. */
    @Inject(method = "worldCeilingMessageKey()Ljava/lang/String;", at = @At("RETURN"), cancellable = true,
            remap = false, require = 0)
    private void configExt$humanWorldLine(CallbackInfoReturnable<String> cir) {
        String theirs = cir.getReturnValue();
        if (theirs == null || theirs.isEmpty()) return;
        try {
            // The original key is passed in, so line can build on it or hand it back; the cast
            // through Object is needed because the mixin class is not a CultivationData at compile
            // time.
            String ours = HumanWorldCultivation.line((CultivationData) (Object) this, theirs);
            // A null result, or one equal to the original key, leaves the original return value.
            if (ours != null && !ours.equals(theirs)) cir.setReturnValue(ours);
        } catch (RuntimeException | LinkageError ignored) {
            // defer to vanilla
        }
    }

    /**
     * Marks the start of {@code addCultivationProgressAccounted} for this data; the matching
     * {@link #configExt$humanWorldAccounted} marks its end.
     */
    @Inject(method = "addCultivationProgressAccounted(J)J", at = @At("HEAD"), remap = false, require = 0)
    private void configExt$humanWorldAccounting(long amount, CallbackInfoReturnable<Long> cir) {
        // This runs before the original body, so the data is marked before any progress is added.
        HumanWorldCultivation.accounting((CultivationData) (Object) this);
    }

    /**
     * This fires at every normal return of the method; an exception that leaves the method
     * bypasses it.
     */
    @Inject(method = "addCultivationProgressAccounted(J)J", at = @At("RETURN"), remap = false, require = 0)
    private void configExt$humanWorldAccounted(long amount, CallbackInfoReturnable<Long> cir) {
        HumanWorldCultivation.accounted();
    }
}
