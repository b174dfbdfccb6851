/*
 * Swaps the 8.0F literal in executeActiveSpell for the configured value when spell-balance
 * overrides are on, and otherwise leaves 8.0F.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.network.CastSpellPacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Overrides the hardcoded lightning bolt base damage (8.0) in
 * {@link CastSpellPacket}'s {@code executeActiveSpell}.
 */
@Mixin(value = CastSpellPacket.class, remap = false)
public abstract class CastSpellPacketMixin {

    @ModifyConstant(method = "executeActiveSpell", constant = @Constant(floatValue = 8.0F), remap = false, require = 0)
    private static float configExt$lightningBoltBaseDamage(float original) {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) return original;
        // The setting is narrowed with floatValue() to match the float literal. Every 8.0F in the
        // method is replaced, not only one.
        return ExtendedConfig.SPELL_BALANCE_LIGHTNING_BOLT_BASE_DAMAGE.get().floatValue();
    }
}
