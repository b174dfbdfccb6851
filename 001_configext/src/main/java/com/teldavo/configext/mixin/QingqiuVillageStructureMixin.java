/*
 * Adjusts two literals in QingqiuVillageStructure: the reserved ancestral radius checked by
 * overlapsSettlement and the cell size used by prefetchNear. Both are gated by
 * ENABLE_SETTLEMENT_OVERRIDES and read on each call. The cell size comes from the same
 * QINGQIU_PATCH_CELL setting as the other Qingqiu handlers, so prefetching walks the cells the
 * biome source assigns.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.SettlementFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.worldgen.qingqiu.QingqiuVillageStructure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * 修仙 mod 玄青村落结构的避让半径与 cell 尺寸常量。
 *
 * <p>关闭开关时返回原值。
 */
@Mixin(value = QingqiuVillageStructure.class, remap = false)
public abstract class QingqiuVillageStructureMixin {

    /** overlapsSettlement 里的祖地保留半径 140。 */
    @ModifyConstant(method = "overlapsSettlement",
            constant = @Constant(intValue = 140), remap = false, require = 0)
    private static int configExt$reservedAncestralRadius(int original) {
        // The handlers are static because their target methods are static.
        if (!ExtendedConfig.ENABLE_SETTLEMENT_OVERRIDES.get()) return original;
        return SettlementFigures.reach(ExtendedConfig.QINGQIU_RESERVED_ANCESTRAL_RADIUS.get());
    }

    /** prefetchNear 里的 cell 尺寸 1024，与 patch 大小同步。 */
    @ModifyConstant(method = "prefetchNear",
            constant = @Constant(intValue = 1024), remap = false, require = 0)
    private static int configExt$prefetchPatchCell(int original) {
        if (!ExtendedConfig.ENABLE_SETTLEMENT_OVERRIDES.get()) return original;
        return SettlementFigures.patchCell(ExtendedConfig.QINGQIU_PATCH_CELL.get());
    }

}
