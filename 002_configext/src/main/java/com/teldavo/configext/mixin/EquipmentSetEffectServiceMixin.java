/*
 * Swaps hard-coded numbers inside the equipment set effect service for configured ones: a guard
 * duration, damage multipliers, piece-count thresholds, invulnerability ticks and a dodge step
 * distance. Every handler follows one pattern: if the equipment override toggle is off it returns
 * the literal unchanged, and otherwise it returns the current config value. Handlers bind to
 * target methods by name, or by full descriptor where one signature must be picked. Because
 * require is 0, a literal that cannot be found simply keeps its value.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.equipment.EquipmentSetEffectService;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(EquipmentSetEffectService.class)
public abstract class EquipmentSetEffectServiceMixin {
    /**
     * The full descriptor pins the target to the trySetLethalSave overload that takes a living
     * entity, a damage source and a boolean and returns a boolean. It is a constant because
     * annotation values must be compile-time constants.
     */
    private static final String TRY_SET_LETHAL_SAVE_PRIVATE =
            "trySetLethalSave(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/damagesource/DamageSource;Z)Z";

    @ModifyConstant(method = "activateBastion", constant = @Constant(longValue = 80L), remap = false, require = 0)
    private static long configExt$bastionGuardTicks(long original) {
        if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.EQUIPMENT_SET_EFFECTS_BASTION_GUARD_TICKS.get();
    }

    /**
     * The config holds a double, so it is narrowed to float to match the type of the 0.5F literal;
     * a value beyond float precision is rounded.
     */
    @ModifyConstant(method = "applyHurtModifiers", constant = @Constant(floatValue = 0.5F), remap = false, require = 0)
    private static float configExt$bastionIncomingMultiplier(float original) {
        if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
            return original;
        }
        return (float) ExtendedConfig.EQUIPMENT_SET_EFFECTS_BASTION_INCOMING_MULTIPLIER.get().doubleValue();
    }

    /**
     * The two 1.1F literals in applyHurtModifiers are told apart only by ordinal, 0 for the first
     * occurrence and 1 for the second. Reordering them in the target would swap which setting
     * applies where.
     */
    @ModifyConstant(method = "applyHurtModifiers", constant = @Constant(floatValue = 1.1F, ordinal = 0), remap = false, require = 0)
    private static float configExt$resonanceMetalMeleeMultiplier(float original) {
        if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
            return original;
        }
        return (float) ExtendedConfig.EQUIPMENT_SET_EFFECTS_RESONANCE_METAL_MELEE_MULTIPLIER.get().doubleValue();
    }

    @ModifyConstant(method = "applyHurtModifiers", constant = @Constant(floatValue = 1.1F, ordinal = 1), remap = false, require = 0)
    private static float configExt$resonanceFireDamageMultiplier(float original) {
        if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
            return original;
        }
        return (float) ExtendedConfig.EQUIPMENT_SET_EFFECTS_RESONANCE_FIRE_DAMAGE_MULTIPLIER.get().doubleValue();
    }

    @ModifyConstant(method = "applyHurtModifiers", constant = @Constant(floatValue = 0.9F), remap = false, require = 0)
    private static float configExt$resonanceEarthIncomingMultiplier(float original) {
        if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
            return original;
        }
        return (float) ExtendedConfig.EQUIPMENT_SET_EFFECTS_RESONANCE_EARTH_INCOMING_MULTIPLIER.get().doubleValue();
    }

    /**
     * Every literal 3 in trySetLethalSave is replaced, since no ordinal narrows the match.
     */
    @ModifyConstant(method = TRY_SET_LETHAL_SAVE_PRIVATE, constant = @Constant(intValue = 3), remap = false, require = 0)
    private static int configExt$fourSymbolsLethalPieces(int original) {
        if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.EQUIPMENT_SET_EFFECTS_FOUR_SYMBOLS_LETHAL_PIECES.get();
    }

    @ModifyConstant(method = TRY_SET_LETHAL_SAVE_PRIVATE, constant = @Constant(intValue = 10), remap = false, require = 0)
    private static int configExt$fourSymbolsLethalSaveInvulnerabilityTicks(int original) {
        if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.EQUIPMENT_SET_EFFECTS_FOUR_SYMBOLS_LETHAL_SAVE_INVULNERABILITY_TICKS.get();
    }

    /**
     * One handler covers both tickSecond and originHealthRecoveryAmount, so a single piece-count
     * setting replaces every literal 2 in either method.
     */
    @ModifyConstant(method = {
            "tickSecond",
            "originHealthRecoveryAmount(F)F"
    }, constant = @Constant(intValue = 2), remap = false, require = 0)
    private static int configExt$originRecoveryPieces(int original) {
        if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.EQUIPMENT_SET_EFFECTS_ORIGIN_RECOVERY_PIECES.get();
    }

    /**
     * tickSecond is also patched for literal 2 above. Constants are matched by value, so each
     * literal reaches its own setting.
     */
    @ModifyConstant(method = "tickSecond", constant = @Constant(intValue = 3), remap = false, require = 0)
    private static int configExt$originPurgePieces(int original) {
        if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.EQUIPMENT_SET_EFFECTS_ORIGIN_PURGE_PIECES.get();
    }

    @ModifyConstant(method = "tryOriginDeathWard", constant = @Constant(intValue = 20), remap = false, require = 0)
    private static int configExt$originWardInvulnerabilityTicks(int original) {
        if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.EQUIPMENT_SET_EFFECTS_ORIGIN_WARD_INVULNERABILITY_TICKS.get();
    }

    @ModifyConstant(method = "tryPreAttackDefense", constant = @Constant(doubleValue = 2.5), remap = false, require = 0)
    private static double configExt$peerlessDodgeStepDistance(double original) {
        if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.EQUIPMENT_SET_EFFECTS_PEERLESS_DODGE_STEP_DISTANCE.get();
    }
}
