/*
 * Sets the starting number of gender edits on CultivationData from config when
 * ENABLE_PROGRESSION_OVERRIDES is on. The first literal 5 in the constructor and the first in
 * deserializeNBT are both replaced by the same setting, so the two paths agree on the value. The
 * handlers are instance methods because both targets are instance code.
 */
package com.teldavo.configext.mixin.legacy;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.CultivationData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(CultivationData.class)
public abstract class CultivationDataMixin {
    @ModifyConstant(
            method = "<init>",
            constant = @Constant(intValue = 5, ordinal = 0),
            remap = false,
            require = 0
    )
    private int configExt$genderEditsDefaultCtor(int original) {
        if (!ExtendedConfig.ENABLE_PROGRESSION_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.PROGRESSION_GENDER_EDITS_DEFAULT.get();
    }

    /**
     * Only the first 5 in deserializeNBT changes; any later 5 there stays as written.
     */
    @ModifyConstant(
            method = "deserializeNBT",
            constant = @Constant(intValue = 5, ordinal = 0),
            remap = false,
            require = 0
    )
    private int configExt$genderEditsDefaultNbtFallback(int original) {
        if (!ExtendedConfig.ENABLE_PROGRESSION_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.PROGRESSION_GENDER_EDITS_DEFAULT.get();
    }
}
