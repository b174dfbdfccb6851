/*
 * Replaces literals in three methods of the NPC flight combat goal with config values: segment
 * distance and duration in selectNextSegment, the height band in rangedCombatY, and the speed
 * limits in movementToward. Every handler returns the literal unchanged while the NPC combat
 * overrides flag is off, and reads the config on each call. Two handlers compute spans from paired
 * min/max entries instead of returning a single value.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.entity.npc.ai.CultivatorFlightCombatGoal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Flight combat values of NPC cultivators, taken from {@link ExtendedConfig}:
 * segment distances and durations, combat height band and flight speeds.
 * Spans are derived from the configured min/max and clamped so they never
 * go negative (ticks: at least 1).
 */
@Mixin(CultivatorFlightCombatGoal.class)
public abstract class CultivatorFlightCombatGoalMixin {

    /**
     * Ordinal 0 is the first 8.0 in selectNextSegment, the minimum ranged distance; ordinal 1, the
     * second 8.0, is handled below as the span.
     */
    @ModifyConstant(method = "selectNextSegment",
                    constant = @Constant(doubleValue = 8.0, ordinal = 0),
                    remap = false, require = 0)
    private double configExt$flightRangedMinDistance(double original) {
        if (!ExtendedConfig.ENABLE_NPC_COMBAT_OVERRIDES.get()) return original;
        return ExtendedConfig.NPC_AI_FLIGHT_RANGED_MIN_DISTANCE.get();
    }

    @ModifyConstant(method = "selectNextSegment",
                    constant = @Constant(doubleValue = 8.0, ordinal = 1),
                    remap = false, require = 0)
    private double configExt$flightRangedSpan(double original) {
        // Span is max minus min, floored at zero: min 6, max 14 gives 8; min 10, max 6 gives 0.
        if (!ExtendedConfig.ENABLE_NPC_COMBAT_OVERRIDES.get()) return original;
        double min = ExtendedConfig.NPC_AI_FLIGHT_RANGED_MIN_DISTANCE.get();
        double max = ExtendedConfig.NPC_AI_FLIGHT_RANGED_MAX_DISTANCE.get();
        return Math.max(0.0, max - min);
    }

    /**
     * With no ordinal, every 1.0 double literal in selectNextSegment takes the melee distance.
     */
    @ModifyConstant(method = "selectNextSegment",
                    constant = @Constant(doubleValue = 1.0),
                    remap = false, require = 0)
    private double configExt$flightMeleeDistance(double original) {
        if (!ExtendedConfig.ENABLE_NPC_COMBAT_OVERRIDES.get()) return original;
        return ExtendedConfig.NPC_AI_FLIGHT_MELEE_DISTANCE.get();
    }

    @ModifyConstant(method = "selectNextSegment",
                    constant = @Constant(intValue = 9),
                    remap = false, require = 0)
    private int configExt$flightMinSegmentTicks(int original) {
        // The minimum segment length goes in as configured; only the span below is floored.
        if (!ExtendedConfig.ENABLE_NPC_COMBAT_OVERRIDES.get()) return original;
        return ExtendedConfig.NPC_AI_FLIGHT_MIN_SEGMENT_TICKS.get();
    }

    @ModifyConstant(method = "selectNextSegment",
                    constant = @Constant(intValue = 17),
                    remap = false, require = 0)
    private int configExt$flightSegmentTickSpan(int original) {
        // The +1 counts both ends of the range: min 9, max 25 gives 25 - 9 + 1 = 17, the upstream
        // literal; max below min gives 1.
        if (!ExtendedConfig.ENABLE_NPC_COMBAT_OVERRIDES.get()) return original;
        int min = ExtendedConfig.NPC_AI_FLIGHT_MIN_SEGMENT_TICKS.get();
        int max = ExtendedConfig.NPC_AI_FLIGHT_MAX_SEGMENT_TICKS.get();
        return Math.max(1, max - min + 1);
    }

    @ModifyConstant(method = "rangedCombatY",
                    constant = @Constant(doubleValue = 3.0),
                    remap = false, require = 0)
    private double configExt$flightMinHeight(double original) {
        // The 3.0 and 15.0 literals in rangedCombatY become the configured lower and upper height.
        if (!ExtendedConfig.ENABLE_NPC_COMBAT_OVERRIDES.get()) return original;
        return ExtendedConfig.NPC_AI_FLIGHT_MIN_HEIGHT.get();
    }

    @ModifyConstant(method = "rangedCombatY",
                    constant = @Constant(doubleValue = 15.0),
                    remap = false, require = 0)
    private double configExt$flightMaxHeight(double original) {
        if (!ExtendedConfig.ENABLE_NPC_COMBAT_OVERRIDES.get()) return original;
        return ExtendedConfig.NPC_AI_FLIGHT_MAX_HEIGHT.get();
    }

    /**
     * These three handlers are static to match movementToward, as Mixin requires of a handler
     * whose target is static.
     */
    @ModifyConstant(method = "movementToward",
                    constant = @Constant(doubleValue = 0.52),
                    remap = false, require = 0)
    private static double configExt$flightMaxHorizontalSpeed(double original) {
        if (!ExtendedConfig.ENABLE_NPC_COMBAT_OVERRIDES.get()) return original;
        return ExtendedConfig.NPC_AI_FLIGHT_MAX_HORIZONTAL_SPEED.get();
    }

    @ModifyConstant(method = "movementToward",
                    constant = @Constant(doubleValue = 0.31),
                    remap = false, require = 0)
    private static double configExt$flightMaxVerticalSpeed(double original) {
        if (!ExtendedConfig.ENABLE_NPC_COMBAT_OVERRIDES.get()) return original;
        return ExtendedConfig.NPC_AI_FLIGHT_MAX_VERTICAL_SPEED.get();
    }

    // The downward speed limit mirrors the configured maximum vertical speed.
    @ModifyConstant(method = "movementToward",
                    constant = @Constant(doubleValue = -0.31),
                    remap = false, require = 0)
    private static double configExt$flightMinVerticalSpeed(double original) {
        // A configured maximum vertical speed of 0.4 yields -0.4 here, keeping the climb and drop
        // limits symmetric.
        if (!ExtendedConfig.ENABLE_NPC_COMBAT_OVERRIDES.get()) return original;
        return -ExtendedConfig.NPC_AI_FLIGHT_MAX_VERTICAL_SPEED.get();
    }
}
