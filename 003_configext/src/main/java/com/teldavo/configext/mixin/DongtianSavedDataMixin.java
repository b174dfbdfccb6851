/*
 * Replaces the literal 64 in DongtianSavedData.grant with the configured guest cap, with no enable
 * flag. If grant has no such constant, require = 0 leaves it unchanged.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Overrides Cave Heaven guest capacity with ConfigExt admin settings.
 */
@Mixin(targets = "com.teldavo.cultivation.cultivation.dongtian.DongtianSavedData", remap = false)
public abstract class DongtianSavedDataMixin {
    @ModifyConstant(
            method = "grant",
            constant = @Constant(intValue = 64),
            remap = false,
            require = 0)
    private int configExt$mostGuests(int original) {
        return ExtendedConfig.CAVE_HEAVEN_MOST_GUESTS.get();
    }
}
