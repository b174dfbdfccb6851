/*
 * Replaces fixed numeric limits inside SpellScalingHelper with values from ExtendedConfig, using
 * constant-replacement injections into four of its methods. Each handler checks
 * ENABLE_SPELL_BALANCE_OVERRIDES on every call. While that toggle is off, the handler returns the
 * literal unchanged. Both cultivation-bucket methods share one configured cap.
 */
package com.teldavo.configext.mixin.legacy;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.util.SpellScalingHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = SpellScalingHelper.class, remap = false)
public abstract class SpellScalingHelperMixin {
    /**
     * The full descriptor pins the overload that takes a Player, a Spell and a boolean and returns
     * a double. Both damage-multiplier handlers target it.
     */
    private static final String PLAYER_DAMAGE_MULTIPLIER_3ARG =
            "playerDamageMultiplier(Lnet/minecraft/world/entity/player/Player;Lcom/teldavo/cultivation/"
                    + "cultivation/spell/Spell;Z)D";

    /**
     * With require = 0, loading continues without error if the 1.5 literal is absent from the
     * target method; the handler then never runs.
     */
    @ModifyConstant(method = PLAYER_DAMAGE_MULTIPLIER_3ARG,
            constant = @Constant(doubleValue = 1.5), remap = false, require = 0)
    private static double configExt$aptitudeBonusCap(final double original) {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.SPELL_BALANCE_APTITUDE_BONUS_CAP.get();
    }

    /**
     * ordinal = 4 selects the fifth 1.0 literal in the method, counting from zero, so other 1.0
     * literals stay untouched.
     */
    @ModifyConstant(method = PLAYER_DAMAGE_MULTIPLIER_3ARG,
            constant = @Constant(doubleValue = 1.0, ordinal = 4), remap = false, require = 0)
    private static double configExt$statusBonusCap(final double original) {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.SPELL_BALANCE_STATUS_BONUS_CAP.get();
    }

    @ModifyConstant(method = "playerCultivationBucket",
            constant = @Constant(doubleValue = 2.0), remap = false, require = 0)
    private static double configExt$playerCultivationBonusCap(final double original) {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.SPELL_BALANCE_CULTIVATION_BONUS_CAP.get();
    }

    @ModifyConstant(method = "npcCultivationBucket",
            constant = @Constant(doubleValue = 2.0), remap = false, require = 0)
    private static double configExt$npcCultivationBonusCap(final double original) {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.SPELL_BALANCE_CULTIVATION_BONUS_CAP.get();
    }

    /**
     * The target literal is a long, so the handler takes and returns long; the configured value is
     * used as is, without clamping.
     */
    @ModifyConstant(method = "powerBonusPercent",
            constant = @Constant(longValue = 2000L), remap = false, require = 0)
    private static long configExt$powerBonusPercentCap(final long original) {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.SPELL_BALANCE_POWER_BONUS_PERCENT_CAP.get();
    }
}
