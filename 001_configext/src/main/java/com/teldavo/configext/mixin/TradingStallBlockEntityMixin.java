/*
 * Lets STALL_CULTIVATOR_REACH_BLOCKS, through SystemFigures.reachSquared, replace the 25.0
 * constant in TradingStallBlockEntity.buyNpc while ENABLE_STALL_ARRAY_OVERRIDES is on. 25.0 is 5
 * squared. The handler is an instance method to match buyNpc, which is not static.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.SystemFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.trading.TradingStallBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = TradingStallBlockEntity.class, remap = false)
public abstract class TradingStallBlockEntityMixin {
    @ModifyConstant(method = "buyNpc", constant = @Constant(doubleValue = 25.0D), remap = false, require = 0)
    private double configExt$cultivatorReachBlocks(final double original) {
        if (!ExtendedConfig.ENABLE_STALL_ARRAY_OVERRIDES.get()) {
            return original;
        }
        return SystemFigures.reachSquared(ExtendedConfig.STALL_CULTIVATOR_REACH_BLOCKS.get());
    }
}
