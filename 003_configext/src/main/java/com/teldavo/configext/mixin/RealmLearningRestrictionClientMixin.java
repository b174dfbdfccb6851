/*
 * Intercepts the static gate methods of RealmLearningRestrictionClient only while no client player
 * exists. It answers from the value held in PreWorldState, the client config default and the
 * common config's force flag, which RealmGateChoice.shown combines. Each injection first calls
 * configExt$inWorld and returns without cancelling once a player is present, so in-world calls
 * reach the stock logic. Config reads are wrapped in catch-all blocks because these methods can
 * run before configs load.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.PreWorldState;
import com.teldavo.configext.RealmGateChoice;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.client.RealmLearningRestrictionClient;
import com.teldavo.cultivation.config.ModCommonConfig;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The pre-world switch for realm learning restrictions.
 *
 * <p>Before a world exists the gate answers from the client config and the common config's force flag, and a
 * toggle is stored in memory and in the client config; in-world behaviour is untouched.
 */
@Mixin(RealmLearningRestrictionClient.class)
public abstract class RealmLearningRestrictionClientMixin {

    @Unique
    private static boolean configExt$preWorldChoice() {
        // Passes false as the force flag, so this reads the unforced choice; toggle only calls it
        // after checking that nothing is forced.
        return RealmGateChoice.shown(PreWorldState.storedRealmLearningRestrictions, configExt$setting(), false);
    }

    @Unique
    private static boolean configExt$setting() {
        try {
            return ExtendedConfig.CLIENT_REALM_LEARNING_RESTRICTIONS_DEFAULT.get();
        } catch (Throwable notLoadedYet) {
            // Config not loaded yet: default to enabled.
            return true;
        }
    }

    @Unique
    private static boolean configExt$inWorld() {
        try {
            // A non-null f_91074_ on the client instance counts as being in a world. If the client
            // cannot be reached at all, the code assumes it is before a world.
            return Minecraft.m_91087_().f_91074_ != null;
        } catch (Throwable noClient) {
            return false;
        }
    }

    @Unique
    private static boolean configExt$preWorldForced() {
        try {
            return ModCommonConfig.realmLearningRestrictionsForceEnabled();
        } catch (Throwable notLoadedYet) {
            // Config not loaded yet: assume not forced.
            return false;
        }
    }

    @Inject(method = "isAvailable", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void configExt$availableBeforeWorld(CallbackInfoReturnable<Boolean> cir) {
        if (configExt$inWorld()) return;
        // Before a world exists, the gate is always reported as available.
        cir.setReturnValue(Boolean.TRUE);
    }

    @Inject(method = "isEnabled", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void configExt$readBeforeWorld(CallbackInfoReturnable<Boolean> cir) {
        if (configExt$inWorld()) return;
        cir.setReturnValue(RealmGateChoice.shown(
                PreWorldState.storedRealmLearningRestrictions,
                configExt$setting(),
                configExt$preWorldForced()));
    }

    @Inject(method = "isForced", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void configExt$forcedBeforeWorld(CallbackInfoReturnable<Boolean> cir) {
        if (configExt$inWorld()) return;
        cir.setReturnValue(configExt$preWorldForced());
    }

    @Inject(method = "toggle", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void configExt$toggleBeforeWorld(CallbackInfo ci) {
        if (configExt$inWorld()) return;
        // When forced, the toggle is swallowed: nothing is stored and the stock toggle does not
        // run.
        if (configExt$preWorldForced()) {
            ci.cancel();
            return;
        }
        // Flips the currently shown value, writes it to the in-memory mirror first, then to the
        // config file, so a failed save still leaves the session value changed.
        boolean next = !configExt$preWorldChoice();
        PreWorldState.storedRealmLearningRestrictions = next;
        try {
            ExtendedConfig.CLIENT_REALM_LEARNING_RESTRICTIONS_DEFAULT.set(next);
            ExtendedConfig.CLIENT_REALM_LEARNING_RESTRICTIONS_DEFAULT.save();
        } catch (Throwable ignored) {
            // Persistence is best-effort; the in-memory mirror still applies for this session.
        }
        // Cancelled so the stock toggle does not also run on top of this change.
        ci.cancel();
    }
}
