/*
 * Swaps the literal price 20 in CultivatorTrades.priceForInvItem for a configured blueprint price,
 * gated by the same refining flag as the other refining overrides.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.BlueprintFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.entity.npc.CultivatorTrades;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/** 图纸交易价：替换原价 20。 */
@Mixin(value = CultivatorTrades.class, remap = false)
public abstract class RefiningBlueprintPriceMixin {

    /**
     * The full descriptor pins the overload taking an ItemStack and a boolean; with no ordinal,
     * every int 20 in that method is matched, not only the blueprint price.
     */
    @ModifyConstant(
            method = "priceForInvItem(Lnet/minecraft/world/item/ItemStack;Z)[Lnet/minecraft/world/item/ItemStack;",
            constant = @Constant(intValue = 20), remap = false, require = 0)
    private static int configext$blueprintPrice(int def) {
        if (!ExtendedConfig.ENABLE_REFINING_OVERRIDES.get()) return def;
        return BlueprintFigures.price(ExtendedConfig.REFINING_BLUEPRINT_PRICE_SUPREME_STONES.get());
    }
}
