/*
 * Maps an artifact tier ordinal to per-tier stat values read from the extended config, with five
 * tiers ordered low, mid, high, supreme, immortal. Each getter builds a fresh array of config
 * handles in that order, clamps the ordinal into the array's range and reads the chosen entry at
 * call time, so a config change shows up on the next call. active() reports the tier-scaling
 * switch on its own, and the getters do not consult it.
 */
package com.teldavo.configext;

import com.teldavo.configext.config.ExtendedConfig;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ArtifactLadders {

    private ArtifactLadders() {}

    /**
     * Any Exception from reading the switch yields false, including a NullPointerException from
     * unboxing a null value. An Error is not caught and still propagates.
     */
    public static boolean active() {
        try {
            return ExtendedConfig.ARTIFACT_ENABLE_TIER_SCALING.get();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Pulls out-of-range ordinals to the nearest end instead of failing: with len 5, −1 gives 0
     * and 7 gives 4. len must be at least 1, since len 0 would return −1.
     */
    private static int clamp(int ordinal, int len) {
        if (ordinal < 0) return 0;
        if (ordinal >= len) return len - 1;
        return ordinal;
    }

    public static int matureAttack(int tierOrdinal) {
        ForgeConfigSpec.IntValue[] l = {
                ExtendedConfig.ARTIFACT_MATURE_ATTACK_LOW,
                ExtendedConfig.ARTIFACT_MATURE_ATTACK_MID,
                ExtendedConfig.ARTIFACT_MATURE_ATTACK_HIGH,
                ExtendedConfig.ARTIFACT_MATURE_ATTACK_SUPREME,
                ExtendedConfig.ARTIFACT_MATURE_ATTACK_IMMORTAL };
        // Unlike active(), this read is not guarded, so an exception from get() reaches the
        // caller.
        return l[clamp(tierOrdinal, l.length)].get();
    }

    public static int matureSpellBonus(int tierOrdinal) {
        ForgeConfigSpec.IntValue[] l = {
                ExtendedConfig.ARTIFACT_MATURE_SPELLBONUS_LOW,
                ExtendedConfig.ARTIFACT_MATURE_SPELLBONUS_MID,
                ExtendedConfig.ARTIFACT_MATURE_SPELLBONUS_HIGH,
                ExtendedConfig.ARTIFACT_MATURE_SPELLBONUS_SUPREME,
                ExtendedConfig.ARTIFACT_MATURE_SPELLBONUS_IMMORTAL };
        return l[clamp(tierOrdinal, l.length)].get();
    }

    public static int matureSpellQiReduction(int tierOrdinal) {
        ForgeConfigSpec.IntValue[] l = {
                ExtendedConfig.ARTIFACT_MATURE_SPELLQIREDUCTION_LOW,
                ExtendedConfig.ARTIFACT_MATURE_SPELLQIREDUCTION_MID,
                ExtendedConfig.ARTIFACT_MATURE_SPELLQIREDUCTION_HIGH,
                ExtendedConfig.ARTIFACT_MATURE_SPELLQIREDUCTION_SUPREME,
                ExtendedConfig.ARTIFACT_MATURE_SPELLQIREDUCTION_IMMORTAL };
        return l[clamp(tierOrdinal, l.length)].get();
    }

    public static int armorDurability(int tierOrdinal) {
        ForgeConfigSpec.IntValue[] l = {
                ExtendedConfig.ARTIFACT_ARMOR_DURABILITY_LOW,
                ExtendedConfig.ARTIFACT_ARMOR_DURABILITY_MID,
                ExtendedConfig.ARTIFACT_ARMOR_DURABILITY_HIGH,
                ExtendedConfig.ARTIFACT_ARMOR_DURABILITY_SUPREME,
                ExtendedConfig.ARTIFACT_ARMOR_DURABILITY_IMMORTAL };
        return l[clamp(tierOrdinal, l.length)].get();
    }

    public static int armorEnchantment(int tierOrdinal) {
        ForgeConfigSpec.IntValue[] l = {
                ExtendedConfig.ARTIFACT_ARMOR_ENCHANTMENT_LOW,
                ExtendedConfig.ARTIFACT_ARMOR_ENCHANTMENT_MID,
                ExtendedConfig.ARTIFACT_ARMOR_ENCHANTMENT_HIGH,
                ExtendedConfig.ARTIFACT_ARMOR_ENCHANTMENT_SUPREME,
                ExtendedConfig.ARTIFACT_ARMOR_ENCHANTMENT_IMMORTAL };
        return l[clamp(tierOrdinal, l.length)].get();
    }

    public static float armorToughness(int tierOrdinal) {
        ForgeConfigSpec.DoubleValue[] l = {
                ExtendedConfig.ARTIFACT_ARMOR_TOUGHNESS_LOW,
                ExtendedConfig.ARTIFACT_ARMOR_TOUGHNESS_MID,
                ExtendedConfig.ARTIFACT_ARMOR_TOUGHNESS_HIGH,
                ExtendedConfig.ARTIFACT_ARMOR_TOUGHNESS_SUPREME,
                ExtendedConfig.ARTIFACT_ARMOR_TOUGHNESS_IMMORTAL };
        // get() yields a boxed Double, and the inner cast unboxes it before narrowing to float,
        // because Java will not cast a Double straight to float.
        return (float) (double) l[clamp(tierOrdinal, l.length)].get();
    }

    public static float armorKnockbackResistance(int tierOrdinal) {
        ForgeConfigSpec.DoubleValue[] l = {
                ExtendedConfig.ARTIFACT_ARMOR_KNOCKBACKRESISTANCE_LOW,
                ExtendedConfig.ARTIFACT_ARMOR_KNOCKBACKRESISTANCE_MID,
                ExtendedConfig.ARTIFACT_ARMOR_KNOCKBACKRESISTANCE_HIGH,
                ExtendedConfig.ARTIFACT_ARMOR_KNOCKBACKRESISTANCE_SUPREME,
                ExtendedConfig.ARTIFACT_ARMOR_KNOCKBACKRESISTANCE_IMMORTAL };
        // Uses the same unboxing and narrowing as armorToughness, so values beyond float precision
        // are rounded.
        return (float) (double) l[clamp(tierOrdinal, l.length)].get();
    }

    /** @return {boots, leggings, chestplate, helmet}. */
    public static int[] armorDefense(int tierOrdinal) {
        // Rows are tiers in ladder order and columns follow the piece order in the return note, so
        // t[2][3] holds the high-tier helmet.
        ForgeConfigSpec.IntValue[][] t = {
                { ExtendedConfig.ARTIFACT_ARMORDEF_LOW_BOOTS,
                        ExtendedConfig.ARTIFACT_ARMORDEF_LOW_LEGGINGS,
                        ExtendedConfig.ARTIFACT_ARMORDEF_LOW_CHESTPLATE,
                        ExtendedConfig.ARTIFACT_ARMORDEF_LOW_HELMET },
                { ExtendedConfig.ARTIFACT_ARMORDEF_MID_BOOTS,
                        ExtendedConfig.ARTIFACT_ARMORDEF_MID_LEGGINGS,
                        ExtendedConfig.ARTIFACT_ARMORDEF_MID_CHESTPLATE,
                        ExtendedConfig.ARTIFACT_ARMORDEF_MID_HELMET },
                { ExtendedConfig.ARTIFACT_ARMORDEF_HIGH_BOOTS,
                        ExtendedConfig.ARTIFACT_ARMORDEF_HIGH_LEGGINGS,
                        ExtendedConfig.ARTIFACT_ARMORDEF_HIGH_CHESTPLATE,
                        ExtendedConfig.ARTIFACT_ARMORDEF_HIGH_HELMET },
                { ExtendedConfig.ARTIFACT_ARMORDEF_SUPREME_BOOTS,
                        ExtendedConfig.ARTIFACT_ARMORDEF_SUPREME_LEGGINGS,
                        ExtendedConfig.ARTIFACT_ARMORDEF_SUPREME_CHESTPLATE,
                        ExtendedConfig.ARTIFACT_ARMORDEF_SUPREME_HELMET },
                { ExtendedConfig.ARTIFACT_ARMORDEF_IMMORTAL_BOOTS,
                        ExtendedConfig.ARTIFACT_ARMORDEF_IMMORTAL_LEGGINGS,
                        ExtendedConfig.ARTIFACT_ARMORDEF_IMMORTAL_CHESTPLATE,
                        ExtendedConfig.ARTIFACT_ARMORDEF_IMMORTAL_HELMET } };
        // The row is clamped like every other ladder, so an unknown tier still returns four
        // values.
        ForgeConfigSpec.IntValue[] row = t[clamp(tierOrdinal, t.length)];
        int[] out = new int[row.length];
        // Copies the current values into a new array on each call, so a caller may modify it
        // without touching the config.
        for (int i = 0; i < row.length; i++) out[i] = row[i].get();
        return out;
    }
}
