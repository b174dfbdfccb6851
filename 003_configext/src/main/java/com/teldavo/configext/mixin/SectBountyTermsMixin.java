/*
 * Adjusts sect bounties through SectsMissions in two places: just after SectBounties.make builds a
 * bounty, and where refresh uses its sponsor chance literal. @Pseudo lets this mixin load even
 * when the addon class is absent.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.world.SectsMissions;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Bounty board tuning: the terms of a freshly made bounty and the sponsor chance used when the board
 * refreshes. Both injections are optional ({@code require = 0}).
 */
@Pseudo
@Mixin(targets = "com.teldavo.sectaddon.playersect.SectBounties", remap = false)
public abstract class SectBountyTermsMixin {

    /** Hands each bounty built by {@code make} to the configured terms. */
    @Inject(method = "make", at = @At("RETURN"), remap = false, require = 0)
    private static void configExt$bountyTerms(CallbackInfoReturnable<Object> cir) {
        // The injection never replaces the return value, so make still returns the same object,
        // and whatever terms returns is discarded; any effect of terms must fall on that object
        // itself.
        SectsMissions.terms(cir.getReturnValue());
    }

    /** The sponsor chance constant {@code 35} in {@code refresh}. */
    @ModifyConstant(method = "refresh", constant = @Constant(intValue = 35), remap = false, require = 0)
    private static int configExt$bountySponsorChance(int theirs) {
        // theirs is always 35 here; the value sponsorChance returns is used in place of every int
        // literal 35 in refresh.
        return SectsMissions.sponsorChance(theirs);
    }
}
