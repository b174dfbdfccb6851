/*
 * Hooks the cultivation mod's TreasureTierScaling so that its per-tier stat getters, plus one
 * cooldown literal, can be served from TreasureLadders instead of built-in values. Every @Inject
 * handler runs at the head of its target. When a handler sets a return value, Mixin cancels the
 * target and its body is skipped; when it returns without setting one, the target runs unchanged.
 * The tier is passed on as its enum ordinal, so the TreasureLadders tables are indexed by the
 * order of the ItemTier constants. The only shared state is TreasureLadders.active(), which is
 * read on every call, so toggling it takes effect on the next lookup.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.TreasureLadders;
import com.teldavo.cultivation.cultivation.ItemTier;
import com.teldavo.cultivation.cultivation.equipment.TreasureTierScaling;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Redirects the tier-based stats of {@link TreasureTierScaling} to the
 * config-backed {@link TreasureLadders} table.
 *
 * <p>Each hook only overrides the return value while {@link TreasureLadders#active()}
 * holds and a tier is given; otherwise the original value stands.
 */
@Mixin(value = TreasureTierScaling.class, remap = false)
public abstract class TreasureTierScalingMixin {

    /**
     * The descriptor pins the one-argument ItemTier overload returning int, so the callback must
     * be typed Integer. Because require = 0, a missing or renamed target makes Mixin skip this
     * hook instead of failing, and the built-in value is then used. The handler is static because
     * Mixin requires its static-ness to match the target's.
     */
    @Inject(method = "gourdRestorePercent(Lcom/teldavo/cultivation/cultivation/ItemTier;)I",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void xce$gourdRestorePercent(ItemTier tier, CallbackInfoReturnable<Integer> cir) {
        // A null tier falls through to the original method, since calling ordinal() on it would
        // throw here; whatever the built-in code does with null still applies.
        if (tier != null && TreasureLadders.active()) {
            // The ladder is indexed by enum position. The first ItemTier constant reads entry 0
            // and the third reads entry 2, so reordering or inserting ItemTier constants shifts
            // tiers onto different ladder entries.
            cir.setReturnValue(TreasureLadders.gourdRestorePercent(tier.ordinal()));
        }
    }

    /**
     * Count and duration are separate getters, each hooked on its own, so while active() holds,
     * both are read from the ladder for the same tier index.
     */
    @Inject(method = "shieldCount(Lcom/teldavo/cultivation/cultivation/ItemTier;)I",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void xce$shieldCount(ItemTier tier, CallbackInfoReturnable<Integer> cir) {
        if (tier != null && TreasureLadders.active()) {
            cir.setReturnValue(TreasureLadders.shieldCount(tier.ordinal()));
        }
    }

    /**
     * The value is in game ticks, so a ladder entry of 20 means one second at the standard 20
     * ticks per second.
     */
    @Inject(method = "shieldDurationTicks(Lcom/teldavo/cultivation/cultivation/ItemTier;)I",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void xce$shieldDurationTicks(ItemTier tier, CallbackInfoReturnable<Integer> cir) {
        if (tier != null && TreasureLadders.active()) {
            cir.setReturnValue(TreasureLadders.shieldDurationTicks(tier.ordinal()));
        }
    }

    @Inject(method = "ropeBindTicks(Lcom/teldavo/cultivation/cultivation/ItemTier;)I",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void xce$ropeBindTicks(ItemTier tier, CallbackInfoReturnable<Integer> cir) {
        if (tier != null && TreasureLadders.active()) {
            cir.setReturnValue(TreasureLadders.ropeBindTicks(tier.ordinal()));
        }
    }

    /**
     * This is a float-returning target (descriptor F), so the callback is typed Float and the
     * ladder's float result is autoboxed into it.
     */
    @Inject(method = "ropeContactDamage(Lcom/teldavo/cultivation/cultivation/ItemTier;)F",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void xce$ropeContactDamage(ItemTier tier, CallbackInfoReturnable<Float> cir) {
        if (tier != null && TreasureLadders.active()) {
            cir.setReturnValue(TreasureLadders.ropeContactDamage(tier.ordinal()));
        }
    }

    @Inject(method = "ropeCooldownTicks(Lcom/teldavo/cultivation/cultivation/ItemTier;)I",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void xce$ropeCooldownTicks(ItemTier tier, CallbackInfoReturnable<Integer> cir) {
        if (tier != null && TreasureLadders.active()) {
            cir.setReturnValue(TreasureLadders.ropeCooldownTicks(tier.ordinal()));
        }
    }

    /**
     * The ladder value passes through unscaled; any permille conversion is left to whatever calls
     * sealSizePermille.
     */
    @Inject(method = "sealSizePermille(Lcom/teldavo/cultivation/cultivation/ItemTier;)I",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void xce$sealSizePermille(ItemTier tier, CallbackInfoReturnable<Integer> cir) {
        if (tier != null && TreasureLadders.active()) {
            cir.setReturnValue(TreasureLadders.sealSizePermille(tier.ordinal()));
        }
    }

    @Inject(method = "sealContactDamage(Lcom/teldavo/cultivation/cultivation/ItemTier;)F",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void xce$sealContactDamage(ItemTier tier, CallbackInfoReturnable<Float> cir) {
        if (tier != null && TreasureLadders.active()) {
            cir.setReturnValue(TreasureLadders.sealContactDamage(tier.ordinal()));
        }
    }

    @Inject(method = "sealFusionDamage(Lcom/teldavo/cultivation/cultivation/ItemTier;)F",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void xce$sealFusionDamage(ItemTier tier, CallbackInfoReturnable<Float> cir) {
        if (tier != null && TreasureLadders.active()) {
            cir.setReturnValue(TreasureLadders.sealFusionDamage(tier.ordinal()));
        }
    }

    @Inject(method = "sealCooldownTicks(Lcom/teldavo/cultivation/cultivation/ItemTier;)I",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void xce$sealCooldownTicks(ItemTier tier, CallbackInfoReturnable<Integer> cir) {
        if (tier != null && TreasureLadders.active()) {
            cir.setReturnValue(TreasureLadders.sealCooldownTicks(tier.ordinal()));
        }
    }

    @Inject(method = "fireOrbBoltCount(Lcom/teldavo/cultivation/cultivation/ItemTier;)I",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void xce$fireOrbBoltCount(ItemTier tier, CallbackInfoReturnable<Integer> cir) {
        if (tier != null && TreasureLadders.active()) {
            cir.setReturnValue(TreasureLadders.fireOrbBoltCount(tier.ordinal()));
        }
    }

    /**
     * This target's descriptor ends in I, so the multiplier is an int and the ladder can only
     * supply whole-number multipliers here.
     */
    @Inject(method = "fireOrbDamageMultiplier(Lcom/teldavo/cultivation/cultivation/ItemTier;)I",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void xce$fireOrbDamageMultiplier(ItemTier tier, CallbackInfoReturnable<Integer> cir) {
        if (tier != null && TreasureLadders.active()) {
            cir.setReturnValue(TreasureLadders.fireOrbDamageMultiplier(tier.ordinal()));
        }
    }

    @Inject(method = "fireOrbDestructionMultiplier(Lcom/teldavo/cultivation/cultivation/ItemTier;)I",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void xce$fireOrbDestructionMultiplier(ItemTier tier, CallbackInfoReturnable<Integer> cir) {
        if (tier != null && TreasureLadders.active()) {
            cir.setReturnValue(TreasureLadders.fireOrbDestructionMultiplier(tier.ordinal()));
        }
    }

    @Inject(method = "fireOrbCooldownTicks(Lcom/teldavo/cultivation/cultivation/ItemTier;)I",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void xce$fireOrbCooldownTicks(ItemTier tier, CallbackInfoReturnable<Integer> cir) {
        if (tier != null && TreasureLadders.active()) {
            cir.setReturnValue(TreasureLadders.fireOrbCooldownTicks(tier.ordinal()));
        }
    }

    /**
     * The fan stats are split across four getters (launch blocks, fire reach, damage, burn
     * seconds), each with its own return type taken from its descriptor.
     */
    @Inject(method = "fanLaunchBlocks(Lcom/teldavo/cultivation/cultivation/ItemTier;)I",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void xce$fanLaunchBlocks(ItemTier tier, CallbackInfoReturnable<Integer> cir) {
        if (tier != null && TreasureLadders.active()) {
            cir.setReturnValue(TreasureLadders.fanLaunchBlocks(tier.ordinal()));
        }
    }

    @Inject(method = "fanFireReachBlocks(Lcom/teldavo/cultivation/cultivation/ItemTier;)I",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void xce$fanFireReachBlocks(ItemTier tier, CallbackInfoReturnable<Integer> cir) {
        if (tier != null && TreasureLadders.active()) {
            cir.setReturnValue(TreasureLadders.fanFireReachBlocks(tier.ordinal()));
        }
    }

    @Inject(method = "fanDamage(Lcom/teldavo/cultivation/cultivation/ItemTier;)F",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void xce$fanDamage(ItemTier tier, CallbackInfoReturnable<Float> cir) {
        if (tier != null && TreasureLadders.active()) {
            cir.setReturnValue(TreasureLadders.fanDamage(tier.ordinal()));
        }
    }

    /**
     * Unlike the tick-based getters, this value is in seconds, so a ladder entry of 3 corresponds
     * to 60 game ticks at 20 ticks per second.
     */
    @Inject(method = "fanBurnSeconds(Lcom/teldavo/cultivation/cultivation/ItemTier;)I",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void xce$fanBurnSeconds(ItemTier tier, CallbackInfoReturnable<Integer> cir) {
        if (tier != null && TreasureLadders.active()) {
            cir.setReturnValue(TreasureLadders.fanBurnSeconds(tier.ordinal()));
        }
    }

    /**
     * This is the only double-returning target (descriptor D), so the callback is typed Double
     * rather than Float or Integer.
     */
    @Inject(method = "dashDistance(Lcom/teldavo/cultivation/cultivation/ItemTier;)D",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void xce$dashDistance(ItemTier tier, CallbackInfoReturnable<Double> cir) {
        if (tier != null && TreasureLadders.active()) {
            cir.setReturnValue(TreasureLadders.dashDistance(tier.ordinal()));
        }
    }

    @Inject(method = "dashDamage(Lcom/teldavo/cultivation/cultivation/ItemTier;)F",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void xce$dashDamage(ItemTier tier, CallbackInfoReturnable<Float> cir) {
        if (tier != null && TreasureLadders.active()) {
            cir.setReturnValue(TreasureLadders.dashDamage(tier.ordinal()));
        }
    }

    @Inject(method = "peachVolleyDamage(Lcom/teldavo/cultivation/cultivation/ItemTier;)F",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void xce$peachVolleyDamage(ItemTier tier, CallbackInfoReturnable<Float> cir) {
        if (tier != null && TreasureLadders.active()) {
            cir.setReturnValue(TreasureLadders.peachVolleyDamage(tier.ordinal()));
        }
    }

    @Inject(method = "thunderRiftDamage(Lcom/teldavo/cultivation/cultivation/ItemTier;)F",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void xce$thunderRiftDamage(ItemTier tier, CallbackInfoReturnable<Float> cir) {
        if (tier != null && TreasureLadders.active()) {
            cir.setReturnValue(TreasureLadders.thunderRiftDamage(tier.ordinal()));
        }
    }

    /**
     * All per-tier hooks share this shape. A new stat needs a matching descriptor, a boxed
     * callback type that fits its return type, and a ladder getter taking the ordinal.
     */
    @Inject(method = "azureRendDamage(Lcom/teldavo/cultivation/cultivation/ItemTier;)F",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void xce$azureRendDamage(ItemTier tier, CallbackInfoReturnable<Float> cir) {
        if (tier != null && TreasureLadders.active()) {
            cir.setReturnValue(TreasureLadders.azureRendDamage(tier.ordinal()));
        }
    }

    /** Replaces the first 600-tick literal in {@code cooldownTicks} with the configured cooldown. */
    @ModifyConstant(method = "cooldownTicks", constant = @Constant(intValue = 600, ordinal = 0),
            remap = false, require = 0)
    private static int xce$gourdCooldownTicks(int original) {
        // This runs each time the literal is loaded in cooldownTicks, so the 600 is swapped only
        // while the ladder table is active.
        if (!TreasureLadders.active()) {
            return original;
        }
        // Because ordinal = 0, only the first 600 in the method body is replaced and any later 600
        // keeps its value. The configured cooldown takes no argument, so the same number replaces
        // that literal whatever cooldownTicks was called with.
        return TreasureLadders.cooldownTicks();
    }
}
