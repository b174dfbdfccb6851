/*
 * Replaces hard-coded figures in EquipmentTierScaling's accessoryStats, peerlessDodgePercent,
 * setAccessoryStats and spiritSeizingChanceMultiplier with ExtendedConfig values. Each hook
 * re-checks ENABLE_EQUIPMENT_OVERRIDES on every call and returns the original literal or argument
 * when it is off. Literals are matched by value and, where given, ordinal. The five duration hooks
 * rely on the order of the scaledDurationTicks calls in accessoryStats, ordinals 0 to 4, so
 * reordering those calls in the target changes which config key feeds which effect. With require =
 * 0, a match that is not found is skipped without failing the mixin.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.equipment.EquipmentTierScaling;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = EquipmentTierScaling.class, remap = false)
public abstract class EquipmentTierScalingMixin {

    /**
     * ordinal = 0 targets only the first 1.0 literal in accessoryStats. The third one (ordinal 2)
     * goes to the thunder pattern hook, and the second is never replaced.
     */
    @ModifyConstant(method = "accessoryStats", constant = @Constant(doubleValue = 1.0, ordinal = 0), require = 0)
    private static double configExt$spiritRestorePercent(double original) {
        if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return ExtendedConfig.EQUIPMENT_TIER_SPIRIT_RESTORE_PERCENT.get();
    }

    /**
     * No ordinal is given, so every 25.0 in accessoryStats is replaced, not only the first.
     */
    @ModifyConstant(method = "accessoryStats", constant = @Constant(doubleValue = 25.0), require = 0)
    private static double configExt$blackTortoiseReductionPercent(double original) {
        if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return ExtendedConfig.EQUIPMENT_TIER_BLACK_TORTOISE_REDUCTION_PERCENT.get();
    }

    /**
     * The 80.0 cap is swapped separately from the 25.0 percent, so the two config keys can be set
     * independently.
     */
    @ModifyConstant(method = "accessoryStats", constant = @Constant(doubleValue = 80.0), require = 0)
    private static double configExt$blackTortoiseReductionCapPercent(double original) {
        if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return ExtendedConfig.EQUIPMENT_TIER_BLACK_TORTOISE_REDUCTION_CAP_PERCENT.get();
    }

    @ModifyConstant(method = "accessoryStats", constant = @Constant(doubleValue = 1.0, ordinal = 2), require = 0)
    private static double configExt$thunderPatternDamage(double original) {
        if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return ExtendedConfig.EQUIPMENT_TIER_THUNDER_PATTERN_DAMAGE.get();
    }

    /**
     * index = 0 swaps only the int first argument of the first scaledDurationTicks call. The
     * configured ticks still go through that call together with its untouched double argument.
     */
    @ModifyArg(method = "accessoryStats", at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/EquipmentTierScaling;scaledDurationTicks(ID)I", ordinal = 0), index = 0, require = 0)
    private static int configExt$waterBreathingTicks(int original) {
        if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return ExtendedConfig.EQUIPMENT_TIER_WATER_BREATHING_TICKS.get();
    }

    @ModifyArg(method = "accessoryStats", at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/EquipmentTierScaling;scaledDurationTicks(ID)I", ordinal = 1), index = 0, require = 0)
    private static int configExt$dolphinsGraceTicks(int original) {
        if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return ExtendedConfig.EQUIPMENT_TIER_DOLPHINS_GRACE_TICKS.get();
    }

    @ModifyArg(method = "accessoryStats", at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/EquipmentTierScaling;scaledDurationTicks(ID)I", ordinal = 2), index = 0, require = 0)
    private static int configExt$fireResistanceTicks(int original) {
        if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return ExtendedConfig.EQUIPMENT_TIER_FIRE_RESISTANCE_TICKS.get();
    }

    @ModifyConstant(method = "accessoryStats", constant = @Constant(doubleValue = 6.0), require = 0)
    private static double configExt$rejuvenatingHeal(double original) {
        if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return ExtendedConfig.EQUIPMENT_TIER_REJUVENATING_HEAL.get();
    }

    @ModifyArg(method = "accessoryStats", at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/EquipmentTierScaling;scaledDurationTicks(ID)I", ordinal = 3), index = 0, require = 0)
    private static int configExt$regenerationTicks(int original) {
        if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return ExtendedConfig.EQUIPMENT_TIER_REGENERATION_TICKS.get();
    }

    @ModifyArg(method = "accessoryStats", at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/EquipmentTierScaling;scaledDurationTicks(ID)I", ordinal = 4), index = 0, require = 0)
    private static int configExt$windstepTicks(int original) {
        if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return ExtendedConfig.EQUIPMENT_TIER_WINDSTEP_TICKS.get();
    }

    @ModifyConstant(method = "peerlessDodgePercent", constant = @Constant(doubleValue = 15.0), require = 0)
    private static double configExt$peerlessDodgePercent(double original) {
        if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return ExtendedConfig.EQUIPMENT_TIER_PEERLESS_DODGE_PERCENT.get();
    }

    @ModifyConstant(method = "peerlessDodgePercent", constant = @Constant(doubleValue = 60.0), require = 0)
    private static double configExt$peerlessDodgeCapPercent(double original) {
        if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return ExtendedConfig.EQUIPMENT_TIER_PEERLESS_DODGE_CAP_PERCENT.get();
    }

    /**
     * ordinal = 1 targets the second SetAccessoryStats(double, double) construction in
     * setAccessoryStats, and index = 0 replaces only its first argument.
     */
    @ModifyArg(method = "setAccessoryStats", at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/EquipmentTierScaling$SetAccessoryStats;<init>(DD)V", ordinal = 1), index = 0, require = 0)
    private static double configExt$spiritSeizingChanceBonusPercent(double original) {
        if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return ExtendedConfig.EQUIPMENT_TIER_SPIRIT_SEIZING_CHANCE_BONUS_PERCENT.get();
    }

    /**
     * The multiplier is derived from the same percent key as the hook above, so the two stay in
     * step. A configured 10 gives 1.0 + 10 / 100 = 1.1, matching the literal, while 25 gives 1.25.
     */
    @ModifyConstant(method = "spiritSeizingChanceMultiplier", constant = @Constant(doubleValue = 1.1), require = 0)
    private static double configExt$spiritSeizingChanceBonusPercentMultiplier(double original) {
        if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
        return 1.0D + ExtendedConfig.EQUIPMENT_TIER_SPIRIT_SEIZING_CHANCE_BONUS_PERCENT.get() / 100.0D;
    }
}
