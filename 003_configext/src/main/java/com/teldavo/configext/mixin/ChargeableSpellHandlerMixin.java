/*
 * Overrides charge-driven spell figures in ChargeableSpellHandler: the 1000 qi ready thresholds
 * for the buddha-fire lotus and the core self-destruct, the heaven-piercing cone's 40.0 damage
 * cap, and the per-tick charge gain. The thresholds and the charge gain answer to
 * ENABLE_SPELL_OVERRIDES, and the cone cap answers to ENABLE_SPELL_BALANCE_OVERRIDES. The lotus
 * threshold is patched at its tick, fire and cap sites with one config value, so charging, firing
 * and the cap agree.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.FingerOwners;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.spell.PlayerChargeTimeline;
import com.teldavo.cultivation.cultivation.spell.Spell;
import com.teldavo.cultivation.event.ChargeableSpellHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Chargeable spells: ready-qi thresholds, the heaven-piercing cone damage cap
 * and the global charge speed, each taken from the config when its override
 * switch is on.
 *
 * `require = 0` all round: a missed constant keeps the original value instead
 * of blocking launch.
 */
@Mixin(value = ChargeableSpellHandler.class, remap = false)
public abstract class ChargeableSpellHandlerMixin {

    // Both thresholds share the literal 1000L, so the sites are told apart by ordinal.
    private static final long LOTUS_READY = 1000L;
    /**
     * Annotation attributes need compile-time constants, which is why these are static final.
     * Changing either one changes which literal Mixin looks for, not the threshold the game uses.
     */
    private static final long SELF_DESTRUCT_READY = 1000L;

    // ---- the buddha-fire lotus charge gate, and the core self-destruct gate ----

    /**
     * Returns the original value when spell overrides are off; otherwise the configured figure.
     */
    @ModifyConstant(method = {"onPlayerTick", "tickPlayerChannel"},
            constant = {@Constant(longValue = LOTUS_READY, ordinal = 0),
                        @Constant(longValue = LOTUS_READY, ordinal = 1)},
            remap = false, require = 0)
    private static long configExt$buddhaFireLotusReadyQi(long original) {
        // Ordinals 0 and 1 mean the first two 1000L literals, counted separately within
        // onPlayerTick and within tickPlayerChannel.
        if(!ExtendedConfig.ENABLE_SPELL_OVERRIDES.get()){
            return original;
        }
        // The value is cast through Number so it converts to long whatever boxed numeric type the
        // config holds.
        return ((Number)ExtendedConfig.BUDDHA_FIRE_LOTUS_READY_QI.get()).longValue();
    }

    /**
     * Returns the original value when spell overrides are off; otherwise the configured figure.
     */
    @ModifyConstant(method = {"fireChargedSpell(Lnet/minecraft/server/level/ServerPlayer;I)V",
                              "firePlayerChannel(Lnet/minecraft/server/level/ServerPlayer;I)V"},
            constant = @Constant(longValue = LOTUS_READY, ordinal = 3),
            remap = false, require = 0)
    private static long configExt$buddhaFireLotusReadyQiOnFire(long original) {
        // In both fire methods, the lotus threshold is the fourth 1000L literal (ordinal 3), while
        // the self-destruct handler below takes the first (ordinal 0).
        if(!ExtendedConfig.ENABLE_SPELL_OVERRIDES.get()){
            return original;
        }
        return ((Number)ExtendedConfig.BUDDHA_FIRE_LOTUS_READY_QI.get()).longValue();
    }

    /**
     * Returns the original value when spell overrides are off; otherwise the configured figure.
     */
    @ModifyConstant(method = "chargedQiCapForDimension",
            constant = @Constant(longValue = LOTUS_READY, ordinal = 1),
            remap = false, require = 0)
    private static long configExt$buddhaFireLotusChargeCap(long original) {
        // Only the second 1000L in chargedQiCapForDimension is replaced. Using the same configured
        // figure keeps the charge cap equal to the ready gate.
        if(!ExtendedConfig.ENABLE_SPELL_OVERRIDES.get()){
            return original;
        }
        return ((Number)ExtendedConfig.BUDDHA_FIRE_LOTUS_READY_QI.get()).longValue();
    }

