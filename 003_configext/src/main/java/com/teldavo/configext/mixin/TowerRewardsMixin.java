/*
 * Both hooks swap literal doubles in TowerRewards.materialChance for config reads, which are taken
 * fresh each time the constant is loaded; the original value is ignored.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/** Replaces the two material drop chances in {@code materialChance}
 * (0.3 and 0.12) with their config values. */
@Mixin(targets = "com.teldavo.cultivation.cultivation.tower.TowerRewards",
        remap = false)
public abstract class TowerRewardsMixin {

    /**
     * No enable flag is checked here, so whenever the hook applies the config value replaces 0.3
     * outright.
     */
    @ModifyConstant(method = "materialChance", constant = @Constant(doubleValue = 0.3),
            remap = false, require = 0)
    private static double configExt$neededMaterialChance(double original) {
        return ExtendedConfig.TOWER_NEEDED_MATERIAL_CHANCE.get();
    }

    /**
     * Same as above for 0.12, read from TOWER_FLOOR_MATERIAL_CHANCE.
     */
    @ModifyConstant(method = "materialChance", constant = @Constant(doubleValue = 0.12),
            remap = false, require = 0)
    private static double configExt$floorMaterialChance(double original) {
        return ExtendedConfig.TOWER_FLOOR_MATERIAL_CHANCE.get();
    }

}
