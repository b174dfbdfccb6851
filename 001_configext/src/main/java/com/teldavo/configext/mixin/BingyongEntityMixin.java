/*
 * Replaces the 30.0 and 6.0 double literals in BingyongEntity's applyStats with configured health
 * and attack while gold-soldier overrides are on, passing each setting through
 * SystemFigures.amount first.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.SystemFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.entity.summon.BingyongEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/** Gold-soldier base health and attack. */
@Mixin(value = BingyongEntity.class, remap = false)
public abstract class BingyongEntityMixin {

    /**
     * The handlers are instance methods, matching an instance target. Every double 30.0 in
     * applyStats is replaced, and require = 0 lets a missing match pass without error.
     */
    @ModifyConstant(method = "applyStats", constant = @Constant(doubleValue = 30.0), remap = false, require = 0)
    private double configExt$baseHealth(double original) {
        if (!ExtendedConfig.ENABLE_GOLD_SOLDIER_OVERRIDES.get()) return original;
        return SystemFigures.amount(ExtendedConfig.GOLD_SOLDIER_BASE_HEALTH.get());
    }

    @ModifyConstant(method = "applyStats", constant = @Constant(doubleValue = 6.0), remap = false, require = 0)
    private double configExt$baseAttack(double original) {
        if (!ExtendedConfig.ENABLE_GOLD_SOLDIER_OVERRIDES.get()) return original;
        return SystemFigures.amount(ExtendedConfig.GOLD_SOLDIER_BASE_ATTACK.get());
    }
}
