/*
 * Replaces tuning literals in the NPC flight combat goal's segment choice and movement with
 * ExtendedConfig values, but only while ENABLE_NPC_COMBAT_OVERRIDES is on; otherwise each handler
 * returns the original literal. Ranged distance and segment length are each built in the target as
 * a minimum plus a span, so the config's min and max pairs are turned into spans here. The
 * vertical speed cap serves as both the upward and the downward bound.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.entity.npc.ai.CultivatorFlightCombatGoal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Exposes flight combat segment tuning for NPCs.
 */
@Mixin(CultivatorFlightCombatGoal.class)
public abstract class CultivatorFlightCombatGoalMixin {
    /**
     * ordinal = 0 picks the first 8.0 in selectNextSegment as the minimum ranged distance; the
     * second 8.0 is handled below as the span.
     */
    @ModifyConstant(
            method = "selectNextSegment",
            constant = @Constant(doubleValue = 8.0D, ordinal = 0),
            remap = false,
            require = 0)
    private double configExt$flightRangedMinDistance(double original) {
        if (!ExtendedConfig.ENABLE_NPC_COMBAT_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.NPC_AI_FLIGHT_RANGED_MIN_DISTANCE.get();
    }

    @ModifyConstant(
            method = "selectNextSegment",
            constant = @Constant(doubleValue = 8.0D, ordinal = 1),
            remap = false,
            require = 0)
    private double configExt$flightRangedSpan(double original) {
        if (!ExtendedConfig.ENABLE_NPC_COMBAT_OVERRIDES.get()) {
            return original;
        }
        double min = ExtendedConfig.NPC_AI_FLIGHT_RANGED_MIN_DISTANCE.get();
        double max = ExtendedConfig.NPC_AI_FLIGHT_RANGED_MAX_DISTANCE.get();
        // Span = max - min, floored at 0. With min 6 and max 14 the span is 8, and an inverted
        // pair such as min 10, max 4 gives 0 instead of a negative span.
        return Math.max(0.0D, max - min);
    }

    /**
     * No ordinal is given, so every 1.0 in selectNextSegment becomes the melee distance.
     */
    @ModifyConstant(
            method = "selectNextSegment",
            constant = @Constant(doubleValue = 1.0D),
            remap = false,
            require = 0)
    private double configExt$flightMeleeDistance(double original) {
        if (!ExtendedConfig.ENABLE_NPC_COMBAT_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.NPC_AI_FLIGHT_MELEE_DISTANCE.get();
    }

    @ModifyConstant(
            method = "selectNextSegment",
            constant = @Constant(intValue = 9),
            remap = false,
            require = 0)
    private int configExt$flightMinSegmentTicks(int original) {
        if (!ExtendedConfig.ENABLE_NPC_COMBAT_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.NPC_AI_FLIGHT_MIN_SEGMENT_TICKS.get();
    }

    @ModifyConstant(
            method = "selectNextSegment",
            constant = @Constant(intValue = 17),
            remap = false,
            require = 0)
    private int configExt$flightSegmentTickSpan(int original) {
        if (!ExtendedConfig.ENABLE_NPC_COMBAT_OVERRIDES.get()) {
            return original;
        }
        int min = ExtendedConfig.NPC_AI_FLIGHT_MIN_SEGMENT_TICKS.get();
        int max = ExtendedConfig.NPC_AI_FLIGHT_MAX_SEGMENT_TICKS.get();
        // The span is inclusive and at least 1. With min 9 and max 25 it is 17, and with min 20
        // and max 10 it is 1.
        return Math.max(1, max - min + 1);
    }

    /**
     * These handlers are static to match the static movementToward method they modify.
     */
    @ModifyConstant(
            method = "movementToward",
            constant = @Constant(doubleValue = 0.52D),
            remap = false,
            require = 0)
    private static double configExt$flightMaxHorizontalSpeed(double original) {
        if (!ExtendedConfig.ENABLE_NPC_COMBAT_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.NPC_AI_FLIGHT_MAX_HORIZONTAL_SPEED.get();
    }

    @ModifyConstant(
            method = "movementToward",
            constant = @Constant(doubleValue = 0.31D),
            remap = false,
            require = 0)
    private static double configExt$flightMaxVerticalSpeed(double original) {
        if (!ExtendedConfig.ENABLE_NPC_COMBAT_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.NPC_AI_FLIGHT_MAX_VERTICAL_SPEED.get();
    }

    @ModifyConstant(
            method = "movementToward",
            constant = @Constant(doubleValue = -0.31D),
            remap = false,
            require = 0)
    private static double configExt$flightMinVerticalSpeed(double original) {
        if (!ExtendedConfig.ENABLE_NPC_COMBAT_OVERRIDES.get()) {
            return original;
        }
        // The lower bound is the negated vertical cap, so a configured 0.4 gives a range of -0.4
        // to 0.4.
        return -ExtendedConfig.NPC_AI_FLIGHT_MAX_VERTICAL_SPEED.get();
    }
}
