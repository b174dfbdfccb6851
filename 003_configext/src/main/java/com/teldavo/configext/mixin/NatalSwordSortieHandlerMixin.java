/*
 * Swaps the literal tuning numbers inside NatalSwordSortieHandler for values from ExtendedConfig,
 * all gated by ENABLE_NATAL_SWORD_OVERRIDES. The switch is checked on every call, so turning it
 * off returns each literal untouched. The two damage figures pass through NatalSwordFigures.base,
 * and the held-star count is derived from the same clamped star count, so the two star numbers
 * stay in step. Several handlers target lambda bodies by their synthetic names, such as
 * lambda$tickPlayer$1, so they only match while those names stay the same; require = 0 makes a
 * miss silent.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.NatalSwordFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.event.NatalSwordSortieHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * The resonance-sword settings: the base hit damage, the Qi floor and per-sortie Qi cost, the pick range, the slot
 * cooldown, the engage window, the star count, the stars held, the star window and the Big Dipper sweep base.
 */
@Mixin(value = NatalSwordSortieHandler.class, remap = false)
public abstract class NatalSwordSortieHandlerMixin {

    @ModifyConstant(method = "hitDamage", constant = @Constant(floatValue = 8.0f), remap = false, require = 0)
    private static float configExt$resonanceBase(float original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return NatalSwordFigures.base(ExtendedConfig.NATAL_RESONANCE_BASE_DAMAGE.get());
    }

    /**
     * One handler covers the player, NPC and maid tick lambdas, so all three wielder kinds share
     * one Qi floor. The value is not clamped.
     */
    @ModifyConstant(method = {"lambda$tickPlayer$1", "lambda$tickNpc$2", "lambda$tickMaid$3"},
            constant = @Constant(longValue = 20L), remap = false, require = 0)
    private static long configExt$resonanceMinQi(long original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return ExtendedConfig.NATAL_RESONANCE_MIN_QI.get();
    }

    /**
     * Every long literal 3 in those three lambdas is replaced, so any other 3L in those bodies
     * takes this configured value as well.
     */
    @ModifyConstant(method = {"lambda$tickPlayer$1", "lambda$tickNpc$2", "lambda$tickMaid$3"},
            constant = @Constant(longValue = 3L), remap = false, require = 0)
    private static long configExt$resonanceSortieQi(long original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return ExtendedConfig.NATAL_RESONANCE_SORTIE_QI.get();
    }

    @ModifyConstant(method = "pickTarget", constant = @Constant(doubleValue = 10.0), remap = false, require = 0)
    private static double configExt$resonanceRange(double original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return ExtendedConfig.NATAL_RESONANCE_RANGE.get();
    }

    /**
     * Both launch and the engage handler below match long 100, but each targets different methods,
     * so the slot cooldown and the engage window can be set apart.
     */
    @ModifyConstant(method = "launch", constant = @Constant(longValue = 100L), remap = false, require = 0)
    private static long configExt$slotCooldown(long original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        // Clamped to at least 1 tick, so a configured 0 still gives a one-tick cooldown.
        return Math.max(1, ExtendedConfig.NATAL_RESONANCE_SLOT_COOLDOWN_TICKS.get());
    }

    /**
     * Unclamped, so a configured 0 reaches focus and onLivingDamage as 0.
     */
    @ModifyConstant(method = {"focus", "onLivingDamage"}, constant = @Constant(longValue = 100L), remap = false, require = 0)
    private static long configExt$engageTicks(long original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return ExtendedConfig.NATAL_RESONANCE_ENGAGE_TICKS.get();
    }

    @ModifyConstant(method = "lightStar", constant = @Constant(intValue = 7), remap = false, require = 0)
    private static int configExt$starCount(int original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        // At least one star; for example, 0 in the config gives 1.
        return Math.max(1, ExtendedConfig.NATAL_RESONANCE_STAR_COUNT.get());
    }

    @ModifyConstant(method = "lightStar", constant = @Constant(intValue = 6), remap = false, require = 0)
    private static int configExt$starsHeld(int original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        // The same clamp as the star count is applied before NatalSwordFigures.starsHeld derives
        // the held count, so a configured 0 is treated as 1 here too.
        return NatalSwordFigures.starsHeld(Math.max(1, ExtendedConfig.NATAL_RESONANCE_STAR_COUNT.get()));
    }

    /**
     * Shared by lightStar and the expireStars lambda, so lighting and expiry use the same window.
     * It is clamped to at least 1 tick.
     */
    @ModifyConstant(method = {"lightStar", "lambda$expireStars$5"},
            constant = @Constant(longValue = 240L), remap = false, require = 0)
    private static long configExt$starWindow(long original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return Math.max(1, ExtendedConfig.NATAL_RESONANCE_STAR_WINDOW_TICKS.get());
    }

    @ModifyConstant(method = "bigDipperSweep", constant = @Constant(floatValue = 24.0f), remap = false, require = 0)
    private static float configExt$dipperSweepBase(float original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        // Routed through NatalSwordFigures.base like the resonance hit damage, so both float
        // damage figures are converted the same way.
        return NatalSwordFigures.base(ExtendedConfig.NATAL_RESONANCE_DIPPER_SWEEP_BASE.get());
    }
}
