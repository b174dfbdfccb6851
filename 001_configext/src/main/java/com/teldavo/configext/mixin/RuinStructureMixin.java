/*
 * Replaces the wet-corner cap in RuinStructure.evaluate with RUIN_MAX_WET_CORNERS through
 * SettlementFigures.count.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.SettlementFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.worldgen.ruins.RuinStructure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/** 废墟潮湿角落数上限（原 1）。
 */
@Mixin(value = RuinStructure.class, remap = false)
public abstract class RuinStructureMixin {

    /**
     * The literal 1 is common, so ordinal = 7 selects the eighth int 1 in evaluate by bytecode
     * order; adding or removing an earlier 1 shifts which one is replaced.
     */
    @ModifyConstant(method = "evaluate", constant = @Constant(intValue = 1, ordinal = 7), remap = false, require = 0)
    private static int configext$maxWetCorners(int def) {
        if (!ExtendedConfig.ENABLE_SETTLEMENT_OVERRIDES.get()) return def;
        return SettlementFigures.count(ExtendedConfig.RUIN_MAX_WET_CORNERS.get());
    }
}
