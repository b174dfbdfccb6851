/*
 * Swaps the int 128 in WanderingCultivatorScreen.renderDetailCategoriesPage for
 * BEAST_LOOT_PREVIEW_SAMPLES, passed through BeastDropFigures.samples, while
 * ENABLE_BEAST_DROP_OVERRIDES is on. The handler is an instance method because the target method
 * is not static, and every int 128 in that method is replaced.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.BeastDropFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.client.screen.WanderingCultivatorScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = WanderingCultivatorScreen.class, remap = false)
public abstract class WanderingCultivatorScreenMixin {
    @ModifyConstant(method = "renderDetailCategoriesPage", constant = @Constant(intValue = 128), remap = false, require = 0)
    private int configExt$previewNoteRolls(final int original) {
        if (!ExtendedConfig.ENABLE_BEAST_DROP_OVERRIDES.get()) {
            return original;
        }
        return BeastDropFigures.samples(ExtendedConfig.BEAST_LOOT_PREVIEW_SAMPLES.get());
    }
}
