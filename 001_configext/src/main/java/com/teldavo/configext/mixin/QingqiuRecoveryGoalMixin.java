/*
 * Rewrites the timing and distance literals of QingqiuRecoveryGoal's m_8036_, m_8045_ and m_8041_
 * with values from ExtendedConfig, passed through SystemFigures. Every handler first checks
 * ENABLE_NPC_ROUTINE_OVERRIDES, so turning it off restores all six original literals at once. Tick
 * counts go through ticksInt, horizontal distances go through blocks, and the height goes through
 * reach, which yields a double.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.SystemFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.entity.npc.ai.QingqiuRecoveryGoal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * NPC 玄青域恢复目标的时间与距离常量。
 *
 * <p>每个常量都先检查 {@code ENABLE_NPC_ROUTINE_OVERRIDES}，关闭时返回原值。
 */
@Mixin(value = QingqiuRecoveryGoal.class, remap = false)
public abstract class QingqiuRecoveryGoalMixin {

    /** 扫描间隔 40 tick（canUse）。 */
    @ModifyConstant(method = "m_8036_",
            constant = @Constant(intValue = 40), remap = false, require = 0)
    private int configExt$scanTicks(int original) {
        if (!ExtendedConfig.ENABLE_NPC_ROUTINE_OVERRIDES.get()) return original;
        return SystemFigures.ticksInt(ExtendedConfig.NPC_QINGQIU_SCAN_TICKS.get());
    }

    /** 检索距离下限 64 格（canUse）。 */
    @ModifyConstant(method = "m_8036_",
            constant = @Constant(intValue = 64), remap = false, require = 0)
    private int configExt$searchMinBlocks(int original) {
        // Every int 64 in m_8036_ is matched here, while the height handler below targets only the
        // double 64.0, so the two never match the same literal.
        if (!ExtendedConfig.ENABLE_NPC_ROUTINE_OVERRIDES.get()) return original;
        return SystemFigures.blocks(ExtendedConfig.NPC_QINGQIU_SEARCH_MIN_BLOCKS.get());
    }

    /** 检索距离上限 160 格（canUse）。 */
    @ModifyConstant(method = "m_8036_",
            constant = @Constant(intValue = 160), remap = false, require = 0)
    private int configExt$searchMaxBlocks(int original) {
        if (!ExtendedConfig.ENABLE_NPC_ROUTINE_OVERRIDES.get()) return original;
        // Min and max are read from separate config keys, and neither handler compares them, so
        // their order is whatever the config values give.
        return SystemFigures.blocks(ExtendedConfig.NPC_QINGQIU_SEARCH_MAX_BLOCKS.get());
    }

    /** 检索高度 64.0（canUse）。 */
    @ModifyConstant(method = "m_8036_",
            constant = @Constant(doubleValue = 64.0), remap = false, require = 0)
    private double configExt$searchHeightBlocks(double original) {
        if (!ExtendedConfig.ENABLE_NPC_ROUTINE_OVERRIDES.get()) return original;
        return SystemFigures.reach(ExtendedConfig.NPC_QINGQIU_SEARCH_HEIGHT_BLOCKS.get());
    }

    /** 放弃前的 tick 数 1200（canContinueToUse）。 */
    @ModifyConstant(method = "m_8045_",
            constant = @Constant(intValue = 1200), remap = false, require = 0)
    private int configExt$giveUpTicks(int original) {
        if (!ExtendedConfig.ENABLE_NPC_ROUTINE_OVERRIDES.get()) return original;
        // The value is looked up each time m_8045_ runs rather than stored in the goal.
        return SystemFigures.ticksInt(ExtendedConfig.NPC_QINGQIU_GIVE_UP_TICKS.get());
    }

    /** 结束后的休息 tick 数 100（stop）。 */
    @ModifyConstant(method = "m_8041_",
            constant = @Constant(intValue = 100), remap = false, require = 0)
    private int configExt$restTicks(int original) {
        if (!ExtendedConfig.ENABLE_NPC_ROUTINE_OVERRIDES.get()) return original;
        return SystemFigures.ticksInt(ExtendedConfig.NPC_QINGQIU_REST_TICKS.get());
    }

}
