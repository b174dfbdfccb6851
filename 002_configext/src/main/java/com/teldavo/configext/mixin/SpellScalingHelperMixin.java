/*
 * Swaps fixed numeric constants inside SpellScalingHelper's damage and bonus methods for values
 * from ExtendedConfig, with one constant-modifier handler per constant. Each handler first checks
 * ENABLE_SPELL_BALANCE_OVERRIDES and returns the original constant when it is off, so turning the
 * switch off restores stock numbers handler by handler. The switch and the replacement value are
 * read through get() on every call of the target method, not once at load. All handlers use
 * require = 0, so a constant that no longer matches is skipped without failing the mixin.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.util.SpellScalingHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * 将 {@link SpellScalingHelper} 伤害计算中硬编码的上限常量替换为 config 值。
 * 关闭 spell_balance 覆盖开关时全部保持原值。
 */
@Mixin(value = SpellScalingHelper.class, remap = false)
public abstract class SpellScalingHelperMixin {

    /**
     * Full descriptor (Player, Spell, boolean, returning double) that pins the two handlers below
     * to this one overload of playerDamageMultiplier rather than any other method with that name.
     */
    private static final String PLAYER_DAMAGE_MULTIPLIER_3ARG =
        "playerDamageMultiplier(Lnet/minecraft/world/entity/player/Player;Lcom/teldavo/cultivation/cultivation/spell/Spell;Z)D";

    /**
     * 把 player 三参版 playerDamageMultiplier 中的常量 1.5 替换为 config 中的资质加成上限。
     */
    @ModifyConstant(
        method = PLAYER_DAMAGE_MULTIPLIER_3ARG,
        constant = @Constant(doubleValue = 1.5),
        remap = false,
        require = 0
    )
    private static double configExt$aptitudeBonusCap(double original) {
        // No ordinal is given, so every 1.5 in this method is replaced; a second 1.5 used for
        // another purpose there would also take the aptitude cap.
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) return original;
        return ExtendedConfig.SPELL_BALANCE_APTITUDE_BONUS_CAP.get();
    }

    /**
     * 把方法体内第 5 次出现的常量 1.0（ordinal=4）替换为状态加成上限。
     * require=0：方法体变化导致匹配失败时本条不生效，保持原值。
     */
    @ModifyConstant(
        method = PLAYER_DAMAGE_MULTIPLIER_3ARG,
        constant = @Constant(doubleValue = 1.0, ordinal = 4),
        remap = false,
        require = 0
    )
    private static double configExt$statusBonusCap(double original) {
        // Ordinal counts double 1.0 constants from the start of the body, so ordinal 4 is the
        // fifth one; adding or removing an earlier 1.0 shifts which constant receives the status
        // cap.
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) return original;
        return ExtendedConfig.SPELL_BALANCE_STATUS_BONUS_CAP.get();
    }

    /**
     * 把 {@code playerCultivationBucket} 里的常量 2.0 替换为 config 中的修为加成上限。
     */
    @ModifyConstant(
        method = "playerCultivationBucket",
        constant = @Constant(doubleValue = 2.0),
        remap = false,
        require = 0
    )
    private static double configExt$playerCultivationBonusCap(double original) {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) return original;
        return ExtendedConfig.SPELL_BALANCE_CULTIVATION_BONUS_CAP.get();
    }

    /**
     * 同上，npc 版使用同一上限。
     */
    @ModifyConstant(
        method = "npcCultivationBucket",
        constant = @Constant(doubleValue = 2.0),
        remap = false,
        require = 0
    )
    private static double configExt$npcCultivationBonusCap(double original) {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) return original;
        return ExtendedConfig.SPELL_BALANCE_CULTIVATION_BONUS_CAP.get();
    }

    /**
     * 把 {@code powerBonusPercent} 里的常量 2000L 替换为 config 中的功法加成百分比上限。
     */
    @ModifyConstant(
        method = "powerBonusPercent",
        constant = @Constant(longValue = 2000L),
        remap = false,
        require = 0
    )
    private static long configExt$powerBonusPercentCap(long original) {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) return original;
        return ExtendedConfig.SPELL_BALANCE_POWER_BONUS_PERCENT_CAP.get();
    }
}
