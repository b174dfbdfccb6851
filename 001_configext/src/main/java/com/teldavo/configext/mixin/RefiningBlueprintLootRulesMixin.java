/*
 * Replaces the two hard-coded drop chances in RefiningBlueprintLootRules.chanceFor, 0.005 and
 * 0.003, with configured values passed through BlueprintFigures.chance. Each handler matches its
 * own literal and checks ENABLE_REFINING_OVERRIDES on its own; with the flag off the literal
 * passes through unchanged.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.BlueprintFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.refining.RefiningBlueprintLootRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/** 图纸掉落率：两档图纸各自的概率。 */
@Mixin(value = RefiningBlueprintLootRules.class, remap = false)
public abstract class RefiningBlueprintLootRulesMixin {

    /** 炼器图纸·甲 */
    @ModifyConstant(method = "chanceFor", constant = @Constant(doubleValue = 0.005D), remap = false, require = 0)
    private static double configext$commonBlueprintChance(double def) {
        // No ordinal is given, so every double 0.005 in chanceFor takes this value, wherever it
        // appears.
        if (!ExtendedConfig.ENABLE_REFINING_OVERRIDES.get()) return def;
        return BlueprintFigures.chance(ExtendedConfig.REFINING_BLUEPRINT_COMMON_CHANCE.get());
    }

    /** 炼器图纸·乙 */
    @ModifyConstant(method = "chanceFor", constant = @Constant(doubleValue = 0.003D), remap = false, require = 0)
    private static double configext$rareBlueprintChance(double def) {
        if (!ExtendedConfig.ENABLE_REFINING_OVERRIDES.get()) return def;
        return BlueprintFigures.chance(ExtendedConfig.REFINING_BLUEPRINT_RARE_CHANCE.get());
    }
}
