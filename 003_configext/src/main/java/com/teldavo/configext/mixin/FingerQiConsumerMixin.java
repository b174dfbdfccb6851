/*
 * Records through FingerOwners.asking the player whose cultivation efficiency breakdown is about
 * to be built, under the meditation efficiency bonus key. The handler runs at method entry and
 * neither reads nor sets the returned breakdown.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.FingerOwners;
import com.teldavo.cultivation.cultivation.CultivationData;
import com.teldavo.cultivation.cultivation.QiElement;
import com.teldavo.cultivation.cultivation.qi.consumer.PlayerQiConsumer;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Names the player at the start of the efficiency breakdown, before the meditation bonus is read.
 */
@Mixin(value = PlayerQiConsumer.class, remap = false)
public abstract class FingerQiConsumerMixin {

    /**
     * The parameters mirror the target's player, data and element, followed by the returnable
     * callback. Data and element go unused.
     */
    @Inject(
            method = "cultivationEfficiencyBreakdown",
            at = @At("HEAD"),
            remap = false,
            require = 0)
    private static void configExt$fingerMeditationFor(Player player,
                                                      CultivationData data,
                                                      QiElement element,
                                                      CallbackInfoReturnable<PlayerQiConsumer.CultivationEfficiencyBreakdown> cir) {
        FingerOwners.asking(player, "qiSystem.playerConsumer.meditationEfficiencyBonus");
    }
}
