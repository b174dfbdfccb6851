/*
 * Replaces numeric literals in BeastSpellCaster's cooldown, spell-cast, victim-collection and
 * threat-check methods with configured values, and each handler returns the original literal while
 * boss overrides are off. The handlers are static, so they match static target methods. Each one
 * reads its flag and value every time the target runs. One radius setting feeds four literals, the
 * cast radius, the float radius, the query radius and the squared distance, so these stay in step.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.entity.BeastSpellCaster;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Boss beast spell tuning — cooldowns, effect windows, shockwave radius and shape.
 * <p>
 * Every {@code @ModifyConstant} is gated on {@code ENABLE_BOSS_OVERRIDES}.
 */
@Mixin(BeastSpellCaster.class)
public abstract class BeastSpellCasterMixin {

    // ===== cooldowns =====
    @ModifyConstant(method = "cooldownTicks",
            constant = @Constant(intValue = 900), remap = false, require = 0)
    private static int configExt$mysticShellGuardCooldown(int original) {
        // Matching is by value alone: each int 900 in cooldownTicks is replaced, so any other 900
        // literal in that method would change too.
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_BEAST_SPELL_MYSTIC_SHELL_GUARD_COOLDOWN_TICKS.get();
    }

    @ModifyConstant(method = "cooldownTicks",
            constant = @Constant(intValue = 800), remap = false, require = 0)
    private static int configExt$demonBloodSurgeCooldown(int original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_BEAST_SPELL_DEMON_BLOOD_SURGE_COOLDOWN_TICKS.get();
    }

    /**
     * ordinal = 0 limits the change to the first int 240 in cooldownTicks; any later 240 there
     * keeps its value.
     */
    @ModifyConstant(method = "cooldownTicks",
            constant = @Constant(intValue = 240, ordinal = 0), remap = false, require = 0)
    private static int configExt$tidalShockwaveCooldown(int original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_BEAST_SPELL_TIDAL_SHOCKWAVE_COOLDOWN_TICKS.get();
    }

    // ===== effect windows =====
    @ModifyConstant(method = "castMysticShellGuard",
            constant = @Constant(intValue = 300), remap = false, require = 0)
    private static int configExt$shellGuardEffectTicks(int original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_BEAST_SPELL_SHELL_GUARD_EFFECT_TICKS.get();
    }

    @ModifyConstant(method = "castDemonBloodSurge",
            constant = @Constant(intValue = 400), remap = false, require = 0)
    private static int configExt$bloodSurgeEffectTicks(int original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_BEAST_SPELL_BLOOD_SURGE_EFFECT_TICKS.get();
    }

    /**
     * With no ordinal, every int 100 in castTidalShockwave takes the slowdown value; int, float
     * and double constants are matched separately, so the other literals below are not touched by
     * this handler.
     */
    @ModifyConstant(method = "castTidalShockwave",
            constant = @Constant(intValue = 100), remap = false, require = 0)
    private static int configExt$shockwaveSlowdownTicks(int original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_BEAST_SPELL_SHOCKWAVE_SLOWDOWN_TICKS.get();
    }

    @ModifyConstant(method = "castTidalShockwave",
            constant = @Constant(doubleValue = 0.8), remap = false, require = 0)
    private static double configExt$shockwaveKnockbackStrength(double original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_BEAST_SPELL_SHOCKWAVE_KNOCKBACK_STRENGTH.get();
    }

    // ===== shockwave geometry =====
    @ModifyConstant(method = "castTidalShockwave",
            constant = @Constant(doubleValue = 6.0), remap = false, require = 0)
    private static double configExt$tidalShockwaveRadiusCast(double original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_BEAST_SPELL_TIDAL_SHOCKWAVE_RADIUS.get();
    }

    /**
     * The float 6.0F is a distinct constant from the double 6.0 above, so it needs its own
     * handler; floatValue() narrows the same configured radius.
     */
    @ModifyConstant(method = "castTidalShockwave",
            constant = @Constant(floatValue = 6.0F), remap = false, require = 0)
    private static float configExt$tidalShockwaveRadiusVisual(float original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_BEAST_SPELL_TIDAL_SHOCKWAVE_RADIUS.get().floatValue();
    }

    /**
     * Reads the same radius setting as the two cast handlers above, and the squared handler below
     * derives from it as well.
     */
    @ModifyConstant(method = "collectShockwaveVictims",
            constant = @Constant(doubleValue = 6.0), remap = false, require = 0)
    private static double configExt$tidalShockwaveRadiusQuery(double original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_BEAST_SPELL_TIDAL_SHOCKWAVE_RADIUS.get();
    }

    @ModifyConstant(method = "collectShockwaveVictims",
            constant = @Constant(doubleValue = 36.0), remap = false, require = 0)
    private static double configExt$tidalShockwaveRadiusSqr(double original) {
        // Squares the configured radius instead of reading a separate setting: a radius of 8.0
        // gives 64.0 in place of 36.0, the same relation as the defaults 6.0 and 36.0.
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        double r = ExtendedConfig.BOSS_BEAST_SPELL_TIDAL_SHOCKWAVE_RADIUS.get();
        return r * r;
    }

    // ===== threat recency window =====
    @ModifyConstant(method = "isQualifyingThreat",
            constant = @Constant(intValue = 100), remap = false, require = 0)
    private static int configExt$threatRecencyTicks(int original) {
        // This int 100 belongs to isQualifyingThreat only; each handler targets its own method, so
        // this setting and the shockwave slowdown never affect each other.
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_BEAST_SPELL_THREAT_RECENCY_TICKS.get();
    }
}
