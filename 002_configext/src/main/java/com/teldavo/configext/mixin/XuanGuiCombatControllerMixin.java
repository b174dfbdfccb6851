/*
 * Lets config values replace the numeric literals that the XuanGui combat controller uses for
 * shell, emerge, hurt, death and rest timing, attack cooldowns, hit ticks, reaches, the charge
 * rush step, damage multipliers and knockback. Each handler runs whenever its target method
 * evaluates the literal: with ENABLE_BOSS_OVERRIDES off it returns the original value, otherwise
 * the matching ExtendedConfig entry. Several literals appear in more than one method, such as the
 * begin or setter path, readNbt and restoreSavedPrimaryTrack, and all copies read the same config
 * entry so live and reloaded state use one value. With require = 0, a literal that is absent from
 * its method leaves that handler unapplied instead of failing the mixin.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Mixin for {@code XuanGuiCombatController} (cultivation mod).
 * Covers shell phase timing, emerge durations, rest idle threshold, attack cooldowns,
 * hit-tick frames, reach values, rush-step distances, damage multipliers and knockback.
 */
@Mixin(targets = "com.teldavo.cultivation.entity.XuanGuiCombatController", remap = false)
public abstract class XuanGuiCombatControllerMixin {

    /**
     * Shell duration ticks (60), overridden in beginShellDefense, readNbt
     * and restoreSavedPrimaryTrack.
     */
    @ModifyConstant(
            method = "beginShellDefense",
            constant = @Constant(intValue = 60),
            remap = false,
            require = 0
    )
    private int configExt$shellDurationBegin(int original) {
        // The flag is read on every call, so switching it takes effect the next time
        // beginShellDefense runs, with no reapplying of the mixin.
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        // The configured tick count is returned as is; for example, a config of 100 makes the
        // shell phase last 100 ticks where the literal gives 60.
        return ExtendedConfig.BOSS_XUAN_GUI_SHELL_DURATION_TICKS.get();
    }

    /**
     * The 180 literal in beginShellDefense is the shell cooldown. It shares
     * BOSS_XUAN_GUI_SHELL_COOLDOWN_TICKS with the readNbt handler below, so cooldowns started live
     * and cooldowns rebuilt from saved data agree.
     */
    @ModifyConstant(
            method = "beginShellDefense",
            constant = @Constant(intValue = 180),
            remap = false,
            require = 0
    )
    private int configExt$shellCooldownBegin(int original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_SHELL_COOLDOWN_TICKS.get();
    }

    @ModifyConstant(
            method = "readNbt",
            constant = @Constant(intValue = 60),
            remap = false,
            require = 0
    )
    private int configExt$shellDurationRead(int original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_SHELL_DURATION_TICKS.get();
    }

    /**
     * Because no ordinal is given, every int 180 in readNbt is rewritten; the handler cannot tell
     * which use of the literal it is serving.
     */
    @ModifyConstant(
            method = "readNbt",
            constant = @Constant(intValue = 180),
            remap = false,
            require = 0
    )
    private int configExt$shellCooldownRead(int original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_SHELL_COOLDOWN_TICKS.get();
    }

    /**
     * This is the third site for the 60-tick shell duration. All three 60 handlers read
     * BOSS_XUAN_GUI_SHELL_DURATION_TICKS, so a restored shell track has the same length as a newly
     * begun one.
     */
    @ModifyConstant(
            method = "restoreSavedPrimaryTrack",
            constant = @Constant(intValue = 60),
            remap = false,
            require = 0
    )
    private int configExt$shellDurationRestore(int original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_SHELL_DURATION_TICKS.get();
    }

    /**
     * Emerge track duration (14), overridden in beginEmerge, readNbt
     * and restoreSavedPrimaryTrack.
     */
    @ModifyConstant(
            method = "beginEmerge",
            constant = @Constant(intValue = 14),
            remap = false,
            require = 0
    )
    private int configExt$emergeDurationBegin(int original) {
        // The emerge length in beginEmerge comes from the same config entry as the readNbt and
        // restoreSavedPrimaryTrack copies below.
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_EMERGE_DURATION_TICKS.get();
    }

    /**
     * Every int 14 in readNbt is replaced, since no ordinal narrows the match.
     */
    @ModifyConstant(
            method = "readNbt",
            constant = @Constant(intValue = 14),
            remap = false,
            require = 0
    )
    private int configExt$emergeDurationRead(int original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_EMERGE_DURATION_TICKS.get();
    }

    /**
     * This restores the emerge track with the configured length; with overrides off it stays 14.
     */
    @ModifyConstant(
            method = "restoreSavedPrimaryTrack",
            constant = @Constant(intValue = 14),
            remap = false,
            require = 0
    )
    private int configExt$emergeDurationRestore(int original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_EMERGE_DURATION_TICKS.get();
    }

