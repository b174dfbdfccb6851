package com.teldavo.configext.mixin;

import com.teldavo.configext.SystemFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.entity.npc.ai.DemonBeastCombatGoal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Covers demon-beast NPC combat routine timing.
 *
 * <p>Each {@link ModifyConstant} matches by the default tick value and only applies when NPC routine
 * overrides are enabled.</p>
 */
@Mixin(value = DemonBeastCombatGoal.class, remap = false)
public abstract class DemonBeastCombatGoalMixin {

    /** Original 20-tick art retry delay. */
    @ModifyConstant(method = "tryArt", constant = @Constant(intValue = 20, ordinal = 0), remap = false, require = 0)
    private int configExt$artRetryTicks(int original) {
        if (!ExtendedConfig.ENABLE_NPC_ROUTINE_OVERRIDES.get()) {
            return original;
        }
        return SystemFigures.ticksInt(ExtendedConfig.NPC_BEAST_ART_RETRY_TICKS.get());
    }

    /** Original 30-tick recovery delay after casting an art. */
    @ModifyConstant(method = "tryArt", constant = @Constant(intValue = 30), remap = false, require = 0)
    private int configExt$castRecoveryTicks(int original) {
        if (!ExtendedConfig.ENABLE_NPC_ROUTINE_OVERRIDES.get()) {
            return original;
        }
        return SystemFigures.ticksInt(ExtendedConfig.NPC_BEAST_CAST_RECOVERY_TICKS.get());
    }

    /** Original 80-tick idle wander interval in the goal's tick method. */
    @ModifyConstant(method = "m_8037_", constant = @Constant(intValue = 80), remap = false, require = 0)
    private int configExt$idleWanderTicks(int original) {
        if (!ExtendedConfig.ENABLE_NPC_ROUTINE_OVERRIDES.get()) {
            return original;
        }
        return SystemFigures.period(ExtendedConfig.NPC_BEAST_IDLE_WANDER_TICKS.get());
    }
}
