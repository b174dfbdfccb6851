/*
 * Rewrites fixed figures in SkySectPlan: the radius literal 59 wherever it appears in radius,
 * flagRadius and create, and the population literal 24 in capacity and at its second occurrence in
 * create. Each handler returns the original literal when ENABLE_SETTLEMENT_OVERRIDES is off, and
 * both population handlers read the same setting, so capacity and the value create writes agree.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.SettlementFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.worldgen.floating.SkySectPlan;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * 浮空宗门布局：阵法半径与人口上限。
 */
@Mixin(value = SkySectPlan.class, remap = false)
public abstract class SkySectPlanMixin {

    /**
     * One handler serves three methods, so the computed radius, the flag radius and the value
     * create uses all come from the same setting.
     */
    @ModifyConstant(method = {"radius", "flagRadius", "create(JI)Lnet/minecraft/nbt/CompoundTag;"},
            constant = @Constant(intValue = 59), remap = false, require = 0)
    private static int configext$arrayRadius(int def) {
        if (!ExtendedConfig.ENABLE_SETTLEMENT_OVERRIDES.get()) return def;
        return SettlementFigures.reach(ExtendedConfig.FLOATING_SECT_ARRAY_RADIUS.get());
    }

    /** 人口上限。 */
    @ModifyConstant(method = "capacity", constant = @Constant(intValue = 24), remap = false, require = 0)
    private static int configext$populationLimit(int def) {
        if (!ExtendedConfig.ENABLE_SETTLEMENT_OVERRIDES.get()) return def;
        // Every int 24 in capacity is matched, since no ordinal is set here.
        return SettlementFigures.count(ExtendedConfig.FLOATING_SECT_POPULATION_LIMIT.get());
    }

    /** create 中写入的人口上限（第二处 24）。 */
    @ModifyConstant(method = "create(JI)Lnet/minecraft/nbt/CompoundTag;",
            constant = @Constant(intValue = 24, ordinal = 1), remap = false, require = 0)
    private static int configext$populationLimitWritten(int def) {
        // ordinal = 1 picks only the second int 24 in create, leaving the first as it is; if
        // create reorders its 24s, a different literal is replaced.
        if (!ExtendedConfig.ENABLE_SETTLEMENT_OVERRIDES.get()) return def;
        return SettlementFigures.count(ExtendedConfig.FLOATING_SECT_POPULATION_LIMIT.get());
    }
}
