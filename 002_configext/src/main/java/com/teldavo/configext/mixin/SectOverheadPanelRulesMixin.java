/*
 * Swaps the hard-coded distance constants in the sect overhead panel rules for configured values,
 * but only while the sect override toggle is on; otherwise each handler returns the target's own
 * constant. The configured render distance feeds both the visibility check and the fade band.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(targets = "com.teldavo.cultivation.cultivation.sect.SectOverheadPanelRules", remap = false)
public abstract class SectOverheadPanelRulesMixin {
    // The target compares against a squared distance, so the configured distance is squared here.
    @ModifyConstant(method = "shouldShowDetailedPanel", constant = @Constant(doubleValue = 4096.0D), remap = false, require = 0)
    private static double configExt$panelRenderDistanceSq(double original) {
        if (!ExtendedConfig.ENABLE_SECT_OVERRIDES.get()) {
            return original;
        }
        double distance = ExtendedConfig.SECT_OVERHEAD_PANEL_RENDER_DISTANCE.get();
        // For example, a distance of 64 gives 4096, the target's own value.
        return distance * distance;
    }

    @ModifyConstant(method = "distanceAlpha", constant = @Constant(doubleValue = 56.0D), remap = false, require = 0)
    private static double configExt$panelFadeStartDistance(double original) {
        return ExtendedConfig.ENABLE_SECT_OVERRIDES.get()
            ? ExtendedConfig.SECT_OVERHEAD_PANEL_FADE_START_DISTANCE.get()
            : original;
    }

    // The fade band spans from the fade start to the render distance; kept positive to avoid dividing by zero.
    @ModifyConstant(method = "distanceAlpha", constant = @Constant(doubleValue = 8.0D), remap = false, require = 0)
    private static double configExt$panelFadeBand(double original) {
        if (!ExtendedConfig.ENABLE_SECT_OVERRIDES.get()) {
            return original;
        }
        double start = ExtendedConfig.SECT_OVERHEAD_PANEL_FADE_START_DISTANCE.get();
        double end = ExtendedConfig.SECT_OVERHEAD_PANEL_RENDER_DISTANCE.get();
        double band = end - start;
        // For example, a start of 56 and an end of 64 give 8; a start of 70 and an end of 64 would
        // give -6, which is clamped to 0.0001.
        return band > 0.0001D ? band : 0.0001D;
    }
}
