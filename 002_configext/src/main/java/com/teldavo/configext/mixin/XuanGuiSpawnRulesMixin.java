/*
 * Rewrites integer literals inside XuanGuiSpawnRules so that its water search radius, minimum
 * light level and sea-level spawn band come from ExtendedConfig. Every handler returns the
 * original literal unchanged while ENABLE_BOSS_OVERRIDES is off, and the flag is read again on
 * each call. With require = 0, a literal missing from its target method does not fail mixin
 * application, and remap = false looks the method names up exactly as written.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.entity.XuanGuiSpawnRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(XuanGuiSpawnRules.class)
public abstract class XuanGuiSpawnRulesMixin {

    /**
     * With no ordinal given, every literal 6 in check is replaced. It shares the water radius
     * setting with the clamp in hasWaterWithin, so the two stay in step.
     */
    @ModifyConstant(method = "check", constant = @Constant(intValue = 6), remap = false, require = 0)
    private static int configExt$spawnWaterRadiusCheck(int original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.BOSS_XUAN_GUI_SPAWN_WATER_RADIUS.get();
    }

    @ModifyConstant(method = "check", constant = @Constant(intValue = 8), remap = false, require = 0)
    private static int configExt$spawnMinLightLevel(int original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.BOSS_XUAN_GUI_SPAWN_MIN_LIGHT_LEVEL.get();
    }

    /**
     * Unlike the vertical water radius, this offset is returned without negation, so the config
     * holds the signed value that replaces -8.
     */
    @ModifyConstant(method = "isWithinNaturalSpawnBand", constant = @Constant(intValue = -8), remap = false, require = 0)
    private static int configExt$spawnMinSeaLevelOffset(int original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.BOSS_XUAN_GUI_SPAWN_MIN_SEA_LEVEL_OFFSET.get();
    }

    @ModifyConstant(method = "isWithinNaturalSpawnBand", constant = @Constant(intValue = 4), remap = false, require = 0)
    private static int configExt$spawnMaxSeaLevelOffset(int original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.BOSS_XUAN_GUI_SPAWN_MAX_SEA_LEVEL_OFFSET.get();
    }

    @ModifyConstant(method = "hasWaterWithin", constant = @Constant(intValue = 6), remap = false, require = 0)
    private static int configExt$spawnWaterRadiusClamp(int original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.BOSS_XUAN_GUI_SPAWN_WATER_RADIUS.get();
    }

    /**
     * The setting is negated so that one vertical radius gives symmetric bounds: a setting of 3
     * turns -2 into -3 here and 2 into 3 below.
     */
    @ModifyConstant(method = "hasWaterWithin", constant = @Constant(intValue = -2), remap = false, require = 0)
    private static int configExt$spawnWaterVerticalRadiusLow(int original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) {
            return original;
        }
        return -ExtendedConfig.BOSS_XUAN_GUI_SPAWN_WATER_VERTICAL_RADIUS.get();
    }

    @ModifyConstant(method = "hasWaterWithin", constant = @Constant(intValue = 2), remap = false, require = 0)
    private static int configExt$spawnWaterVerticalRadiusHigh(int original) {
        if (!ExtendedConfig.ENABLE_BOSS_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.BOSS_XUAN_GUI_SPAWN_WATER_VERTICAL_RADIUS.get();
    }
}
