/*
 * Replaces every int 3 in TalismanProjectileManifestationRuntime.resolveLightningArc with
 * TALISMAN_MAX_LIGHTNING_ARC_TARGETS when ENABLE_TALISMAN_OVERRIDES is on, and leaves it at 3 when
 * the switch is off.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.talisman.TalismanProjectileManifestationRuntime;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/** 闪电自动链目标数上限——写死 3 在 resolveLightningArc。 */
@Mixin(TalismanProjectileManifestationRuntime.class)
public abstract class TalismanProjectileManifestationRuntimeMixin {

    @ModifyConstant(
        method = "resolveLightningArc",
        constant = @Constant(intValue = 3),
        remap = false,
        require = 0
    )
    private static int configExt$maxLightningArcTargets(int original) {
        // With no ordinal, any other 3 in resolveLightningArc is replaced as well.
        if (!ExtendedConfig.ENABLE_TALISMAN_OVERRIDES.get()) return original;
        return ExtendedConfig.TALISMAN_MAX_LIGHTNING_ARC_TARGETS.get();
    }
}
