package com.teldavo.configext;

import com.teldavo.configext.config.ExtendedConfig;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Live readers of the artifact-ladder config values, indexed by the base's tier ordinal. Each ladder
 * lists its values from the lowest to the highest tier, and an out-of-range ordinal is clamped to the
 * nearest end.
 */
public final class ArtifactLadders {

    private ArtifactLadders() {
    }

    /**
     * Whether tier scaling is switched on. A config that is not ready, or cannot be read, counts as
     * off.
     */
    public static boolean active() {
        try {
            return ExtendedConfig.ready()
                    && ExtendedConfig.ARTIFACT_ENABLE_TIER_SCALING.get();
        } catch (Exception e) {
            return false;
        }
    }

    private static int clamp(int ordinal, int size) {
        if (ordinal < 0) {
            return 0;
        }
        if (ordinal >= size) {
            return size - 1;
        }
        return ordinal;
    }

    // ---------------------------------------------------- matured weapons

    /** Live matured attack by tier ordinal. */
    public static int matureAttack(int tierOrdinal) {
        ForgeConfigSpec.IntValue[] ladder = {
            ExtendedConfig.ARTIFACT_MATURE_ATTACK_LOW, 
            ExtendedConfig.ARTIFACT_MATURE_ATTACK_MID, 
            ExtendedConfig.ARTIFACT_MATURE_ATTACK_HIGH, 
            ExtendedConfig.ARTIFACT_MATURE_ATTACK_SUPREME, 
            ExtendedConfig.ARTIFACT_MATURE_ATTACK_IMMORTAL
        };
        int idx = clamp(tierOrdinal, ladder.length);

        return ladder[idx].get();
    }

    /** Live matured spell bonus by tier ordinal. */
    public static int matureSpellBonus(int tierOrdinal) {
        ForgeConfigSpec.IntValue[] ladder = {
            ExtendedConfig.ARTIFACT_MATURE_SPELLBONUS_LOW, 
            ExtendedConfig.ARTIFACT_MATURE_SPELLBONUS_MID, 
            ExtendedConfig.ARTIFACT_MATURE_SPELLBONUS_HIGH, 
            ExtendedConfig.ARTIFACT_MATURE_SPELLBONUS_SUPREME, 
            ExtendedConfig.ARTIFACT_MATURE_SPELLBONUS_IMMORTAL
        };
        int idx = clamp(tierOrdinal, ladder.length);

        return ladder[idx].get();
    }

    /** Live matured spell qi reduction by tier ordinal. */
    public static int matureSpellQiReduction(int tierOrdinal) {
        ForgeConfigSpec.IntValue[] ladder = {
            ExtendedConfig.ARTIFACT_MATURE_SPELLQIREDUCTION_LOW, 
            ExtendedConfig.ARTIFACT_MATURE_SPELLQIREDUCTION_MID, 
            ExtendedConfig.ARTIFACT_MATURE_SPELLQIREDUCTION_HIGH, 
            ExtendedConfig.ARTIFACT_MATURE_SPELLQIREDUCTION_SUPREME, 
            ExtendedConfig.ARTIFACT_MATURE_SPELLQIREDUCTION_IMMORTAL
        };
        int idx = clamp(tierOrdinal, ladder.length);

        return ladder[idx].get();
    }

    // ---------------------------------------------------- armour

    /** Live armour durability by tier ordinal (multiplied by the type's durability factor). */
    public static int armorDurability(int tierOrdinal) {
        ForgeConfigSpec.IntValue[] ladder = {
            ExtendedConfig.ARTIFACT_ARMOR_DURABILITY_LOW, 
            ExtendedConfig.ARTIFACT_ARMOR_DURABILITY_MID, 
            ExtendedConfig.ARTIFACT_ARMOR_DURABILITY_HIGH, 
            ExtendedConfig.ARTIFACT_ARMOR_DURABILITY_SUPREME, 
            ExtendedConfig.ARTIFACT_ARMOR_DURABILITY_IMMORTAL
        };
        int idx = clamp(tierOrdinal, ladder.length);

        return ladder[idx].get();
    }

    /** Live armour enchantability by tier ordinal. */
    public static int armorEnchantment(int tierOrdinal) {
        ForgeConfigSpec.IntValue[] ladder = {
            ExtendedConfig.ARTIFACT_ARMOR_ENCHANTMENT_LOW, 
            ExtendedConfig.ARTIFACT_ARMOR_ENCHANTMENT_MID, 
            ExtendedConfig.ARTIFACT_ARMOR_ENCHANTMENT_HIGH, 
            ExtendedConfig.ARTIFACT_ARMOR_ENCHANTMENT_SUPREME, 
            ExtendedConfig.ARTIFACT_ARMOR_ENCHANTMENT_IMMORTAL
        };
        int idx = clamp(tierOrdinal, ladder.length);

        return ladder[idx].get();
    }

