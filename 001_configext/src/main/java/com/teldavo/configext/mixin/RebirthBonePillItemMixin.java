/*
 * Lets config replace two literals in RebirthBonePillItem.apply: the rebirth tick count 100 and
 * the matching seconds value 5. Both handlers check the same flag and read the same
 * REROLL_PILL_REBIRTH_TICKS setting, so the seconds figure is derived from the tick figure and the
 * two cannot drift apart.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.ReincarnationFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.item.RebirthBonePillItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * 涅槃骨丹：重生所需 ticks（原 100）及对应秒数（原 5）。
 */
@Mixin(value = RebirthBonePillItem.class, remap = false)
public abstract class RebirthBonePillItemMixin {

    /**
     * With require = 0, if apply has no int 100 this handler is simply not applied and loading
     * continues.
     */
    @ModifyConstant(method = "apply", constant = @Constant(intValue = 100), remap = false, require = 0)
    private int configext$rebirthTicks(int def) {
        if (!ExtendedConfig.ENABLE_REINCARNATION_FIGURE_OVERRIDES.get()) return def;
        return ReincarnationFigures.atLeastOne(ExtendedConfig.REROLL_PILL_REBIRTH_TICKS.get());
    }

    @ModifyConstant(method = "apply", constant = @Constant(intValue = 5), remap = false, require = 0)
    private int configext$rebirthSeconds(int def) {
        if (!ExtendedConfig.ENABLE_REINCARNATION_FIGURE_OVERRIDES.get()) return def;
        // Seconds come from the same atLeastOne result the tick handler returns, not from a
        // separate setting.
        return ReincarnationFigures.seconds(ReincarnationFigures.atLeastOne(ExtendedConfig.REROLL_PILL_REBIRTH_TICKS.get()));
    }
}
