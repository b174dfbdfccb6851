/*
 * Replaces the closeness cap of 80 and the wait of 6000 ticks in CompanionIntimacy.chat with
 * configured values, read fresh on each call. The class is named by string in targets, so this
 * mixin holds no compile-time reference to it.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Companion chat pacing: the closeness cap (80) and the chat wait (6000
 * ticks) in `chat` come from the config.
 * `require = 0` - a missed constant keeps the original value instead of
 * blocking launch.
 */
@Mixin(
        targets = {"com.teldavo.cultivation.cultivation.companion.CompanionIntimacy"},
        remap = false)
public abstract class CompanionIntimacyMixin {

    /** chat(): the closeness cap - 80 → config. */
    @ModifyConstant(method = "chat", constant = @Constant(intValue = 80),
            remap = false, require = 0)
    private static int configExt$chatClosenessCap(int original) {
        // No ordinal narrows the match, so every int 80 in chat is replaced; the same holds for
        // 6000 below.
        return ExtendedConfig.COMPANION_CHAT_CLOSENESS_CAP.get();
    }

    /** chat(): the chat wait ticks - 6000 → config. */
    @ModifyConstant(method = "chat", constant = @Constant(intValue = 6000),
            remap = false, require = 0)
    private static int configExt$chatWaitTicks(int original) {
        return ExtendedConfig.COMPANION_CHAT_WAIT_TICKS.get();
    }
}
