package com.teldavo.configext.mixin;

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
 * Replaces hardcoded values of the chargeable spells with config values:
 *
 * <ul>
 *     <li>{@code BUDDHA_FIRE_LOTUS_READY_QI} — the 1000 qi ready threshold and
 *         charge cap of Buddha Fire Lotus.</li>
 *     <li>{@code CORE_SELF_DESTRUCT_READY_QI} — the 1000 qi ready threshold of
 *         Core Self Destruct.</li>
 *     <li>{@code SPELL_BALANCE_HEAVEN_PIERCING_CONE_BASE_DAMAGE_CAP} — the base
 *         damage cap of the Heaven Piercing Cone.</li>
 *     <li>{@code SPELL_CHARGE_GLOBAL_MULTIPLIER} — scales the charge speed by
 *         dividing the per-tick charge gain.</li>
 * </ul>
 */
@Mixin(value = ChargeableSpellHandler.class, remap = false)
public abstract class ChargeableSpellHandlerMixin {

    @ModifyConstant(method = "onPlayerTick",
                    constant = {@Constant(longValue = 1000L, ordinal = 0),
                                @Constant(longValue = 1000L, ordinal = 1)},
                    remap = false, require = 0)
    private static long configExt$buddhaFireLotusReadyQi(long original) {
        if (!ExtendedConfig.ENABLE_SPELL_OVERRIDES.get()) return original;
        return ExtendedConfig.BUDDHA_FIRE_LOTUS_READY_QI.get();
    }

    // Buddha Fire Lotus ready threshold as checked when the charged spell fires.
    @ModifyConstant(method = "fireChargedSpell(Lnet/minecraft/server/level/ServerPlayer;I)V",
                    constant = @Constant(longValue = 1000L, ordinal = 3),
                    remap = false, require = 0)
    private static long configExt$buddhaFireLotusReadyQiOnFire(long original) {
        if (!ExtendedConfig.ENABLE_SPELL_OVERRIDES.get()) return original;
        return ExtendedConfig.BUDDHA_FIRE_LOTUS_READY_QI.get();
    }

    // The charge cap of Buddha Fire Lotus follows its ready threshold.
    @ModifyConstant(method = "chargedQiCapForDimension",
                    constant = @Constant(longValue = 1000L, ordinal = 1),
                    remap = false, require = 0)
    private static long configExt$buddhaFireLotusChargeCap(long original) {
        if (!ExtendedConfig.ENABLE_SPELL_OVERRIDES.get()) return original;
        return ExtendedConfig.BUDDHA_FIRE_LOTUS_READY_QI.get();
    }

    @ModifyConstant(method = "tickCoreSelfDestructCharge",
                    constant = @Constant(longValue = 1000L),
                    remap = false, require = 0)
    private static long configExt$coreSelfDestructReadyQi(long original) {
        if (!ExtendedConfig.ENABLE_SPELL_OVERRIDES.get()) return original;
        return ExtendedConfig.CORE_SELF_DESTRUCT_READY_QI.get();
    }

    // Core Self Destruct ready threshold as checked when the charged spell fires.
    @ModifyConstant(method = "fireChargedSpell(Lnet/minecraft/server/level/ServerPlayer;I)V",
                    constant = @Constant(longValue = 1000L, ordinal = 0),
                    remap = false, require = 0)
    private static long configExt$coreSelfDestructReadyQiOnFire(long original) {
        if (!ExtendedConfig.ENABLE_SPELL_OVERRIDES.get()) return original;
        return ExtendedConfig.CORE_SELF_DESTRUCT_READY_QI.get();
    }

    /**
     * Base damage cap of the Heaven Piercing Cone.
     */
    @ModifyConstant(method = "fireHeavenPiercingCone",
                    constant = @Constant(doubleValue = 90.0),
                    remap = false, require = 0)
    private static double configExt$heavenPiercingConeBaseDamageCap(double original) {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) return original;
        return ExtendedConfig.SPELL_BALANCE_HEAVEN_PIERCING_CONE_BASE_DAMAGE_CAP.get();
    }

    /**
     * Global spell-charge speed. The per-tick charge gain is divided by the
     * multiplier and kept at least 1; a multiplier of 1 or below/equal to 0
     * leaves the gain unchanged, as does a non-positive gain.
     */
    @Redirect(method = {"onPlayerTick", "tickCoreSelfDestructCharge",
                        "tickTimeStasisCharge"},
              at = @At(value = "INVOKE",
                       target = "Lcom/teldavo/cultivation/cultivation/spell/PlayerChargeTimeline;baseChargeGainAtTick(Lcom/teldavo/cultivation/cultivation/spell/Spell;I)J"),
              remap = false, require = 0)
    private static long configExt$chargeSpeed(Spell spell, int tick) {
        long gain = PlayerChargeTimeline.baseChargeGainAtTick(spell, tick);
        if (gain <= 0L || !ExtendedConfig.ENABLE_SPELL_OVERRIDES.get()) return gain;
        double multiplier = ExtendedConfig.SPELL_CHARGE_GLOBAL_MULTIPLIER.get();
        if (multiplier == 1.0 || multiplier <= 0.0) return gain;
        return Math.max(1L, Math.round(gain / multiplier));
    }
}
