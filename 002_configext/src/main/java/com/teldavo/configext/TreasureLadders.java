/*
 * Reads per-tier treasure settings from ExtendedConfig and returns them as plain numbers. Each
 * tiered reader builds a five-entry array of config handles in LOW, MID, HIGH, SUPREME, IMMORTAL
 * order, uses clamp to fit the caller's tier ordinal into it, and calls get() on the chosen
 * handle. The readers keep no state of their own, so every call sees the config value current at
 * that moment. DoubleValue ladders are narrowed to float, except dashDistance, which returns
 * double. active() turns a failed read of the scaling switch into false, while cooldownTicks reads
 * one untiered value.
 */
package com.teldavo.configext;

import com.teldavo.configext.config.ExtendedConfig;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Reads the per-tier treasure values from {@link ExtendedConfig}'s ladders.
 *
 * <p>Each ladder holds one value per tier, from LOW up to IMMORTAL. Every reader takes a tier ordinal and
 * clamps it into the list, so out-of-range or negative tiers never read past either end.</p>
 */
public final class TreasureLadders {

    /**
     * Every member is static, so the private constructor keeps the class from being instantiated.
     */
    private TreasureLadders() {}

    /** Whether tier-scaled treasure values are switched on. */
    public static boolean active() {
        // Any exception raised while reading the switch is caught, so a caller asking active()
        // gets an answer instead of an exception.
        try {
            // get() returns a Boolean that is unboxed here.
            return ExtendedConfig.TREASURE_ENABLE_SCALING.get();
        } catch (Exception e) {
            // A failed read counts as switched off.
            return false;
        }
    }

    /** Clamps a tier ordinal into a ladder of the given length, so a bad tier can never read past an end. */
    private static int clamp(int ordinal, int size) {
        // Negative tiers all map to the first rung: ordinal -3 reads index 0, the LOW value.
        if (ordinal < 0) {
            return 0;
        }
        // Callers all pass arrays of length 5, so with size 5 ordinal 4 stays 4, ordinal 5 or 12
        // becomes 4, and ordinals 0 to 3 pass through unchanged.
        return ordinal >= size ? size - 1 : ordinal;
    }

    /** Gourd: restore percentage for the tier. */
    public static int gourdRestorePercent(int tierOrdinal) {
        // The array is rebuilt on each call, and its order is the tier order: index 0 is LOW and
        // index 4 is IMMORTAL. Reordering these entries changes which value every tier ordinal
        // reads.
        ForgeConfigSpec.IntValue[] ladder = new ForgeConfigSpec.IntValue[] {
                ExtendedConfig.TREASURE_GOURD_RESTOREPERCENT_LOW,
                ExtendedConfig.TREASURE_GOURD_RESTOREPERCENT_MID,
                ExtendedConfig.TREASURE_GOURD_RESTOREPERCENT_HIGH,
                ExtendedConfig.TREASURE_GOURD_RESTOREPERCENT_SUPREME,
                ExtendedConfig.TREASURE_GOURD_RESTOREPERCENT_IMMORTAL
        };
        // get() reads the live config value, so a changed setting shows on the next call. Example:
        // tierOrdinal 2 reads the HIGH percentage, and tierOrdinal 8 clamps to 4 and reads
        // IMMORTAL.
        return ladder[clamp(tierOrdinal, ladder.length)].get();
    }

    /** Shield: count for the tier. */
    public static int shieldCount(int tierOrdinal) {
        // Same LOW-to-IMMORTAL order as every ladder here, so ordinal 1 reads the MID count.
        ForgeConfigSpec.IntValue[] ladder = new ForgeConfigSpec.IntValue[] {
                ExtendedConfig.TREASURE_SHIELD_COUNT_LOW,
                ExtendedConfig.TREASURE_SHIELD_COUNT_MID,
                ExtendedConfig.TREASURE_SHIELD_COUNT_HIGH,
                ExtendedConfig.TREASURE_SHIELD_COUNT_SUPREME,
                ExtendedConfig.TREASURE_SHIELD_COUNT_IMMORTAL
        };
        // The IntValue's Integer is unboxed to the int return type.
        return ladder[clamp(tierOrdinal, ladder.length)].get();
    }

    /** Shield: duration in ticks for the tier. */
    public static int shieldDurationTicks(int tierOrdinal) {
        ForgeConfigSpec.IntValue[] ladder = new ForgeConfigSpec.IntValue[] {
                ExtendedConfig.TREASURE_SHIELD_DURATIONTICKS_LOW,
                ExtendedConfig.TREASURE_SHIELD_DURATIONTICKS_MID,
                ExtendedConfig.TREASURE_SHIELD_DURATIONTICKS_HIGH,
                ExtendedConfig.TREASURE_SHIELD_DURATIONTICKS_SUPREME,
                ExtendedConfig.TREASURE_SHIELD_DURATIONTICKS_IMMORTAL
        };
        // A tier ordinal of -1 clamps to 0 and gets the LOW duration.
        return ladder[clamp(tierOrdinal, ladder.length)].get();
    }

