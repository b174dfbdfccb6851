/*
 * Both hooks return a config value in place of a literal qi cost, gated by ENABLE_SPELL_OVERRIDES.
 * When the gate is off, the original literal is returned. Each hook replaces every load of its
 * literal within its one named method.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.event.VoidStepHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/** Patches qi-spend constants in {@code VoidStepHandler} ({@code 6L} for
 * the air jump, {@code 24L} for the dash). When the source mod changes
 * either value, the matching hook simply doesn't apply (silently). */
@Mixin(value = VoidStepHandler.class, remap = false)
public abstract class VoidStepHandlerMixin {

    /** {@code handleJump3Blocks}'s qi spend constant ({@code 6L}) —
     * three-block air jump. */
    @ModifyConstant(method = "handleJump3Blocks",
            constant = @Constant(longValue = 6L),
            remap = false, require = 0)
    private static long configExt$airJumpQiCost(long original) {
        if (!ExtendedConfig.ENABLE_SPELL_OVERRIDES.get()) return original;
        // The config long is returned with no range check applied here.
        return ExtendedConfig.VOID_STEP_AIR_JUMP_QI_COST.get();
    }

    /** {@code handleDash}'s qi spend constant ({@code 24L}) — dash. */
    @ModifyConstant(method = "handleDash",
            constant = @Constant(longValue = 24L),
            remap = false, require = 0)
    private static long configExt$dashQiCost(long original) {
        if (!ExtendedConfig.ENABLE_SPELL_OVERRIDES.get()) return original;
        // Same gate and pass-through as the air jump, read from VOID_STEP_DASH_QI_COST.
        return ExtendedConfig.VOID_STEP_DASH_QI_COST.get();
    }
}
