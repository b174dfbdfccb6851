/*
 * Retimes sect expeditions. The 24000 tick literal in park becomes the time spent away, and the
 * same literal in tick becomes the gap between returns. Each comes from its own ExtendedConfig
 * entry, read on every call.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(targets = "com.teldavo.cultivation.cultivation.sect.SectExpedition", remap = false)
public abstract class SectExpeditionMixin {

    /** 外出时长 24000 → SECT_EXPEDITION_AWAY_TICKS */
    @ModifyConstant(method = "park", constant = @Constant(longValue = 24000L), remap = false, require = 0)
    private long configExt$expeditionAwayTicks(long original) {
        return ExtendedConfig.SECT_EXPEDITION_AWAY_TICKS.get();
    }

    /** 归队间隔 24000 → SECT_EXPEDITION_BETWEEN_TICKS */
    @ModifyConstant(method = "tick(Lnet/minecraft/server/MinecraftServer;)V",
            constant = @Constant(longValue = 24000L), remap = false, require = 0)
    private long configExt$expeditionBetweenTicks(long original) {
        return ExtendedConfig.SECT_EXPEDITION_BETWEEN_TICKS.get();
    }
}
