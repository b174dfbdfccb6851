package com.teldavo.configext.mixin;

import com.teldavo.configext.DemonSiegeFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.siege.DemonSiegeBattle;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Overrides demon-beast siege wave and timeout planning.
 *
 * <p>Each {@link ModifyConstant} matches one {@code int} constant by its default value and only applies when
 * demon siege overrides are enabled.</p>
 */
@Mixin(value = DemonSiegeBattle.class, remap = false)
public abstract class DemonSiegeBattleMixin {

    /** Wave cap as used in {@code waves} (the second {@code 10} constant there). */
    @ModifyConstant(method = "waves", constant = @Constant(intValue = 10, ordinal = 1), remap = false, require = 0)
    private static int configExt$maxWavesCount(int original) {
        if (!ExtendedConfig.ENABLE_DEMON_SIEGE_OVERRIDES.get()) {
            return original;
        }
        return DemonSiegeFigures.atLeastOne(ExtendedConfig.SIEGE_MAX_WAVES.get());
    }

    /** Wave cap as read by {@code waveSize}. */
    @ModifyConstant(method = "waveSize", constant = @Constant(intValue = 10, ordinal = 0), remap = false, require = 0)
    private static int configExt$maxWavesRamp(int original) {
        if (!ExtendedConfig.ENABLE_DEMON_SIEGE_OVERRIDES.get()) {
            return original;
        }
        return DemonSiegeFigures.atLeastOne(ExtendedConfig.SIEGE_MAX_WAVES.get());
    }

    /** Number of ordinary waves, used by {@code waves} and {@code waveSize}. */
    @ModifyConstant(method = {"waves", "waveSize"}, constant = @Constant(intValue = 5, ordinal = 0), remap = false, require = 0)
    private static int configExt$ordinaryWaves(int original) {
        if (!ExtendedConfig.ENABLE_DEMON_SIEGE_OVERRIDES.get()) {
            return original;
        }
        return DemonSiegeFigures.atLeastOne(ExtendedConfig.SIEGE_ORDINARY_WAVES.get());
    }

    @ModifyConstant(method = "waves", constant = @Constant(intValue = 2), remap = false, require = 0)
    private static int configExt$troopsPerStep(int original) {
        if (!ExtendedConfig.ENABLE_DEMON_SIEGE_OVERRIDES.get()) {
            return original;
        }
        return DemonSiegeFigures.atLeastOne(ExtendedConfig.SIEGE_TROOPS_PER_STEP.get());
    }

    /** Negative between-waves mark used by {@code waves} and {@code assemble}. */
    @ModifyConstant(method = {"waves", "assemble"}, constant = @Constant(intValue = -100), remap = false, require = 0)
    private static int configExt$betweenWaves(int original) {
        if (!ExtendedConfig.ENABLE_DEMON_SIEGE_OVERRIDES.get()) {
            return original;
        }
        return DemonSiegeFigures.betweenWavesMark(ExtendedConfig.SIEGE_BETWEEN_WAVES_TICKS.get());
    }

    @ModifyConstant(method = "tick", constant = @Constant(intValue = 3_600), remap = false, require = 0)
    private static int configExt$ordinaryBreachTimeout(int original) {
        if (!ExtendedConfig.ENABLE_DEMON_SIEGE_OVERRIDES.get()) {
            return original;
        }
        return DemonSiegeFigures.atLeastOne(ExtendedConfig.SIEGE_ORDINARY_BREACH_TIMEOUT_TICKS.get());
    }

    @ModifyConstant(method = "assemble", constant = @Constant(intValue = 2_400), remap = false, require = 0)
    private static int configExt$assemblyTimeout(int original) {
        if (!ExtendedConfig.ENABLE_DEMON_SIEGE_OVERRIDES.get()) {
            return original;
        }
        return DemonSiegeFigures.atLeastOne(ExtendedConfig.SIEGE_ASSEMBLY_TIMEOUT_TICKS.get());
    }
}
