/*
 * Lets configuration replace two literals in the Meng Po power entity's punch method when the
 * reincarnation-figure override flag is on; otherwise the originals are kept.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.ReincarnationFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.entity.MengPoPowerEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = MengPoPowerEntity.class, remap = false)
public abstract class MengPoPowerEntityMixin {

    @ModifyConstant(
        method = "punch",
        constant = @Constant(doubleValue = 112.0),
        remap = false,
        require = 0
    )
    private double configExt$punchDistance(double original) {
        // Every 112.0 in punch is replaced, since no ordinal is given. The flag is read each time
        // the hook runs, so a changed setting applies on the next call.
        if (!ExtendedConfig.ENABLE_REINCARNATION_FIGURE_OVERRIDES.get()) {
            return original;
        }
        return ReincarnationFigures.reach(ExtendedConfig.MENG_PO_PUNCH_DISTANCE.get());
    }

    @ModifyConstant(
        method = "punch",
        constant = @Constant(doubleValue = 3.2),
        remap = false,
        require = 0
    )
    private double configExt$punchSpeed(double original) {
        if (!ExtendedConfig.ENABLE_REINCARNATION_FIGURE_OVERRIDES.get()) {
            return original;
        }
        // The speed figure passes through ReincarnationFigures.reach, the same helper the distance
        // uses.
        return ReincarnationFigures.reach(ExtendedConfig.MENG_PO_PUNCH_SPEED.get());
    }
}
