package com.teldavo.configext.compat;

import com.mojang.logging.LogUtils;
import com.teldavo.configext.config.ExtendedConfig;

import java.lang.reflect.Field;

import net.minecraftforge.fml.ModList;

import org.slf4j.Logger;

/**
 * Retunes Iron Chest's tiers from the config.
 *
 * Each tier's slot count and row length are written over the tier constant's
 * public int fields through reflection, so nothing here names Iron Chest's
 * types directly.
 */
public final class IronChestTuning {

    private IronChestTuning() {}

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Iron Chest's own slot count and row length per tier, in TIERS order. */
    private static final int[][] VANILLA = {
        { 54, 9 },   // IRON
        { 81, 9 },   // GOLD
        { 108, 12 }, // DIAMOND
        { 45, 9 },   // COPPER
        { 108, 12 }, // CRYSTAL
        { 108, 12 }, // OBSIDIAN
    };

    private static final String[] TIERS =
            { "IRON", "GOLD", "DIAMOND", "COPPER", "CRYSTAL", "OBSIDIAN" };

    /**
     * Writes the tuned size and row width over each tier whose config differs
     * from Iron Chest's own values.
     *
     * Never throws. A tier that cannot be found or written is logged and
     * left as it is.
     */
    public static void apply() {
        try {
            if (!ModList.get().isLoaded("ironchest")) return;
            if (!ExtendedConfig.IRONCHEST_ENABLED.get()) return;
        } catch (Throwable notReadyYet) {
            return;
        }

        int changed = 0;
        for (int i = 0; i < TIERS.length; i++) {
            try {
                int slots = slotsFor(i);
                int perRow = perRowFor(i);
                if (slots == VANILLA[i][0] && perRow == VANILLA[i][1]) continue;

                Object tier = tierConstant(TIERS[i]);
                if (tier == null) continue;

                if (writeField(tier, "size", slots) && writeField(tier, "rowLength", perRow)) {
                    changed++;
                    // A reduction strands what is already stored, so it is said
                    // where it will be read instead of looked for afterwards.
                    if (slots < VANILLA[i][0]) {
                        LOGGER.warn("[TeldavoConfigExt] Iron Chest {} reduced from {} slots to {}. "
                                + "Anything in the removed slots of an existing chest is lost when "
                                + "that chest is next loaded.", TIERS[i], VANILLA[i][0], slots);
                    }
                }
            } catch (Throwable oneTier) {
                LOGGER.warn("[TeldavoConfigExt] Could not retune Iron Chest tier {}: {}",
                        TIERS[i], oneTier.toString());
            }
        }
        if (changed > 0) {
            LOGGER.info("[TeldavoConfigExt] Retuned {} Iron Chest tier(s).", changed);
        }
    }

    /**
     * Writes one public int field of a tier constant; logs and returns false
     * when it cannot.
     */
    private static boolean writeField(Object tier, String fieldName, int value) {
        try {
            Field field = tier.getClass().getField(fieldName);
            field.setAccessible(true);
            field.setInt(tier, value);
            return true;
        } catch (Throwable notWritable) {
            LOGGER.warn("[TeldavoConfigExt] Could not write Iron Chest's '{}' field: {}",
                    fieldName, notWritable.toString());
            return false;
        }
    }

    /**
     * A tier's enum constant, looked up by name through reflection; null when
     * Iron Chest or the tier is absent.
     */
    private static Object tierConstant(String name) {
        try {
            Class<?> types = Class.forName("com.progwml6.ironchest.common.block.IronChestsTypes");
            for (Object constant : types.getEnumConstants()) {
                if (constant instanceof Enum<?> e && e.name().equals(name)) return constant;
            }
            return null;
        } catch (Throwable notPresent) {
            return null;
        }
    }

    private static int slotsFor(int index) {
        return switch (index) {
            case 0 -> ExtendedConfig.IRONCHEST_IRON_SLOTS.get();
            case 1 -> ExtendedConfig.IRONCHEST_GOLD_SLOTS.get();
            case 2 -> ExtendedConfig.IRONCHEST_DIAMOND_SLOTS.get();
            case 3 -> ExtendedConfig.IRONCHEST_COPPER_SLOTS.get();
            case 4 -> ExtendedConfig.IRONCHEST_CRYSTAL_SLOTS.get();
            case 5 -> ExtendedConfig.IRONCHEST_OBSIDIAN_SLOTS.get();
            default -> VANILLA[index][0];
        };
    }

    private static int perRowFor(int index) {
        return switch (index) {
            case 0 -> ExtendedConfig.IRONCHEST_IRON_PER_ROW.get();
            case 1 -> ExtendedConfig.IRONCHEST_GOLD_PER_ROW.get();
            case 2 -> ExtendedConfig.IRONCHEST_DIAMOND_PER_ROW.get();
            case 3 -> ExtendedConfig.IRONCHEST_COPPER_PER_ROW.get();
            case 4 -> ExtendedConfig.IRONCHEST_CRYSTAL_PER_ROW.get();
            case 5 -> ExtendedConfig.IRONCHEST_OBSIDIAN_PER_ROW.get();
            default -> VANILLA[index][1];
        };
    }
}
