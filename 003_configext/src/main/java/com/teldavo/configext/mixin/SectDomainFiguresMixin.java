/*
 * Wraps four Domains lookups at their return: each handler reads the value the addon computed,
 * asks SectsDomains for the configured figure, and writes it back. The handlers are independent of
 * one another. Each reads through the unboxed getter for int, int, double or float, so each
 * CallbackInfoReturnable type must match its target's return type. cancellable = true is what
 * allows setReturnValue to be called.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.world.SectsDomains;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Sect domain figures: radius, duration, qi cost and power. Each return value is passed through the
 * configured scaling and replaced only when it changes.
 */
@Pseudo
@Mixin(targets = "com.teldavo.sectaddon.playersect.Domains", remap = false)
public abstract class SectDomainFiguresMixin {

    /** The domain radius. */
    @Inject(method = "radiusFor", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void configExt$domainReach(CallbackInfoReturnable<Integer> cir) {
        int theirs = cir.getReturnValueI();
        int ours = SectsDomains.reach(theirs);
        // When the two values are equal, the return value is left as the addon produced it.
        if (ours != theirs) {
            cir.setReturnValue(ours);
        }
    }

    /** The domain duration in seconds. */
    @Inject(method = "secondsFor", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void configExt$domainDuration(CallbackInfoReturnable<Integer> cir) {
        int theirs = cir.getReturnValueI();
        // duration receives and returns seconds, the same unit that secondsFor reports.
        int ours = SectsDomains.duration(theirs);
        if (ours != theirs) {
            cir.setReturnValue(ours);
        }
    }

    /** The qi cost of casting a domain. */
    @Inject(method = "costFor", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void configExt$domainQiCost(CallbackInfoReturnable<Double> cir) {
        double theirs = cir.getReturnValueD();
        double ours = SectsDomains.qiCost(theirs);
        // The comparison is exact, so a NaN from qiCost always counts as different and is written
        // back.
        if (ours != theirs) {
            cir.setReturnValue(ours);
        }
    }

    /** The domain strength. */
    @Inject(method = "power", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private static void configExt$domainStrength(CallbackInfoReturnable<Float> cir) {
        float theirs = cir.getReturnValueF();
        // strength works on float, and any float difference, however small, replaces the result.
        float ours = SectsDomains.strength(theirs);
        if (ours != theirs) {
            cir.setReturnValue(ours);
        }
    }
}