    /** Rope: bind duration in ticks for the tier. */
    public static int ropeBindTicks(int tierOrdinal) {
        ForgeConfigSpec.IntValue[] ladder = new ForgeConfigSpec.IntValue[] {
                ExtendedConfig.TREASURE_ROPE_BINDTICKS_LOW,
                ExtendedConfig.TREASURE_ROPE_BINDTICKS_MID,
                ExtendedConfig.TREASURE_ROPE_BINDTICKS_HIGH,
                ExtendedConfig.TREASURE_ROPE_BINDTICKS_SUPREME,
                ExtendedConfig.TREASURE_ROPE_BINDTICKS_IMMORTAL
        };
        // Ordinal 3 reads the SUPREME bind duration, and anything above 4 reads IMMORTAL.
        return ladder[clamp(tierOrdinal, ladder.length)].get();
    }

    /** Rope: contact damage for the tier. */
    public static float ropeContactDamage(int tierOrdinal) {
        // Contact damage is stored as a DoubleValue, unlike the integer tick ladders beside it.
        ForgeConfigSpec.DoubleValue[] ladder = new ForgeConfigSpec.DoubleValue[] {
                ExtendedConfig.TREASURE_ROPE_CONTACTDAMAGE_LOW,
                ExtendedConfig.TREASURE_ROPE_CONTACTDAMAGE_MID,
                ExtendedConfig.TREASURE_ROPE_CONTACTDAMAGE_HIGH,
                ExtendedConfig.TREASURE_ROPE_CONTACTDAMAGE_SUPREME,
                ExtendedConfig.TREASURE_ROPE_CONTACTDAMAGE_IMMORTAL
        };
        // get() yields a Double; doubleValue() unboxes it and the cast narrows it to float, so
        // digits beyond float precision are dropped.
        return (float) ladder[clamp(tierOrdinal, ladder.length)].get().doubleValue();
    }

    /** Rope: cooldown in ticks for the tier. */
    public static int ropeCooldownTicks(int tierOrdinal) {
        ForgeConfigSpec.IntValue[] ladder = new ForgeConfigSpec.IntValue[] {
                ExtendedConfig.TREASURE_ROPE_COOLDOWNTICKS_LOW,
                ExtendedConfig.TREASURE_ROPE_COOLDOWNTICKS_MID,
                ExtendedConfig.TREASURE_ROPE_COOLDOWNTICKS_HIGH,
                ExtendedConfig.TREASURE_ROPE_COOLDOWNTICKS_SUPREME,
                ExtendedConfig.TREASURE_ROPE_COOLDOWNTICKS_IMMORTAL
        };
        // Returned as configured; no conversion between ticks and other units happens here.
        return ladder[clamp(tierOrdinal, ladder.length)].get();
    }

    /** Seal: size in permille for the tier. */
    public static int sealSizePermille(int tierOrdinal) {
        ForgeConfigSpec.IntValue[] ladder = new ForgeConfigSpec.IntValue[] {
                ExtendedConfig.TREASURE_SEAL_SIZEPERMILLE_LOW,
                ExtendedConfig.TREASURE_SEAL_SIZEPERMILLE_MID,
                ExtendedConfig.TREASURE_SEAL_SIZEPERMILLE_HIGH,
                ExtendedConfig.TREASURE_SEAL_SIZEPERMILLE_SUPREME,
                ExtendedConfig.TREASURE_SEAL_SIZEPERMILLE_IMMORTAL
        };
        // The permille value is returned as stored, with no division or scaling in this method.
        return ladder[clamp(tierOrdinal, ladder.length)].get();
    }

    /** Seal: contact damage for the tier. */
    public static float sealContactDamage(int tierOrdinal) {
        ForgeConfigSpec.DoubleValue[] ladder = new ForgeConfigSpec.DoubleValue[] {
                ExtendedConfig.TREASURE_SEAL_CONTACTDAMAGE_LOW,
                ExtendedConfig.TREASURE_SEAL_CONTACTDAMAGE_MID,
                ExtendedConfig.TREASURE_SEAL_CONTACTDAMAGE_HIGH,
                ExtendedConfig.TREASURE_SEAL_CONTACTDAMAGE_SUPREME,
                ExtendedConfig.TREASURE_SEAL_CONTACTDAMAGE_IMMORTAL
        };
        // Narrowed to float in the same way as the rope contact damage.
        return (float) ladder[clamp(tierOrdinal, ladder.length)].get().doubleValue();
    }

