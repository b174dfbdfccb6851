/*
 * Swaps configured values in for the fixed balance numbers in SpellBalanceTable's spell, health
 * and beast calculations, and keeps the stock numbers whenever ENABLE_SPELL_BALANCE_OVERRIDES is
 * off. @ModifyConstant handlers replace scalar literals. Each one reads the switch when its
 * literal is evaluated and returns either the configured number or the untouched original.
 * @Redirect handlers replace the GETSTATIC read of each static lookup table. With the switch off
 * they return the shadowed original array; with it on they return a freshly built array of config
 * values in slot order. The class keeps no state of its own, so every evaluation goes back to
 * ExtendedConfig.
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

/**
 * 法术平衡表参数的配置覆盖。
 *
 * <p>通过 Mixin 在主模块方法内替换原有 {@code double[]} 查表或字面量常量,
 * 开启覆盖开关后改用配置中的数值,关闭时保持原值。</p>
 *
 * <p>所有注入器均 {@code require = 0}: 找不到匹配点时静默跳过,保持原有行为。</p>
 */
@Mixin(SpellBalanceTable.class)
public abstract class SpellBalanceTableMixin {

    // ===== 影子字段(用于 @Redirect FIELD 注入) =====

    @Shadow(remap = false) private static double[] REALM_FACTORS;
    @Shadow(remap = false) private static double[] LOOSE_IMMORTAL_FACTORS;
    /**
     * realmMaxHealthBonus reads both health-bonus tables. When overridden, the regular table
     * becomes an 11-entry config array and the loose-immortal table a 10-entry one.
     */
    @Shadow(remap = false) private static double[] REALM_MAX_HEALTH_BONUS;
    @Shadow(remap = false) private static double[] LOOSE_IMMORTAL_MAX_HEALTH_BONUS;
    /**
     * When overridden, the two beast tables are 12 entries wide: the eleven realm stages up to
     * true immortal, then loose immortal last.
     */
    @Shadow(remap = false) private static double[] BEAST_REALM_HP_MULT;
    @Shadow(remap = false) private static double[] BEAST_REALM_ATTACK_MULT;

    // ===== 1. realmCappedRiderLimit: 0.5D → cfg =====

    @ModifyConstant(
            method = "realmCappedRiderLimit",
            constant = @Constant(doubleValue = 0.5D),
            remap = false,
            require = 0
    )
    private static double configExt$cappedRiderRealmFraction(double original) {
        // The @Constant has no ordinal, so every 0.5D literal in realmCappedRiderLimit passes
        // through here. With the switch on and the fraction set to 0.75, each of them evaluates as
        // 0.75; with it off, 0.5 comes back unchanged. Another 0.5D added to that method later
        // would be overridden in the same way.
        return ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()
                ? ExtendedConfig.SPELL_BALANCE_CAPPED_RIDER_REALM_FRACTION.get()
                : original;
    }

    // ===== 2. customSpellCreationQiCost: 10L → cfg =====

    @ModifyConstant(
            method = "customSpellCreationQiCost",
            constant = @Constant(longValue = 10L),
            remap = false,
            require = 0
    )
    private static long configExt$creationQiMultiplier(long original) {
        // The 10L multiplier in customSpellCreationQiCost becomes the configured value. The switch
        // and the setting are read on every evaluation and nothing is cached between calls.
        return ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()
                ? ExtendedConfig.SPELL_BALANCE_CREATION_QI_MULTIPLIER.get()
                : original;
    }

    // ===== 3. customSpellCreationAgeCostTenths: 4L / 2L → cfg =====

    @ModifyConstant(
            method = "customSpellCreationAgeCostTenths",
            constant = @Constant(longValue = 4L),
            remap = false,
            require = 0
    )
    private static long configExt$creationAgeBaseTenths(long original) {
        // Separate handlers, keyed on the original literal, match the 4L and 2L literals in
        // customSpellCreationAgeCostTenths. Each sees the bytecode constant, not the other
        // handler's output. Setting the base to 2 changes only the site that held 4, and the site
        // that held 2 still goes through the per-slot handler below.
        return ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()
                ? ExtendedConfig.SPELL_BALANCE_CREATION_AGE_BASE_TENTHS.get()
                : original;
    }