    /**
     * Hurt track duration: 7 ticks default in playHurtTrackIfExposed.
     */
    @ModifyConstant(
            method = "playHurtTrackIfExposed",
            constant = @Constant(intValue = 7),
            remap = false,
            require = 0
    )
    private int configExt$hurtDuration(int original) {
        // The hurt track length is swapped only inside playHurtTrackIfExposed. The 7 in
        // attackHitTick is a separate literal, served by its own handler.
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_HURT_DURATION_TICKS.get();
    }

    /**
     * Death duration ticks: 36 in restoreSavedPrimaryTrack.
     */
    @ModifyConstant(
            method = "restoreSavedPrimaryTrack",
            constant = @Constant(intValue = 36),
            remap = false,
            require = 0
    )
    private int configExt$deathDurationRestore(int original) {
        // BOSS_XUAN_GUI_DEATH_DURATION_TICKS also feeds the entity mixin's 36-tick death handler,
        // so the restored death track and the entity's death timing match.
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_DEATH_DURATION_TICKS.get();
    }

    /**
     * Rest idle threshold: 200 ticks before boss enters rest state.
     */
    @ModifyConstant(
            method = "tickRestState",
            constant = @Constant(intValue = 200),
            remap = false,
            require = 0
    )
    private int configExt$restIdleThreshold(int original) {
        // The configured tick count replaces 200 in tickRestState's idle check; for example, 400
        // doubles the idle wait.
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_REST_IDLE_THRESHOLD_TICKS.get();
    }

    /**
     * Attack cooldown — each attack type, in both setAttackCooldown and readNbt.
     *
     * BITE cooldown: 24 ticks
     */
    @ModifyConstant(
            method = "setAttackCooldown",
            constant = @Constant(intValue = 24),
            remap = false,
            require = 0
    )
    private int configExt$biteCooldownSet(int original) {
        // setAttackCooldown has a separate handler for each attack literal (24, 70, 90). Each
        // matches on the literal's value alone, so the three cooldowns stay independent.
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_BITE_COOLDOWN_TICKS.get();
    }

    /**
     * The readNbt copy of the bite cooldown; it keeps the loaded cooldown in step with the value
     * setAttackCooldown assigns.
     */
    @ModifyConstant(
            method = "readNbt",
            constant = @Constant(intValue = 24),
            remap = false,
            require = 0
    )
    private int configExt$biteCooldownRead(int original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_BITE_COOLDOWN_TICKS.get();
    }

    /**
     * SLAM cooldown: 70 ticks
     */
    @ModifyConstant(
            method = "setAttackCooldown",
            constant = @Constant(intValue = 70),
            remap = false,
            require = 0
    )
    private int configExt$slamCooldownSet(int original) {
        // With overrides on, the slam cooldown becomes the configured ticks, for example 100 in
        // place of 70.
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_SLAM_COOLDOWN_TICKS.get();
    }

    /**
     * The literal 70 read back in readNbt; it uses the same config entry as the setter.
     */
    @ModifyConstant(
            method = "readNbt",
            constant = @Constant(intValue = 70),
            remap = false,
            require = 0
    )
    private int configExt$slamCooldownRead(int original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_SLAM_COOLDOWN_TICKS.get();
    }

    /**
     * CHARGE cooldown: 90 ticks
     */
    @ModifyConstant(
            method = "setAttackCooldown",
            constant = @Constant(intValue = 90),
            remap = false,
            require = 0
    )
    private int configExt$chargeCooldownSet(int original) {
        // The configured charge cooldown replaces 90 in setAttackCooldown.
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_CHARGE_COOLDOWN_TICKS.get();
    }

    /**
     * readNbt's 90 is replaced by the same charge cooldown entry.
     */
    @ModifyConstant(
            method = "readNbt",
            constant = @Constant(intValue = 90),
            remap = false,
            require = 0
    )
    private int configExt$chargeCooldownRead(int original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_CHARGE_COOLDOWN_TICKS.get();
    }

    /**
     * attackHitTick static method — hit tick per attack type:
     * BITE hit tick: 7
     */
    @ModifyConstant(
            method = "attackHitTick",
            constant = @Constant(intValue = 7),
            remap = false,
            require = 0
    )
    private static int configExt$biteHitTick(int original) {
        // The handler is static because attackHitTick is static, and a Mixin injector handler must
        // match the static-ness of its target method.
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_BITE_HIT_TICK.get();
    }

    /**
     * SLAM hit tick: 17
     */
    @ModifyConstant(
            method = "attackHitTick",
            constant = @Constant(intValue = 17),
            remap = false,
            require = 0
    )
    private static int configExt$slamHitTick(int original) {
        // The configured slam hit tick replaces 17 in attackHitTick.
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_SLAM_HIT_TICK.get();
    }

