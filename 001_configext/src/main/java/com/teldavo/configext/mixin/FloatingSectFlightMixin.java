/*
 * Five constant hooks on FloatingSectFlight read four ExtendedConfig keys. Each hook re-checks
 * ENABLE_SETTLEMENT_OVERRIDES on every call and returns the literal untouched when it is off.
 * Configured values pass through SettlementFigures.reach, count or atLeastOne before use. The
 * ring-stop key feeds the int 24 in tick and groundPatrol and the double 24.0 in tick. A setting
 * of 12 therefore reaches all of those sites from one value, and replacing only one form would let
 * them disagree.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.SettlementFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.worldgen.floating.FloatingSectFlight;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * 浮空宗门巡游：飞行速度 / 环形半径 / 地面巡逻数 / 环绕方位数的数值可调。
 */
@Mixin(value = FloatingSectFlight.class, remap = false)
public abstract class FloatingSectFlightMixin {

    /** 飞行速度：move 中的 0.8 换成 FLOATING_SECT_FLIGHT_SPEED。 */
    @ModifyConstant(method = "move", constant = @Constant(doubleValue = 0.8), require = 0)
    private static double configExt$flightSpeed(double original) {
        if (!ExtendedConfig.ENABLE_SETTLEMENT_OVERRIDES.get()) return original;
        return SettlementFigures.reach(ExtendedConfig.FLOATING_SECT_FLIGHT_SPEED.get());
    }

    /** 环形半径：tick 中的 76.0 全部替换。 */
    @ModifyConstant(method = "tick", constant = @Constant(doubleValue = 76.0), require = 0)
    private static double configExt$ringRadius(double original) {
        if (!ExtendedConfig.ENABLE_SETTLEMENT_OVERRIDES.get()) return original;
        return SettlementFigures.reach(ExtendedConfig.FLOATING_SECT_RING_RADIUS.get());
    }

    /** 地面巡逻数上限：groundPatrol 中第一个 3。 */
    @ModifyConstant(method = "groundPatrol", constant = @Constant(intValue = 3, ordinal = 0), require = 0)
    private static int configExt$maxPatrols(int original) {
        if (!ExtendedConfig.ENABLE_SETTLEMENT_OVERRIDES.get()) return original;
        return SettlementFigures.count(ExtendedConfig.FLOATING_SECT_MAX_PATROLS.get());
    }

    /** 环绕方位数：tick 与 groundPatrol 中的整数 24，两处同步替换。 */
    @ModifyConstant(method = {"tick", "groundPatrol"}, constant = @Constant(intValue = 24), require = 0)
    private static int configExt$ringStops(int original) {
        if (!ExtendedConfig.ENABLE_SETTLEMENT_OVERRIDES.get()) return original;
        return SettlementFigures.atLeastOne(ExtendedConfig.FLOATING_SECT_RING_STOPS.get());
    }

    /** tick 中以 24.0D 出现的同一个方位数，与整数 24 保持一致。 */
    @ModifyConstant(method = "tick", constant = @Constant(doubleValue = 24.0), require = 0)
    private static double configExt$ringStopsTurn(double original) {
        if (!ExtendedConfig.ENABLE_SETTLEMENT_OVERRIDES.get()) return original;
        // This returns the same atLeastOne result as the int hook above, as a double.
        return SettlementFigures.atLeastOne(ExtendedConfig.FLOATING_SECT_RING_STOPS.get());
    }
}
