/*
 * Replaces charge thresholds and one damage cap inside ChargeableSpellHandler, and scales the
 * per-tick charge gain, all from ExtendedConfig. The 1000L literal serves two spells, so handlers
 * pick occurrences by ordinal. The first two in onPlayerTick, ordinal 3 in fireChargedSpell and
 * ordinal 1 in chargedQiCapForDimension take the lotus value. Every occurrence in
 * tickCoreSelfDestructCharge, and ordinal 0 in fireChargedSpell, take the self-destruct value.
 * Charge handlers obey ENABLE_SPELL_OVERRIDES, while the cone cap obeys
 * ENABLE_SPELL_BALANCE_OVERRIDES instead.
 */
package com.teldavo.configext.mixin.legacy;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.spell.PlayerChargeTimeline;
import com.teldavo.cultivation.cultivation.spell.Spell;
import com.teldavo.cultivation.event.ChargeableSpellHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = ChargeableSpellHandler.class, remap = false)
public abstract class ChargeableSpellHandlerMixin {
    /**
     * Ordinals count the 1000L literals in the order they occur in the target method body, so
     * reordering that code changes which threshold each handler replaces.
     */
    @ModifyConstant(
            method = "onPlayerTick",
            constant = {
                    @Constant(longValue = 1000L, ordinal = 0),
                    @Constant(longValue = 1000L, ordinal = 1)
            },
            remap = false,
            require = 0
    )
    private static long configExt$buddhaFireLotusReadyQi(long original) {
        if (!ExtendedConfig.ENABLE_SPELL_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.BUDDHA_FIRE_LOTUS_READY_QI.get().longValue();
    }

    @ModifyConstant(
            method = "fireChargedSpell(Lnet/minecraft/server/level/ServerPlayer;I)V",
            constant = @Constant(longValue = 1000L, ordinal = 3),
            remap = false,
            require = 0
    )
    private static long configExt$buddhaFireLotusReadyQiOnFire(long original) {
        if (!ExtendedConfig.ENABLE_SPELL_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.BUDDHA_FIRE_LOTUS_READY_QI.get().longValue();
    }

    /**
     * Ordinal 0 in this method keeps its 1000L unchanged; only the second occurrence takes the
     * lotus value.
     */
    @ModifyConstant(
            method = "chargedQiCapForDimension",
            constant = @Constant(longValue = 1000L, ordinal = 1),
            remap = false,
            require = 0
    )
    private static long configExt$buddhaFireLotusChargeCap(long original) {
        if (!ExtendedConfig.ENABLE_SPELL_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.BUDDHA_FIRE_LOTUS_READY_QI.get().longValue();
    }

    @ModifyConstant(
            method = "tickCoreSelfDestructCharge",
            constant = @Constant(longValue = 1000L),
            remap = false,
            require = 0
    )
    private static long configExt$coreSelfDestructReadyQi(long original) {
        if (!ExtendedConfig.ENABLE_SPELL_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.CORE_SELF_DESTRUCT_READY_QI.get().longValue();
    }

    @ModifyConstant(
            method = "fireChargedSpell(Lnet/minecraft/server/level/ServerPlayer;I)V",
            constant = @Constant(longValue = 1000L, ordinal = 0),
            remap = false,
            require = 0
    )
    private static long configExt$coreSelfDestructReadyQiOnFire(long original) {
        if (!ExtendedConfig.ENABLE_SPELL_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.CORE_SELF_DESTRUCT_READY_QI.get().longValue();
    }

    @ModifyConstant(
            method = "fireHeavenPiercingCone",
            constant = @Constant(doubleValue = 300.0D),
            remap = false,
            require = 0
    )
    private static double configExt$heavenPiercingConeBaseDamageCap(double original) {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.SPELL_BALANCE_HEAVEN_PIERCING_CONE_BASE_DAMAGE_CAP.get();
    }

    /**
     * Replaces each call to baseChargeGainAtTick in the three listed methods, so all of them see
     * the scaled gain in place of the base one.
     */
    @Redirect(
            method = {
                    "onPlayerTick",
                    "tickCoreSelfDestructCharge",
                    "tickTimeStasisCharge"
            },
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/teldavo/cultivation/cultivation/spell/PlayerChargeTimeline;baseChargeGainAtTick(Lcom/teldavo/cultivation/cultivation/spell/Spell;I)J"
            ),
            remap = false,
            require = 0
    )
    private static long configExt$chargeSpeed(Spell spell, int tick) {
        long gain = PlayerChargeTimeline.baseChargeGainAtTick(spell, tick);
        // Zero or negative gains pass through untouched, and so does every gain when the flag is
        // off.
        if (gain <= 0L || !ExtendedConfig.ENABLE_SPELL_OVERRIDES.get()) {
            return gain;
        }
        double multiplier = ExtendedConfig.SPELL_CHARGE_GLOBAL_MULTIPLIER.get();
        // A multiplier of 1.0 would change nothing, and a non-positive one cannot divide sensibly,
        // so in both cases the base gain is kept.
        if (multiplier == 1.0D || multiplier <= 0.0D) {
            return gain;
        }
        // The gain is divided, so a larger multiplier slows charging. For example, gain 5 with
        // multiplier 2.0 gives round(2.5) = 3. The floor of 1 stops a positive gain from dropping
        // to zero: gain 1 with multiplier 4.0 still yields 1.
        return Math.max(1L, Math.round((double) gain / multiplier));
    }
}
