package com.teldavo.configext.mixin;

import com.teldavo.configext.BeastDropFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.beast.DemonMaterialDropRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Overrides the Xuanting Suanni big-bone drop quantity.
 *
 * <p>Both injections target the static {@code roll(LivingEntity, int, RandomSource, boolean, boolean)} method
 * and pick the {@code 3} constants by ordinal. They only apply when beast drop overrides are enabled;
 * otherwise the original value is returned.</p>
 */
@Mixin(value = DemonMaterialDropRules.class, remap = false)
public abstract class DemonMaterialDropRulesMixin {

    private static final String ROLL =
            "roll(Lnet/minecraft/world/entity/LivingEntity;ILnet/minecraft/util/RandomSource;ZZ)Lcom/teldavo/cultivation/cultivation/beast/DemonMaterialDropRules$DropRollResult;";

    /** Default 3-bone minimum for Xuanting Suanni. */
    @ModifyConstant(method = ROLL, constant = @Constant(intValue = 3, ordinal = 2), remap = false, require = 0)
    private static int configExt$bossBoneMinimum(int original) {
        if (!ExtendedConfig.ENABLE_BEAST_DROP_OVERRIDES.get()) {
            return original;
        }
        return BeastDropFigures.boneMinimum(ExtendedConfig.XUANTING_SUANNI_BONE_MINIMUM.get());
    }

    /** Default roll span of 3 extra bones for Xuanting Suanni. */
    @ModifyConstant(method = ROLL, constant = @Constant(intValue = 3, ordinal = 3), remap = false, require = 0)
    private static int configExt$bossBoneRollSpan(int original) {
        if (!ExtendedConfig.ENABLE_BEAST_DROP_OVERRIDES.get()) {
            return original;
        }
        return BeastDropFigures.boneRollSpan(ExtendedConfig.XUANTING_SUANNI_BONE_ROLL_SPAN.get());
    }

}
