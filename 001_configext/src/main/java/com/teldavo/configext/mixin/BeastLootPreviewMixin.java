/*
 * Swaps the literal 128 in BeastLootPreview's sample and displayStacks for a configured roll count
 * while beast drop overrides are on, so the sampled rolls and the chance figures can share one
 * count. The setting passes through BeastDropFigures.samples first, and both handlers read the
 * config on each call.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.BeastDropFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.beast.BeastLootPreview;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/** Replaces the fixed 128 sample rolls used by the beast loot preview. */
@Mixin(value = BeastLootPreview.class, remap = false)
public abstract class BeastLootPreviewMixin {

    /**
     * With no ordinal, every int 128 in sample is replaced; require = 0 lets the mixin apply
     * without error if none is found.
     */
    @ModifyConstant(method = "sample", constant = @Constant(intValue = 128), remap = false, require = 0)
    private static int configExt$sampleRolls(int original) {
        if (!ExtendedConfig.ENABLE_BEAST_DROP_OVERRIDES.get()) return original;
        return BeastDropFigures.samples(ExtendedConfig.BEAST_LOOT_PREVIEW_SAMPLES.get());
    }

    @ModifyConstant(method = "displayStacks", constant = @Constant(intValue = 128), remap = false, require = 0)
    private static int configExt$chanceRolls(int original) {
        if (!ExtendedConfig.ENABLE_BEAST_DROP_OVERRIDES.get()) return original;
        return BeastDropFigures.samples(ExtendedConfig.BEAST_LOOT_PREVIEW_SAMPLES.get());
    }
}