    /**
     * Every 2L in customSpellCreationAgeCostTenths takes the per-slot config value, not just the
     * per-slot step.
     */
    @ModifyConstant(
            method = "customSpellCreationAgeCostTenths",
            constant = @Constant(longValue = 2L),
            remap = false,
            require = 0
    )
    private static long configExt$creationAgePerSlotTenths(long original) {
        return ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()
                ? ExtendedConfig.SPELL_BALANCE_CREATION_AGE_PER_SLOT_TENTHS.get()
                : original;
    }

    // ===== 4. customSpellCreationAgeBudgetExclusiveTicks: 5 → cfg(years) =====

    @ModifyConstant(
            method = "customSpellCreationAgeBudgetExclusiveTicks",
            constant = @Constant(intValue = 5),
            remap = false,
            require = 0
    )
    private static int configExt$creationLifespanSafetyYears(int original) {
        // The configured value replaces the literal 5 as is, with no conversion here. It must
        // therefore be in the same unit the method uses for that 5, which the section header gives
        // as years. Every int 5 in customSpellCreationAgeBudgetExclusiveTicks is affected.
        return ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()
                ? ExtendedConfig.SPELL_BALANCE_CREATION_LIFESPAN_SAFETY_YEARS.get()
                : original;
    }

    // ===== 5. customSpellCapacity: 各大境界上限 =====

    @ModifyConstant(
            method = "customSpellCapacity",
            constant = @Constant(intValue = 4),
            remap = false,
            require = 0
    )
    private static int configExt$customCapacityGoldenCore(int original) {
        // Only the original literal (4, 6, 8, 10, 12, 14 or 16 in customSpellCapacity) tells the
        // seven capacity handlers apart. Each handler sees the constant in the bytecode, not
        // another handler's result. Configuring golden core to 6 therefore does not send that site
        // on to the nascent-soul handler; it simply yields 6.
        return ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()
                ? ExtendedConfig.SPELL_BALANCE_CUSTOM_CAPACITY_GOLDEN_CORE.get()
                : original;
    }

    @ModifyConstant(
            method = "customSpellCapacity",
            constant = @Constant(intValue = 6),
            remap = false,
            require = 0
    )
    private static int configExt$customCapacityNascentSoul(int original) {
        // Replaces the literal 6. Any other use of 6 in customSpellCapacity gets the same
        // nascent-soul value.
        return ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()
                ? ExtendedConfig.SPELL_BALANCE_CUSTOM_CAPACITY_NASCENT_SOUL.get()
                : original;
    }

    @ModifyConstant(
            method = "customSpellCapacity",
            constant = @Constant(intValue = 8),
            remap = false,
            require = 0
    )
    private static int configExt$customCapacitySoulFormation(int original) {
        return ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()
                ? ExtendedConfig.SPELL_BALANCE_CUSTOM_CAPACITY_SOUL_FORMATION.get()
                : original;
    }

    @ModifyConstant(
            method = "customSpellCapacity",
            constant = @Constant(intValue = 10),
            remap = false,
            require = 0
    )
    private static int configExt$customCapacityVoidRefining(int original) {
        // Replaces the literal 10 wherever it appears in customSpellCapacity.
        return ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()
                ? ExtendedConfig.SPELL_BALANCE_CUSTOM_CAPACITY_VOID_REFINING.get()
                : original;
    }

    @ModifyConstant(
            method = "customSpellCapacity",
            constant = @Constant(intValue = 12),
            remap = false,
            require = 0
    )
    private static int configExt$customCapacityBodyIntegration(int original) {
        return ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()
                ? ExtendedConfig.SPELL_BALANCE_CUSTOM_CAPACITY_BODY_INTEGRATION.get()
                : original;
    }

