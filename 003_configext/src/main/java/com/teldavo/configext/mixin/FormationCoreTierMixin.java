/*
 * Replaces the maxQi field read inside CoreTier.maxQi() with a per-tier configured capacity when
 * formation overrides are enabled. The redirect receives the tier instance whose field was being
 * read and picks the matching config entry. The shadowed maxQi field supplies the built-in value
 * on the fallback path.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.qi.formation.CoreTier;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * 阵法核心品阶上限的配置覆盖；{@code @Final long} 用属性 Redirect，映射失败仅跳过 Redirect（require=0）。
 */
@Mixin(value = CoreTier.class, remap = false)
public abstract class FormationCoreTierMixin {

    @Shadow(remap = false)
    @Final
    private long maxQi;

    @Redirect(
            method = "maxQi",
            at = @At(value = "FIELD",
                    target = "Lcom/teldavo/cultivation/cultivation/qi/formation/CoreTier;maxQi:J",
                    opcode = Opcodes.GETFIELD),
            remap = false,
            require = 0)
    private long configExt$maxQi(CoreTier self) {
        // With overrides off, the shadowed field is returned, which is the same value the
        // redirected read would have produced.
        if (!ExtendedConfig.ENABLE_FORMATION_OVERRIDES.get()) return maxQi;
        if (self == CoreTier.MID) return ExtendedConfig.FORMATION_CORE_MAX_QI_MID.get();
        if (self == CoreTier.HIGH) return ExtendedConfig.FORMATION_CORE_MAX_QI_HIGH.get();
        if (self == CoreTier.SUPREME) return ExtendedConfig.FORMATION_CORE_MAX_QI_SUPREME.get();
        if (self == CoreTier.IMMORTAL) return ExtendedConfig.FORMATION_CORE_MAX_QI_IMMORTAL.get();
        // Any tier other than the four named above falls through to this LOW entry.
        return ExtendedConfig.FORMATION_CORE_MAX_QI_LOW.get();
    }
}
