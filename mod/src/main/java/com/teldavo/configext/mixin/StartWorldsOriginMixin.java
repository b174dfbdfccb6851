/*
 * Realm Expansion's StartWorlds.originSet (StartPlaces.WORLDS_CLASS, WORLDS_METHOD) runs once a new
 * character's origin is set. At its head this mod holds that mod's own world plate back where its
 * own plate is offered (StartWorldPlate.holdTheirs, so the body finds its choice done) and asks the
 * player where they begin (StartPlaces.originSet), handing on the last flag as drawn. Realm
 * Expansion asks its own plate itself where it is not held, so this mod does not ask for it; the
 * call StartPlaces itself makes to ask for that plate is left to Realm Expansion alone.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.world.StartPlaces;
import com.teldavo.configext.world.StartWorldPlate;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Begins the start-place asking when Realm Expansion hears that an origin is set. */
@Pseudo
@Mixin(targets = "com.teldavo.realmexpansion.content.StartWorlds", remap = false)
public abstract class StartWorldsOriginMixin {

    @Inject(method = "originSet", at = @At("HEAD"), remap = false, require = 0)
    private static void configExt$originSet(ServerPlayer player, boolean first, boolean second, boolean drawn,
                                            CallbackInfo ci) {
        // StartPlaces asks for this same method to show Realm Expansion's plate: that call is theirs to answer.
        if (StackWalker.getInstance().walk(frames -> frames.anyMatch(
                frame -> frame.getClassName().equals(StartPlaces.class.getName())))) return;
        StartWorldPlate.holdTheirs(player);
        StartPlaces.originSet(player, false, drawn);
    }
}