    @ModifyConstant(
            method = "customSpellCapacity",
            constant = @Constant(intValue = 14),
            remap = false,
            require = 0
    )
    private static int configExt$customCapacityMahayana(int original) {
        return ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()
                ? ExtendedConfig.SPELL_BALANCE_CUSTOM_CAPACITY_MAHAYANA.get()
                : original;
    }

    @ModifyConstant(
            method = "customSpellCapacity",
            constant = @Constant(intValue = 16),
            remap = false,
            require = 0
    )
    private static int configExt$customCapacityTribulation(int original) {
        // 16 is the largest literal handled for customSpellCapacity. Any literal in that method
        // not listed here keeps its stock value.
        return ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()
                ? ExtendedConfig.SPELL_BALANCE_CUSTOM_CAPACITY_TRIBULATION.get()
                : original;
    }

    // ===== 6. customSpellLearnCapacity 前两档 =====

    @ModifyConstant(
            method = "customSpellLearnCapacity",
            constant = @Constant(intValue = 1),
            remap = false,
            require = 0
    )
    private static int configExt$customCapacityQiRefining(int original) {
        // The literals 1 and 2 in customSpellLearnCapacity take the qi-refining and
        // foundation-building capacity values. Every 1 in that method, such as a step or an
        // offset, also takes this value when the switch is on.
        return ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()
                ? ExtendedConfig.SPELL_BALANCE_CUSTOM_CAPACITY_QI_REFINING.get()
                : original;
    }

    @ModifyConstant(
            method = "customSpellLearnCapacity",
            constant = @Constant(intValue = 2),
            remap = false,
            require = 0
    )
    private static int configExt$customCapacityFoundationBuilding(int original) {
        // Handles the literal 2 separately from the literal-1 handler above, so setting qi
        // refining to 2 does not make that site read the foundation-building value.
        return ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()
                ? ExtendedConfig.SPELL_BALANCE_CUSTOM_CAPACITY_FOUNDATION_BUILDING.get()
                : original;
    }

    // ===== 7. skySplittingChargedBaseDamage =====

    @ModifyConstant(
            method = "skySplittingChargedBaseDamage",
            constant = @Constant(doubleValue = 200.0D),
            remap = false,
            require = 0
    )
    private static double configExt$skySplittingBaseDamage(double original) {
        // The two literals in skySplittingChargedBaseDamage are overridden separately: 200.0D
        // through the base-damage setting and 0.1D through the per-charged-qi setting. With the
        // switch off they come back as 200.0 and 0.1.
        return ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()
                ? ExtendedConfig.SPELL_BALANCE_SKY_SPLITTING_BASE_DAMAGE.get()
                : original;
    }

    @ModifyConstant(
            method = "skySplittingChargedBaseDamage",
            constant = @Constant(doubleValue = 0.1D),
            remap = false,
            require = 0
    )
    private static double configExt$skySplittingDamagePerChargedQi(double original) {
        // Every 0.1D in skySplittingChargedBaseDamage takes this per-charged-qi value when the
        // switch is on.
        return ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()
                ? ExtendedConfig.SPELL_BALANCE_SKY_SPLITTING_DAMAGE_PER_CHARGED_QI.get()
                : original;
    }

    // ===== 8. realmDamageFactor: REALM_FACTORS / LOOSE_IMMORTAL_FACTORS → cfg =====

