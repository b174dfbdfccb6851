/*
 * Gives the flat term 14.0 and the realm-power coefficient 0.45 in baseDamageForRealmPower
 * configured values while ENABLE_SPELL_BALANCE_OVERRIDES is on. While it is off, both handlers
 * return the constant they were handed, so the damage formula is unchanged.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.event.CoreSelfDestructHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Core self-destruct: the flat term and the realm-power coefficient of
 * baseDamageForRealmPower come from the config when spell balance overrides
 * are on. All `require = 0`: a missed constant keeps the original value
 * instead of blocking launch.
 */
@Mixin(value = CoreSelfDestructHandler.class, remap = false)
public abstract class CoreSelfDestructHandlerMixin {

    /** The flat term of baseDamageForRealmPower. */
    private static final float CSD_FLAT = 14.0F;

    /** The realm-power coefficient inside baseDamageForRealmPower. */
    private static final float CSD_PER_K_SQ = 0.45f;

    /** baseDamageForRealmPower(): the flat term - off-by-default override. */
    @ModifyConstant(method = "baseDamageForRealmPower",
            constant = @Constant(floatValue = CSD_FLAT),
            remap = false, require = 0)
    private static float configExt$coreSelfDestructFlat(float original) {
        // The switch is read on every call, so toggling it takes effect at the next damage
        // computation.
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) return original;
        // The configured figure is narrowed to float to fit the float constant it replaces, so any
        // precision beyond float is dropped.
        return ExtendedConfig.SPELL_BALANCE_CORE_SELF_DESTRUCT_FLAT.get().floatValue();
    }

    /** baseDamageForRealmPower(): the realm-power coefficient 0.45. */
    @ModifyConstant(method = "baseDamageForRealmPower",
            constant = @Constant(floatValue = CSD_PER_K_SQ),
            remap = false, require = 0)
    private static float configExt$coreSelfDestructPerRealmPowerSq(float original) {
        // The match is on the float 0.45f exactly, and the handler replaces every such literal in
        // the method.
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) return original;
        return ExtendedConfig.SPELL_BALANCE_CORE_SELF_DESTRUCT_PER_REALM_POWER_SQ.get().floatValue();
    }
}
