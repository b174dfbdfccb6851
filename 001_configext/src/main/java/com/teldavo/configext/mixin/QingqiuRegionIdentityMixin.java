/*
 * Replaces the 1024 cell size in QingqiuRegionIdentity's near with the configured patch cell while
 * ENABLE_SETTLEMENT_OVERRIDES is on. Region lookups then fall on the same grid that
 * QingqiuBiomeSource and the generation gate use when their cell overrides are active.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.SettlementFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.worldgen.qingqiu.QingqiuRegionIdentity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * 把 {@code near} 里的 cell 尺寸 1024 换成 patchCell，与 biome source 的网格对齐。
 */
@Mixin(value = QingqiuRegionIdentity.class, remap = false)
public abstract class QingqiuRegionIdentityMixin {

    @ModifyConstant(method = "near",
            constant = @Constant(intValue = 1024), remap = false, require = 0)
    private int configExt$nearPatchCell(int original) {
        if (!ExtendedConfig.ENABLE_SETTLEMENT_OVERRIDES.get()) return original;
        return SettlementFigures.patchCell(ExtendedConfig.QINGQIU_PATCH_CELL.get());
    }

}
