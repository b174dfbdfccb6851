/*
 * Replaces seven literals in RogueCaveDecay with configured values: six rates, one in
 * removalRateFor and five in plan, passed through SettlementFigures.fraction, and the repair-round
 * cap 8 in plan passed through SettlementFigures.count. Every handler checks
 * ENABLE_SETTLEMENT_OVERRIDES on its own and returns the original literal when it is off. Matches
 * are by literal value with no ordinal, so any other use of the same number in the target method
 * is rewritten too.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.SettlementFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.worldgen.rogue.RogueCaveDecay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * 散修洞府腐朽：各项命中率与修复轮数上限。
 */
@Mixin(value = RogueCaveDecay.class, remap = false)
public abstract class RogueCaveDecayMixin {

    /** 树叶脱落率。 */
    @ModifyConstant(method = "removalRateFor", constant = @Constant(doubleValue = 0.25D), remap = false, require = 0)
    private static double configext$leavesRemovalRate(double def) {
        // Only removalRateFor is targeted here; a 0.25 elsewhere in the class keeps its value.
        if (!ExtendedConfig.ENABLE_SETTLEMENT_OVERRIDES.get()) return def;
        return SettlementFigures.fraction(ExtendedConfig.ROGUE_CAVE_LEAVES_REMOVAL_RATE.get());
    }

    /** 方块转化率。 */
    @ModifyConstant(method = "plan", constant = @Constant(doubleValue = 0.55D), remap = false, require = 0)
    private static double configext$conversionRate(double def) {
        // The five double handlers on plan each match a different literal, so their replacements
        // never overlap.
        if (!ExtendedConfig.ENABLE_SETTLEMENT_OVERRIDES.get()) return def;
        return SettlementFigures.fraction(ExtendedConfig.ROGUE_CAVE_CONVERSION_RATE.get());
    }

    /** 蛛网铺设率。 */
    @ModifyConstant(method = "plan", constant = @Constant(doubleValue = 0.08D), remap = false, require = 0)
    private static double configext$cobwebRate(double def) {
        if (!ExtendedConfig.ENABLE_SETTLEMENT_OVERRIDES.get()) return def;
        return SettlementFigures.fraction(ExtendedConfig.ROGUE_CAVE_COBWEB_RATE.get());
    }

    /** 藤蔓垂挂率。 */
    @ModifyConstant(method = "plan", constant = @Constant(doubleValue = 0.12D), remap = false, require = 0)
    private static double configext$vineRate(double def) {
        if (!ExtendedConfig.ENABLE_SETTLEMENT_OVERRIDES.get()) return def;
        return SettlementFigures.fraction(ExtendedConfig.ROGUE_CAVE_VINE_RATE.get());
    }

    /** 苔毯铺设率。 */
    @ModifyConstant(method = "plan", constant = @Constant(doubleValue = 0.1D), remap = false, require = 0)
    private static double configext$mossCarpetRate(double def) {
        // 0.1 is a common literal; every 0.1D in plan, whatever its role, takes the moss-carpet
        // rate.
        if (!ExtendedConfig.ENABLE_SETTLEMENT_OVERRIDES.get()) return def;
        return SettlementFigures.fraction(ExtendedConfig.ROGUE_CAVE_MOSS_CARPET_RATE.get());
    }

    /** 地衣铺贴率。 */
    @ModifyConstant(method = "plan", constant = @Constant(doubleValue = 0.04D), remap = false, require = 0)
    private static double configext$glowLichenRate(double def) {
        // No range check happens here; the configured value is handed to
        // SettlementFigures.fraction as is.
        if (!ExtendedConfig.ENABLE_SETTLEMENT_OVERRIDES.get()) return def;
        return SettlementFigures.fraction(ExtendedConfig.ROGUE_CAVE_GLOW_LICHEN_RATE.get());
    }

    /** 修复轮数上限。 */
    @ModifyConstant(method = "plan", constant = @Constant(intValue = 8), remap = false, require = 0)
    private static int configext$maxRepairRounds(int def) {
        if (!ExtendedConfig.ENABLE_SETTLEMENT_OVERRIDES.get()) return def;
        // Every int 8 in plan is matched, so another 8 used for a different purpose would also
        // take the configured round cap.
        return SettlementFigures.count(ExtendedConfig.ROGUE_CAVE_MAX_REPAIR_ROUNDS.get());
    }
}
