/*
 * Replaces the use-duration literal 32 in RerollPillItem's m_8105_ with the configured
 * REROLL_PILL_USE_TICKS, passed through ReincarnationFigures.atLeastOne.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.ReincarnationFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.item.RerollPillItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/** 洗髓丹使用时长（原 32 ticks）。
 */
@Mixin(value = RerollPillItem.class, remap = false)
public abstract class RerollPillItemMixin {

    /**
     * With remap = false the target name m_8105_ is looked up exactly as written.
     */
    @ModifyConstant(method = "m_8105_", constant = @Constant(intValue = 32), remap = false, require = 0)
    private int configext$useTicks(int def) {
        if (!ExtendedConfig.ENABLE_REINCARNATION_FIGURE_OVERRIDES.get()) return def;
        return ReincarnationFigures.atLeastOne(ExtendedConfig.REROLL_PILL_USE_TICKS.get());
    }
}