    @Redirect(
            method = "realmDamageFactor(Lcom/teldavo/cultivation/cultivation/realm/Realm;I)D",
            at = @At(
                    value = "FIELD",
                    target = "Lcom/teldavo/cultivation/util/SpellBalanceTable;REALM_FACTORS:[D",
                    opcode = org.objectweb.asm.Opcodes.GETSTATIC
            ),
            remap = false,
            require = 0
    )
    private static double[] configExt$realmFactors() {
        // The switch is checked before any table setting is read, so with overrides off none of
        // the per-realm settings are consulted.
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            // Hands back the shadowed array itself, so realmDamageFactor sees exactly the table it
            // would have read without this mixin.
            return REALM_FACTORS;
        }
        // A new array is built on every evaluation: index 0 is mortal, index 9 tribulation
        // transcendence and index 10 true immortal and above. realmDamageFactor indexes it just as
        // it indexed REALM_FACTORS. The count and order here must match that indexing, or the
        // method reads another realm's factor or runs past the end.
        return new double[]{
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
     * The full descriptor limits both damage redirects to the realmDamageFactor overload that
     * takes a Realm and an int and returns double. GETSTATIC restricts the match to reads of the
     * field.
     */
    @Redirect(
            method = "realmDamageFactor(Lcom/teldavo/cultivation/cultivation/realm/Realm;I)D",
            at = @At(
                    value = "FIELD",
                    target = "Lcom/teldavo/cultivation/util/SpellBalanceTable;LOOSE_IMMORTAL_FACTORS:[D",
                    opcode = org.objectweb.asm.Opcodes.GETSTATIC
            ),
            remap = false,
            require = 0
    )
    private static double[] configExt$looseImmortalFactors() {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            // With overrides off the original loose-immortal table is used unchanged.
            return LOOSE_IMMORTAL_FACTORS;
        }
        // Ten entries, TRIB_0 to TRIB_9, in index order. An index of 3 that used to select
        // LOOSE_IMMORTAL_FACTORS[3] now yields TRIB_3's configured factor.
        return new double[]{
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

    // ===== 9. realmMaxHealthBonus: 两张生命上限加成表 → cfg =====

    @Redirect(
            method = "realmMaxHealthBonus",
            at = @At(
                    value = "FIELD",
                    target = "Lcom/teldavo/cultivation/util/SpellBalanceTable;REALM_MAX_HEALTH_BONUS:[D",
                    opcode = org.objectweb.asm.Opcodes.GETSTATIC
            ),
            remap = false,
            require = 0
    )
    private static double[] configExt$realmMaxHealthBonus() {
        // Same pattern as the damage tables: the switch decides between the shadowed array and a
        // freshly built one.
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return REALM_MAX_HEALTH_BONUS;
        }
        // Eleven entries, from mortal to true immortal and above, in the same slot layout as the
        // realm damage table.
        return new double[]{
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

    @Redirect(
            method = "realmMaxHealthBonus",
            at = @At(
                    value = "FIELD",
                    target = "Lcom/teldavo/cultivation/util/SpellBalanceTable;LOOSE_IMMORTAL_MAX_HEALTH_BONUS:[D",
                    opcode = org.objectweb.asm.Opcodes.GETSTATIC
            ),
            remap = false,
            require = 0
    )
    private static double[] configExt$looseImmortalMaxHealthBonus() {
        // Each of the two redirects in realmMaxHealthBonus checks the switch on its own.
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return LOOSE_IMMORTAL_MAX_HEALTH_BONUS;
        }
        // Ten tribulation entries, mirroring the loose-immortal damage table. Index n yields the
        // TRIB_n health bonus.
        return new double[]{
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

    // ===== 10. beastRealmHpMultiplyTotal / beastRealmAttackMultiplyTotal: 妖兽境界生命/攻击倍率 =====

    @Redirect(
            method = "beastRealmHpMultiplyTotal",
            at = @At(
                    value = "FIELD",
                    target = "Lcom/teldavo/cultivation/util/SpellBalanceTable;BEAST_REALM_HP_MULT:[D",
                    opcode = org.objectweb.asm.Opcodes.GETSTATIC
            ),
            remap = false,
            require = 0
    )
    private static double[] configExt$beastRealmHpMult() {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            // Returns the shadowed HP table when overrides are off.
            return BEAST_REALM_HP_MULT;
        }
        // Twelve entries: the eleven stages up to true immortal, with loose immortal appended at
        // index 11. A read of slot 11 in beastRealmHpMultiplyTotal therefore gets the
        // loose-immortal HP multiplier.
        return new double[]{
                ExtendedConfig.SPELL_BALANCE_BEAST_HP_MULT_MORTAL.get(),
                ExtendedConfig.SPELL_BALANCE_BEAST_HP_MULT_QI_REFINING.get(),
                ExtendedConfig.SPELL_BALANCE_BEAST_HP_MULT_FOUNDATION_BUILDING.get(),
                ExtendedConfig.SPELL_BALANCE_BEAST_HP_MULT_GOLDEN_CORE.get(),
                ExtendedConfig.SPELL_BALANCE_BEAST_HP_MULT_NASCENT_SOUL.get(),
                ExtendedConfig.SPELL_BALANCE_BEAST_HP_MULT_SOUL_FORMATION.get(),
                ExtendedConfig.SPELL_BALANCE_BEAST_HP_MULT_VOID_REFINING.get(),
                ExtendedConfig.SPELL_BALANCE_BEAST_HP_MULT_BODY_INTEGRATION.get(),
                ExtendedConfig.SPELL_BALANCE_BEAST_HP_MULT_MAHAYANA.get(),
                ExtendedConfig.SPELL_BALANCE_BEAST_HP_MULT_TRIBULATION_TRANSCENDENCE.get(),
                ExtendedConfig.SPELL_BALANCE_BEAST_HP_MULT_TRUE_IMMORTAL.get(),
                ExtendedConfig.SPELL_BALANCE_BEAST_HP_MULT_LOOSE_IMMORTAL.get()
        };
    }

    /**
     * Redirects only the attack-table read in beastRealmAttackMultiplyTotal. The HP handler above
     * never sees this field.
     */
    @Redirect(
            method = "beastRealmAttackMultiplyTotal",
            at = @At(
                    value = "FIELD",
                    target = "Lcom/teldavo/cultivation/util/SpellBalanceTable;BEAST_REALM_ATTACK_MULT:[D",
                    opcode = org.objectweb.asm.Opcodes.GETSTATIC
            ),
            remap = false,
            require = 0
    )
    private static double[] configExt$beastRealmAttackMult() {
        if (!ExtendedConfig.ENABLE_SPELL_BALANCE_OVERRIDES.get()) {
            return BEAST_REALM_ATTACK_MULT;
        }
        // Same twelve-slot order as the HP table. Both arrays must be changed together if the slot
        // layout ever changes.
        return new double[]{
                ExtendedConfig.SPELL_BALANCE_BEAST_ATTACK_MULT_MORTAL.get(),
                ExtendedConfig.SPELL_BALANCE_BEAST_ATTACK_MULT_QI_REFINING.get(),
                ExtendedConfig.SPELL_BALANCE_BEAST_ATTACK_MULT_FOUNDATION_BUILDING.get(),
                ExtendedConfig.SPELL_BALANCE_BEAST_ATTACK_MULT_GOLDEN_CORE.get(),
                ExtendedConfig.SPELL_BALANCE_BEAST_ATTACK_MULT_NASCENT_SOUL.get(),
                ExtendedConfig.SPELL_BALANCE_BEAST_ATTACK_MULT_SOUL_FORMATION.get(),
                ExtendedConfig.SPELL_BALANCE_BEAST_ATTACK_MULT_VOID_REFINING.get(),
                ExtendedConfig.SPELL_BALANCE_BEAST_ATTACK_MULT_BODY_INTEGRATION.get(),
                ExtendedConfig.SPELL_BALANCE_BEAST_ATTACK_MULT_MAHAYANA.get(),
                ExtendedConfig.SPELL_BALANCE_BEAST_ATTACK_MULT_TRIBULATION_TRANSCENDENCE.get(),
                ExtendedConfig.SPELL_BALANCE_BEAST_ATTACK_MULT_TRUE_IMMORTAL.get(),
                ExtendedConfig.SPELL_BALANCE_BEAST_ATTACK_MULT_LOOSE_IMMORTAL.get()
        };
    }
}
