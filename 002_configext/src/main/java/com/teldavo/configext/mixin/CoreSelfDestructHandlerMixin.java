/*
 * Both hooks read the config every time the target method loads its literal, so turning the
 * override flag on or off applies to the next damage computation. With require = 0, a literal that
 * is not found leaves that hook unapplied instead of failing.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.event.CoreSelfDestructHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Core Self-Destruct damage balance.
 *
 * Replaces the two literals in {@code CoreSelfDestructHandler.baseDamageForRealmPower}
 * (flat part and per-realm-power² coefficient) via two independent
 * {@link ModifyConstant} hooks, when the spell balance overrides are enabled.
 */
@Mixin(value = CoreSelfDestructHandler.class, remap = false)
public abstract class CoreSelfDestructHandlerMixin {

    /** Flat damage (vanilla 100). */
    @ModifyConstant(
            method = "baseDamageForRealmPower",
            constant = @Constant(floatValue = 100f),
            remap = false,
            require = 0
    )
    private static float configExt$coreSelfDestructFlat(float original) {
        // With no ordinal given, every 100f literal in baseDamageForRealmPower is replaced, not
        // just the first one.
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return original;
        }
        // The cast requires the config entry to hold a Double, which is then narrowed to float to
        // match the literal's type.
        return ((Double) ExtendedConfig.SPELL_BALANCE_CORE_SELF_DESTRUCT_FLAT.get()).floatValue();
    }

    /** Per-realm-power² coefficient (vanilla 50). */
    @ModifyConstant(
            method = "baseDamageForRealmPower",
            constant = @Constant(floatValue = 50f),
            remap = false,
            require = 0
    )
    private static float configExt$coreSelfDestructPerRealmPowerSq(float original) {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return original;
        }
        // Same pattern as the flat part, applied to every 50f in the method.
        return ((Double) ExtendedConfig.SPELL_BALANCE_CORE_SELF_DESTRUCT_PER_REALM_POWER_SQ.get()).floatValue();
    }
}
