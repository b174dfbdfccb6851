/*
 * Injects at the tail of IdentityDrawHandler.applyMengPoReincarnationOrigin, so ComingBack.reborn
 * sees the player only after the stock method body has finished. The plan tag is received but not
 * used here.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.ComingBack;
import com.teldavo.cultivation.event.IdentityDrawHandler;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Once the Meng Po reincarnation origin is applied, hands the reborn player to {@link ComingBack}. */
@Mixin(value = IdentityDrawHandler.class, remap = false)
public abstract class RebirthArrivalMixin {

    @Inject(method = "applyMengPoReincarnationOrigin(Lnet/minecraft/server/level/ServerPlayer;Lnet/minecraft/nbt/CompoundTag;)V",
            at = @At("TAIL"), remap = false, require = 0)
    private static void configExt$rebornArrives(ServerPlayer player, CompoundTag plan, CallbackInfo ci) {
        // Runs unconditionally; any gating is left to ComingBack.
        ComingBack.reborn(player);
    }
}
