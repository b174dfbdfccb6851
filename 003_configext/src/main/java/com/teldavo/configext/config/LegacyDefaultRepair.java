/*
 * Brings config values that still hold a legacy default up to the current figure, once per config
 * file, gated by a stored schema number. fixes() builds an ordered list of Fix records, and each
 * record is stamped with the schema step whose group added it. runIfNeeded() reads the stored
 * schema and checks every due fix's legacy match and extra gate before writing any of them. It
 * then writes the due fixes through apply(), logs each by kind, and saves CURRENT_SCHEMA.
 * Client-scope values that cannot be read yet wait in PENDING_CLIENT until applyPendingClient()
 * re-checks and writes them. target() picks the written value: the spec's own default for a
 * changed default, otherwise the fix's correct figure.
 */
package com.teldavo.configext.config;

import com.teldavo.configext.BaseModVersion;
import com.teldavo.configext.TeldavoConfigExt;
import com.teldavo.configext.world.ItemDespawn;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * One-time, guarded repair of config values left in an existing config file by a default that an
 * earlier version of this mod shipped.
 *
 * <h3>Why this exists</h3>
 * Forge only writes config values that an existing file does not contain. Changing a default in
 * source therefore reaches fresh files, but not a config file that already exists.
 *
 * <h3>Semantics</h3>
 * <ul>
 *   <li>Each repair applies only while the value still equals the legacy default. Anything else
 *       means the value was edited by hand, and is left untouched.</li>
 *   <li>{@link ExtendedConfig#CONFIG_SCHEMA_VERSION} gates it: each schema step runs once per file.</li>
 * </ul>
 *
 * <h3>Adding a repair</h3>
 * Append a {@link Fix} to {@link #fixes()}, stamp it with a new schema and bump {@link #CURRENT_SCHEMA}.
 */
public final class LegacyDefaultRepair {

    /** Schema version this build migrates files up to. Must equal the newest stamp in {@link #fixes()}. */
    public static final int CURRENT_SCHEMA = 16;

    /**
     * Only static members exist here, and the private constructor means no instance is ever made.
     */
    private LegacyDefaultRepair() {}

    /**
     * One correction.
     *
     * @param path    human-readable config path for the log
     * @param value   the live config value being repaired
     * @param legacy  the exact default shipped by an earlier version (only this is ever overwritten)
     * @param correct the value the original mod itself ships, or for an intentional change this
     *                version's own default
     * @param why     why the difference matters to play
     * @param schema  schema number that introduced it; the fix runs only when the stored version is lower
     */
    private static final class Fix {
        /**
         * Used in the log lines. Its "client." prefix also decides whether runIfNeeded defers an
         * unreadable value to applyPendingClient.
         */
        final String path;
        /**
         * Read for the legacy match and written by apply(). Its concrete Forge type (IntValue,
         * DoubleValue, LongValue or other) picks the numeric conversion apply() makes before
         * setting it.
         */
        final ForgeConfigSpec.ConfigValue<?> value;
        /**
         * Compared through matches(). Numbers of any boxed type match within 1e-9, and strings
         * match trimmed and case-insensitively. A value that does not match this is never
         * rewritten.
         */
        final Object legacy;
        /**
         * Written as-is for a plain repair or a carried figure. For a changed default, target()
         * writes the spec's own default instead and falls back to this only when that default is
         * null.
         */
        final Object correct;
        final String why;
        /**
         * Stays zero until stamp() assigns the schema of the group it was added in. runIfNeeded
         * skips a fix whose schema is at or below the stored one, so a fix still at zero never
         * runs for a stored schema of zero or more.
         */
        int schema;
        /** Extra gate beyond the legacy match. Null = plain legacy match. */
        BooleanSupplier onlyWhen;

        /**
         * A change of default rather than a repair. The old default was right when it shipped; it is
         * in the file only because no pass could tell it apart from a value someone typed.
         */
        boolean changedDefault;

        /**
         * The old setting whose figure this fix carries into the setting that replaced it. Set only
         * together with {@link #onlyWhen}.
         */
        String carriedFrom;

        /**
         * Leaves schema at zero, changedDefault false, and onlyWhen and carriedFrom null. A bare
         * Fix is therefore a plain repair gated only by the legacy match, until a builder method
         * or stamp() changes that.
         */
        Fix(String path, ForgeConfigSpec.ConfigValue<?> value, Object legacy, Object correct, String why) {
            this.path = path;
            this.value = value;
            this.legacy = legacy;
            this.correct = correct;
            this.why = why;
        }

        /** Marks a changed default, optionally gated by an extra condition. */
        Fix changedDefault(BooleanSupplier onlyWhen) {
            // Both this and carriedFrom assign onlyWhen. On a fix that calls both, the gate from
            // the last call is the one kept.
            this.changedDefault = true;
            this.onlyWhen = onlyWhen;
            return this;
        }

        /**
         * Ungated form: with onlyWhen null, the legacy match alone decides whether the value
         * moves.
         */
        Fix changedDefault() {
            return changedDefault(null);
        }

        /**
         * Carry the figure already in an old setting into the setting that replaced it, while the
         * replacement is still at its legacy default and {@code onlyWhen} holds.
         */
        Fix carriedFrom(String oldPath, BooleanSupplier onlyWhen) {
            // changedDefault stays false. target() therefore writes correct, the figure derived
            // from the old setting, rather than the spec's default, and runIfNeeded counts and
            // logs the fix as carried.
            this.carriedFrom = oldPath;
            this.onlyWhen = onlyWhen;
            return this;
        }
    }

    /** Stamps {@code schema} on every fix added so far that has none yet. */
    private static void stamp(List<Fix> fixes, int schema) {
        // Only zero schemas are set, so earlier groups keep their numbers. Calling stamp(f, n)
        // right after each group is what gives that group schema n. For example, the three spawn
        // fixes are still at zero after stamp(f, 1) runs, and they receive 2 from stamp(f, 2).
        for (Fix f : fixes) {
            if (f.schema == 0) {
                f.schema = schema;
            }
        }
    }

    /** Whether the two experience-split keys still hold the old default, judged as a pair. */
    private static boolean splitHeldOldDefault() {
        // Both shares are read and judged together, so both schema 6 fixes get the same answer
        // from this gate. runIfNeeded checks every gate before any write, so moving the
        // cultivation share first cannot make the level share's gate fail.
        return ExperienceSplit.heldOldDefault(
                ExtendedConfig.VANILLA_XP_CULTIVATION_SHARE_PERCENT.get(),
                ExtendedConfig.VANILLA_XP_LEVEL_SHARE_PERCENT.get());
    }

    /**
     * Builds a fresh list on each call, in schema order, and each group ends in a stamp call. It
     * reads the old minute settings while building (through carriedMinutes), so the gates there
     * reflect the config as loaded at that moment. One path may have fixes in several groups; a
     * value can equal only one of their legacy figures, so at most one of them is due in a pass.
     */
    private static List<Fix> fixes() {
        List<Fix> f = new ArrayList<>();

        // ── schema 1: wrong formation, morality and progression defaults ────────
        f.add(new Fix("formationCore.maxFlagEffectRadius", ExtendedConfig.FORMATION_MAX_FLAG_EFFECT_RADIUS,
                16, 255,
                "formation flags were being clamped to a 16-block radius"));
        // Schema 1 fixes are plain repairs. No gate applies beyond the legacy match, and apply()
        // writes the figure given here, not the spec's default.
        f.add(new Fix("formationCore.defaultFlagEffectRadius", ExtendedConfig.FORMATION_DEFAULT_FLAG_EFFECT_RADIUS,
                4, 8,
                "new flags started at half their intended radius"));
        f.add(new Fix("formationCore.farmHarvestMaxChecks", ExtendedConfig.FORMATION_FARM_HARVEST_MAX_CHECKS,
                64, 16384,
                "formation farms scanned 64 tiles instead of 16384 per cycle"));
        f.add(new Fix("formationCore.farmHarvestMinChecks", ExtendedConfig.FORMATION_FARM_HARVEST_MIN_CHECKS,
                1, 4096,
                "the farm scan floor was 1 tile instead of 4096"));
        f.add(new Fix("formationCore.farmHarvestChecksPerTarget", ExtendedConfig.FORMATION_FARM_HARVEST_CHECKS_PER_TARGET,
                4, 1024,
                "per-batch farm scan budget was 4 tiles instead of 1024"));
        // Not every repair raises a value. Here a file holding 200 is lowered to 16, and any other
        // figure stays as typed.
        f.add(new Fix("formationCore.effectDurationTicks", ExtendedConfig.FORMATION_EFFECT_DURATION_TICKS,
                200, 16,
                "rejuvenation / flight-ban / maze effects lasted 12.5x too long"));
        f.add(new Fix("formationCore.effectIntervalTicks", ExtendedConfig.FORMATION_EFFECT_INTERVAL_TICKS,
                20, 10,
                "formation effects ticked half as often as they should"));
        f.add(new Fix("formationCore.growthTickIntervalTicks", ExtendedConfig.FORMATION_GROWTH_TICK_INTERVAL_TICKS,
                100, 20,
                "growth formations ticked 5x too slowly"));
        f.add(new Fix("formationCore.generatedArraySyncIntervalTicks", ExtendedConfig.FORMATION_GENERATED_ARRAY_SYNC_INTERVAL_TICKS,
                100, 200,
                "IMMORTAL-tier cores synced twice as often as intended"));
        f.add(new Fix("formationCore.reloadFlagValidationGraceTicks", ExtendedConfig.FORMATION_RELOAD_FLAG_VALIDATION_GRACE_TICKS,
                200, 100,
                "flag validation waited twice as long after a reload"));
        // The two morality bounds are separate fixes, each checked against its own legacy figure.
        // A file with min -1000 and max 500 gets only its minimum widened to -1000000.
        f.add(new Fix("moralityBounds.minValue", ExtendedConfig.MORALITY_MIN_VALUE,
                -1000, -1000000,
                "the morality scale was 1000x too narrow"));
        f.add(new Fix("moralityBounds.maxValue", ExtendedConfig.MORALITY_MAX_VALUE,
                1000, 1000000,
                "the morality scale was 1000x too narrow"));
        f.add(new Fix("progressionRules.npcHigherDaoLifespanReserveThreshold",
                ExtendedConfig.PROGRESSION_NPC_HIGHER_DAO_LIFESPAN_RESERVE_THRESHOLD,
                0.50d, 1.00d,
                "NPCs picked higher Dao paths on half the lifespan reserve the base mod requires"));
        // Every fix added above gets schema 1. Only a file whose stored schema is 0 sees them.
        stamp(f, 1);

        // ── schema 2: spawn chances ──────────────────────────────────────────────
        f.add(new Fix("spawns.cultivatorSpawnChanceNear", ExtendedConfig.CULTIVATOR_SPAWN_CHANCE_NEAR,
                0.0003, 0.0002,
                "the default was set 50% above the original mod's own spawn chance"));
        // The near and far chances move independently. matches() compares them as doubles within
        // 1e-9, so 0.000075 read back from the file still counts as equal.
        f.add(new Fix("spawns.cultivatorSpawnChanceFar", ExtendedConfig.CULTIVATOR_SPAWN_CHANCE_FAR,
                0.000075, 0.00005,
                "the default was set 50% above the original mod's own spawn chance"));
        f.add(new Fix("spawns.wanderingSpawner.chancePerInterval", ExtendedConfig.WANDERING_SPAWNER_CHANCE_PER_INTERVAL,
                0.03, 0.08,
                "wandering cultivators had become so rare that a whole session could pass without one"));
        // Gives schema 2 to the three spawn fixes added since the previous stamp.
        stamp(f, 2);

        // ── schema 3: qi costs and yields that differed from the base mod's ──────
        f.add(new Fix("spells.swordFlightUpkeepQiPerSecond", ExtendedConfig.SWORD_FLIGHT_UPKEEP_QI_PER_SECOND,
                20, 5,
                "sword flight would have cost four times what the base mod charges"));
        f.add(new Fix("spells.voidEscapeChargeQiPerTick", ExtendedConfig.VOID_ESCAPE_CHARGE_QI_PER_TICK,
                10, 1,
                "charging a void escape would have cost ten times what the base mod charges"));
        f.add(new Fix("spells.voidEscapeActiveQiPerTick", ExtendedConfig.VOID_ESCAPE_ACTIVE_QI_PER_TICK,
                5, 1,
                "staying in the void would have cost five times what the base mod charges"));
        // The same key has a second fix in schema 8 with legacy 4L. A file at 10 matches only this
        // one and a file at 4 only that one. Both guards read the same unwritten value, so a
        // single pass never applies both.
        f.add(new Fix("qiSystem.qiShield.qiPerDamage", ExtendedConfig.QI_SHIELD_QI_PER_DAMAGE,
                10L, 1L,
                "qi shields would have cost ten times the qi per point of damage the base mod charges"));
        f.add(new Fix("spiritPlants.spiritGatheringFlower.qiOrbAmount", ExtendedConfig.SPIRIT_PLANT_QI_ORB_AMOUNT,
                10, 3,
                "spirit gathering flowers would have dropped orbs worth more than three times the base mod's"));
        f.add(new Fix("spiritRoots.qiAbsorption.environmentBuffMult", ExtendedConfig.SPIRIT_ROOT_ENVIRONMENT_BUFF_MULT,
                1.5, 1.2,
                "mutant roots would have got a 50% weather bonus where the base mod gives 20%"));
        stamp(f, 3);

        // ── schema 4: a toggle that kept the Vanilla tab's settings from taking effect ──
        f.add(new Fix("vanilla.enableVanillaPlayerStats", ExtendedConfig.VANILLA_ENABLE_PLAYER_STATS,
                false, true,
                "the Vanilla tab's attribute and survival settings could never take effect"));
        // The boolean legacy falls through to equals() in matches(), so only a stored false is
        // turned to true.
        stamp(f, 4);

        // ── schema 5: sect settlement generation ─────────────────────────────────
        f.add(new Fix("sects.generation.cellSpawnChance", ExtendedConfig.SECT_SETTLEMENT_CELL_SPAWN_CHANCE,
                0.51d, 0.34d,
                "worlds could take far longer to generate, or appear to hang while preparing spawn"));
        // Plain double repair. Any chance other than exactly 0.51, within 1e-9, is left as typed.
        stamp(f, 5);

        // ── schema 6: experience when the conversion is on ───────────────────────
        // The two keys are one split seen from both sides, so both are gated on the pair.
        f.add(new Fix("vanilla.experience.cultivationSharePercent",
                ExtendedConfig.VANILLA_XP_CULTIVATION_SHARE_PERCENT,
                50, 100,
                "with the conversion on, experience from mobs now goes wholly to cultivation unless you choose a split")
                .changedDefault(LegacyDefaultRepair::splitHeldOldDefault));
        // Uses the same pair gate as the cultivation share, so both keys move together (50/50 to
        // the spec defaults) or neither does. As changed defaults, each gets the spec's own
        // default; the 100 and 0 are used only when that default is null.
        f.add(new Fix("vanilla.experience.levelSharePercent",
                ExtendedConfig.VANILLA_XP_LEVEL_SHARE_PERCENT,
                50, 0, "the levels share is the other view of the same number and follows it")
                .changedDefault(LegacyDefaultRepair::splitHeldOldDefault));
        // Gives schema 6 to the two experience-split fixes.
        stamp(f, 6);

        // ── schema 7: inventory conveniences now on by default ───────────────────
        f.add(new Fix("vanilla.inventory.dragQuickMove.enabled", ExtendedConfig.DRAG_QUICK_MOVE_ENABLED,
                false, true, "shift and slide now moves every stack it crosses unless you switch it off")
                .changedDefault());
        // changedDefault() without a gate: a stored false moves to the spec's own default with no
        // further condition.
        f.add(new Fix("vanilla.inventory.sort.enabled", ExtendedConfig.SORT_ENABLED,
                false, true, "sorting is now available unless you switch it off; its key still starts unbound")
                .changedDefault());
        f.add(new Fix("vanilla.inventory.sort.middleClickSorts", ExtendedConfig.SORT_MIDDLE_CLICK,
                false, true, "a middle click now sorts the inventory under the pointer unless you switch it off")
                .changedDefault());
        stamp(f, 7);

        // ── schema 8: balance figures following the cultivation mod ──────────────
        f.add(new Fix("equipment.armorSets.fourSymbols.fourSymbolsSecondaryDamage",
                ExtendedConfig.EQUIPMENT_ARMOR_FOUR_SYMBOLS_SECONDARY_DAMAGE,
                6.0d, 1.5d,
                "the cultivation mod's Four Symbols secondary strike is now 1.5 before scaling")
                .changedDefault());
        // A changed default. A file holding 4.0 gets the spec's current default, and the 1.0 here
        // only shows up in the log if that default is null.
        f.add(new Fix("equipment.tierScaling.accessories.thunderPatternDamage",
                ExtendedConfig.EQUIPMENT_TIER_THUNDER_PATTERN_DAMAGE,
                4.0d, 1.0d,
                "the cultivation mod's Thunder Pattern accessory now strikes for 1.0 before its multiplier")
                .changedDefault());
        f.add(new Fix("spellBalance.megaSpells.skySplitting.skySplittingBaseDamage",
                ExtendedConfig.SPELL_BALANCE_SKY_SPLITTING_BASE_DAMAGE,
                200.0d, 45.0d,
                "the cultivation mod's Sky Splitting charge now starts from 45 damage")
                .changedDefault());
        f.add(new Fix("spellBalance.megaSpells.skySplitting.skySplittingDamagePerChargedQi",
                ExtendedConfig.SPELL_BALANCE_SKY_SPLITTING_DAMAGE_PER_CHARGED_QI,
                0.1d, 0.025d,
                "the cultivation mod's Sky Splitting charge now adds 0.025 damage per charged qi")
                .changedDefault());
        // Loose Immortal's damage ladder: only the steps whose figure changed get a fix.
        double[] oldLooseFactors = {11.0D, 11.0D, 12.5D, 13.0D, 14.0D, 14.5D, 15.0D, 16.0D, 17.0D, 19.0D};
        // Paired by index with oldLooseFactors and the ten TRIB values. All three must keep the
        // same length and order, because the loop reads them with one counter.
        double[] newLooseFactors = {10.5D, 10.5D, 11.4D, 12.3D, 13.2D, 14.1D, 15.0D, 15.89D, 16.78D, 17.67D};
        List<ForgeConfigSpec.DoubleValue> looseFactors = List.of(
                ExtendedConfig.SPELL_BALANCE_LOOSE_IMMORTAL_FACTOR_TRIB_0,
                ExtendedConfig.SPELL_BALANCE_LOOSE_IMMORTAL_FACTOR_TRIB_1,
                ExtendedConfig.SPELL_BALANCE_LOOSE_IMMORTAL_FACTOR_TRIB_2,
                ExtendedConfig.SPELL_BALANCE_LOOSE_IMMORTAL_FACTOR_TRIB_3,
                ExtendedConfig.SPELL_BALANCE_LOOSE_IMMORTAL_FACTOR_TRIB_4,
                ExtendedConfig.SPELL_BALANCE_LOOSE_IMMORTAL_FACTOR_TRIB_5,
                ExtendedConfig.SPELL_BALANCE_LOOSE_IMMORTAL_FACTOR_TRIB_6,
                ExtendedConfig.SPELL_BALANCE_LOOSE_IMMORTAL_FACTOR_TRIB_7,
                ExtendedConfig.SPELL_BALANCE_LOOSE_IMMORTAL_FACTOR_TRIB_8,
                ExtendedConfig.SPELL_BALANCE_LOOSE_IMMORTAL_FACTOR_TRIB_9);
        // Walks the ten tribulation steps and compares the old and new figure at each one.
        for (int i = 0; i < looseFactors.size(); i++) {
            // Only steps whose figures differ get a fix. Index 6 holds 15.0 in both arrays, so
            // looseImmortalFactorTrib6 gets none and is never touched here.
            if (oldLooseFactors[i] != newLooseFactors[i]) {
                // The path is built from the index, for example
                // "spellBalance.realmFactors.looseImmortal.looseImmortalFactorTrib3" for i = 3,
                // with legacy 13.0.
                f.add(new Fix("spellBalance.realmFactors.looseImmortal.looseImmortalFactorTrib" + i,
                        looseFactors.get(i), oldLooseFactors[i], newLooseFactors[i],
                        "the cultivation mod's Loose Immortal damage ladder changed at this step")
                        .changedDefault());
            }
        }
        // Only steps 7 to 9 of the health ladder have fixes; the other steps are not touched by
        // this pass.
        f.add(new Fix("spellBalance.realmHealthBonus.looseImmortal.looseImmortalMaxHealthBonusTrib7",
                ExtendedConfig.SPELL_BALANCE_LOOSE_IMMORTAL_MAX_HEALTH_BONUS_TRIB_7,
                235.0d, 232.0d,
                "the cultivation mod's Loose Immortal health ladder changed at this step")
                .changedDefault());
        f.add(new Fix("spellBalance.realmHealthBonus.looseImmortal.looseImmortalMaxHealthBonusTrib8",
                ExtendedConfig.SPELL_BALANCE_LOOSE_IMMORTAL_MAX_HEALTH_BONUS_TRIB_8,
                250.0d, 244.0d,
                "the cultivation mod's Loose Immortal health ladder changed at this step")
                .changedDefault());
        f.add(new Fix("spellBalance.realmHealthBonus.looseImmortal.looseImmortalMaxHealthBonusTrib9",
                ExtendedConfig.SPELL_BALANCE_LOOSE_IMMORTAL_MAX_HEALTH_BONUS_TRIB_9,
                280.0d, 256.0d,
                "the cultivation mod's Loose Immortal health ladder changed at this step")
                .changedDefault());
        // The second fix on qiPerDamage (see schema 3). Being a changed default, a match on 4L
        // writes the spec's own default rather than 1L.
        f.add(new Fix("qiSystem.qiShield.qiPerDamage", ExtendedConfig.QI_SHIELD_QI_PER_DAMAGE,
                4L, 1L, "the cultivation mod's qi shield now costs 1 qi per point of damage")
                .changedDefault());
        f.add(new Fix("spellBalance.megaSpells.meteor.meteorMegaDirectDamage",
                ExtendedConfig.SPELL_BALANCE_METEOR_MEGA_DIRECT_DAMAGE,
                400.0d, 80.0d, "the cultivation mod's mega meteor now hits for 80 before its multiplier")
                .changedDefault());
        f.add(new Fix("spellBalance.megaSpells.meteor.meteorMegaShockwaveDamage",
                ExtendedConfig.SPELL_BALANCE_METEOR_MEGA_SHOCKWAVE_DAMAGE,
                80.0d, 16.0d, "the cultivation mod's mega meteor shockwave now hits for 16 before its multiplier")
                .changedDefault());
        f.add(new Fix("spellBalance.megaSpells.fivePeaks.fivePeaksFusionDamage",
                ExtendedConfig.SPELL_BALANCE_FIVE_PEAKS_FUSION_DAMAGE,
                250.0d, 60.0d, "the cultivation mod's Five Peaks Seal fusion now starts from 60 damage")
                .changedDefault());
        // Shows how chained figures resolve. A cap of 300 at stored schema 7 matches this fix, and
        // because it is a changed default it jumps straight to the spec's current default. The
        // schema 13 fix with legacy 90 does not match, because its guard is read before this
        // write.
        f.add(new Fix("spellBalance.megaSpells.heavenPiercingCone.heavenPiercingConeBaseDamageCap",
                ExtendedConfig.SPELL_BALANCE_HEAVEN_PIERCING_CONE_BASE_DAMAGE_CAP,
                300.0d, 90.0d, "the cultivation mod now caps a full Heaven Piercing Cone at 90 damage")
                .changedDefault());
        f.add(new Fix("realms.lifespan.looseImmortal", ExtendedConfig.LOOSE_IMMORTAL_LIFESPAN,
                10000, 60000, "the cultivation mod now gives a Loose Immortal 60000 years")
                .changedDefault());
        f.add(new Fix("realms.lifespan.trueImmortal", ExtendedConfig.TRUE_IMMORTAL_LIFESPAN,
                10000, 100000, "the cultivation mod now gives a True Immortal 100000 years")
                .changedDefault());
        // Tribulation damage, one default per realm.
        String[] tribRealms = {"qiRefining", "foundationBuilding", "goldenCore", "nascentSoul",
                "soulFormation", "voidRefining", "bodyIntegration", "tribulationTranscendence"};
        // Index-aligned with tribRealms, oldTrib and newTrib, eight entries each. The path and
        // message come from tribRealms[i], so reordering one array alone would attach them to the
        // wrong value.
        List<ForgeConfigSpec.IntValue> tribValues = List.of(
                ExtendedConfig.QI_REFINING_TRIB_DAMAGE, ExtendedConfig.FOUNDATION_BUILDING_TRIB_DAMAGE,
                ExtendedConfig.GOLDEN_CORE_TRIB_DAMAGE, ExtendedConfig.NASCENT_SOUL_TRIB_DAMAGE,
                ExtendedConfig.SOUL_FORMATION_TRIB_DAMAGE, ExtendedConfig.VOID_REFINING_TRIB_DAMAGE,
                ExtendedConfig.BODY_INTEGRATION_TRIB_DAMAGE, ExtendedConfig.TRIBULATION_TRANSCENDENCE_TRIB_DAMAGE);
        int[] oldTrib = {30, 40, 50, 60, 70, 80, 90, 150};
        int[] newTrib = {45, 75, 120, 165, 225, 300, 420, 900};
        // Adds eight changed defaults. For example, i = 2 gives path
        // realms.tribulationDamage.goldenCore with legacy 50, and its message names 120.
        for (int i = 0; i < tribRealms.length; i++) {
            f.add(new Fix("realms.tribulationDamage." + tribRealms[i], tribValues.get(i),
                    oldTrib[i], newTrib[i],
                    "the cultivation mod's tribulation strikes at this realm are now " + newTrib[i])
                    .changedDefault());
        }
        // A plain repair inside the schema 8 group: a stored 10000 is written as 1000 itself, not
        // as the spec's default.
        f.add(new Fix("spells.buddhaFireLotusReadyQi", ExtendedConfig.BUDDHA_FIRE_LOTUS_READY_QI,
                10000, 1000, "Buddha Fire Lotus would have needed ten times the charged qi the cultivation mod asks for"));
        // Added before stamp(f, 8), so every Loose Immortal fix built there takes schema 8.
        f.addAll(looseImmortalFixes());
        f.add(new Fix("goldenCoreDao.tribulation.damage", ExtendedConfig.GOLDEN_CORE_DAO_TRIBULATION_DAMAGE,
                40, 20, "Golden Core tribulations would have struck twice as hard as the cultivation mod's"));
        // A changed default that moves a stored mortal weight of 1000 to the spec's default.
        f.add(new Fix("spawns.npcRealmWeights.mortal", ExtendedConfig.NPC_WEIGHT_MORTAL,
                1000, 0, "the cultivation mod no longer spawns Mortal cultivators").changedDefault());
        // The twelve max-qi fixes share one whole-set gate and also take schema 8.
        f.addAll(maxQiFixes());
        // Gives schema 8 to everything since stamp 7, including both helper lists.
        stamp(f, 8);

        // ── schema 9: Loose Immortal tribulations and realm monotonicity ─────────
        f.add(new Fix("looseImmortal.intervalYears", ExtendedConfig.LOOSE_IMMORTAL_INTERVAL_YEARS,
                500, 100, "Loose Immortal tribulations would have come every 500 years instead of the cultivation mod's 100"));
        // Changed default. Only a stored 4 moves, to the spec's own default.
        f.add(new Fix("looseImmortal.maxTribulations", ExtendedConfig.LOOSE_IMMORTAL_MAX_TRIBULATIONS,
                4, 81, "the cultivation mod's run of scheduled Loose Immortal tribulations is 81").changedDefault());
        // Both monotonicity minimums are checked separately. Editing one does not stop the other
        // from moving.
        f.add(new Fix("realms.monotonicity.minMinorIncrease", ExtendedConfig.MONOTONIC_MIN_MINOR_INCREASE,
                50, 10, "a repaired sub-stage step now rises by the cultivation mod's own 10").changedDefault());
        f.add(new Fix("realms.monotonicity.minMajorIncrease", ExtendedConfig.MONOTONIC_MIN_MAJOR_INCREASE,
                300, 30, "a repaired realm-up step now rises by 30, on the cultivation mod's scale").changedDefault());
        // Gives schema 9 to the interval, count and monotonicity fixes.
        stamp(f, 9);

        // ── schema 10: the panel's bar rows ──────────────────────────────────────
        f.add(new Fix("client.statusBar.rowHeight", ExtendedConfig.CLIENT_STATUS_BAR_ROW_HEIGHT,
                10, 6, "the panel's bars are the cultivation mod's own 6 pixels high again").changedDefault());
        // The row-height fix above uses a "client." path. If its value cannot be read during
        // runIfNeeded, it is queued for applyPendingClient instead of being dropped.
        stamp(f, 10);

        // ── schema 11: flying cultivators' melee distance ────────────────────────
        f.add(new Fix("npcAi.flightMeleeDistance", ExtendedConfig.NPC_AI_FLIGHT_MELEE_DISTANCE,
                2.4d, 1.0d, "flying cultivators would have hovered just out of their own melee reach"));
        // Gives schema 11 to the flight melee distance repair.
        stamp(f, 11);

        // ── schema 12: the config screen's theme default ─────────────────────────
        f.add(new Fix("client.uiTheme.theme", ExtendedConfig.CLIENT_UI_THEME,
                "digital_rain", "cultivation_world",
                "the config screen now wears the cultivation mod's own look by default on its 0.2 line")
                .changedDefault(() -> ThemeDefault.kitLine(BaseModVersion.version())
                        && !"digital_rain".equals(MyTheme.read())));
        // The theme fix above compares strings trimmed and case-insensitively. It moves only while
        // ThemeDefault.kitLine(BaseModVersion.version()) holds and MyTheme.read() is not
        // "digital_rain". Its "client." path lets it be deferred when unreadable.
        stamp(f, 12);

        // ── schema 13: the cultivation mod's own figures from 0.3.322 ────────────
        f.add(new Fix("spellBalance.megaSpells.heavenPiercingCone.heavenPiercingConeBaseDamageCap",
                ExtendedConfig.SPELL_BALANCE_HEAVEN_PIERCING_CONE_BASE_DAMAGE_CAP,
                90.0d, 40.0d, "the Heaven Piercing cone's cap is the cultivation mod's own figure from 0.3.322")
                .changedDefault());
        // Second fix on this key. It matches only 60.0, the figure the schema 8 fix used to write,
        // so at stored schema 8 to 12 a file still at 60 moves to the spec's default.
        f.add(new Fix("spellBalance.megaSpells.fivePeaks.fivePeaksFusionDamage",
                ExtendedConfig.SPELL_BALANCE_FIVE_PEAKS_FUSION_DAMAGE,
                60.0d, 46.0d, "the Five Peaks Seal fusion is the cultivation mod's own figure from 0.3.322")
                .changedDefault());
        f.add(new Fix("spellBalance.megaSpells.meteor.meteorMegaDirectDamage",
                ExtendedConfig.SPELL_BALANCE_METEOR_MEGA_DIRECT_DAMAGE,
                80.0d, 28.0d, "the mega meteor's hit is the cultivation mod's own figure from 0.3.322")
                .changedDefault());
        f.add(new Fix("natalSword.arts.surgingTides.base", ExtendedConfig.NATAL_DHARMA_BASE,
                55, 18, "the natal sword's dharma strike is the cultivation mod's own figure from 0.3.322")
                .changedDefault());
        // Doubles such as 0.3 are compared within 1e-9, so a value written back as
        // 0.30000000000000004 still counts as the legacy figure.
        f.add(new Fix("natalSword.arts.surgingTides.basePerCharge", ExtendedConfig.NATAL_DHARMA_BASE_PER_CHARGE,
                0.3d, 0.08d, "the natal sword's dharma strike per charge is the cultivation mod's own figure from 0.3.322")
                .changedDefault());
        f.add(new Fix("spells.palmThunderChannelQiPerSecond", ExtendedConfig.PALM_THUNDER_CHANNEL_QI_PER_SECOND,
                50, 20, "Palm Thunder's channelling cost is the cultivation mod's own figure from 0.3.322")
                .changedDefault());
        // Long legacy values compare against the stored long through doubleValue(), so the boxed
        // type does not need to match.
        f.add(new Fix("passiveSpells.qiFlight.drainPerSecond", ExtendedConfig.PASSIVE_QI_FLIGHT_DRAIN_PER_SECOND,
                25L, 10L, "qi flight's drain is the cultivation mod's own figure from 0.3.322")
                .changedDefault());
        f.add(new Fix("passiveSpells.slowRegen.qiCost", ExtendedConfig.PASSIVE_SLOW_REGEN_QI_COST,
                5L, 3L, "slow regeneration's qi cost is the cultivation mod's own figure from 0.3.322")
                .changedDefault());
        f.add(new Fix("spells.voidStepAirJumpQiCost", ExtendedConfig.VOID_STEP_AIR_JUMP_QI_COST,
                15, 6, "Void Step's air jump is the cultivation mod's own figure from 0.3.322")
                .changedDefault());
        f.add(new Fix("spells.voidStepDashQiCost", ExtendedConfig.VOID_STEP_DASH_QI_COST,
                60, 24, "Void Step's dash is the cultivation mod's own figure from 0.3.322")
                .changedDefault());
        f.add(new Fix("reincarnation.mengPo.staffAttack", ExtendedConfig.MENG_PO_STAFF_ATTACK,
                680.0d, 120.0d, "Meng Po's staff is the cultivation mod's own figure from 0.3.322")
                .changedDefault());
        f.add(new Fix("spellBalance.megaSpells.skySplitting.skySplittingBaseDamage",
                ExtendedConfig.SPELL_BALANCE_SKY_SPLITTING_BASE_DAMAGE,
                45.0d, 16.0d, "Sky Splitting's base damage is the cultivation mod's own figure from 0.3.322")
                .changedDefault());
        f.add(new Fix("spellBalance.megaSpells.skySplitting.skySplittingDamagePerChargedQi",
                ExtendedConfig.SPELL_BALANCE_SKY_SPLITTING_DAMAGE_PER_CHARGED_QI,
                0.025d, 0.006d, "Sky Splitting's damage per charged qi is the cultivation mod's own figure from 0.3.322")
                .changedDefault());
        f.add(new Fix("spellBalance.megaSpells.coreSelfDestruct.coreSelfDestructFlat",
                ExtendedConfig.SPELL_BALANCE_CORE_SELF_DESTRUCT_FLAT,
                100.0d, 14.0d, "a core self-destruct's flat damage is the cultivation mod's own figure from 0.3.322")
                .changedDefault());
        // Each self-destruct figure is its own fix. Changing only the flat damage still lets this
        // one move if it holds 50.0.
        f.add(new Fix("spellBalance.megaSpells.coreSelfDestruct.coreSelfDestructPerRealmPowerSq",
                ExtendedConfig.SPELL_BALANCE_CORE_SELF_DESTRUCT_PER_REALM_POWER_SQ,
                50.0d, 0.45d,
                "a core self-destruct's damage per realm power squared is the cultivation mod's own figure from 0.3.322")
                .changedDefault());
        // Second fix for this key. At stored schema 9 to 12, a file holding 100 moves to the
        // spec's default. Below 9, the schema 9 fix with legacy 500 is checked against the same
        // unwritten value, so the two guards never both match.
        f.add(new Fix("looseImmortal.intervalYears", ExtendedConfig.LOOSE_IMMORTAL_INTERVAL_YEARS,
                100, 500, "the Loose Immortal tribulation interval is the cultivation mod's own figure from 0.3.322")
                .changedDefault());
        // Adds 39 changed defaults (13 realms times 3 kinds) before stamp(f, 13), so they all take
        // schema 13.
        immortalLadderFixes(f);
        stamp(f, 13);

        // ── schema 14: more inventory conveniences now on by default ─────────────
        f.add(new Fix("vanilla.inventory.scrollQuickMove.enabled", ExtendedConfig.SCROLL_QUICK_MOVE_ENABLED,
                false, true, "the wheel now moves items between the container and your inventory unless you switch it off")
                .changedDefault());
        // Like schema 7: a stored false moves to the spec's own default unless the user chose
        // otherwise.
        f.add(new Fix("vanilla.inventory.dragQuickMove.rightButton", ExtendedConfig.DRAG_QUICK_MOVE_RIGHT,
                false, true, "the right button now slides as the left does unless you switch it off")
                .changedDefault());
        // Gives schema 14 to the two inventory fixes.
        stamp(f, 14);

        // ── schema 15: dropped-item lifetimes, carried from minutes into seconds ─
        carriedMinutes(f);
        // carriedMinutes added three carried fixes, and they take schema 15 here.
        stamp(f, 15);

        // ── schema 16: meditation speed above x8 ─────────────────────────────────
        f.add(new Fix("cultivationData.maxTimeAccelerationMultiplier",
                ExtendedConfig.CULTIVATION_MAX_TIME_ACCELERATION_MULTIPLIER,
                8, 10000, "every meditation speed the cultivation mod offers is allowed now, up to x10000")
                .changedDefault());
        // The newest stamp. It must equal CURRENT_SCHEMA, which runIfNeeded saves after the pass;
        // otherwise these fixes would run again on every load.
        stamp(f, 16);

        // Fixes stay in build order, which is also the order runIfNeeded applies and logs them.
        return f;
    }

    /** Reads an old minute setting, or 5 when it cannot be read. */
    private static int minutesOr(ForgeConfigSpec.IntValue minutes) {
        // Returns the setting's value when it can be read, and otherwise falls back to 5 below.
        try {
            return minutes.get();
        } catch (Exception notLoaded) {
            // 5 is the old default. Every carried gate below is false for 5, so a setting that
            // cannot be read carries nothing.
            return 5;
        }
    }

    /**
     * The old minute settings, carried into the second settings that replaced them. A file that
     * kept anything but the old default of 5 minutes had it chosen; 0 minutes never let an
     * ordinary drop vanish, so it becomes the vanish switch instead.
     */
    private static void carriedMinutes(List<Fix> f) {
        // Read once while the list is built. The gate lambdas capture these locals, so they test
        // the figure from build time rather than reading the setting again.
        int minutes = minutesOr(ExtendedConfig.DROPPED_ITEM_MINUTES);
        int treasure = minutesOr(ExtendedConfig.DROPPED_TREASURE_MINUTES);
        // With minutes = 10, a seconds value still at 300 is replaced by
        // ItemDespawn.secondsFromMinutes(10). The gate holds because 10 != 5 and 10 > 0. For 5 or
        // 0 this fix stays idle.
        f.add(new Fix("worldRules.droppedItems.seconds", ExtendedConfig.DROPPED_ITEM_SECONDS,
                300, ItemDespawn.secondsFromMinutes(minutes),
                "dropped things now lie for seconds, and your file kept " + minutes + " minutes")
                .carriedFrom("worldRules.droppedItems.minutes", () -> minutes != 5 && minutes > 0));
        // Only 0 minutes turns the vanish switch from true to false. The seconds fix above
        // excludes 0, so a 0-minute file changes only this switch for ordinary drops.
        f.add(new Fix("worldRules.droppedItems.vanish", ExtendedConfig.DROPPED_ITEMS_VANISH,
                true, false, "your file kept 0 minutes, which never let a dropped thing vanish")
                .carriedFrom("worldRules.droppedItems.minutes", () -> minutes == 0));
        // This gate excludes only 5, so 0 is carried too, through secondsFromMinutes(0). The
        // message picks the 0-minute wording in that case.
        f.add(new Fix("worldRules.droppedItems.treasureSeconds", ExtendedConfig.DROPPED_TREASURE_SECONDS,
                300, ItemDespawn.secondsFromMinutes(treasure),
                treasure == 0
                        ? "your file kept 0 minutes for treasures, which never let one vanish: the longest now"
                        : "dropped treasures now lie for seconds, and your file kept " + treasure + " minutes")
                .carriedFrom("worldRules.droppedItems.treasureMinutes", () -> treasure != 5));
    }

    /**
     * The twelve maximum-qi fields, in realm order, guarded as a whole: they are moved only while
     * every one of them still holds its shipped value.
     */
    private static List<Fix> maxQiFixes() {
        // Realm order; each index lines up with values, shipped and jar below.
        String[] paths = {"mortal", "qiRefiningEarly", "qiRefiningMiddle", "qiRefiningLate",
            "qiRefiningPeak", "realmProgressionBase", "deltaEarly", "deltaMiddle", "deltaLate",
            "deltaPeak", "trueImmortal", "looseImmortal"};
        List<ForgeConfigSpec.IntValue> values = List.of(
            ExtendedConfig.MORTAL_MAX_QI, ExtendedConfig.QI_REFINING_EARLY_MAX_QI,
            ExtendedConfig.QI_REFINING_MIDDLE_MAX_QI, ExtendedConfig.QI_REFINING_LATE_MAX_QI,
            ExtendedConfig.QI_REFINING_PEAK_MAX_QI, ExtendedConfig.REALM_PROGRESSION_BASE,
            ExtendedConfig.REALM_BASE_DELTA_EARLY, ExtendedConfig.REALM_BASE_DELTA_MIDDLE,
            ExtendedConfig.REALM_BASE_DELTA_LATE, ExtendedConfig.REALM_BASE_DELTA_PEAK,
            ExtendedConfig.TRUE_IMMORTAL_MAX_QI, ExtendedConfig.LOOSE_IMMORTAL_MAX_QI);
        // shipped holds the legacy figures and jar the figures written. Both are indexed like
        // paths.
        int[] shipped = {100, 200, 300, 400, 500, 500, 1000, 1100, 1200, 1300, 20900, 18000};
        int[] jar = {10, 20, 30, 40, 50, 50, 100, 110, 120, 130, 2090, 1090};

        // One gate shared by all twelve fixes. It reads every current value, so a single edited
        // field blocks the whole set. This works only because runIfNeeded evaluates every gate
        // before the first write; writing mortal first would make the check fail for the other
        // eleven.
        BooleanSupplier wholeSetUntouched = () -> {
            for (int i = 0; i < shipped.length; i++) {
                // get() returns a boxed Integer that is unboxed for !=, so the comparison is by
                // value, not identity.
                if (values.get(i).get() != shipped[i]) {
                    return false;
                }
            }
            return true;
        };
        // Collects the twelve fixes for fixes() to add under schema 8.
        List<Fix> out = new ArrayList<>();
        for (int i = 0; i < paths.length; i++) {
            // A plain repair: changedDefault stays false, so apply() writes jar[i] itself.
            Fix f = new Fix("realms.maxQi." + paths[i], values.get(i), shipped[i], jar[i],
                "a player held ten times the cultivation mod's qi, and from Foundation "
                    + "Building on needed ten times its cultivation to break through");
            // Set directly rather than through a builder, which leaves the fix a repair while
            // still gated on the whole set.
            f.onlyWhen = wholeSetUntouched;
            out.add(f);
        }
        return out;
    }

    /**
     * The immortal-tier realms, each moved up to the lifespan, max qi and qi absorption of the
     * rank above it.
     */
    private static void immortalLadderFixes(List<Fix> f) {
        // Thirteen realms. They index the outer list of values and the columns of was and now.
        String[] realms = {"celestialImmortal", "perfectedImmortal", "mysticImmortal",
                "goldenImmortal", "taiyiGoldenImmortal", "daluoGoldenImmortal", "quasiSaint",
                "hunyuanGoldenImmortal", "saint", "hunyuanDaluoGoldenImmortal", "daoAncestor",
                "hunyuanWujiDaluoGoldenImmortal", "greatDaoSaint"};
        // Per realm: lifespan, max qi, qi absorption.
        List<List<ForgeConfigSpec.IntValue>> values = List.of(
            List.of(ExtendedConfig.CELESTIAL_IMMORTAL_LIFESPAN, ExtendedConfig.CELESTIAL_IMMORTAL_MAX_QI, ExtendedConfig.CELESTIAL_IMMORTAL_QI_ABSORPTION),
            List.of(ExtendedConfig.PERFECTED_IMMORTAL_LIFESPAN, ExtendedConfig.PERFECTED_IMMORTAL_MAX_QI, ExtendedConfig.PERFECTED_IMMORTAL_QI_ABSORPTION),
            List.of(ExtendedConfig.MYSTIC_IMMORTAL_LIFESPAN, ExtendedConfig.MYSTIC_IMMORTAL_MAX_QI, ExtendedConfig.MYSTIC_IMMORTAL_QI_ABSORPTION),
            List.of(ExtendedConfig.GOLDEN_IMMORTAL_LIFESPAN, ExtendedConfig.GOLDEN_IMMORTAL_MAX_QI, ExtendedConfig.GOLDEN_IMMORTAL_QI_ABSORPTION),
            List.of(ExtendedConfig.TAIYI_GOLDEN_IMMORTAL_LIFESPAN, ExtendedConfig.TAIYI_GOLDEN_IMMORTAL_MAX_QI, ExtendedConfig.TAIYI_GOLDEN_IMMORTAL_QI_ABSORPTION),
            List.of(ExtendedConfig.DALUO_GOLDEN_IMMORTAL_LIFESPAN, ExtendedConfig.DALUO_GOLDEN_IMMORTAL_MAX_QI, ExtendedConfig.DALUO_GOLDEN_IMMORTAL_QI_ABSORPTION),
            List.of(ExtendedConfig.QUASI_SAINT_LIFESPAN, ExtendedConfig.QUASI_SAINT_MAX_QI, ExtendedConfig.QUASI_SAINT_QI_ABSORPTION),
            List.of(ExtendedConfig.HUNYUAN_GOLDEN_IMMORTAL_LIFESPAN, ExtendedConfig.HUNYUAN_GOLDEN_IMMORTAL_MAX_QI, ExtendedConfig.HUNYUAN_GOLDEN_IMMORTAL_QI_ABSORPTION),
            List.of(ExtendedConfig.SAINT_LIFESPAN, ExtendedConfig.SAINT_MAX_QI, ExtendedConfig.SAINT_QI_ABSORPTION),
            List.of(ExtendedConfig.HUNYUAN_DALUO_GOLDEN_IMMORTAL_LIFESPAN, ExtendedConfig.HUNYUAN_DALUO_GOLDEN_IMMORTAL_MAX_QI, ExtendedConfig.HUNYUAN_DALUO_GOLDEN_IMMORTAL_QI_ABSORPTION),
            List.of(ExtendedConfig.DAO_ANCESTOR_LIFESPAN, ExtendedConfig.DAO_ANCESTOR_MAX_QI, ExtendedConfig.DAO_ANCESTOR_QI_ABSORPTION),
            List.of(ExtendedConfig.HUNYUAN_WUJI_DALUO_GOLDEN_IMMORTAL_LIFESPAN, ExtendedConfig.HUNYUAN_WUJI_DALUO_GOLDEN_IMMORTAL_MAX_QI, ExtendedConfig.HUNYUAN_WUJI_DALUO_GOLDEN_IMMORTAL_QI_ABSORPTION),
            List.of(ExtendedConfig.GREAT_DAO_SAINT_LIFESPAN, ExtendedConfig.GREAT_DAO_SAINT_MAX_QI, ExtendedConfig.GREAT_DAO_SAINT_QI_ABSORPTION));

        // Which figure a value is, for the message.
        String[] kinds = {"lifespan", "maxQi", "qiAbsorption"};

        // The earlier defaults, one row per kind, one column per realm.
        int[][] was = {
        {200000, 400000, 800000, 1600000, 3200000, 6400000, 12800000, 12800000, 25600000, 25600000, 51200000, 51200000, 102400000},
        {  3090,   4568,   6852,  10210,  15316,  22973,   45678,   45678,   94043,   94043,  188087,  188087,   376174},
        {    11,     12,     13,     14,     15,     16,      17,      17,      18,      18,      19,      19,       20}};

        // This version's defaults, in the same layout.
        int[][] now = {
        {400000, 800000, 1600000, 3200000, 6400000, 12800000, 25600000, 25600000, 51200000, 51200000, 102400000, 102400000, 204800000},
        {  4568,   6852,   10210,  15316,  22973,  45678,   94043,   94043,  188087,  188087,  376174,  376174,   752348},
        {    12,     13,      14,     15,     16,     17,      18,      18,      19,      19,      20,      20,       21}};

        // For example, r = 1 and k = 0 give path immortalRealms.perfectedImmortal.lifespan with
        // legacy 400000, and the message names 800000. In these tables, now[k][r] always equals
        // was[k][r + 1]. Being changed defaults, the written value is the spec's own default, and
        // now only feeds the message.
        for (int r = 0; r < realms.length; r++) {
            for (int k = 0; k < kinds.length; k++) {
                f.add(new Fix("immortalRealms." + realms[r] + "." + kinds[k],
                    values.get(r).get(k), was[k][r], now[k][r],
                    "the cultivation mod 0.3.322 put Earth Immortal below this realm, which "
                        + "now stands a rank higher with that rank's " + kinds[k] + " of " + now[k][r])
                    .changedDefault());
            }
        }
    }

    /**
     * Loose Immortal tribulation shape, then the Loose Immortal bonus matrix field by field and
     * level by level.
     */
    private static List<Fix> looseImmortalFixes() {
        // Holds the three tribulation-shape repairs, then the bonus-matrix fixes.
        List<Fix> out = new ArrayList<>();
        out.add(new Fix("looseImmortal.wavesPerTribulation", ExtendedConfig.LOOSE_IMMORTAL_WAVES_PER_TRIBULATION,
                3, 9, "Loose Immortal tribulations came in 3 waves; the cultivation mod sends 9"));
        out.add(new Fix("looseImmortal.boltsPerWave", ExtendedConfig.LOOSE_IMMORTAL_BOLTS_PER_WAVE,
                3, 9, "each Loose Immortal tribulation wave had 3 bolts; the cultivation mod sends 9"));
        out.add(new Fix("looseImmortal.strikeDamage", ExtendedConfig.LOOSE_IMMORTAL_STRIKE_DAMAGE,
                50, 500, "a Loose Immortal's first tribulation struck for 50; the cultivation mod's strike is 500"));

        // The nine families, each with levels 0 to 3.
        String[] families = {"BodyDefense", "CultivationEfficiency", "QiRecovery", "MeleeDamage",
            "SpellDamage", "SpellCost", "MaxQi", "FreeZhenyuan", "AutoZhenyuanAttr"};
        // Nine families by four levels. It lines up with families and with the earlier, jar and
        // before tables.
        List<List<? extends ForgeConfigSpec.ConfigValue<?>>> values = List.of(
            List.of(ExtendedConfig.LOOSE_IMMORTAL_L0_BODY_DEFENSE, ExtendedConfig.LOOSE_IMMORTAL_L1_BODY_DEFENSE, ExtendedConfig.LOOSE_IMMORTAL_L2_BODY_DEFENSE, ExtendedConfig.LOOSE_IMMORTAL_L3_BODY_DEFENSE),
            List.of(ExtendedConfig.LOOSE_IMMORTAL_L0_CULTIVATION_EFFICIENCY, ExtendedConfig.LOOSE_IMMORTAL_L1_CULTIVATION_EFFICIENCY, ExtendedConfig.LOOSE_IMMORTAL_L2_CULTIVATION_EFFICIENCY, ExtendedConfig.LOOSE_IMMORTAL_L3_CULTIVATION_EFFICIENCY),
            List.of(ExtendedConfig.LOOSE_IMMORTAL_L0_QI_RECOVERY, ExtendedConfig.LOOSE_IMMORTAL_L1_QI_RECOVERY, ExtendedConfig.LOOSE_IMMORTAL_L2_QI_RECOVERY, ExtendedConfig.LOOSE_IMMORTAL_L3_QI_RECOVERY),
            List.of(ExtendedConfig.LOOSE_IMMORTAL_L0_MELEE_DAMAGE, ExtendedConfig.LOOSE_IMMORTAL_L1_MELEE_DAMAGE, ExtendedConfig.LOOSE_IMMORTAL_L2_MELEE_DAMAGE, ExtendedConfig.LOOSE_IMMORTAL_L3_MELEE_DAMAGE),
            List.of(ExtendedConfig.LOOSE_IMMORTAL_L0_SPELL_DAMAGE, ExtendedConfig.LOOSE_IMMORTAL_L1_SPELL_DAMAGE, ExtendedConfig.LOOSE_IMMORTAL_L2_SPELL_DAMAGE, ExtendedConfig.LOOSE_IMMORTAL_L3_SPELL_DAMAGE),
            List.of(ExtendedConfig.LOOSE_IMMORTAL_L0_SPELL_COST, ExtendedConfig.LOOSE_IMMORTAL_L1_SPELL_COST, ExtendedConfig.LOOSE_IMMORTAL_L2_SPELL_COST, ExtendedConfig.LOOSE_IMMORTAL_L3_SPELL_COST),
            List.of(ExtendedConfig.LOOSE_IMMORTAL_L0_MAX_QI, ExtendedConfig.LOOSE_IMMORTAL_L1_MAX_QI, ExtendedConfig.LOOSE_IMMORTAL_L2_MAX_QI, ExtendedConfig.LOOSE_IMMORTAL_L3_MAX_QI),
            List.of(ExtendedConfig.LOOSE_IMMORTAL_L0_FREE_ZHENYUAN, ExtendedConfig.LOOSE_IMMORTAL_L1_FREE_ZHENYUAN, ExtendedConfig.LOOSE_IMMORTAL_L2_FREE_ZHENYUAN, ExtendedConfig.LOOSE_IMMORTAL_L3_FREE_ZHENYUAN),
            List.of(ExtendedConfig.LOOSE_IMMORTAL_L0_AUTO_ZHENYUAN_ATTR, ExtendedConfig.LOOSE_IMMORTAL_L1_AUTO_ZHENYUAN_ATTR, ExtendedConfig.LOOSE_IMMORTAL_L2_AUTO_ZHENYUAN_ATTR, ExtendedConfig.LOOSE_IMMORTAL_L3_AUTO_ZHENYUAN_ATTR));

        // The defaults an earlier version shipped.
        double[][] earlier = {
            {2.0, 4.0, 8.0, 16.0}, {5.0, 10.0, 20.0, 40.0}, {5.0, 10.0, 20.0, 40.0},
            {2.0, 4.0, 8.0, 16.0}, {0.10, 0.20, 0.40, 0.80}, {0.10, 0.20, 0.40, 0.80},
            {10000.0, 50000.0, 200000.0, 1000000.0}, {5.0, 10.0, 20.0, 40.0}, {2.0, 4.0, 8.0, 16.0}};
        // The cultivation mod's own figures.
        double[][] jar = {
            {0.0, 0.0, 1.0, 2.0}, {0.0, 0.0, 0.0, 1.0}, {0.0, 0.0, 0.0, 1.0},
            {0.0, 0.0, 1.0, 2.0}, {0.0, 0.0, 0.0, 0.0}, {0.0, 0.0, 0.0, 0.0},
            {0.0, 110.0, 288.0, 466.0}, {0.0, 0.0, 1.0, 2.0}, {0.0, 0.0, 1.0, 2.0}};
        // Where an earlier default equals this table, the move counts as a changed default
        // rather than a repair.
        double[][] before = {
            {0.0, 0.0, 8.0, 14.0}, {0.0, 0.0, 2.0, 4.0}, {0.0, 0.0, 2.0, 4.0},
            {0.0, 0.0, 8.0, 14.0}, {0.0, 0.0, 0.10, 0.20}, {0.0, 0.0, 0.05, 0.10},
            {0.0, 0.0, 1000.0, 2500.0}, {0.0, 0.0, 10.0, 25.0}, {0.0, 0.0, 5.0, 10.0}};

        // Families in the outer loop, levels in the inner loop, so fixes are added family by
        // family.
        for (int fam = 0; fam < families.length; fam++) {
            for (int lvl = 0; lvl < 4; lvl++) {
                double was = earlier[fam][lvl];
                double now = jar[fam][lvl];
                // Pairs whose earlier and new figures are equal get no fix.
                if (was == now) {
                    continue; // nothing to move
                }
                // The path joins the level and family, for example "looseImmortal.l2BodyDefense".
                // Whole figures print without a fraction: 288.0 appears as "288" and 0.0 as "0".
                Fix f = new Fix("looseImmortal.l" + lvl + families[fam],
                    values.get(fam).get(lvl), was, now,
                    "the cultivation mod's Loose Immortal figure at level " + lvl + " is "
                        + (now == Math.rint(now) ? String.valueOf((long) now) : String.valueOf(now)));
                // A changed default where the earlier figure equals the before table within 1e-9.
                // In these tables that happens only at level 2 of BodyDefense and MeleeDamage,
                // where both hold 8.0. Everything else is a plain repair; for example, BodyDefense
                // level 3 at 16.0 is written as 2.0.
                out.add(Math.abs(was - before[fam][lvl]) < 1e-9 ? f.changedDefault() : f);
            }
        }
        return out;
    }

    /**
     * Client-scope fixes whose value could not be read during {@link #runIfNeeded()}; applied later
     * by {@link #applyPendingClient()}.
     */
    private static final List<Fix> PENDING_CLIENT = new ArrayList<>();

    /** Applies the client-scope fixes that {@link #runIfNeeded()} had to defer. */
    public static void applyPendingClient() {
        // Takes a snapshot and clears the list under the lock. Fixes added while the loop runs
        // wait for a later call, and no config write happens while the lock is held.
        List<Fix> pending;
        synchronized (PENDING_CLIENT) {
            pending = new ArrayList<>(PENDING_CLIENT);
            PENDING_CLIENT.clear();
        }
        for (Fix f : pending) {
            try {
                // Checked again here because the value could not be read when the fix was
                // deferred.
                if (!matches(f.value.get(), f.legacy)) {
                    continue;
                }
                // The same extra gate as in runIfNeeded, now judged against the value readable at
                // this point.
                if (f.onlyWhen != null && !f.onlyWhen.getAsBoolean()) {
                    continue;
                }
                // apply() logs its own error on failure, so a failed fix is simply skipped here.
                if (!apply(f)) {
                    continue;
                }
                // Every deferred fix is logged with the changed-default wording and target(f), and
                // no summary count is logged here.
                TeldavoConfigExt.LOGGER.warn(
                    "[{}] Config update: '{}' was {}, the default of an earlier version of this mod left behind in your config file -> {}, this version's default. Why: {}.",
                    "teldavo_config_ext", f.path, f.legacy, target(f), f.why);
            } catch (Exception ignored) {
                // one unreadable value must not stop the others
            }
        }
    }

    /**
     * Returns at once when the stored schema has already reached CURRENT_SCHEMA. Otherwise it
     * selects the due fixes, writes and logs them, then saves the new schema and a summary. An
     * exception outside the per-fix handling goes to the error log. If that happens before the
     * schema is set, the next call runs the whole pass again.
     */
    public static void runIfNeeded() {
        try {
            // The schema last saved in this config file, compared with CURRENT_SCHEMA.
            int stored = ExtendedConfig.CONFIG_SCHEMA_VERSION.get();
            if (stored >= CURRENT_SCHEMA) {
                return; // already migrated; never look at it again
            }
            // Every guard is read before anything is written, so one fix's write cannot change
            // the guard of another that reads its neighbours.
            List<Fix> due = new ArrayList<>();
            // fixes() is built here, so the minute settings are read at this moment too.
            for (Fix f : fixes()) {
                // For example, with stored = 12 only fixes stamped 13 to 16 are considered.
                if (f.schema <= stored) continue; // already handled in an earlier schema
                try {
                    // matches() returns false for a null value, so an absent value is never
                    // overwritten.
                    if (!matches(f.value.get(), f.legacy)) {
                        continue;
                    }
                    if (f.onlyWhen != null && !f.onlyWhen.getAsBoolean()) {
                        continue;
                    }
                } catch (Exception clientOnEarlySide) {
                    // A client-scope value that cannot be read yet is retried by applyPendingClient.
                    if (f.path.startsWith("client.")) {
                        synchronized (PENDING_CLIENT) {
                            PENDING_CLIENT.add(f);
                        }
                    }
                    continue;
                }
                // Joins the due list only after its legacy match and gate both pass, before any
                // write has happened.
                due.add(f);
            }

            // Counted separately so the summary after the loop picks the right wording for each
            // kind.
            int repaired = 0;
            int moved = 0;
            int carried = 0;
            for (Fix f : due) {
                // A fix whose write failed is neither counted nor logged again here; apply() has
                // already logged it.
                if (!apply(f)) {
                    continue;
                }
                // Checked before changedDefault. Carried fixes never set changedDefault, so each
                // fix lands in exactly one counter.
                if (f.carriedFrom != null) {
                    carried++;
                    TeldavoConfigExt.LOGGER.warn(
                        "[{}] Config update: '{}' takes the figure your config file kept in '{}', which this version replaced -> {}. Why: {}.",
                        "teldavo_config_ext", f.path, f.carriedFrom, f.correct, f.why);
                } else if (f.changedDefault) {
                    // Counts a move from a legacy default to the spec's own default.
                    moved++;
                    TeldavoConfigExt.LOGGER.warn(
                        "[{}] Config update: '{}' was {}, the default of an earlier version of this mod left behind in your config file -> {}, this version's default. Why: {}.",
                        "teldavo_config_ext", f.path, f.legacy, target(f), f.why);
                } else {
                    // Counts a plain repair, logged with the figure written.
                    repaired++;
                    TeldavoConfigExt.LOGGER.warn(
                        "[{}] Config repair: '{}' was {} (a wrong default shipped by an older version of this mod, left behind in your config file) -> {}. Symptom: {}.",
                        "teldavo_config_ext", f.path, f.legacy, f.correct, f.why);
                }
            }

            // The new schema is set even when some fixes failed or were deferred. After this,
            // later calls return at the first check, and deferred client fixes rely on
            // applyPendingClient alone.
            ExtendedConfig.CONFIG_SCHEMA_VERSION.set(CURRENT_SCHEMA);
            // Saved separately from the per-fix saves, so the stored schema reaches the file.
            ExtendedConfig.CONFIG_SCHEMA_VERSION.save();
            // The carried summary is logged only when at least one figure was carried.
            if (carried > 0) {
                TeldavoConfigExt.LOGGER.warn(
                    "[{}] Carried {} figure(s) from settings this version replaced into the settings that replaced them. "
                        + "This happens once: the old settings are kept in the file and change nothing now.",
                    "teldavo_config_ext", carried);
            }
            // The moved summary is logged only when at least one changed default was applied.
            if (moved > 0) {
                TeldavoConfigExt.LOGGER.warn(
                    "[{}] Moved {} config value(s) from an earlier version's default to this version's. "
                        + "This happens once: if you had chosen the old number yourself, set it again and it will be kept.",
                    "teldavo_config_ext", moved);
            }
            // The repair summary is shown when anything was repaired. The info line below appears
            // only when nothing at all was written.
            if (repaired > 0) {
                TeldavoConfigExt.LOGGER.warn(
                    "[{}] Repaired {} config value(s) left at an older version's incorrect default. "
                        + "These are the base mod's own values, verified against its compiled code. "
                        + "If you had deliberately chosen one of the old numbers, set it again - this repair runs once and will not touch your config after this.",
                    "teldavo_config_ext", repaired);
            } else if (moved == 0 && carried == 0) {
                TeldavoConfigExt.LOGGER.info(
                    "[{}] Config schema up to date (nothing needed repairing).",
                    "teldavo_config_ext");
            }
        } catch (Exception e) {
            // Reached only for an exception outside the per-fix handling; the exception itself is
            // passed to the logger.
            TeldavoConfigExt.LOGGER.error(
                "[{}] Config repair pass failed; leaving config untouched.",
                "teldavo_config_ext", e);
        }
    }

    /**
     * Field-type tolerant equality: strings compare trimmed and case-insensitively, numbers compare
     * as {@code double}, so a value read back as another boxed number type still matches.
     */
    private static boolean matches(Object current, Object legacy) {
        // A null value never matches, so it is never treated as a legacy default.
        if (current == null) return false;
        if (current instanceof String && legacy instanceof String) {
            // For example, " Digital_Rain " matches "digital_rain".
            return ((String) current).trim().equalsIgnoreCase(((String) legacy).trim());
        }
        // Mixed boxed numbers are allowed: a stored Long 10 and a legacy Integer 10 both become
        // 10.0 and match.
        if (current instanceof Number && legacy instanceof Number) {
            double a = ((Number) current).doubleValue();
            double b = ((Number) legacy).doubleValue();
            // The 1e-9 tolerance absorbs small rounding in values read back as doubles.
            return Math.abs(a - b) < 1e-9d;
        }
        // Booleans and other types fall back to equals(); a String against a Number reaches here
        // and uses equals() too.
        return current.equals(legacy);
    }

    /** What {@code fix} writes: this version's own default for a changed default, otherwise its correct value. */
    private static Object target(Fix fix) {
        // getDefault() returns the default built into the Forge spec for this value.
        Object own = fix.value.getDefault();
        if (fix.changedDefault) {
            // The fix's own correct figure is used only when the spec reports no default.
            return own == null ? fix.correct : own;
        }
        // Repairs and carried figures write the fix's own figure.
        return fix.correct;
    }

    /**
     * Write the correction, keeping {@code fix.value}'s native numeric type.
     *
     * @return whether it was written and saved
     */
    @SuppressWarnings("unchecked")
    private static boolean apply(Fix fix) {
        // Any failure here is logged and reported as false, so one bad write does not end the
        // caller's loop.
        try {
            Object correct = target(fix);
            // Converts through Number so an int-typed spec accepts a double or long figure, for
            // example 2.0 written as 2. A non-number target raises ClassCastException, which the
            // catch below logs.
            if (fix.value instanceof ForgeConfigSpec.IntValue i) {
                i.set(((Number) correct).intValue());
            } else if (fix.value instanceof ForgeConfigSpec.DoubleValue d) {
                // Widens whole figures, so an Integer target of 45 is stored as 45.0.
                d.set(((Number) correct).doubleValue());
            } else if (fix.value instanceof ForgeConfigSpec.LongValue l) {
                // A long spec gets the figure through longValue(), whatever boxed type the target
                // was.
                l.set(((Number) correct).longValue());
            } else {
                ((ForgeConfigSpec.ConfigValue<Object>) fix.value).set(correct);
            }
            // Saved per fix, so each write reaches the file at once; a later failure does not undo
            // earlier saves.
            fix.value.save();
            return true;
        } catch (Exception e) {
            TeldavoConfigExt.LOGGER.error(
                "[{}] Could not repair '{}'.", "teldavo_config_ext", fix.path, e);
            // A false return tells both callers to skip counting and logging this fix.
            return false;
        }
    }
}
