/*
 * Adjusts SleepStatus so that players WorldRulesHandler counts as meditating add to the sleeping
 * tally. update is wrapped on both sides: the HEAD hook saves the counts into two per-instance
 * fields, and the RETURN hook adds meditators and rebuilds the changed flag from those saved
 * counts. areEnoughDeepSleeping gets a second chance through enoughResting, and sleepersNeeded
 * takes its percentage from WorldRulesHandler.sleepShare.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.WorldRulesHandler;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.SleepStatus;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets meditating players count toward skipping the night, and lets the configured sleep share replace
 * the percentage passed to {@code sleepersNeeded}.
 */
@Mixin(SleepStatus.class)
public abstract class SleepStatusRestingMixin {

    @Shadow
    private int f_143998_;
    @Shadow
    private int f_143999_;
    /**
     * Written at the head of update and read only at its return, these hold the shadowed counts as
     * they were before the recount.
     */
    @Unique
    private int teldavo$activeBefore;
    @Unique
    private int teldavo$sleepingBefore;

    @Shadow
    public abstract int m_144010_(int percent);

    /**
     * The percentage of players needed to sleep, replaced by the configured share.
     */
    @ModifyVariable(method = "sleepersNeeded", at = @At("HEAD"), argsOnly = true, require = 0)
    private int teldavo$sleepShare(int percent) {
        return WorldRulesHandler.sleepShare(percent);
    }

    /**
     * Records the active and sleeping counts before {@code update} recounts them.
     */
    @Inject(method = "update", at = @At("HEAD"), require = 0)
    private void teldavo$countsBefore(List<ServerPlayer> players, CallbackInfoReturnable<Boolean> cir) {
        teldavo$activeBefore = f_143998_;
        teldavo$sleepingBefore = f_143999_;
    }

    /**
     * Adds meditators to the sleeping count and recomputes whether the counts changed, the same way
     * {@code update} does.
     */
    @Inject(method = "update", at = @At("RETURN"), cancellable = true, require = 0)
    private void teldavo$meditatorsRest(List<ServerPlayer> players, CallbackInfoReturnable<Boolean> cir) {
        int beside = WorldRulesHandler.meditatorsBesideSleepers(players);
        if (beside <= 0) return;
        // The meditator count goes straight into the shadowed sleeping field. Later calls on this
        // SleepStatus therefore see the raised value, and the next update's head snapshot includes
        // it.
        f_143999_ += beside;
        int before = teldavo$sleepingBefore;
        // Worked case: before the recount, active is 3 and sleeping is 0. After it, active is 3
        // and sleeping is 0, and one meditator raises sleeping to 1. So (0 > 0 || 1 > 0) && (3 !=
        // 3 || 0 != 1) is true.
        cir.setReturnValue((before > 0 || f_143999_ > 0) && (teldavo$activeBefore != f_143998_ || before != f_143999_));
    }

    /**
     * When too few players sleep deeply, enough resting players (meditators included) still pass.
     */
    @Inject(method = "areEnoughDeepSleeping", at = @At("RETURN"), cancellable = true, require = 0)
    private void teldavo$meditatorsRestDeeply(int percent, List<ServerPlayer> players, CallbackInfoReturnable<Boolean> cir) {
        if (cir.getReturnValueZ()) return;
        // m_144010_(percent) supplies the threshold passed to enoughResting; a true original
        // result is kept as it is.
        if (WorldRulesHandler.enoughResting(players, m_144010_(percent))) cir.setReturnValue(true);
    }
}
