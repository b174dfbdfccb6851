/*
 * Replaces the qi specs of five blocks, four spirit-stone ores and the spirit vein spring, with
 * values built from config. Each block gets one BlockQiSpec.of call with a fixed PURE element, a
 * configured maximum and regeneration, and a fixed fourth argument that rises from 0.1 to 0.45
 * across the tiers. Specs are rebuilt only when applyHardcodedDefaults runs, so later config
 * changes do not reach them until it runs again.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.QiElement;
import com.teldavo.cultivation.cultivation.qi.BlockQiSpec;
import com.teldavo.cultivation.cultivation.qi.BlockQiSpecs;
import com.teldavo.cultivation.registry.ModBlocks;

import net.minecraft.world.level.block.Block;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Overrides the hardcoded spirit-stone ore specs that
 * {@code BlockQiSpecs#applyHardcodedDefaults} installs. We inject at TAIL
 * (after the defaults have been registered) and re-register the same ores
 * with config-resolved {@link BlockQiSpec} values.
 *
 * <p>If the target method is absent, {@code require = 0} lets the mixin
 * skip silently.
 */
@Mixin(value = BlockQiSpecs.class, remap = false)
public abstract class BlockQiSpecsMixin {

    @Inject(method = "applyHardcodedDefaults", at = @At("TAIL"), remap = false, require = 0)
    private static void configExt$overrideSpiritStoneOreSpecs(CallbackInfo ci) {
        // Returning here leaves the defaults registered by the original body untouched.
        if (!ExtendedConfig.ENABLE_QI_SYSTEM_OVERRIDES.get()) return;

        // The maximum setting is converted with intValue(), which drops any fractional part or
        // high bits the configured number carries. The regeneration value is passed as read.
        BlockQiSpecs.override(
                ModBlocks.LOW_SPIRIT_STONE_ORE.get(),
                BlockQiSpec.of(
                        QiElement.PURE,
                        ExtendedConfig.QI_STONE_ORE_MAX_QI_LOW.get().intValue(),
                        ExtendedConfig.QI_STONE_ORE_REGEN_LOW.get(),
                        0.1
                )
        );
        BlockQiSpecs.override(
                ModBlocks.MID_SPIRIT_STONE_ORE.get(),
                BlockQiSpec.of(
                        QiElement.PURE,
                        ExtendedConfig.QI_STONE_ORE_MAX_QI_MID.get().intValue(),
                        ExtendedConfig.QI_STONE_ORE_REGEN_MID.get(),
                        0.15
                )
        );
        BlockQiSpecs.override(
                ModBlocks.HIGH_SPIRIT_STONE_ORE.get(),
                BlockQiSpec.of(
                        QiElement.PURE,
                        ExtendedConfig.QI_STONE_ORE_MAX_QI_HIGH.get().intValue(),
                        ExtendedConfig.QI_STONE_ORE_REGEN_HIGH.get(),
                        0.2
                )
        );
        BlockQiSpecs.override(
                ModBlocks.SUPREME_SPIRIT_STONE_ORE.get(),
                BlockQiSpec.of(
                        QiElement.PURE,
                        ExtendedConfig.QI_STONE_ORE_MAX_QI_SUPREME.get().intValue(),
                        ExtendedConfig.QI_STONE_ORE_REGEN_SUPREME.get(),
                        0.3
                )
        );
        // The spring follows the same pattern but has its own maximum and regeneration keys and
        // the largest fixed fourth argument, 0.45.
        BlockQiSpecs.override(
                ModBlocks.SPIRIT_VEIN_SPRING.get(),
                BlockQiSpec.of(
                        QiElement.PURE,
                        ExtendedConfig.QI_STONE_ORE_MAX_QI_SPIRIT_VEIN_SPRING.get().intValue(),
                        ExtendedConfig.QI_STONE_ORE_REGEN_SPRING.get(),
                        0.45
                )
        );
    }
}
