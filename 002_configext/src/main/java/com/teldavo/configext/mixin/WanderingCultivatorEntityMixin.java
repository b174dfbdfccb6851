package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.entity.npc.WanderingCultivatorEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Expose the wandering cultivator spawn chances as config knobs.
 *
 * <p>Replaces the two chance literals of {@code checkCultivatorSpawnRules}
 * ({@code 0.0002D} near, {@code 0.00005D} far) with the configured values while
 * spawn overrides are enabled.
 */
@Mixin(WanderingCultivatorEntity.class)
public abstract class WanderingCultivatorEntityMixin {

    @ModifyConstant(
            method = "checkCultivatorSpawnRules",
            constant = @Constant(doubleValue = 0.0002D),
            remap = false,
            require = 0)
    private static double configExt$nearChance(double original) {
        if (!ExtendedConfig.ENABLE_SPAWN_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.CULTIVATOR_SPAWN_CHANCE_NEAR.get();
    }

    @ModifyConstant(
            method = "checkCultivatorSpawnRules",
            constant = @Constant(doubleValue = 0.00005D),
            remap = false,
            require = 0)
    private static double configExt$farChance(double original) {
        if (!ExtendedConfig.ENABLE_SPAWN_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.CULTIVATOR_SPAWN_CHANCE_FAR.get();
    }
}
