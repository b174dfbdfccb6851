/*
 * Multiplies the result of SpellScalingHelper.playerDamageMultiplier by the factor that
 * FingerOwners gives for that player under the spell damage key. It acts only when ExtendedConfig
 * is ready and spell overrides are on, and any exception leaves the original multiplier.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.FingerOwners;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.spell.Spell;
import com.teldavo.cultivation.util.SpellScalingHelper;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Scales a player's spell-damage multiplier by that player's own factor when spell overrides are on.
 */
@Mixin(value = SpellScalingHelper.class, remap = false)
public abstract class FingerSpellMixin {

    @Inject(
            method = "playerDamageMultiplier(Lnet/minecraft/world/entity/player/Player;Lcom/teldavo/cultivation/cultivation/spell/Spell;)D",
            at = @At("RETURN"),
            cancellable = true,
            remap = false,
            require = 0)
    private static void configExt$fingerSpellDamage(Player player, Spell spell, CallbackInfoReturnable<Double> cir) {
        try {
            // ready() is tested first, and the enable flag is read only when it passes.
            if (!ExtendedConfig.ready()
                    || !ExtendedConfig.ENABLE_SPELL_OVERRIDES.get()) {
                return;
            }
            double f = FingerOwners.factor(player, "spells.damageGlobalMultiplier");
            // A factor of exactly 1.0 returns without replacing the value.
            if (f == 1.0D) {
                return;
            }
            // Example: an original 1.5 with a factor of 2.0 returns 3.0.
            cir.setReturnValue(cir.getReturnValueD() * f);
        } catch (Throwable ignored) {
            // never let a per-player factor break spell damage
        }
    }
}
