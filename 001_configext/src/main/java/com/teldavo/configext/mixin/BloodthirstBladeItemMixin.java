package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.item.weapon.BloodthirstBladeItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Scales the blood combat values of {@link BloodthirstBladeItem} by the configured multipliers.
 * A multiplier of exactly 1.0 leaves the original value untouched.
 */
@Mixin(BloodthirstBladeItem.class)
public abstract class BloodthirstBladeItemMixin {

    /**
     * Refined spell-damage bonus percent — scales the base passed to
     * {@code RefinementData.scaledInt}.
     */
    @ModifyArg(method = "bloodSpellDamageBonusPct(Lnet/minecraft/world/item/ItemStack;)I",
            at = @At(value = "INVOKE",
                    target = "Lcom/teldavo/cultivation/cultivation/refining/RefinementData;scaledInt(Lnet/minecraft/world/item/ItemStack;I)I"),
            index = 1, remap = false, require = 0)
    private int configExt$refinedSpellDamageBase(int base) {
        try {
            if (!ExtendedConfig.ENABLE_WEAPON_OVERRIDES.get()) {
                return base;
            }
            double mult = ExtendedConfig.WEAPON_BLOOD_SPELL_DAMAGE_BONUS_MULT.get();
            if (mult == 1.0) {
                return base;
            }
            return (int) Math.round(base * mult);
        } catch (Exception ignored) {
            return base;
        }
    }

    /**
     * Refined spell qi-reduction percent — same pattern, different knob; the scaled base
     * never drops below 0.
     */
    @ModifyArg(method = "bloodSpellQiReductionPct(Lnet/minecraft/world/item/ItemStack;)I",
            at = @At(value = "INVOKE",
                    target = "Lcom/teldavo/cultivation/cultivation/refining/RefinementData;scaledInt(Lnet/minecraft/world/item/ItemStack;I)I"),
            index = 1, remap = false, require = 0)
    private int configExt$refinedSpellQiReductionBase(int base) {
        try {
            if (!ExtendedConfig.ENABLE_WEAPON_OVERRIDES.get()) {
                return base;
            }
            double mult = ExtendedConfig.WEAPON_BLOOD_SPELL_QI_REDUCTION_MULT.get();
            if (mult == 1.0) {
                return base;
            }
            return Math.max(0, (int) Math.round(base * mult));
        } catch (Exception ignored) {
            return base;
        }
    }

    /**
     * Refined blood capacity — multiplies the returned value. Returns at least {@code 0.0}
     * so a negative knob value leaves the capacity empty.
     */
    @Inject(method = "bloodCapacity(Lnet/minecraft/world/item/ItemStack;)D",
            at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void configExt$refinedBloodCapacity(CallbackInfoReturnable<Double> cir) {
        try {
            if (!ExtendedConfig.ENABLE_WEAPON_OVERRIDES.get()) {
                return;
            }
            double mult = ExtendedConfig.WEAPON_BLOOD_CAPACITY_MULTIPLIER.get();
            if (mult == 1.0) {
                return;
            }
            cir.setReturnValue(Math.max(0.0, cir.getReturnValue() * mult));
        } catch (Exception ignored) {
        }
    }

    /**
     * Multiplier on the returned spell-damage bonus percent, applied to the final result.
     */
    @Inject(method = "bloodSpellDamageBonusPct()I",
            at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void configExt$bloodSpellDamageBonusPct(CallbackInfoReturnable<Integer> cir) {
        try {
            if (!ExtendedConfig.ENABLE_WEAPON_OVERRIDES.get()) {
                return;
            }
            double mult = ExtendedConfig.WEAPON_BLOOD_SPELL_DAMAGE_BONUS_MULT.get();
            if (mult == 1.0) {
                return;
            }
            int base = cir.getReturnValue();
            cir.setReturnValue((int) Math.round(base * mult));
        } catch (Exception ignored) {
        }
    }

    /**
     * Multiplier on the returned qi-reduction percent, clamped to 0..100.
     */
    @Inject(method = "bloodSpellQiReductionPct()I",
            at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void configExt$bloodSpellQiReductionPct(CallbackInfoReturnable<Integer> cir) {
        try {
            if (!ExtendedConfig.ENABLE_WEAPON_OVERRIDES.get()) {
                return;
            }
            double mult = ExtendedConfig.WEAPON_BLOOD_SPELL_QI_REDUCTION_MULT.get();
            if (mult == 1.0) {
                return;
            }
            int base = cir.getReturnValue();
            int scaled = (int) Math.round(base * mult);
            // A reduction can never exceed 100% or go below 0%.
            cir.setReturnValue(Math.max(0, Math.min(100, scaled)));
        } catch (Exception ignored) {
        }
    }

    /**
     * Blood capacity — multiplies the returned value. Returns at least {@code 0.0}
     * so a negative knob value leaves the capacity empty.
     */
    @Inject(method = "bloodCapacity()D",
            at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void configExt$bloodCapacity(CallbackInfoReturnable<Double> cir) {
        try {
            if (!ExtendedConfig.ENABLE_WEAPON_OVERRIDES.get()) {
                return;
            }
            double mult = ExtendedConfig.WEAPON_BLOOD_CAPACITY_MULTIPLIER.get();
            if (mult == 1.0) {
                return;
            }
            double base = cir.getReturnValue();
            cir.setReturnValue(Math.max(0.0, base * mult));
        } catch (Exception ignored) {
        }
    }
}
