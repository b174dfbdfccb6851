/*
 * Swaps the 1024 cell size in QingqiuGenerationGate's prepare for SettlementFigures.patchCell of
 * the configured cell size, so the gate splits the world on the same grid as the biome source
 * handlers. The full descriptor pins the one prepare overload that takes a ServerLevel and a
 * structure GenerationContext.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.SettlementFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.worldgen.qingqiu.QingqiuGenerationGate;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * 修仙 mod 玄青域生成门 prepare 里的 cell 尺寸 1024——换成 patchCell，让 cell 网格与 biome source 同步。
 *
 * <p>关闭开关时返回原值。
 */
@Mixin(value = QingqiuGenerationGate.class, remap = false)
public abstract class QingqiuGenerationGateCellMixin {

    @ModifyConstant(method = "prepare(Lnet/minecraft/server/level/ServerLevel;"
                    + "Lnet/minecraft/world/level/levelgen/structure/Structure$GenerationContext;"
                    + ")Ljava/util/concurrent/CompletableFuture;",
            constant = @Constant(intValue = 1024), remap = false, require = 0)
    private static int configExt$gatePatchCell(int original) {
        // The handler is static because Mixin requires a static handler for a static target
        // method.
        if (!ExtendedConfig.ENABLE_SETTLEMENT_OVERRIDES.get()) return original;
        return SettlementFigures.patchCell(ExtendedConfig.QINGQIU_PATCH_CELL.get());
    }

}
