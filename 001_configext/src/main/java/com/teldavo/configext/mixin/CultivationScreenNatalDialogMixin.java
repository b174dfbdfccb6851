/*
 * Feeds the configured seal and swap keep fractions into the natal sword dialog's rendering in
 * place of its 0.7 and 0.9 literals, gated on the natal sword overrides flag.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.client.screen.CultivationScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * The seal and swap keep fractions shown in the natal sword dialog.
 */
@Mixin(value = CultivationScreen.class, remap = false)
public abstract class CultivationScreenNatalDialogMixin {

    /**
     * Only literals inside renderNatalDialog are touched; with no ordinal, every 0.7 double there
     * changes.
     */
    @ModifyConstant(method = "renderNatalDialog",
                    constant = @Constant(doubleValue = 0.7),
                    remap = false, require = 0)
    private double configExt$sealKeepShown(double original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return ExtendedConfig.NATAL_INSIGHT_SEAL_KEEP.get();
    }

    /**
     * Every 0.9 double in renderNatalDialog becomes the configured swap keep fraction, returned
     * unclamped.
     */
    @ModifyConstant(method = "renderNatalDialog",
                    constant = @Constant(doubleValue = 0.9),
                    remap = false, require = 0)
    private double configExt$swapKeepShown(double original) {
        if (!ExtendedConfig.ENABLE_NATAL_SWORD_OVERRIDES.get()) return original;
        return ExtendedConfig.NATAL_INSIGHT_SWAP_KEEP.get();
    }
}
