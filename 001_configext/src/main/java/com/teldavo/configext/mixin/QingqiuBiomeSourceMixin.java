/*
 * Replaces the fixed patch-grid numbers inside QingqiuBiomeSource with values that
 * SettlementFigures computes from ExtendedConfig, with one handler per constant. Each handler
 * reads ENABLE_SETTLEMENT_OVERRIDES on every call and returns the untouched constant when it is
 * off, so one switch governs all five. The cell size and the half cell both come from
 * QINGQIU_PATCH_CELL, and the search reach comes from both radii, which keeps the three target
 * methods consistent with one another. Because require = 0 is set, a constant that is not found in
 * its target does not stop the game from starting.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.SettlementFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.worldgen.qingqiu.QingqiuBiomeSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * 修仙 mod 玄青域 biome source 的 patch 网格常量：cell 尺寸、半 cell、patch 半径与检索范围。
 *
 * <p>关闭 {@code ENABLE_SETTLEMENT_OVERRIDES} 时每处都返回原值。
 */
@Mixin(value = QingqiuBiomeSource.class, remap = false)
public abstract class QingqiuBiomeSourceMixin {

    /** patchAt / patchForCell / reservesSettlementNear 里的 cell 尺寸 1024。 */
    @ModifyConstant(method = {"patchAt", "patchForCell", "reservesSettlementNear"},
            constant = @Constant(intValue = 1024), remap = false, require = 0)
    private int configExt$patchCell(int original) {
        // No ordinal is given, so every 1024 literal in all three methods is replaced, and patch
        // lookup, per-cell patch building and the settlement check share one grid size.
        if (!ExtendedConfig.ENABLE_SETTLEMENT_OVERRIDES.get()) return original;
        return SettlementFigures.patchCell(ExtendedConfig.QINGQIU_PATCH_CELL.get());
    }

    /** patchForCell 里的半 cell 尺寸 512。 */
    @ModifyConstant(method = "patchForCell",
            constant = @Constant(intValue = 512), remap = false, require = 0)
    private int configExt$halfPatchCell(int original) {
        if (!ExtendedConfig.ENABLE_SETTLEMENT_OVERRIDES.get()) return original;
        // The half cell is derived from the same config value as the full cell rather than read on
        // its own, so it stays tied to whatever cell size is in effect.
        return SettlementFigures.halfPatchCell(ExtendedConfig.QINGQIU_PATCH_CELL.get());
    }

    /** patchForCell 里 X 方向的 patch 半径 280。 */
    @ModifyConstant(method = "patchForCell",
            constant = @Constant(intValue = 280), remap = false, require = 0)
    private int configExt$patchRadiusX(int original) {
        if (!ExtendedConfig.ENABLE_SETTLEMENT_OVERRIDES.get()) return original;
        return SettlementFigures.reach(ExtendedConfig.QINGQIU_PATCH_RADIUS_X.get());
    }

    /** patchForCell 里 Z 方向的 patch 半径 290。 */
    @ModifyConstant(method = "patchForCell",
            constant = @Constant(intValue = 290), remap = false, require = 0)
    private int configExt$patchRadiusZ(int original) {
        if (!ExtendedConfig.ENABLE_SETTLEMENT_OVERRIDES.get()) return original;
        return SettlementFigures.reach(ExtendedConfig.QINGQIU_PATCH_RADIUS_Z.get());
    }

    /** reservesSettlementNear 的检索范围 400，按 X/Z 半径重新计算。 */
    @ModifyConstant(method = "reservesSettlementNear",
            constant = @Constant(intValue = 400), remap = false, require = 0)
    private int configExt$patchSearchReach(int original) {
        if (!ExtendedConfig.ENABLE_SETTLEMENT_OVERRIDES.get()) return original;
        // The original 400 is passed along with both radii, so SettlementFigures receives the old
        // reach as one of its inputs.
        return SettlementFigures.patchSearchReach(original,
                ExtendedConfig.QINGQIU_PATCH_RADIUS_X.get(),
                ExtendedConfig.QINGQIU_PATCH_RADIUS_Z.get());
    }

}
