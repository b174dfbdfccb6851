/*
 * Replaces two long literals, 50 and 1000, in both playerAttributeBonus and npcAttributeBonus with
 * race config entries, so player and NPC bonuses change together.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.race.WuCultivationRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = WuCultivationRules.class, remap = false)
public abstract class WuCultivationRulesMixin {
    /**
     * Listing both methods applies one handler to each; every long 50 in either is replaced, and
     * require = 0 lets a method without that literal pass.
     */
    @ModifyConstant(
            method = {"playerAttributeBonus", "npcAttributeBonus"},
            constant = @Constant(longValue = 50L),
            remap = false,
            require = 0
    )
    private static long configExt$eightNineBonus(final long original) {
        if (!ExtendedConfig.ENABLE_RACE_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.RACE_WU_EIGHT_NINE_ATTRIBUTE_BONUS.get();
    }

    /**
     * The 1000L override follows the same rule, returning RACE_WU_POWER_LAW_BONE_BONUS unchanged
     * when ENABLE_RACE_OVERRIDES is on.
     */
    @ModifyConstant(
            method = {"playerAttributeBonus", "npcAttributeBonus"},
            constant = @Constant(longValue = 1000L),
            remap = false,
            require = 0
    )
    private static long configExt$powerLawBoneBonus(final long original) {
        if (!ExtendedConfig.ENABLE_RACE_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.RACE_WU_POWER_LAW_BONE_BONUS.get();
    }
}