    /** Seal: fusion damage for the tier. */
    public static float sealFusionDamage(int tierOrdinal) {
        ForgeConfigSpec.DoubleValue[] ladder = new ForgeConfigSpec.DoubleValue[] {
                ExtendedConfig.TREASURE_SEAL_FUSIONDAMAGE_LOW,
                ExtendedConfig.TREASURE_SEAL_FUSIONDAMAGE_MID,
                ExtendedConfig.TREASURE_SEAL_FUSIONDAMAGE_HIGH,
                ExtendedConfig.TREASURE_SEAL_FUSIONDAMAGE_SUPREME,
                ExtendedConfig.TREASURE_SEAL_FUSIONDAMAGE_IMMORTAL
        };
        // Fusion damage has its own ladder, separate from contact damage, so the two can be tuned
        // apart per tier.
        return (float) ladder[clamp(tierOrdinal, ladder.length)].get().doubleValue();
    }

    /** Seal: cooldown in ticks for the tier. */
    public static int sealCooldownTicks(int tierOrdinal) {
        ForgeConfigSpec.IntValue[] ladder = new ForgeConfigSpec.IntValue[] {
                ExtendedConfig.TREASURE_SEAL_COOLDOWNTICKS_LOW,
                ExtendedConfig.TREASURE_SEAL_COOLDOWNTICKS_MID,
                ExtendedConfig.TREASURE_SEAL_COOLDOWNTICKS_HIGH,
                ExtendedConfig.TREASURE_SEAL_COOLDOWNTICKS_SUPREME,
                ExtendedConfig.TREASURE_SEAL_COOLDOWNTICKS_IMMORTAL
        };
        // Ordinal 0 reads the LOW cooldown and ordinal 4 or higher reads IMMORTAL.
        return ladder[clamp(tierOrdinal, ladder.length)].get();
    }

    /** Fire orb: bolt count for the tier. */
    public static int fireOrbBoltCount(int tierOrdinal) {
        ForgeConfigSpec.IntValue[] ladder = new ForgeConfigSpec.IntValue[] {
                ExtendedConfig.TREASURE_FIREORB_BOLTCOUNT_LOW,
                ExtendedConfig.TREASURE_FIREORB_BOLTCOUNT_MID,
                ExtendedConfig.TREASURE_FIREORB_BOLTCOUNT_HIGH,
                ExtendedConfig.TREASURE_FIREORB_BOLTCOUNT_SUPREME,
                ExtendedConfig.TREASURE_FIREORB_BOLTCOUNT_IMMORTAL
        };
        // The bolt count comes back as an int straight from the IntValue ladder.
        return ladder[clamp(tierOrdinal, ladder.length)].get();
    }

    /** Fire orb: damage multiplier for the tier. */
    public static int fireOrbDamageMultiplier(int tierOrdinal) {
        // Although it feeds damage, this ladder holds IntValue entries, so the multiplier is a
        // whole number with no float narrowing.
        ForgeConfigSpec.IntValue[] ladder = new ForgeConfigSpec.IntValue[] {
                ExtendedConfig.TREASURE_FIREORB_DAMAGEMULTIPLIER_LOW,
                ExtendedConfig.TREASURE_FIREORB_DAMAGEMULTIPLIER_MID,
                ExtendedConfig.TREASURE_FIREORB_DAMAGEMULTIPLIER_HIGH,
                ExtendedConfig.TREASURE_FIREORB_DAMAGEMULTIPLIER_SUPREME,
                ExtendedConfig.TREASURE_FIREORB_DAMAGEMULTIPLIER_IMMORTAL
        };
        return ladder[clamp(tierOrdinal, ladder.length)].get();
    }

    /** Fire orb: destruction multiplier for the tier. */
    public static int fireOrbDestructionMultiplier(int tierOrdinal) {
        ForgeConfigSpec.IntValue[] ladder = new ForgeConfigSpec.IntValue[] {
                ExtendedConfig.TREASURE_FIREORB_DESTRUCTIONMULTIPLIER_LOW,
                ExtendedConfig.TREASURE_FIREORB_DESTRUCTIONMULTIPLIER_MID,
                ExtendedConfig.TREASURE_FIREORB_DESTRUCTIONMULTIPLIER_HIGH,
                ExtendedConfig.TREASURE_FIREORB_DESTRUCTIONMULTIPLIER_SUPREME,
                ExtendedConfig.TREASURE_FIREORB_DESTRUCTIONMULTIPLIER_IMMORTAL
        };
        // Integer ladder like the damage multiplier, read at the clamped tier.
        return ladder[clamp(tierOrdinal, ladder.length)].get();
    }

