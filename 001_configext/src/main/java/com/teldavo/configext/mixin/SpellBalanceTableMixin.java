/*
 * Swaps hard-coded balance numbers inside SpellBalanceTable for values from ExtendedConfig while
 * ENABLE_SPELL_BALANCE_OVERRIDES is on. Scalar literals in the rider-limit, creation-cost,
 * capacity and sky-splitting damage methods are replaced through @ModifyConstant. Reads of the
 * four static factor and health-bonus arrays are redirected to arrays built from config entries.
 * Every handler reads the enable flag on each call, so the call after it is switched off gets the
 * table's own literal or array again. All injections use require = 0, so a target that cannot be
 * matched is skipped without error, and remap = false, so names are matched exactly as written.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.util.SpellBalanceTable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(SpellBalanceTable.class)
public abstract class SpellBalanceTableMixin {

    /**
     * Shadowed so the redirect handlers below can hand back the table's own arrays when overrides
     * are off; this mixin only reads these fields and never assigns them.
     */
    @Shadow(remap = false)
    private static double[] REALM_FACTORS;

    @Shadow(remap = false)
    private static double[] LOOSE_IMMORTAL_FACTORS;

    @Shadow(remap = false)
    private static double[] REALM_MAX_HEALTH_BONUS;

    @Shadow(remap = false)
    private static double[] LOOSE_IMMORTAL_MAX_HEALTH_BONUS;

    /**
     * No ordinal is given, so every literal 0.5 in realmCappedRiderLimit passes through here; with
     * overrides on, a configured 0.75 would replace each of them.
     */
    @ModifyConstant(method = "realmCappedRiderLimit", constant = @Constant(doubleValue = 0.5), remap = false, require = 0)
    private static double configExt$cappedRiderRealmFraction(double original) {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.SPELL_BALANCE_CAPPED_RIDER_REALM_FRACTION.get();
    }

    /**
     * Swaps each 10L literal in customSpellCreationQiCost for the configured value; the arithmetic
     * around the literal in the target stays as it is.
     */
    @ModifyConstant(method = "customSpellCreationQiCost", constant = @Constant(longValue = 10L), remap = false, require = 0)
    private static long configExt$creationQiMultiplier(long original) {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.SPELL_BALANCE_CREATION_QI_MULTIPLIER.get();
    }

    /**
     * customSpellCreationAgeCostTenths has two literals served by two handlers, 4L here and 2L
     * below; they match by value, so if either literal changes in the target its handler silently
     * stops applying.
     */
    @ModifyConstant(method = "customSpellCreationAgeCostTenths", constant = @Constant(longValue = 4L), remap = false, require = 0)
    private static long configExt$creationAgeBaseTenths(long original) {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.SPELL_BALANCE_CREATION_AGE_BASE_TENTHS.get();
    }

    /**
     * Matches 2L only, so it does not touch the 4L handled just above even though both target the
     * same method.
     */
    @ModifyConstant(method = "customSpellCreationAgeCostTenths", constant = @Constant(longValue = 2L), remap = false, require = 0)
    private static long configExt$creationAgePerSlotTenths(long original) {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.SPELL_BALANCE_CREATION_AGE_PER_SLOT_TENTHS.get();
    }

    /**
     * Matches the int literal 5 in customSpellCreationAgeBudgetExclusiveTicks and returns the int
     * config value in its place.
     */
    @ModifyConstant(method = "customSpellCreationAgeBudgetExclusiveTicks", constant = @Constant(intValue = 5), remap = false, require = 0)
    private static int configExt$creationLifespanSafetyYears(int original) {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.SPELL_BALANCE_CREATION_LIFESPAN_SAFETY_YEARS.get();
    }

    /**
     * The seven customSpellCapacity handlers each claim a different int literal (4, 6, 8, 10, 12,
     * 14 and the second 16), so each config entry drives one literal value; without an ordinal, a
     * value that appears more than once is replaced at every occurrence.
     */
    @ModifyConstant(method = "customSpellCapacity", constant = @Constant(intValue = 4), remap = false, require = 0)
    private static int configExt$customCapacityGoldenCore(int original) {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.SPELL_BALANCE_CUSTOM_CAPACITY_GOLDEN_CORE.get();
    }

    @ModifyConstant(method = "customSpellCapacity", constant = @Constant(intValue = 6), remap = false, require = 0)
    private static int configExt$customCapacityNascentSoul(int original) {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.SPELL_BALANCE_CUSTOM_CAPACITY_NASCENT_SOUL.get();
    }

    @ModifyConstant(method = "customSpellCapacity", constant = @Constant(intValue = 8), remap = false, require = 0)
    private static int configExt$customCapacitySoulFormation(int original) {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.SPELL_BALANCE_CUSTOM_CAPACITY_SOUL_FORMATION.get();
    }

    @ModifyConstant(method = "customSpellCapacity", constant = @Constant(intValue = 10), remap = false, require = 0)
    private static int configExt$customCapacityVoidRefining(int original) {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.SPELL_BALANCE_CUSTOM_CAPACITY_VOID_REFINING.get();
    }

    @ModifyConstant(method = "customSpellCapacity", constant = @Constant(intValue = 12), remap = false, require = 0)
    private static int configExt$customCapacityBodyIntegration(int original) {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.SPELL_BALANCE_CUSTOM_CAPACITY_BODY_INTEGRATION.get();
    }

    @ModifyConstant(method = "customSpellCapacity", constant = @Constant(intValue = 14), remap = false, require = 0)
    private static int configExt$customCapacityMahayana(int original) {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.SPELL_BALANCE_CUSTOM_CAPACITY_MAHAYANA.get();
    }

    /**
     * ordinal = 1 counts from zero, so only the second 16 in customSpellCapacity is replaced and
     * the first keeps the table's value.
     */
    @ModifyConstant(method = "customSpellCapacity", constant = @Constant(intValue = 16, ordinal = 1), remap = false, require = 0)
    private static int configExt$customCapacityTribulation(int original) {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.SPELL_BALANCE_CUSTOM_CAPACITY_TRIBULATION.get();
    }

    /**
     * customSpellLearnCapacity has its own pair of handlers for literals 1 and 2; with no ordinal,
     * every literal 1 in that method receives the qi-refining entry.
     */
    @ModifyConstant(method = "customSpellLearnCapacity", constant = @Constant(intValue = 1), remap = false, require = 0)
    private static int configExt$customCapacityQiRefining(int original) {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.SPELL_BALANCE_CUSTOM_CAPACITY_QI_REFINING.get();
    }

    @ModifyConstant(method = "customSpellLearnCapacity", constant = @Constant(intValue = 2), remap = false, require = 0)
    private static int configExt$customCapacityFoundationBuilding(int original) {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.SPELL_BALANCE_CUSTOM_CAPACITY_FOUNDATION_BUILDING.get();
    }

    /**
     * 45.0 and 0.025 are overridden by separate handlers, but both apply whenever overrides are
     * on, so the 0.025 literal takes its own entry's value even if only this base entry was
     * edited.
     */
    @ModifyConstant(method = "skySplittingChargedBaseDamage", constant = @Constant(doubleValue = 45.0), remap = false, require = 0)
    private static double configExt$skySplittingBaseDamage(double original) {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.SPELL_BALANCE_SKY_SPLITTING_BASE_DAMAGE.get();
    }

    @ModifyConstant(method = "skySplittingChargedBaseDamage", constant = @Constant(doubleValue = 0.025), remap = false, require = 0)
    private static double configExt$skySplittingDamagePerChargedQi(double original) {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return original;
        }
        return ExtendedConfig.SPELL_BALANCE_SKY_SPLITTING_DAMAGE_PER_CHARGED_QI.get();
    }

    /**
     * Intercepts each GETSTATIC of REALM_FACTORS inside the two-argument realmDamageFactor, so
     * that method indexes whatever array this handler returns instead of the field.
     */
    @Redirect(
            method = "realmDamageFactor(Lcom/teldavo/cultivation/cultivation/realm/Realm;I)D",
            at = @At(value = "FIELD", target = "Lcom/teldavo/cultivation/util/SpellBalanceTable;REALM_FACTORS:[D", opcode = org.objectweb.asm.Opcodes.GETSTATIC),
            remap = false,
            require = 0
    )
    private static double[] configExt$realmFactors() {
        // Returning the shadowed field keeps the table's own values and allocates nothing when
        // overrides are off.
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return REALM_FACTORS;
        }
        // A fresh eleven-element array is built on every read, ordered mortal through
        // true-immortal-and-above, so config edits show up on the next call and the static field
        // is left as it was; index 3, for example, holds the golden-core entry.
        return new double[] {
                ExtendedConfig.SPELL_BALANCE_REALM_FACTOR_MORTAL.get(),
                ExtendedConfig.SPELL_BALANCE_REALM_FACTOR_QI_REFINING.get(),
                ExtendedConfig.SPELL_BALANCE_REALM_FACTOR_FOUNDATION_BUILDING.get(),
                ExtendedConfig.SPELL_BALANCE_REALM_FACTOR_GOLDEN_CORE.get(),
                ExtendedConfig.SPELL_BALANCE_REALM_FACTOR_NASCENT_SOUL.get(),
                ExtendedConfig.SPELL_BALANCE_REALM_FACTOR_SOUL_FORMATION.get(),
                ExtendedConfig.SPELL_BALANCE_REALM_FACTOR_VOID_REFINING.get(),
                ExtendedConfig.SPELL_BALANCE_REALM_FACTOR_BODY_INTEGRATION.get(),
                ExtendedConfig.SPELL_BALANCE_REALM_FACTOR_MAHAYANA.get(),
                ExtendedConfig.SPELL_BALANCE_REALM_FACTOR_TRIBULATION_TRANSCENDENCE.get(),
                ExtendedConfig.SPELL_BALANCE_REALM_FACTOR_TRUE_IMMORTAL_AND_ABOVE.get()
        };
    }

    /**
     * Same redirect pattern for LOOSE_IMMORTAL_FACTORS in the same realmDamageFactor overload;
     * when both redirects fire in one call, each builds its own array.
     */
    @Redirect(
            method = "realmDamageFactor(Lcom/teldavo/cultivation/cultivation/realm/Realm;I)D",
            at = @At(value = "FIELD", target = "Lcom/teldavo/cultivation/util/SpellBalanceTable;LOOSE_IMMORTAL_FACTORS:[D", opcode = org.objectweb.asm.Opcodes.GETSTATIC),
            remap = false,
            require = 0
    )
    private static double[] configExt$looseImmortalFactors() {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return LOOSE_IMMORTAL_FACTORS;
        }
        // Ten entries, TRIB_0 at index 0 through TRIB_9 at index 9.
        return new double[] {
                ExtendedConfig.SPELL_BALANCE_LOOSE_IMMORTAL_FACTOR_TRIB_0.get(),
                ExtendedConfig.SPELL_BALANCE_LOOSE_IMMORTAL_FACTOR_TRIB_1.get(),
                ExtendedConfig.SPELL_BALANCE_LOOSE_IMMORTAL_FACTOR_TRIB_2.get(),
                ExtendedConfig.SPELL_BALANCE_LOOSE_IMMORTAL_FACTOR_TRIB_3.get(),
                ExtendedConfig.SPELL_BALANCE_LOOSE_IMMORTAL_FACTOR_TRIB_4.get(),
                ExtendedConfig.SPELL_BALANCE_LOOSE_IMMORTAL_FACTOR_TRIB_5.get(),
                ExtendedConfig.SPELL_BALANCE_LOOSE_IMMORTAL_FACTOR_TRIB_6.get(),
                ExtendedConfig.SPELL_BALANCE_LOOSE_IMMORTAL_FACTOR_TRIB_7.get(),
                ExtendedConfig.SPELL_BALANCE_LOOSE_IMMORTAL_FACTOR_TRIB_8.get(),
                ExtendedConfig.SPELL_BALANCE_LOOSE_IMMORTAL_FACTOR_TRIB_9.get()
        };
    }

    /**
     * Redirects reads of REALM_MAX_HEALTH_BONUS in realmMaxHealthBonus with the same
     * fall-back-to-field rule as the damage factors.
     */
    @Redirect(
            method = "realmMaxHealthBonus",
            at = @At(value = "FIELD", target = "Lcom/teldavo/cultivation/util/SpellBalanceTable;REALM_MAX_HEALTH_BONUS:[D", opcode = org.objectweb.asm.Opcodes.GETSTATIC),
            remap = false,
            require = 0
    )
    private static double[] configExt$realmMaxHealthBonus() {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return REALM_MAX_HEALTH_BONUS;
        }
        // Eleven entries in the same realm order as the damage factor array, so index 0 is mortal
        // and index 10 is true immortal and above.
        return new double[] {
                ExtendedConfig.SPELL_BALANCE_REALM_MAX_HEALTH_BONUS_MORTAL.get(),
                ExtendedConfig.SPELL_BALANCE_REALM_MAX_HEALTH_BONUS_QI_REFINING.get(),
                ExtendedConfig.SPELL_BALANCE_REALM_MAX_HEALTH_BONUS_FOUNDATION_BUILDING.get(),
                ExtendedConfig.SPELL_BALANCE_REALM_MAX_HEALTH_BONUS_GOLDEN_CORE.get(),
                ExtendedConfig.SPELL_BALANCE_REALM_MAX_HEALTH_BONUS_NASCENT_SOUL.get(),
                ExtendedConfig.SPELL_BALANCE_REALM_MAX_HEALTH_BONUS_SOUL_FORMATION.get(),
                ExtendedConfig.SPELL_BALANCE_REALM_MAX_HEALTH_BONUS_VOID_REFINING.get(),
                ExtendedConfig.SPELL_BALANCE_REALM_MAX_HEALTH_BONUS_BODY_INTEGRATION.get(),
                ExtendedConfig.SPELL_BALANCE_REALM_MAX_HEALTH_BONUS_MAHAYANA.get(),
                ExtendedConfig.SPELL_BALANCE_REALM_MAX_HEALTH_BONUS_TRIBULATION_TRANSCENDENCE.get(),
                ExtendedConfig.SPELL_BALANCE_REALM_MAX_HEALTH_BONUS_TRUE_IMMORTAL_AND_ABOVE.get()
        };
    }

    /**
     * Mirrors the loose-immortal damage factor redirect, this time for the health bonus array read
     * in realmMaxHealthBonus.
     */
    @Redirect(
            method = "realmMaxHealthBonus",
            at = @At(value = "FIELD", target = "Lcom/teldavo/cultivation/util/SpellBalanceTable;LOOSE_IMMORTAL_MAX_HEALTH_BONUS:[D", opcode = org.objectweb.asm.Opcodes.GETSTATIC),
            remap = false,
            require = 0
    )
    private static double[] configExt$looseImmortalMaxHealthBonus() {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return LOOSE_IMMORTAL_MAX_HEALTH_BONUS;
        }
        // Ten entries, TRIB_0 to TRIB_9 at indices 0 to 9.
        return new double[] {
                ExtendedConfig.SPELL_BALANCE_LOOSE_IMMORTAL_MAX_HEALTH_BONUS_TRIB_0.get(),
                ExtendedConfig.SPELL_BALANCE_LOOSE_IMMORTAL_MAX_HEALTH_BONUS_TRIB_1.get(),
                ExtendedConfig.SPELL_BALANCE_LOOSE_IMMORTAL_MAX_HEALTH_BONUS_TRIB_2.get(),
                ExtendedConfig.SPELL_BALANCE_LOOSE_IMMORTAL_MAX_HEALTH_BONUS_TRIB_3.get(),
                ExtendedConfig.SPELL_BALANCE_LOOSE_IMMORTAL_MAX_HEALTH_BONUS_TRIB_4.get(),
                ExtendedConfig.SPELL_BALANCE_LOOSE_IMMORTAL_MAX_HEALTH_BONUS_TRIB_5.get(),
                ExtendedConfig.SPELL_BALANCE_LOOSE_IMMORTAL_MAX_HEALTH_BONUS_TRIB_6.get(),
                ExtendedConfig.SPELL_BALANCE_LOOSE_IMMORTAL_MAX_HEALTH_BONUS_TRIB_7.get(),
                ExtendedConfig.SPELL_BALANCE_LOOSE_IMMORTAL_MAX_HEALTH_BONUS_TRIB_8.get(),
                ExtendedConfig.SPELL_BALANCE_LOOSE_IMMORTAL_MAX_HEALTH_BONUS_TRIB_9.get()
        };
    }
}
