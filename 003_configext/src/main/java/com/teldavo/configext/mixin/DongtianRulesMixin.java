/*
 * Replaces three integer literals in DongtianRules.radius(Realm) with ExtendedConfig values: the
 * radius below Foundation, the immortal radius and the radius added per realm. These apply
 * whenever the config is read, with no enable flag, and each value is returned unchanged.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Overrides Cave Heaven radius calculation with ConfigExt admin settings.
 */
@Mixin(targets = "com.teldavo.cultivation.cultivation.dongtian.DongtianRules", remap = false)
public abstract class DongtianRulesMixin {
    /**
     * No ordinal is given, so every 8 in the method is replaced.
     */
    @ModifyConstant(
            method = "radius(Lcom/teldavo/cultivation/cultivation/realm/Realm;)I",
            constant = @Constant(intValue = 8),
            remap = false,
            require = 0)
    private static int configExt$radiusBelowFoundation(int original) {
        return ExtendedConfig.CAVE_HEAVEN_RADIUS_BELOW_FOUNDATION.get();
    }

    @ModifyConstant(
            method = "radius(Lcom/teldavo/cultivation/cultivation/realm/Realm;)I",
            constant = @Constant(intValue = 160),
            remap = false,
            require = 0)
    private static int configExt$immortalRadius(int original) {
        return ExtendedConfig.CAVE_HEAVEN_IMMORTAL_RADIUS.get();
    }

    /**
     * Likewise, every 16 in the method takes the per-realm value.
     */
    @ModifyConstant(
            method = "radius(Lcom/teldavo/cultivation/cultivation/realm/Realm;)I",
            constant = @Constant(intValue = 16),
            remap = false,
            require = 0)
    private static int configExt$radiusPerRealm(int original) {
        return ExtendedConfig.CAVE_HEAVEN_RADIUS_PER_REALM.get();
    }
}