    /** Fire orb: cooldown in ticks for the tier. */
    public static int fireOrbCooldownTicks(int tierOrdinal) {
        ForgeConfigSpec.IntValue[] ladder = new ForgeConfigSpec.IntValue[] {
                ExtendedConfig.TREASURE_FIREORB_COOLDOWNTICKS_LOW,
                ExtendedConfig.TREASURE_FIREORB_COOLDOWNTICKS_MID,
                ExtendedConfig.TREASURE_FIREORB_COOLDOWNTICKS_HIGH,
                ExtendedConfig.TREASURE_FIREORB_COOLDOWNTICKS_SUPREME,
                ExtendedConfig.TREASURE_FIREORB_COOLDOWNTICKS_IMMORTAL
        };
        // Ordinal 2 reads the HIGH cooldown.
        return ladder[clamp(tierOrdinal, ladder.length)].get();
    }

    /** Fan: launch distance in blocks for the tier. */
    public static int fanLaunchBlocks(int tierOrdinal) {
        ForgeConfigSpec.IntValue[] ladder = new ForgeConfigSpec.IntValue[] {
                ExtendedConfig.TREASURE_FAN_LAUNCHBLOCKS_LOW,
                ExtendedConfig.TREASURE_FAN_LAUNCHBLOCKS_MID,
                ExtendedConfig.TREASURE_FAN_LAUNCHBLOCKS_HIGH,
                ExtendedConfig.TREASURE_FAN_LAUNCHBLOCKS_SUPREME,
                ExtendedConfig.TREASURE_FAN_LAUNCHBLOCKS_IMMORTAL
        };
        // The block count is returned as an int, so launch distances are whole blocks.
        return ladder[clamp(tierOrdinal, ladder.length)].get();
    }

    /** Fan: fire reach in blocks for the tier. */
    public static int fanFireReachBlocks(int tierOrdinal) {
        ForgeConfigSpec.IntValue[] ladder = new ForgeConfigSpec.IntValue[] {
                ExtendedConfig.TREASURE_FAN_FIREREACHBLOCKS_LOW,
                ExtendedConfig.TREASURE_FAN_FIREREACHBLOCKS_MID,
                ExtendedConfig.TREASURE_FAN_FIREREACHBLOCKS_HIGH,
                ExtendedConfig.TREASURE_FAN_FIREREACHBLOCKS_SUPREME,
                ExtendedConfig.TREASURE_FAN_FIREREACHBLOCKS_IMMORTAL
        };
        // Reach is a separate ladder from launch distance, so one tier may launch far yet reach
        // little.
        return ladder[clamp(tierOrdinal, ladder.length)].get();
    }

    /** Fan: damage for the tier. */
    public static float fanDamage(int tierOrdinal) {
        ForgeConfigSpec.DoubleValue[] ladder = new ForgeConfigSpec.DoubleValue[] {
                ExtendedConfig.TREASURE_FAN_DAMAGE_LOW,
                ExtendedConfig.TREASURE_FAN_DAMAGE_MID,
                ExtendedConfig.TREASURE_FAN_DAMAGE_HIGH,
                ExtendedConfig.TREASURE_FAN_DAMAGE_SUPREME,
                ExtendedConfig.TREASURE_FAN_DAMAGE_IMMORTAL
        };
        // The DoubleValue is narrowed to float, as for the other damage ladders.
        return (float) ladder[clamp(tierOrdinal, ladder.length)].get().doubleValue();
    }

    /** Fan: burn duration in seconds for the tier. */
    public static int fanBurnSeconds(int tierOrdinal) {
        ForgeConfigSpec.IntValue[] ladder = new ForgeConfigSpec.IntValue[] {
                ExtendedConfig.TREASURE_FAN_BURNSECONDS_LOW,
                ExtendedConfig.TREASURE_FAN_BURNSECONDS_MID,
                ExtendedConfig.TREASURE_FAN_BURNSECONDS_HIGH,
                ExtendedConfig.TREASURE_FAN_BURNSECONDS_SUPREME,
                ExtendedConfig.TREASURE_FAN_BURNSECONDS_IMMORTAL
        };
        // This ladder is counted in seconds, not ticks like the cooldown ladders, so a caller
        // mixing them must convert.
        return ladder[clamp(tierOrdinal, ladder.length)].get();
    }

