package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.entity.XuanGuiEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Mixin for {@code XuanGuiEntity} (cultivation mod).
 * Covers shell damage reduction, death timing, shell duration one-liners,
 * and retaliation distance.
 */
@Mixin(XuanGuiEntity.class)
public abstract class XuanGuiEntityMixin {

    /**
     * Shell damage multiplier: 0.5F in {@code m_6469_}.
     */
    @ModifyConstant(
            method = "m_6469_",
            constant = @Constant(floatValue = 0.5F),
            remap = false,
            require = 0
    )
    private float configExt$shellDamageMultiplier(float original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return (float) ExtendedConfig.BOSS_XUAN_GUI_SHELL_DAMAGE_MULTIPLIER.get().doubleValue();
    }

    /**
     * Death track duration in ticks: 36.
     */
    @ModifyConstant(
            method = "m_6153_",
            constant = @Constant(intValue = 36),
            remap = false,
            require = 0
    )
    private int configExt$deathDurationTicks(int original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_DEATH_DURATION_TICKS.get();
    }

    /**
     * Shell duration ticks in syncShellState: 60.
     */
    @ModifyConstant(
            method = "syncShellState",
            constant = @Constant(intValue = 60),
            remap = false,
            require = 0
    )
    private int configExt$shellDurationTicksSync(int original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_SHELL_DURATION_TICKS.get();
    }

    /**
     * Shell duration ticks in {@code shellAnimationStartTickForRemaining}: 60.
     */
    @ModifyConstant(
            method = "shellAnimationStartTickForRemaining",
            constant = @Constant(intValue = 60),
            remap = false,
            require = 0
    )
    private static int configExt$shellDurationTicksAnimation(int original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        return ExtendedConfig.BOSS_XUAN_GUI_SHELL_DURATION_TICKS.get();
    }

    /**
     * Max retaliation tracking distance: 576.0 (= 24² blocks squared).
     * Configured as a distance in blocks and squared here.
     */
    @ModifyConstant(
            method = "maxRetaliationDistanceSqr",
            constant = @Constant(doubleValue = 576.0),
            remap = false,
            require = 0
    )
    private static double configExt$maxRetaliationDistanceSqr(double original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) return original;
        // 576.0 = 24.0^2 — square the configured distance
        double d = ExtendedConfig.BOSS_XUAN_GUI_MAX_RETALIATION_DISTANCE.get();
        return d * d;
    }
}
