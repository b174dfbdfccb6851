/*
 * Two redirects sit inside WorldRealmPressure.spend. The first keeps the isExhausted call but
 * replaces its answer with MortalLife.Rules.lifeRunsOut, given that result and a mortal flag. The
 * second routes the original enterSoulState call through KeptThings.asOldAge.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.KeptThings;
import com.teldavo.configext.MortalLife;
import com.teldavo.cultivation.cultivation.CultivationData;
import com.teldavo.cultivation.cultivation.LifespanHelper;
import com.teldavo.cultivation.event.SoulStateHandler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** Under realm pressure, whether life runs out is decided by
 * {@link MortalLife.Rules#lifeRunsOut} (players living as mortals are
 * treated apart), and the resulting soul state counts as death of old
 * age. */
@Mixin(targets = "com.teldavo.cultivation.cultivation.world.WorldRealmPressure",
        remap = false)
public abstract class WorldPressureLifespanEndMixin {

    @Redirect(method = "spend(Lnet/minecraft/world/entity/LivingEntity;D)V",
            at = @At(value = "INVOKE",
                     target = "Lcom/teldavo/cultivation/cultivation/LifespanHelper;"
                            + "isExhausted(Lcom/teldavo/cultivation/cultivation/CultivationData;)Z"),
            remap = false, require = 0)
    private static boolean configExt$mortalsLiveOnUnderPressure(CultivationData data,
            LivingEntity entity, double years) {
        // The handler also takes spend's own arguments after the call's argument. Only a Player
        // can count as mortal; any other entity passes false.
        boolean mortal = entity instanceof Player player && MortalLife.livesAsMortal(player);
        // isExhausted still runs, so the original lifespan test feeds the rules rather than being
        // skipped.
        return MortalLife.Rules.lifeRunsOut(LifespanHelper.isExhausted(data), mortal);
    }

    @Redirect(method = "spend(Lnet/minecraft/world/entity/LivingEntity;D)V",
            at = @At(value = "INVOKE",
                     target = "Lcom/teldavo/cultivation/event/SoulStateHandler;"
                            + "enterSoulState(Lnet/minecraft/server/level/ServerPlayer;)V"),
            remap = false, require = 0)
    private static void configExt$diesOfOldAgeUnderPressure(ServerPlayer player) {
        // The original call is handed to asOldAge as a callback, so whether and when it runs is up
        // to asOldAge.
        KeptThings.asOldAge(() -> SoulStateHandler.enterSoulState(player));
    }
}