    /** Live armour toughness by tier ordinal. */
    public static float armorToughness(int tierOrdinal) {
        ForgeConfigSpec.DoubleValue[] ladder = {
            ExtendedConfig.ARTIFACT_ARMOR_TOUGHNESS_LOW, 
            ExtendedConfig.ARTIFACT_ARMOR_TOUGHNESS_MID, 
            ExtendedConfig.ARTIFACT_ARMOR_TOUGHNESS_HIGH, 
            ExtendedConfig.ARTIFACT_ARMOR_TOUGHNESS_SUPREME, 
            ExtendedConfig.ARTIFACT_ARMOR_TOUGHNESS_IMMORTAL
        };
        int idx = clamp(tierOrdinal, ladder.length);
        double value = ladder[idx].get();

        return (float) value;
    }

    /** Live armour knockback resistance by tier ordinal. */
    public static float armorKnockbackResistance(int tierOrdinal) {
        ForgeConfigSpec.DoubleValue[] ladder = {
            ExtendedConfig.ARTIFACT_ARMOR_KNOCKBACKRESISTANCE_LOW, 
            ExtendedConfig.ARTIFACT_ARMOR_KNOCKBACKRESISTANCE_MID, 
            ExtendedConfig.ARTIFACT_ARMOR_KNOCKBACKRESISTANCE_HIGH, 
            ExtendedConfig.ARTIFACT_ARMOR_KNOCKBACKRESISTANCE_SUPREME, 
            ExtendedConfig.ARTIFACT_ARMOR_KNOCKBACKRESISTANCE_IMMORTAL
        };
        int idx = clamp(tierOrdinal, ladder.length);
        double value = ladder[idx].get();

        return (float) value;
    }

    /**
     * Live armour defence per piece, in the order {@code [BOOTS, LEGGINGS, CHESTPLATE, HELMET]}, by
     * tier ordinal. A new array is built on every call.
     */
    public static int[] armorDefense(int tierOrdinal) {
        ForgeConfigSpec.IntValue[][] table = {
            {
                ExtendedConfig.ARTIFACT_ARMORDEF_LOW_BOOTS, 
                ExtendedConfig.ARTIFACT_ARMORDEF_LOW_LEGGINGS, 
                ExtendedConfig.ARTIFACT_ARMORDEF_LOW_CHESTPLATE, 
                ExtendedConfig.ARTIFACT_ARMORDEF_LOW_HELMET
            }, 
            {
                ExtendedConfig.ARTIFACT_ARMORDEF_MID_BOOTS, 
                ExtendedConfig.ARTIFACT_ARMORDEF_MID_LEGGINGS, 
                ExtendedConfig.ARTIFACT_ARMORDEF_MID_CHESTPLATE, 
                ExtendedConfig.ARTIFACT_ARMORDEF_MID_HELMET
            }, 
            {
                ExtendedConfig.ARTIFACT_ARMORDEF_HIGH_BOOTS, 
                ExtendedConfig.ARTIFACT_ARMORDEF_HIGH_LEGGINGS, 
                ExtendedConfig.ARTIFACT_ARMORDEF_HIGH_CHESTPLATE, 
                ExtendedConfig.ARTIFACT_ARMORDEF_HIGH_HELMET
            }, 
            {
                ExtendedConfig.ARTIFACT_ARMORDEF_SUPREME_BOOTS, 
                ExtendedConfig.ARTIFACT_ARMORDEF_SUPREME_LEGGINGS, 
                ExtendedConfig.ARTIFACT_ARMORDEF_SUPREME_CHESTPLATE, 
                ExtendedConfig.ARTIFACT_ARMORDEF_SUPREME_HELMET
            }, 
            {
                ExtendedConfig.ARTIFACT_ARMORDEF_IMMORTAL_BOOTS, 
                ExtendedConfig.ARTIFACT_ARMORDEF_IMMORTAL_LEGGINGS, 
                ExtendedConfig.ARTIFACT_ARMORDEF_IMMORTAL_CHESTPLATE, 
                ExtendedConfig.ARTIFACT_ARMORDEF_IMMORTAL_HELMET
            }
        };
        int idx = clamp(tierOrdinal, table.length);
        ForgeConfigSpec.IntValue[] row = table[idx];
        int[] out = new int[row.length];
        for (int i = 0; i < row.length; i++) {
            out[i] = row[i].get();
        }

        return out;
    }
}
