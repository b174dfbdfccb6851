/*
 * Short-circuits each per-tier artifact stat getter in ArtifactTierScaling at its head. When the
 * ladder is active and a tier is given, the stat comes from ArtifactLadders keyed by the tier's
 * enum ordinal, and the original body never runs. Every handler follows the same guard-then-set
 * pattern, so the ladder decides which ordinals have values. A null tier or an inactive ladder
 * returns without touching the callback, leaving the original computation in charge.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.ArtifactLadders;
import com.teldavo.cultivation.cultivation.ItemTier;
import com.teldavo.cultivation.cultivation.refining.ArtifactTierScaling;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Ladder-driven artifact numbers. While {@link ArtifactLadders#active()} holds, each
 * per-tier value is taken from the ladder instead of the original body. With
 * {@code require = 0}, a target missing from the cultivation jar is simply skipped.
 */
@Mixin(value = ArtifactTierScaling.class, remap = false)
public abstract class ArtifactTierScalingMixin {

    /**
     * The method string carries the full descriptor, so only the ItemTier-to-int overload is
     * matched. The return type in the descriptor must agree with the CallbackInfoReturnable type
     * parameter.
     */
    @Inject(
            method = "matureAttack(Lcom/teldavo/cultivation/cultivation/ItemTier;)I",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0
    )
    private static void xce$matureAttack(ItemTier tier, CallbackInfoReturnable<Integer> cir) {
        // Null is checked first so tier.ordinal() below cannot throw, and the original method then
        // receives the null just as it would unpatched.
        if (tier == null || !ArtifactLadders.active()) return;
        // Calling setReturnValue in a cancellable HEAD injection cancels the original body. For
        // example, a tier with ordinal 3 returns whatever ArtifactLadders.matureAttack(3) yields.
        cir.setReturnValue(ArtifactLadders.matureAttack(tier.ordinal()));
    }

    @Inject(
            method = "matureSpellBonus(Lcom/teldavo/cultivation/cultivation/ItemTier;)I",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0
    )
    private static void xce$matureSpellBonus(ItemTier tier, CallbackInfoReturnable<Integer> cir) {
        if (tier == null || !ArtifactLadders.active()) return;
        cir.setReturnValue(ArtifactLadders.matureSpellBonus(tier.ordinal()));
    }

    @Inject(
            method = "matureSpellQiReduction(Lcom/teldavo/cultivation/cultivation/ItemTier;)I",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0
    )
    private static void xce$matureSpellQiReduction(ItemTier tier, CallbackInfoReturnable<Integer> cir) {
        if (tier == null || !ArtifactLadders.active()) return;
        cir.setReturnValue(ArtifactLadders.matureSpellQiReduction(tier.ordinal()));
    }

    @Inject(
            method = "armorDurability(Lcom/teldavo/cultivation/cultivation/ItemTier;)I",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0
    )
    private static void xce$armorDurability(ItemTier tier, CallbackInfoReturnable<Integer> cir) {
        if (tier == null || !ArtifactLadders.active()) return;
        cir.setReturnValue(ArtifactLadders.armorDurability(tier.ordinal()));
    }

    @Inject(
            method = "armorEnchantment(Lcom/teldavo/cultivation/cultivation/ItemTier;)I",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0
    )
    private static void xce$armorEnchantment(ItemTier tier, CallbackInfoReturnable<Integer> cir) {
        if (tier == null || !ArtifactLadders.active()) return;
        cir.setReturnValue(ArtifactLadders.armorEnchantment(tier.ordinal()));
    }

    /**
     * Float-returning getters use a CallbackInfoReturnable typed Float to match the F at the end
     * of the descriptor.
     */
    @Inject(
            method = "armorToughness(Lcom/teldavo/cultivation/cultivation/ItemTier;)F",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0
    )
    private static void xce$armorToughness(ItemTier tier, CallbackInfoReturnable<Float> cir) {
        if (tier == null || !ArtifactLadders.active()) return;
        cir.setReturnValue(ArtifactLadders.armorToughness(tier.ordinal()));
    }

    @Inject(
            method = "armorKnockbackResistance(Lcom/teldavo/cultivation/cultivation/ItemTier;)F",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0
    )
    private static void xce$armorKnockbackResistance(ItemTier tier, CallbackInfoReturnable<Float> cir) {
        if (tier == null || !ArtifactLadders.active()) return;
        cir.setReturnValue(ArtifactLadders.armorKnockbackResistance(tier.ordinal()));
    }

    /**
     * The defense getter returns an int array, so the descriptor ends in [I. The array from the
     * ladder is handed to callers through setReturnValue with no further handling here.
     */
    @Inject(
            method = "armorDefense(Lcom/teldavo/cultivation/cultivation/ItemTier;)[I",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0
    )
    private static void xce$armorDefense(ItemTier tier, CallbackInfoReturnable<int[]> cir) {
        if (tier == null || !ArtifactLadders.active()) return;
        cir.setReturnValue(ArtifactLadders.armorDefense(tier.ordinal()));
    }
}
