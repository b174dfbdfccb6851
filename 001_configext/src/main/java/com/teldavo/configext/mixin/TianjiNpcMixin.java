/*
 * Swaps the long 400 in TianjiNpc.tryDelivery for TIANJI_ENVOY_RESEND_TICKS, passed through
 * SystemFigures.ticks, whenever ENABLE_TIANJI_OVERRIDES is on. The flag is read each time the
 * constant is evaluated, so turning it off restores 400 on the next call.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.SystemFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.tianji.TianjiNpc;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = TianjiNpc.class, remap = false)
public abstract class TianjiNpcMixin {
    @ModifyConstant(method = "tryDelivery", constant = @Constant(longValue = 400L), remap = false, require = 0)
    private static long configExt$resendTicks(final long original) {
        if (!ExtendedConfig.ENABLE_TIANJI_OVERRIDES.get()) {
            return original;
        }
        return SystemFigures.ticks(ExtendedConfig.TIANJI_ENVOY_RESEND_TICKS.get());
    }
}
