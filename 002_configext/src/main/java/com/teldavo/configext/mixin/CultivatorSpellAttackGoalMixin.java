/*
 * Makes two values in the cultivator spell attack goal configurable: the 40.0 range literal in
 * m_8036_ and the 500 cooldown literal in m_8056_. Both fall back to the original literal while
 * the NPC combat override toggle is off, and require 0 lets a missing literal pass without error.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.entity.npc.ai.CultivatorSpellAttackGoal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(CultivatorSpellAttackGoal.class)
public abstract class CultivatorSpellAttackGoalMixin {
    @ModifyConstant(method = "m_8036_", constant = @Constant(doubleValue = 40.0), remap = false, require = 0)
    private double configExt$spellMaxRange(double original) {
        if (!ExtendedConfig.ENABLE_NPC_COMBAT_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.NPC_AI_SPELL_MAX_RANGE.get();
    }

    @ModifyConstant(method = "m_8056_", constant = @Constant(intValue = 500), remap = false, require = 0)
    private int configExt$highImpactMegaCooldown(int original) {
        if (!ExtendedConfig.ENABLE_NPC_COMBAT_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.NPC_AI_HIGH_IMPACT_MEGA_COOLDOWN_TICKS.get();
    }
}
