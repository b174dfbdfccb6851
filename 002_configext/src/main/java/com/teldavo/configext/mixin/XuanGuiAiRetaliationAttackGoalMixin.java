package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Mixin for {@code XuanGuiAi$RetaliationAttackGoal} (inner class of the cultivation mod).
 * Covers retaliation approach speed, shockwave thresholds, and close attack selection.
 */
@Mixin(targets = "com.teldavo.cultivation.entity.XuanGuiAi$RetaliationAttackGoal", remap = false)
public abstract class XuanGuiAiRetaliationAttackGoalMixin {

    /**
     * Approach range for sprinting is expressed as squared distance: 100 = 10 blocks.
     * Override as double radius (e.g., 10.0).
     */
    @ModifyConstant(
            method = "m_8037_",
            constant = @Constant(doubleValue = 100.0),
            remap = false,
            require = 0
    )
    private double configExt$sprintApproachRangeSqr(double original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        double r = ExtendedConfig.BOSS_XUAN_GUI_AI_SPRINT_APPROACH_RANGE.get();
        return r * r;
    }

    /**
     * Sprint speed multiplier when chasing: 1.35D.
     */
    @ModifyConstant(
            method = "m_8037_",
            constant = @Constant(doubleValue = 1.35),
            remap = false,
            require = 0
    )
    private double configExt$sprintSpeedMultiplier(double original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_AI_SPRINT_SPEED_MULTIPLIER.get();
    }

    /**
     * Shell guard trigger health fraction: 0.5F (50% HP). Used in tryCastCombatSpell.
     */
    @ModifyConstant(
            method = "tryCastCombatSpell",
            constant = @Constant(floatValue = 0.5F),
            remap = false,
            require = 0
    )
    private float configExt$shellGuardHealthFraction(float original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return (float) ExtendedConfig.BOSS_XUAN_GUI_AI_SHELL_GUARD_HEALTH_FRACTION.get().doubleValue();
    }

    /**
     * Charge reach used in the spell casting gate of tryCastCombatSpell: 3.55 blocks.
     */
    @ModifyConstant(
            method = "tryCastCombatSpell",
            constant = @Constant(doubleValue = 3.55),
            remap = false,
            require = 0
    )
    private double configExt$chargeReachSpellGate(double original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_CHARGE_REACH.get();
    }

    /**
     * Tidal shockwave radius threshold for eligibility: 36.0 (radius squared).
     * Stored as a squared distance; radius = 6.0 blocks.
     */
    @ModifyConstant(
            method = "tryCastCombatSpell",
            constant = @Constant(doubleValue = 36.0),
            remap = false,
            require = 0
    )
    private double configExt$tidalShockwaveRadiusSqr(double original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        // The config stores the radius in blocks; square it to match the call site.
        double r = ExtendedConfig.BOSS_BEAST_SPELL_TIDAL_SHOCKWAVE_RADIUS.get();
        return r * r;
    }

    /**
     * Threat scan interval in ticks for shockwave cooldown tracking: 10.
     */
    @ModifyConstant(
            method = "tryCastCombatSpell",
            constant = @Constant(intValue = 10),
            remap = false,
            require = 0
    )
    private int configExt$threatScanInterval(int original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_AI_THREAT_SCAN_INTERVAL_TICKS.get();
    }

    /**
     * Minimum nearby threats required to cast tidal shockwave: 2.
     */
    @ModifyConstant(
            method = "tryCastCombatSpell",
            constant = @Constant(intValue = 2),
            remap = false,
            require = 0
    )
    private int configExt$shockwaveMinThreats(int original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_AI_SHOCKWAVE_MIN_THREATS.get();
    }

    /**
     * Slam reach gate in tryStartCloseAttack: 3.2 blocks.
     */
    @ModifyConstant(
            method = "tryStartCloseAttack",
            constant = @Constant(doubleValue = 3.2),
            remap = false,
            require = 0
    )
    private double configExt$slamReachGate(double original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_SLAM_REACH.get();
    }

    /**
     * Slam preference chance denominator in tryStartCloseAttack: 4.
     */
    @ModifyConstant(
            method = "tryStartCloseAttack",
            constant = @Constant(intValue = 4),
            remap = false,
            require = 0
    )
    private int configExt$slamChanceDenominator(int original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_AI_SLAM_CHANCE_DENOMINATOR.get();
    }

    /**
     * Charge start range threshold in tryStartCloseAttack: 10.0.
     */
    @ModifyConstant(
            method = "tryStartCloseAttack",
            constant = @Constant(doubleValue = 10.0),
            remap = false,
            require = 0
    )
    private double configExt$chargeStartRange(double original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_CHARGE_START_RANGE.get();
    }

    /**
     * Bite reach gate in tryStartCloseAttack: 2.45 blocks.
     */
    @ModifyConstant(
            method = "tryStartCloseAttack",
            constant = @Constant(doubleValue = 2.45),
            remap = false,
            require = 0
    )
    private double configExt$biteReachGate(double original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_BITE_REACH.get();
    }
}