    /** Dash: distance for the tier. */
    public static double dashDistance(int tierOrdinal) {
        // Distance is a DoubleValue ladder whose value is kept at full double precision.
        ForgeConfigSpec.DoubleValue[] ladder = new ForgeConfigSpec.DoubleValue[] {
                ExtendedConfig.TREASURE_DASH_DISTANCE_LOW,
                ExtendedConfig.TREASURE_DASH_DISTANCE_MID,
                ExtendedConfig.TREASURE_DASH_DISTANCE_HIGH,
                ExtendedConfig.TREASURE_DASH_DISTANCE_SUPREME,
                ExtendedConfig.TREASURE_DASH_DISTANCE_IMMORTAL
        };
        // The Double is unboxed to double with no cast to float, unlike every other DoubleValue
        // reader here.
        return ladder[clamp(tierOrdinal, ladder.length)].get();
    }

    /** Dash: damage for the tier. */
    public static float dashDamage(int tierOrdinal) {
        ForgeConfigSpec.DoubleValue[] ladder = new ForgeConfigSpec.DoubleValue[] {
                ExtendedConfig.TREASURE_DASH_DAMAGE_LOW,
                ExtendedConfig.TREASURE_DASH_DAMAGE_MID,
                ExtendedConfig.TREASURE_DASH_DAMAGE_HIGH,
                ExtendedConfig.TREASURE_DASH_DAMAGE_SUPREME,
                ExtendedConfig.TREASURE_DASH_DAMAGE_IMMORTAL
        };
        // Dash damage goes through the same float narrowing as the other damage readers.
        return (float) ladder[clamp(tierOrdinal, ladder.length)].get().doubleValue();
    }

    /** Peach: volley damage for the tier. */
    public static float peachVolleyDamage(int tierOrdinal) {
        ForgeConfigSpec.DoubleValue[] ladder = new ForgeConfigSpec.DoubleValue[] {
                ExtendedConfig.TREASURE_PEACH_VOLLEYDAMAGE_LOW,
                ExtendedConfig.TREASURE_PEACH_VOLLEYDAMAGE_MID,
                ExtendedConfig.TREASURE_PEACH_VOLLEYDAMAGE_HIGH,
                ExtendedConfig.TREASURE_PEACH_VOLLEYDAMAGE_SUPREME,
                ExtendedConfig.TREASURE_PEACH_VOLLEYDAMAGE_IMMORTAL
        };
        // Ordinal 1 reads the MID volley damage, narrowed to float.
        return (float) ladder[clamp(tierOrdinal, ladder.length)].get().doubleValue();
    }

    /** Thunder rift: damage for the tier. */
    public static float thunderRiftDamage(int tierOrdinal) {
        ForgeConfigSpec.DoubleValue[] ladder = new ForgeConfigSpec.DoubleValue[] {
                ExtendedConfig.TREASURE_THUNDERRIFT_DAMAGE_LOW,
                ExtendedConfig.TREASURE_THUNDERRIFT_DAMAGE_MID,
                ExtendedConfig.TREASURE_THUNDERRIFT_DAMAGE_HIGH,
                ExtendedConfig.TREASURE_THUNDERRIFT_DAMAGE_SUPREME,
                ExtendedConfig.TREASURE_THUNDERRIFT_DAMAGE_IMMORTAL
        };
        // Negative ordinals read the LOW damage and ordinals above 4 read IMMORTAL.
        return (float) ladder[clamp(tierOrdinal, ladder.length)].get().doubleValue();
    }

    /** Azure rend: damage for the tier. */
    public static float azureRendDamage(int tierOrdinal) {
        ForgeConfigSpec.DoubleValue[] ladder = new ForgeConfigSpec.DoubleValue[] {
                ExtendedConfig.TREASURE_AZUREREND_DAMAGE_LOW,
                ExtendedConfig.TREASURE_AZUREREND_DAMAGE_MID,
                ExtendedConfig.TREASURE_AZUREREND_DAMAGE_HIGH,
                ExtendedConfig.TREASURE_AZUREREND_DAMAGE_SUPREME,
                ExtendedConfig.TREASURE_AZUREREND_DAMAGE_IMMORTAL
        };
        // Narrowed to float from the clamped DoubleValue entry.
        return (float) ladder[clamp(tierOrdinal, ladder.length)].get().doubleValue();
    }

    /** The gourd's cooldown in ticks; a single value for every tier. */
    public static int cooldownTicks() {
        // No ladder and no clamp apply here: the same config value is returned whatever the tier,
        // and unlike active() a failed read is not caught.
        return ExtendedConfig.TREASURE_GOURD_COOLDOWNTICKS.get();
    }
}
