/*
 * Replaces three length limits in TalismanPlanCodec with ExtendedConfig values while
 * ENABLE_TALISMAN_OVERRIDES is on: int 16 in decodeMode, int 128 in decodeGlyphs and
 * requireEncodable, and int 64 in isValidContainerKey. Each handler returns the original constant
 * when the switch is off. No ordinal is given, so every occurrence of the constant in the targeted
 * method is replaced.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.talisman.TalismanPlanCodec;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * 替换 TalismanPlanCodec 内的 3 个 decode/encode 长度上限。
 */
@Mixin(TalismanPlanCodec.class)
public abstract class TalismanPlanCodecMixin {

    @ModifyConstant(
        method = "decodeMode",
        constant = @Constant(intValue = 16),
        remap = false,
        require = 0
    )
    private static int configExt$maxModeIdLength(int original) {
        if (!ExtendedConfig.ENABLE_TALISMAN_OVERRIDES.get()) return original;
        return ExtendedConfig.TALISMAN_MAX_MODE_ID_LENGTH.get();
    }

    /**
     * glyph id 长度上限同时被 decodeGlyphs 与 requireEncodable 使用，一并替换。
     */
    @ModifyConstant(
        method = {"decodeGlyphs", "requireEncodable"},
        constant = @Constant(intValue = 128),
        remap = false,
        require = 0
    )
    private static int configExt$maxGlyphIdLength(int original) {
        // One handler targets both methods, so the encode-side check and the decode-side check
        // always read the same glyph id limit.
        if (!ExtendedConfig.ENABLE_TALISMAN_OVERRIDES.get()) return original;
        return ExtendedConfig.TALISMAN_MAX_GLYPH_ID_LENGTH.get();
    }

    @ModifyConstant(
        method = "isValidContainerKey",
        constant = @Constant(intValue = 64),
        remap = false,
        require = 0
    )
    private static int configExt$maxContainerKeyLength(int original) {
        if (!ExtendedConfig.ENABLE_TALISMAN_OVERRIDES.get()) return original;
        return ExtendedConfig.TALISMAN_MAX_CONTAINER_KEY_LENGTH.get();
    }
}