    /**
     * CHARGE hit tick: 13 in attackHitTick static
     */
    @ModifyConstant(
            method = "attackHitTick",
            constant = @Constant(intValue = 13),
            remap = false,
            require = 0
    )
    private static int configExt$chargeHitTick(int original) {
        // This is the attackHitTick copy of the charge hit tick; tickAttackState holds a separate
        // 13, handled below.
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_CHARGE_HIT_TICK.get();
    }

    /**
     * CHARGE hit tick in tickAttackState: also 13.
     * Separate literal — both overridden.
     */
    @ModifyConstant(
            method = "tickAttackState",
            constant = @Constant(intValue = 13),
            remap = false,
            require = 0
    )
    private int configExt$chargeHitTickApproach(int original) {
        // Both 13 handlers read BOSS_XUAN_GUI_CHARGE_HIT_TICK. If only attackHitTick's literal
        // were replaced, tickAttackState would still compare against 13.
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_CHARGE_HIT_TICK.get();
    }

    /**
     * attackReach static method — reach per attack type:
     * BITE reach: 2.45
     */
    @ModifyConstant(
            method = "attackReach",
            constant = @Constant(doubleValue = 2.45),
            remap = false,
            require = 0
    )
    private static double configExt$biteReach(double original) {
        // The reach is returned as a plain block distance, not squared; a config of 3.0 yields
        // 3.0, unlike the squared distances handled elsewhere, where 3.0 would become 9.0.
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_BITE_REACH.get();
    }

    /**
     * SLAM reach: 3.2
     */
    @ModifyConstant(
            method = "attackReach",
            constant = @Constant(doubleValue = 3.2),
            remap = false,
            require = 0
    )
    private static double configExt$slamReach(double original) {
        // BOSS_XUAN_GUI_SLAM_REACH also feeds the retaliation goal's 3.2 slam gate, so the gate
        // and this reach use one number.
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_SLAM_REACH.get();
    }

    /**
     * CHARGE reach: 3.55
     */
    @ModifyConstant(
            method = "attackReach",
            constant = @Constant(doubleValue = 3.55),
            remap = false,
            require = 0
    )
    private static double configExt$chargeReach(double original) {
        // The charge reach is shared with the retaliation goal's 3.55 spell gate, so the goal's
        // range check and this reach agree.
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_CHARGE_REACH.get();
    }

    /**
     * Charge rush step distance: 0.55 per charge approach tick.
     */
    @ModifyConstant(
            method = "tickChargeApproach",
            constant = @Constant(doubleValue = 0.55),
            remap = false,
            require = 0
    )
    private double configExt$chargeRushStep(double original) {
        // The configured step replaces 0.55 in tickChargeApproach and is returned unchanged as a
        // double.
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_CHARGE_RUSH_STEP.get();
    }

    /**
     * SLAM damage multiplier: 1.25F
     */
    @ModifyConstant(
            method = "attackDamageMultiplier",
            constant = @Constant(floatValue = 1.25F),
            remap = false,
            require = 0
    )
    private static float configExt$slamDamageMultiplier(float original) {
        // The config entry is a Double. It is converted with doubleValue and then narrowed to
        // float, so a value such as 1.3 becomes the nearest float, not exactly 1.3.
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return (float) ExtendedConfig.BOSS_XUAN_GUI_SLAM_DAMAGE_MULTIPLIER.get().doubleValue();
    }

    /**
     * CHARGE damage multiplier: 1.5F
     */
    @ModifyConstant(
            method = "attackDamageMultiplier",
            constant = @Constant(floatValue = 1.5F),
            remap = false,
            require = 0
    )
    private static float configExt$chargeDamageMultiplier(float original) {
        // The charge multiplier is narrowed to float the same way as the slam multiplier.
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return (float) ExtendedConfig.BOSS_XUAN_GUI_CHARGE_DAMAGE_MULTIPLIER.get().doubleValue();
    }

    /**
     * CHARGE knockback strength: 1.05 in settleAttackHit.
     */
    @ModifyConstant(
            method = "settleAttackHit",
            constant = @Constant(doubleValue = 1.05),
            remap = false,
            require = 0
    )
    private double configExt$chargeKnockbackStrength(double original) {
        // The replacement for 1.05 in settleAttackHit is the configured knockback strength, used
        // as is.
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_CHARGE_KNOCKBACK_STRENGTH.get();
    }

    /**
     * SLAM knockback strength: 0.75 in settleAttackHit.
     */
    @ModifyConstant(
            method = "settleAttackHit",
            constant = @Constant(doubleValue = 0.75),
            remap = false,
            require = 0
    )
    private double configExt$slamKnockbackStrength(double original) {
        // The literal 0.75 is matched separately from 1.05, so the slam and charge knockback
        // strengths are configured independently.
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_SLAM_KNOCKBACK_STRENGTH.get();
    }
}
