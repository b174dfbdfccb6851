/*
 * Rewrites the sealed tower cooldown when the class loads: Mixin swaps the literal in prepare for
 * a call to the handler below, so the configured value is read each time prepare runs.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(targets = "com.teldavo.cultivation.cultivation.tower.SealedTowerRuntime", remap = false)
public abstract class SealedTowerRuntimeMixin {

    /** 封塔冷却 24000 → SEALED_TOWER_COOLDOWN_TICKS */
    @ModifyConstant(method = "prepare", constant = @Constant(longValue = 24000L), remap = false, require = 0)
    private static long configExt$sealedCooldownTicks(long original) {
        // The original 24000 is ignored, and every long literal 24000 in prepare gets the
        // configured value, not just the first.
        return ExtendedConfig.SEALED_TOWER_COOLDOWN_TICKS.get();
    }
}
