package com.teldavo.configext.config;

import com.teldavo.configext.TeldavoConfigExt;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Repairs config values that an earlier release of this mod shipped as their DEFAULT.
 *
 * <h3>Why this has to run even for players who never opened the Config screen</h3>
 * Forge writes a value's default into the file on first load and reads the file from then on, so
 * a player who never edits the file would otherwise stay on these numbers forever.
 *
 * <h3>The contract</h3>
 * <ul>
 *   <li>Every entry here was a shipped default of this mod. A player who has deliberately chosen
 *       a value which HAPPENS to match one will be changed: the repair cannot tell a number you
 *       typed from a number you inherited.</li>
 *   <li>It runs ONCE. {@link ExtendedConfig#CONFIG_SCHEMA_VERSION} records how far the file has
 *       been repaired, so an edit made afterwards, even to a repaired value, is never touched.</li>
 *   <li>It writes only through the spec's own setters, one value at a time.</li>
 * </ul>
 */
public final class LegacyDefaultRepair {

    /** The schema this version's fixes bring a config file up to. */
    public static final int CURRENT_SCHEMA = 7;

    private LegacyDefaultRepair() {}

    /**
     * One repair.
     *
     * <p>{@code changedDefault} marks a move from an earlier version's default to this version's,
     * rather than the repair of a wrong default; it only changes how the log describes the move.
     *
     * <p>{@code onlyWhen}, when set, must also hold for the fix to be applied; it is null for
     * every fix that needs nothing beyond the value matching its legacy default.
     */
    private static final class Fix {
        final String path;
        final ForgeConfigSpec.ConfigValue<?> value;
        final Object legacy;
        final Object correct;
        final String why;
        int schema;
        BooleanSupplier onlyWhen;
        boolean changedDefault;

        Fix(String path, ForgeConfigSpec.ConfigValue<?> value,
            Object legacy, Object correct, String why) {
            this.path = path;
            this.value = value;
            this.legacy = legacy;
            this.correct = correct;
            this.why = why;
        }

        Fix changedDefault(BooleanSupplier onlyWhen) {
            this.changedDefault = true;
            this.onlyWhen = onlyWhen;
            return this;
        }

        Fix changedDefault() {
            return changedDefault(null);
        }
    }

    /** Assigns {@code schema} to every fix not yet assigned one. */
    private static void stamp(List<Fix> fixes, int schema) {
        for (Fix fix : fixes) {
            if (fix.schema == 0) fix.schema = schema;
        }
    }

    /** Whether the experience split still holds the old default, so moving it is safe. */
    private static boolean splitHeldOldDefault() {
        return ExperienceSplit.heldOldDefault(
                ExtendedConfig.VANILLA_XP_CULTIVATION_SHARE_PERCENT.get(),
                ExtendedConfig.VANILLA_XP_LEVEL_SHARE_PERCENT.get());
    }

    private static List<Fix> fixes() {
        List<Fix> f = new ArrayList<>();

        // ----- formationCore -----
        f.add(new Fix("formationCore.maxFlagEffectRadius",
                ExtendedConfig.FORMATION_MAX_FLAG_EFFECT_RADIUS,
                16, 255, "formation flags were being clamped to a 16-block radius"));
        f.add(new Fix("formationCore.defaultFlagEffectRadius",
                ExtendedConfig.FORMATION_DEFAULT_FLAG_EFFECT_RADIUS,
                4, 8, "new flags started at half their intended radius"));
        f.add(new Fix("formationCore.farmHarvestMaxChecks",
                ExtendedConfig.FORMATION_FARM_HARVEST_MAX_CHECKS,
                64, 16384, "formation farms scanned 64 tiles instead of 16384 per cycle"));
        f.add(new Fix("formationCore.farmHarvestMinChecks",
                ExtendedConfig.FORMATION_FARM_HARVEST_MIN_CHECKS,
                1, 4096, "the farm scan floor was 1 tile instead of 4096"));
        f.add(new Fix("formationCore.farmHarvestChecksPerTarget",
                ExtendedConfig.FORMATION_FARM_HARVEST_CHECKS_PER_TARGET,
                4, 1024, "per-batch farm scan budget was 4 tiles instead of 1024"));
        f.add(new Fix("formationCore.effectDurationTicks",
                ExtendedConfig.FORMATION_EFFECT_DURATION_TICKS,
                200, 16, "rejuvenation / flight-ban / maze effects lasted 12.5x too long"));
        f.add(new Fix("formationCore.effectIntervalTicks",
                ExtendedConfig.FORMATION_EFFECT_INTERVAL_TICKS,
                20, 10, "formation effects ticked half as often as they should"));
        f.add(new Fix("formationCore.growthTickIntervalTicks",
                ExtendedConfig.FORMATION_GROWTH_TICK_INTERVAL_TICKS,
                100, 20, "growth formations ticked 5x too slowly"));
        f.add(new Fix("formationCore.generatedArraySyncIntervalTicks",
                ExtendedConfig.FORMATION_GENERATED_ARRAY_SYNC_INTERVAL_TICKS,
                100, 200, "IMMORTAL-tier cores synced twice as often as intended"));
        f.add(new Fix("formationCore.reloadFlagValidationGraceTicks",
                ExtendedConfig.FORMATION_RELOAD_FLAG_VALIDATION_GRACE_TICKS,
                200, 100, "flag validation waited twice as long after a reload"));

        // ----- moralityBounds -----
        f.add(new Fix("moralityBounds.minValue",
                ExtendedConfig.MORALITY_MIN_VALUE,
                -1000, -1000000, "the morality scale was 1000x too narrow"));
        f.add(new Fix("moralityBounds.maxValue",
                ExtendedConfig.MORALITY_MAX_VALUE,
                1000, 1000000, "the morality scale was 1000x too narrow"));

        // ----- progressionRules -----
        f.add(new Fix("progressionRules.npcHigherDaoLifespanReserveThreshold",
                ExtendedConfig.PROGRESSION_NPC_HIGHER_DAO_LIFESPAN_RESERVE_THRESHOLD,
                0.5D, 1.0D,
                "NPCs picked higher Dao paths on half the lifespan reserve the base mod requires"));

        stamp(f, 1);

        // ----- spawns -----
        f.add(new Fix("spawns.cultivatorSpawnChanceNear",
                ExtendedConfig.CULTIVATOR_SPAWN_CHANCE_NEAR,
                0.0003D, 0.0002D, "the default was set 50% above the original mod's own spawn chance"));
        f.add(new Fix("spawns.cultivatorSpawnChanceFar",
                ExtendedConfig.CULTIVATOR_SPAWN_CHANCE_FAR,
                0.000075D, 0.00005D, "the default was set 50% above the original mod's own spawn chance"));

        // ----- spawns.wanderingSpawner -----
        f.add(new Fix("spawns.wanderingSpawner.chancePerInterval",
                ExtendedConfig.WANDERING_SPAWNER_CHANCE_PER_INTERVAL,
                0.03D, 0.08D, "wandering cultivators had become so rare that a whole session could pass without one"));

        stamp(f, 2);

        // ----- spells -----
        f.add(new Fix("spells.swordFlightUpkeepQiPerSecond", ExtendedConfig.SWORD_FLIGHT_UPKEEP_QI_PER_SECOND,
                20, 5, "sword flight would have cost four times what the base mod charges"));
        f.add(new Fix("spells.voidEscapeChargeQiPerTick", ExtendedConfig.VOID_ESCAPE_CHARGE_QI_PER_TICK,
                10, 1, "charging a void escape would have cost ten times what the base mod charges"));
        f.add(new Fix("spells.voidEscapeActiveQiPerTick", ExtendedConfig.VOID_ESCAPE_ACTIVE_QI_PER_TICK,
                5, 1, "staying in the void would have cost five times what the base mod charges"));

        // ----- qiSystem -----
        f.add(new Fix("qiSystem.qiShield.qiPerDamage", ExtendedConfig.QI_SHIELD_QI_PER_DAMAGE,
                10L, 4L, "qi shields would have cost 2.5x the qi per point of damage the base mod charges"));

        // ----- spiritPlants -----
        f.add(new Fix("spiritPlants.spiritGatheringFlower.qiOrbAmount",
                ExtendedConfig.SPIRIT_PLANT_QI_ORB_AMOUNT,
                10, 3, "spirit gathering flowers would have dropped orbs worth more than three times the base mod's"));

        // ----- spiritRoots -----
        f.add(new Fix("spiritRoots.qiAbsorption.environmentBuffMult",
                ExtendedConfig.SPIRIT_ROOT_ENVIRONMENT_BUFF_MULT,
                1.5D, 1.2D, "mutant roots would have got a 50% weather bonus where the base mod gives 20%"));

        stamp(f, 3);

        // ----- vanilla: a master switch that guarded nothing. -----
        f.add(new Fix("vanilla.enableVanillaPlayerStats",
                ExtendedConfig.VANILLA_ENABLE_PLAYER_STATS, false, true,
                "the Vanilla tab's attribute and survival settings could never take effect"));

        stamp(f, 4);

        // ----- sects.generation -----
        f.add(new Fix("sects.generation.cellSpawnChance",
                ExtendedConfig.SECT_SETTLEMENT_CELL_SPAWN_CHANCE,
                0.51D, 0.34D,
                "worlds could take far longer to generate, or appear to hang while preparing spawn"));

        stamp(f, 5);

        // ----- vanilla.experience: moved only while the pair still holds the old default. -----
        f.add(new Fix("vanilla.experience.cultivationSharePercent",
                ExtendedConfig.VANILLA_XP_CULTIVATION_SHARE_PERCENT,
                50, 100,
                "with the conversion on, experience from mobs now goes wholly to cultivation unless you choose a split")
                .changedDefault(LegacyDefaultRepair::splitHeldOldDefault));
        f.add(new Fix("vanilla.experience.levelSharePercent",
                ExtendedConfig.VANILLA_XP_LEVEL_SHARE_PERCENT,
                50, 0,
                "the levels share is the other view of the same number and follows it")
                .changedDefault(LegacyDefaultRepair::splitHeldOldDefault));

        stamp(f, 6);

        // ----- vanilla.inventory: features now on by default. -----
        f.add(new Fix("vanilla.inventory.dragQuickMove.enabled",
                ExtendedConfig.DRAG_QUICK_MOVE_ENABLED, false, true,
                "shift and slide now moves every stack it crosses unless you switch it off").changedDefault());
        f.add(new Fix("vanilla.inventory.sort.enabled",
                ExtendedConfig.SORT_ENABLED, false, true,
                "sorting is now available unless you switch it off; its key still starts unbound").changedDefault());
        f.add(new Fix("vanilla.inventory.sort.middleClickSorts",
                ExtendedConfig.SORT_MIDDLE_CLICK, false, true,
                "a middle click now sorts the inventory under the pointer unless you switch it off").changedDefault());

        stamp(f, 7);

        return f;
    }

    /**
     * Applies every fix newer than the file's recorded schema whose value still holds its legacy
     * default, then records {@link #CURRENT_SCHEMA}.
     */
    public static void runIfNeeded() {
        try {
            int schema = ExtendedConfig.CONFIG_SCHEMA_VERSION.get();
            if (schema >= CURRENT_SCHEMA) return;

            List<Fix> due = new ArrayList<>();
            for (Fix fix : fixes()) {
                if (fix.schema <= schema) continue;
                try {
                    Object current = fix.value.get();
                    // Already moved, by hand or because it was never wrong.
                    if (!matches(current, fix.legacy)) continue;
                    // Still matching, but the extra condition does not hold: left alone.
                    if (fix.onlyWhen != null && !fix.onlyWhen.getAsBoolean()) continue;
                    due.add(fix);
                } catch (Exception ignored) {
                    // A value that cannot be read is not repaired.
                }
            }

            // Two meanings, two sentences.
            int repaired = 0;
            int moved = 0;
            for (Fix fix : due) {
                if (!apply(fix)) continue; // A write that did not land changes nothing and claims nothing.
                if (fix.changedDefault) {
                    moved++;
                    TeldavoConfigExt.LOGGER.warn(
                            "[{}] Config update: '{}' was {}, the default of an earlier version of this mod "
                                    + "left behind in your config file -> {}, this version's default. Why: {}.",
                            "teldavo_config_ext", fix.path, fix.legacy, fix.correct, fix.why);
                } else {
                    repaired++;
                    TeldavoConfigExt.LOGGER.warn(
                            "[{}] Config repair: '{}' was {} (a wrong default shipped by an older version "
                                    + "of this mod, left behind in your config file) -> {}. Symptom: {}.",
                            "teldavo_config_ext", fix.path, fix.legacy, fix.correct, fix.why);
                }
            }

            // Persist the schema unconditionally, including when nothing needed repairing, so the
            // repair never runs again for this file.
            ExtendedConfig.CONFIG_SCHEMA_VERSION.set(CURRENT_SCHEMA);
            ExtendedConfig.CONFIG_SCHEMA_VERSION.save();

            if (moved > 0) {
                TeldavoConfigExt.LOGGER.warn(
                        "[{}] Moved {} config value(s) from an earlier version's default to this version's. "
                                + "This happens once: if you had chosen the old number yourself, set it again and it will be kept.",
                        "teldavo_config_ext", moved);
            }
            if (repaired > 0) {
                TeldavoConfigExt.LOGGER.warn(
                        "[{}] Repaired {} config value(s) left at an older version's incorrect default. "
                                + "These are the base mod's own values, verified against its compiled code. "
                                + "If you had deliberately chosen one of the old numbers, set it again - this "
                                + "repair runs once and will not touch your config after this.",
                        "teldavo_config_ext", repaired);
            } else if (moved == 0) {
                TeldavoConfigExt.LOGGER.info(
                        "[{}] Config schema up to date (nothing needed repairing).", "teldavo_config_ext");
            }
        } catch (Exception e) {
            // A repair that cannot run must not take the server down with it.
            TeldavoConfigExt.LOGGER.error(
                    "[{}] Config repair pass failed; leaving config untouched.",
                    "teldavo_config_ext", e);
        }
    }

    private static boolean matches(Object current, Object legacy) {
        if (current == null) return false;
        if (current instanceof Number && legacy instanceof Number) {
            // 0.3 read back from a toml file may differ from 0.3D in the last bits.
            double a = ((Number) current).doubleValue();
            double b = ((Number) legacy).doubleValue();
            return Math.abs(a - b) < 1e-9;
        }
        return current.equals(legacy);
    }

    @SuppressWarnings("unchecked")
    private static boolean apply(Fix fix) {
        try {
            // Typed setters for the numeric values, so the correct number type is written.
            if (fix.value instanceof ForgeConfigSpec.IntValue i) {
                i.set(((Number) fix.correct).intValue());
            } else if (fix.value instanceof ForgeConfigSpec.DoubleValue d) {
                d.set(((Number) fix.correct).doubleValue());
            } else if (fix.value instanceof ForgeConfigSpec.LongValue l) {
                l.set(((Number) fix.correct).longValue());
            } else {
                ((ForgeConfigSpec.ConfigValue<Object>) fix.value).set(fix.correct);
            }
            fix.value.save();
            return true;
        } catch (Exception e) {
            TeldavoConfigExt.LOGGER.error(
                    "[{}] Could not repair '{}'.", "teldavo_config_ext", fix.path, e);
            return false;
        }
    }
}
