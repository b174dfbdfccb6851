/*
 * Replaces the seven per-realm pursuit distances inside the cultivator entity's
 * combatPursuitRangeForRealm with configured values. Each handler matches one double literal by
 * its value and passes it, with its own config entry, to the shared helper configExt$range, which
 * picks either the literal or the setting. Nothing is cached here: the enable switch and the
 * setting are read each time the target method runs.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.entity.npc.WanderingCultivatorEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Overrides NPC combat pursuit range per cultivation realm.
 *
 * <p>Targets {@code WanderingCultivatorEntity.combatPursuitRangeForRealm}. Each {@link ModifyConstant} matches
 * one {@code double} constant by its original value. {@code require = 0} lets the mixin load even when a
 * constant is no longer found in the target method.</p>
 */
@Mixin(value = WanderingCultivatorEntity.class, remap = false)
public abstract class CultivatorPursuitRangeMixin {

    /**
     * Returns the untouched literal while NPC combat overrides are off; otherwise it returns the
     * setting floored at zero, so a configured -10.0 yields 0.0 and 40.0 stays 40.0.
     */
    private static double configExt$range(double original, double setting) {
        if (!ExtendedConfig.ENABLE_NPC_COMBAT_OVERRIDES.get()) {
            return original;
        }
        return Math.max(0.0D, setting);
    }

    /**
     * Matching is by value with no ordinal, so every 16.0 in the target method is replaced, not
     * just the mortal range; with require = 0 a literal that is not found leaves this handler
     * unused instead of failing the load.
     */
    @ModifyConstant(method = "combatPursuitRangeForRealm", constant = @Constant(doubleValue = 16.0D), remap = false, require = 0)
    private static double configExt$pursuitMortal(double original) {
        // Every realm handler has this shape; the only difference between them is which config
        // entry is read.
        return configExt$range(original, ExtendedConfig.NPC_AI_PURSUIT_RANGE_MORTAL.get());
    }

    @ModifyConstant(method = "combatPursuitRangeForRealm", constant = @Constant(doubleValue = 24.0D), remap = false, require = 0)
    private static double configExt$pursuitQiRefining(double original) {
        return configExt$range(original, ExtendedConfig.NPC_AI_PURSUIT_RANGE_QI_REFINING.get());
    }

    @ModifyConstant(method = "combatPursuitRangeForRealm", constant = @Constant(doubleValue = 32.0D), remap = false, require = 0)
    private static double configExt$pursuitFoundationBuilding(double original) {
        return configExt$range(original, ExtendedConfig.NPC_AI_PURSUIT_RANGE_FOUNDATION_BUILDING.get());
    }

    @ModifyConstant(method = "combatPursuitRangeForRealm", constant = @Constant(doubleValue = 48.0D), remap = false, require = 0)
    private static double configExt$pursuitGoldenCore(double original) {
        return configExt$range(original, ExtendedConfig.NPC_AI_PURSUIT_RANGE_GOLDEN_CORE.get());
    }

    @ModifyConstant(method = "combatPursuitRangeForRealm", constant = @Constant(doubleValue = 64.0D), remap = false, require = 0)
    private static double configExt$pursuitNascentSoul(double original) {
        return configExt$range(original, ExtendedConfig.NPC_AI_PURSUIT_RANGE_NASCENT_SOUL.get());
    }

    @ModifyConstant(method = "combatPursuitRangeForRealm", constant = @Constant(doubleValue = 96.0D), remap = false, require = 0)
    private static double configExt$pursuitSoulFormation(double original) {
        return configExt$range(original, ExtendedConfig.NPC_AI_PURSUIT_RANGE_SOUL_FORMATION.get());
    }

    /**
     * The 128.0 literal is the largest of the seven; a new realm distance in the target needs its
     * own handler with its exact literal, or it keeps its default.
     */
    @ModifyConstant(method = "combatPursuitRangeForRealm", constant = @Constant(doubleValue = 128.0D), remap = false, require = 0)
    private static double configExt$pursuitHigherRealms(double original) {
        return configExt$range(original, ExtendedConfig.NPC_AI_PURSUIT_RANGE_HIGHER_REALMS.get());
    }
}
