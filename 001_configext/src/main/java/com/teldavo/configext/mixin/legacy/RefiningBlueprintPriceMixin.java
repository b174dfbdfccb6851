package com.teldavo.configext.mixin.legacy;

import com.teldavo.cultivation.entity.npc.CultivatorTrades;

import org.spongepowered.asm.mixin.Mixin;

/**
 * 空 mixin：不注入任何逻辑，CultivatorTrades 保持原版行为。
 */
@Mixin(value = CultivatorTrades.class, remap = false)
public abstract class RefiningBlueprintPriceMixin {
}
