/*
 * Sets how many ticks a corpse reroll session stays open. It uses CORPSE_REROLL_SESSION_TICKS
 * while ENABLE_REINCARNATION_FIGURE_OVERRIDES is on, and keeps the built-in 1200 otherwise.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.ReincarnationFigures;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.reroll.CorpseChoiceSession;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * The corpse reroll session length, taken from the config when reincarnation
 * figure overrides are on. `require = 0`: a missed constant keeps the
 * original value instead of blocking launch.
 */
@Mixin(value = CorpseChoiceSession.class, remap = false)
public abstract class CorpseChoiceSessionMixin {

    /** open(): the session window of 1200 ticks → config. */
    @ModifyConstant(method = {"open(Lnet/minecraft/server/level/ServerPlayer;" +
                                             "Lcom/teldavo/cultivation/entity/npc/CorpseEntity;" +
                                             "Lcom/teldavo/cultivation/cultivation/spell/Spell;" +
                                             "Ljava/util/List;)Ljava/util/UUID;"},
            constant = @Constant(intValue = 1200),
            remap = false, require = 0)
    private static int configExt$sessionTicks(int original) {
        // The full descriptor pins one overload of open. The switch is read on each call, so a
        // session opened while it is off keeps 1200 ticks.
        if (!ExtendedConfig.ENABLE_REINCARNATION_FIGURE_OVERRIDES.get()) return original;
        // A zero-tick window would hand back an already-dead session.
        return ReincarnationFigures.atLeastOne(
                ExtendedConfig.CORPSE_REROLL_SESSION_TICKS.get());
    }

}
