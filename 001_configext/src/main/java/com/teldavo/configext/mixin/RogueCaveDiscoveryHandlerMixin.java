/*
 * Replaces the lair arena radius literal 26 in RogueCaveDiscoveryHandler.registerLair with
 * XUANTING_LAIR_ARENA_RADIUS, passed through SettlementFigures.reach, when settlement overrides
 * are on.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.SettlementFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.event.RogueCaveDiscoveryHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/** 巢穴竞技场半径（原 26）。 */
@Mixin(value = RogueCaveDiscoveryHandler.class, remap = false)
public abstract class RogueCaveDiscoveryHandlerMixin {

    /**
     * The full descriptor pins the registerLair overload taking ServerLevel and StructureStart and
     * returning boolean.
     */
    @ModifyConstant(method = "registerLair(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/level/levelgen/structure/StructureStart;)Z",
            constant = @Constant(intValue = 26), remap = false, require = 0)
    private static int configext$lairArenaRadius(int def) {
        if (!ExtendedConfig.ENABLE_SETTLEMENT_OVERRIDES.get()) return def;
        return SettlementFigures.reach(ExtendedConfig.XUANTING_LAIR_ARENA_RADIUS.get());
    }
}