    /**
     * Returns the original value when spell overrides are off; otherwise the configured figure.
     */
    @ModifyConstant(method = "tickCoreSelfDestructCharge",
            constant = @Constant(longValue = SELF_DESTRUCT_READY),
            remap = false, require = 0)
    private static long configExt$coreSelfDestructReadyQi(long original) {
        // No ordinal is given, so every 1000L in tickCoreSelfDestructCharge gets the self-destruct
        // figure.
        if(!ExtendedConfig.ENABLE_SPELL_OVERRIDES.get()){
            return original;
        }
        return ((Number)ExtendedConfig.CORE_SELF_DESTRUCT_READY_QI.get()).longValue();
    }

    /**
     * Returns the original value when spell overrides are off; otherwise the configured figure.
     */
    @ModifyConstant(method = {"fireChargedSpell(Lnet/minecraft/server/level/ServerPlayer;I)V",
                              "firePlayerChannel(Lnet/minecraft/server/level/ServerPlayer;I)V"},
            constant = @Constant(longValue = SELF_DESTRUCT_READY, ordinal = 0),
            remap = false, require = 0)
    private static long configExt$coreSelfDestructReadyQiOnFire(long original) {
        if(!ExtendedConfig.ENABLE_SPELL_OVERRIDES.get()){
            return original;
        }
        return ((Number)ExtendedConfig.CORE_SELF_DESTRUCT_READY_QI.get()).longValue();
    }

    /**
     * Returns the original value when spell balance overrides are off; otherwise the configured figure.
     */
    @ModifyConstant(method = "fireHeavenPiercingCone",
            constant = @Constant(doubleValue = 40.0D),
            remap = false, require = 0)
    private static double configExt$heavenPiercingConeBaseDamageCap(double original) {
        // This gate is the balance switch rather than the spell switch, so the cone cap can change
        // independently of the qi thresholds. Every 40.0 in fireHeavenPiercingCone is replaced.
        if(!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()){
            return original;
        }
        return ((Number)ExtendedConfig.SPELL_BALANCE_HEAVEN_PIERCING_CONE_BASE_DAMAGE_CAP.get()).doubleValue();
    }

    /**
     * Scales the per-tick charge gain of every charge-driven spell by the
     * configured global multiplier (a higher multiplier means a smaller gain
     * per tick, never below 1).
     */
    @Redirect(
            method = {"onPlayerTick", "tickPlayerChannel", "tickCoreSelfDestructCharge", "tickTimeStasisCharge"},
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/teldavo/cultivation/cultivation/spell/PlayerChargeTimeline;baseChargeGainAtTick(Lcom/teldavo/cultivation/cultivation/spell/Spell;I)J"
            ),
            remap = false,
            require = 0
    )
    private static long configExt$chargeSpeed(Spell spell, int chargeTicks) {
        // The redirect replaces the call itself, so the base gain must be computed here before any
        // scaling.
        long gain = PlayerChargeTimeline.baseChargeGainAtTick(spell, chargeTicks);
        // Zero or negative gains, and a disabled switch, pass through untouched, so scaling never
        // turns no gain into some gain.
        if (gain <= 0L || !ExtendedConfig.ENABLE_SPELL_OVERRIDES.get()) {
            return gain;
        }

        // The effective multiplier is the configured global figure times the factor FingerOwners
        // gives for this key.
        double multiplier = ExtendedConfig.SPELL_CHARGE_GLOBAL_MULTIPLIER.get()
                * FingerOwners.askingFactor("spells.chargeGlobalMultiplier");
        // A multiplier of exactly 1 would change nothing, and a non-positive one would divide by
        // zero or flip the sign, so both return the base gain.
        if (multiplier == 1.0D || multiplier <= 0.0D) {
            return gain;
        }

        // Example: gain 30 with multiplier 2 gives 15, and with 0.5 gives 60. Gain 1 with
        // multiplier 4 rounds 0.25 to 0, which is lifted to 1, so charging always advances.
        return Math.max(1L, Math.round((double) gain / multiplier));
    }
}
