/*
 * A @Redirect replaces the call itself, so the player's own m_20186_ is not invoked at that site;
 * SectsRealms.heightSeen alone decides the value.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.world.SectsRealms;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Replaces the first player height read in the realm trials' server tick, so the fall check sees the
 * height supplied by {@link SectsRealms#heightSeen}.
 */
@Pseudo
@Mixin(targets = "com.teldavo.sectaddon.worldgen.realm.RealmTrials", remap = false)
public abstract class SectRealmVoidMixin {

    /** The first {@code getY()} call in {@code onServerTick}. */
    @Redirect(
            method = "onServerTick",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerPlayer;m_20186_()D", ordinal = 0),
            remap = false,
            require = 0)
    private static double configExt$voidUnderTheGate(ServerPlayer player) {
        // ordinal = 0 limits this to the first m_20186_ call in onServerTick, and any later calls
        // in that method still read the player directly.
        return SectsRealms.heightSeen(player);
    }
}
