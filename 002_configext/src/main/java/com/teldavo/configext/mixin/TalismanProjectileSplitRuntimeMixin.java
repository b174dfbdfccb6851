/*
 * Replaces each int 3 in TalismanProjectileSplitRuntime.childSpecs with TALISMAN_SPLIT_CHILD_COUNT
 * while ENABLE_TALISMAN_OVERRIDES is on. The target is named by string, and the handler is static
 * to match childSpecs.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * SPLIT 分裂子弹数：替换 childSpecs 内的常量 3。
 */
@Mixin(targets = "com.teldavo.cultivation.talisman.TalismanProjectileSplitRuntime")
public abstract class TalismanProjectileSplitRuntimeMixin {

    @ModifyConstant(
        method = "childSpecs",
        constant = @Constant(intValue = 3),
        remap = false,
        require = 0
    )
    private static int configExt$splitChildCount(int original) {
        if (!ExtendedConfig.ENABLE_TALISMAN_OVERRIDES.get()) return original;
        return ExtendedConfig.TALISMAN_SPLIT_CHILD_COUNT.get();
    }
}
