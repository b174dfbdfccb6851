/*
 * Guards two static VillageSpawn methods with one shared check: both ask StartPlaces.holdsLateMove
 * on entry, so a single answer holds both moves. When it is false, the addon code runs unchanged.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.world.StartPlaces;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels the sect addon's village spawn moves ({@code bring} and {@code settle}) while
 * {@link StartPlaces#holdsLateMove()} says the start place is held.
 */
@Pseudo
@Mixin(targets = "com.teldavo.sectaddon.playersect.VillageSpawn", remap = false)
public abstract class SectVillageSpawnMixin {

    /** Holds the late move done by {@code bring}. */
    @Inject(method = "bring", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void configExt$holdTheLateMove(CallbackInfo ci) {
        // Cancelling at HEAD skips the whole method body, which is possible because bring returns
        // void, matching the plain CallbackInfo.
        if (StartPlaces.holdsLateMove()) ci.cancel();
    }

    /** Holds the spawn move done by {@code settle}. */
    @Inject(method = "settle", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void configExt$holdTheSpawnMove(CallbackInfo ci) {
        if (StartPlaces.holdsLateMove()) ci.cancel();
    }
}
