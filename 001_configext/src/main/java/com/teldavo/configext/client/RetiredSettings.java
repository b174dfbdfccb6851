/*
 * Holds the fixed list of retired config paths and decides, per game line, which of them count as
 * retired. PATHS is the full list and LIVE_ON_OLD a subset that the old line still resolves. Both
 * are copied into hash sets for lookups. The Rules methods take the line as a boolean so either
 * line can be evaluated. The public static methods feed them BaseModVersion.isOld(), so their
 * answers follow whatever that call returns at the moment of each call.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.BaseModVersion;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The config paths that have been RETIRED. Which of them are still resolved depends on the game
 * line: on the old line the paths in {@link #LIVE_ON_OLD} are still live, on the new line every
 * listed path is retired.
 */
public final class RetiredSettings {

    /**
     * EVERY retired path, on either line. Whether the game still resolves one is the per-line
     * question {@link #LIVE_ON_OLD} answers.
     */
    public static final List<String> PATHS = List.of(
            // realms
            "realms.tribulationTiming.intervalTicks",
            "realms.tribulationTiming.chargeTicks",
            "realms.tribulationTiming.boltCooldownTicks",
            "realms.timeAcceleration.min",
            "realms.timeAcceleration.max",
            // spells
            "spells.glacierBurialNpcChannelTicks",
            // weapons
            "weapons.chiyanBurnTicks",
            "weapons.hanbingFrozenOverflowTicks",
            "weapons.qingmuPoisonTicks",
            "weapons.soulHookAttackDamage",
            "weapons.attackSpeedModifier",
            // pills
            "pills.useTicks",
            "pills.spiritStoneUseTicks",
            "pills.spiritStoneQi.low",
            "pills.spiritStoneQi.mid",
            "pills.spiritStoneQi.high",
            "pills.spiritStoneQi.supreme",
            "pills.bloodBurnPill.damageLow",
            "pills.bloodBurnPill.damageMid",
            "pills.bloodBurnPill.damageHigh",
            "pills.bloodBurnPill.damageSupreme",
            "pills.bloodBurnPill.damageImmortal",
            "pills.bloodBurnPill.durationTicks",
            "pills.clearMindPill.durationHigh",
            "pills.clearMindPill.durationSupreme",
            "pills.divineStridePill.durationLow",
            "pills.divineStridePill.durationMid",
            "pills.divineStridePill.durationHigh",
            "pills.divineStridePill.durationSupreme",
            "pills.divineStridePill.speedLow",
            "pills.divineStridePill.speedMid",
            "pills.divineStridePill.speedHigh",
            "pills.divineStridePill.speedSupreme",
            "pills.shadowStepDurationTicks",
            "pills.youthPillMinBoneAge",
            "pills.youthPillBoneAgeReduction",
            "pills.foundationMaterial.useTicks",
            "pills.foundationMaterial.zhujiDanQi",
            "pills.foundationMaterial.daoFruitQi",
            "pills.goldenCoreMaterial.useTicks",
            "pills.goldenCoreMaterial.jiedanPillQi",
            "pills.goldenCoreMaterial.creationFruitQi",
            "pills.storageBag.visibleRowsMax",
            // alchemy furnace
            "alchemy.furnace.maxPillsPerBatch",
            "alchemy.furnace.inputSlots",
            "alchemy.furnace.outputSlots",
            // refining furnace
            "refining.furnace.maxItemsPerBatch",
            "refining.furnace.inputSlots",
            "refining.furnace.outputSlots",
            // progression
            "progression.foundationHeavenBoneAgeLimit",
            "progression.goldenCoreHeavenBoneAgeLimit",
            // sects
            "sects.generation.cellSpawnChance",
            "sects.sizeTiers.minSpacingPerTier",
            // bigu
            "passiveSpells.bigu.saturation",
            // passives
            "passiveSpells.qiMending.interval",
            "passiveSpells.qiMending.qiPerDurability",
            "passiveSpells.qiFlight.drainInterval",
            "passiveSpells.qiFlight.baseSpeed",
            "passiveSpells.itemAttraction.qiPerItem",
            "passiveSpells.treasureSeizing.qiPerStack",
            "passiveSpells.treasureSeizing.stacksPerSecond",
            // lifespan helper
            "lifespanHelper.nearImmortalThreshold",
            // sect life
            "sectLife.elderDiscipleTarget",
            // sect journey
            "sectJourney.chunkRadius",
            // sect departments
            "sectDepartments.workCreditIntervalTicks",
            // sect overhead
            "sectOverhead.bubbleMinDurationTicks",
            "sectOverhead.bubbleMaxDurationTicks",
            // sect profile
            "sectProfile.maxMortalRealmProgress",
            // npc AI
            "npcAi.survivalReserveFraction",
            "npcAi.decisionIntervalTicks",
            // loot
            "loot.rolls.ruinedVanillaMin",
            "loot.rolls.ruinedVanillaMax",
            "loot.rolls.ruinedCultivationMax",
            "loot.weights.zhujiDanRuined",
            // loose immortal, cultivation data and spell balance
            "looseImmortal.maxTribulations",
            "cultivationData.tribulationIntervalTicks",
            "cultivationData.tribulationChargeTicks",
            "cultivationData.equippedSlotCount",
            "spellBalance.bonusCaps.aptitudeBonusCap",
            "spellBalance.bonusCaps.cultivationBonusCap",
            "spellBalance.bonusCaps.statusBonusCap",
            "spellBalance.beastMultipliers.health.beastHpMultMortal",
            "spellBalance.beastMultipliers.health.beastHpMultQiRefining",
            "spellBalance.beastMultipliers.health.beastHpMultFoundationBuilding",
            "spellBalance.beastMultipliers.health.beastHpMultGoldenCore",
            "spellBalance.beastMultipliers.health.beastHpMultNascentSoul",
            "spellBalance.beastMultipliers.health.beastHpMultSoulFormation",
            "spellBalance.beastMultipliers.health.beastHpMultVoidRefining",
            "spellBalance.beastMultipliers.health.beastHpMultBodyIntegration",
            "spellBalance.beastMultipliers.health.beastHpMultMahayana",
            "spellBalance.beastMultipliers.health.beastHpMultTribulationTranscendence",
            "spellBalance.beastMultipliers.health.beastHpMultLooseImmortal",
            "spellBalance.beastMultipliers.health.beastHpMultTrueImmortal",
            "spellBalance.beastMultipliers.attack.beastAttackMultMortal",
            "spellBalance.beastMultipliers.attack.beastAttackMultQiRefining",
            "spellBalance.beastMultipliers.attack.beastAttackMultFoundationBuilding",
            "spellBalance.beastMultipliers.attack.beastAttackMultGoldenCore",
            "spellBalance.beastMultipliers.attack.beastAttackMultNascentSoul",
            "spellBalance.beastMultipliers.attack.beastAttackMultSoulFormation",
            "spellBalance.beastMultipliers.attack.beastAttackMultVoidRefining",
            "spellBalance.beastMultipliers.attack.beastAttackMultBodyIntegration",
            "spellBalance.beastMultipliers.attack.beastAttackMultMahayana",
            "spellBalance.beastMultipliers.attack.beastAttackMultTribulationTranscendence",
            "spellBalance.beastMultipliers.attack.beastAttackMultLooseImmortal",
            "spellBalance.beastMultipliers.attack.beastAttackMultTrueImmortal",
            // client
            "client.colors.realmText",
            "client.colors.goldText",
            "client.colors.inkSoft",
            "client.colors.vermillion",
            "client.colors.borderLight",
            "client.colors.borderDark",
            "client.background.pageColor",
            "client.background.panelColor",
            "client.background.opacity",
            "client.accessibility.highContrastMode",
            "client.advanced.communityLink",
            "client.elementPos.realmNameX",
            "client.elementPos.realmNameY",
            "client.elementPos.qiBarX",
            "client.elementPos.qiBarY",
            "client.elementPos.cultBarX",
            "client.elementPos.cultBarY",
            "client.elementPos.spellGridX",
            "client.elementPos.spellGridY",
            "client.elementPos.infoTextX",
            "client.elementPos.infoTextY",
            "client.elementPos.portraitX",
            "client.elementPos.portraitY",
            "client.hud.portraitSize",
            "client.colors.inkBlack",
            // loose immortal realm
            "realms.looseImmortal.baseReductionPercent",
            "realms.looseImmortal.fullReductionTribulations",
            // spells
            "spells.voidStepSlowFallQiCost",
            // sects
            "sects.generation.maxPowerScore",
            // ambient sect scenes
            "sects.ambient.maxScenes",
            "sects.ambient.maxSpectators",
            "sects.ambient.minCooldownTicks",
            "sects.ambient.maxCooldownTicks",
            "sects.ambient.npcCooldownTicks",
            // sect tasks
            "sects.tasks.maxRequiredCount",
            "sects.tasks.maxSystemPurchases",
            // lifespan helper
            "lifespanHelper.agePerDayMeditating",
            // sect life
            "sectLife.fullSimulationPlayerRadius",
            "sectLife.performanceTimeoutTicks",
            "sectLife.recruitDiscipleChance",
            // sect defense
            "sectDefense.escapeRadius",
            "sectDefense.criticalResponderLimit",
            "sectDefense.deathResponderLimit",
            // sect tasks
            "sectTasks.maxEscrowStacks",
            "sectTasks.maxSystemPurchaseTasks",
            // sect profile
            "sectProfile.minCultivatorProgress",
            "sectProfile.minOrdinaryRoleSpan",
            "sectProfile.minMasterProgress",
            // progression rules
            "progressionRules.npcTribulationFailureWeaknessDays",
            // npc AI
            "npcAi.kitingGiveUpRange"
        );

    /**
     * Of the retired paths, the ones the OLD runtime still resolves.
     */
    public static final List<String> LIVE_ON_OLD = List.of(
            "lifespanHelper.nearImmortalThreshold",
            "spellBalance.bonusCaps.aptitudeBonusCap",
            "spellBalance.bonusCaps.cultivationBonusCap",
            "spellBalance.bonusCaps.statusBonusCap",
            "spellBalance.beastMultipliers.health.beastHpMultMortal",
            "spellBalance.beastMultipliers.health.beastHpMultQiRefining",
            "spellBalance.beastMultipliers.health.beastHpMultFoundationBuilding",
            "spellBalance.beastMultipliers.health.beastHpMultGoldenCore",
            "spellBalance.beastMultipliers.health.beastHpMultNascentSoul",
            "spellBalance.beastMultipliers.health.beastHpMultSoulFormation",
            "spellBalance.beastMultipliers.health.beastHpMultVoidRefining",
            "spellBalance.beastMultipliers.health.beastHpMultBodyIntegration",
            "spellBalance.beastMultipliers.health.beastHpMultMahayana",
            "spellBalance.beastMultipliers.health.beastHpMultTribulationTranscendence",
            "spellBalance.beastMultipliers.health.beastHpMultLooseImmortal",
            "spellBalance.beastMultipliers.health.beastHpMultTrueImmortal",
            "spellBalance.beastMultipliers.attack.beastAttackMultMortal",
            "spellBalance.beastMultipliers.attack.beastAttackMultQiRefining",
            "spellBalance.beastMultipliers.attack.beastAttackMultFoundationBuilding",
            "spellBalance.beastMultipliers.attack.beastAttackMultGoldenCore",
            "spellBalance.beastMultipliers.attack.beastAttackMultNascentSoul",
            "spellBalance.beastMultipliers.attack.beastAttackMultSoulFormation",
            "spellBalance.beastMultipliers.attack.beastAttackMultVoidRefining",
            "spellBalance.beastMultipliers.attack.beastAttackMultBodyIntegration",
            "spellBalance.beastMultipliers.attack.beastAttackMultMahayana",
            "spellBalance.beastMultipliers.attack.beastAttackMultTribulationTranscendence",
            "spellBalance.beastMultipliers.attack.beastAttackMultLooseImmortal",
            "spellBalance.beastMultipliers.attack.beastAttackMultTrueImmortal",
            "sectLife.recruitDiscipleChance"
    );

    /**
     * Hash-set copy of PATHS for the membership test in Rules.isRetired. Set.copyOf accepts
     * repeated elements, so a path listed twice in PATHS does not break class initialisation, but
     * Rules.retired would still return it twice. PATHS is declared above this line, so it is
     * already built when this initialiser runs.
     */
    private static final Set<String> SET = Set.copyOf(PATHS);
    /**
     * Hash-set copy of LIVE_ON_OLD, read only by Rules. Every entry there also appears in PATHS.
     * An entry missing from PATHS would have no effect, because isRetired checks SET first.
     */
    private static final Set<String> OLD_LIVE = Set.copyOf(LIVE_ON_OLD);

    /**
     * Private and empty: the class is only a holder of constants and static methods.
     */
    private RetiredSettings() {
    }

    /**
     * Whether a path is retired on the LIVE runtime. Old line: retired paths it still resolves are
     * NOT retired. New line: all listed paths are. Anything not listed is simply not retired.
     */
    public static boolean isRetired(String path) {
        // Passes the current line flag on each call and caches nothing, so the answer tracks
        // BaseModVersion.isOld() whenever it is asked.
        return Rules.isRetired(path, BaseModVersion.isOld());
    }

    /** The retired paths for the live runtime. */
    public static List<String> retiredNow() {
        // On the new line this returns PATHS itself. On the old line it builds a fresh filtered
        // copy each call, so callers that loop should keep the result.
        return Rules.retired(BaseModVersion.isOld());
    }

    public static int count() {
        // Builds the whole list just to measure it. On the old line that is a full pass over PATHS
        // per call. The 29 LIVE_ON_OLD entries are all in PATHS, so the old-line count is 29 below
        // the new-line count, provided PATHS repeats none of them.
        return retiredNow().size();
    }

    /**
     * The rules with the game line passed in, so they can be evaluated for either line.
     */
    public static final class Rules {
        /**
         * Private: Rules, like its outer class, is used only through static methods.
         */
        private Rules() {
        }

        /**
         * Pure function of its two arguments, with no dependence on the live runtime, so it can
         * answer for either line.
         */
        public static boolean isRetired(String path, boolean oldLine) {
            // A null or unlisted path is never retired on any line. Checking SET first also makes
            // the OLD_LIVE lookup below apply only to listed paths.
            if (path == null || !SET.contains(path)) {
                // Returning false early also means a path that appears only in LIVE_ON_OLD is
                // reported as not retired.
                return false;
            }
            // A listed path is retired unless the line is old and the path is still live there.
            // For example, "sectLife.recruitDiscipleChance" gives false with oldLine true and true
            // with oldLine false. "weapons.chiyanBurnTicks" gives true on both lines.
            return !oldLine || !OLD_LIVE.contains(path);
        }

        /**
         * Keeps the order of PATHS in both branches, so list order is the same whichever line is
         * asked for.
         */
        public static List<String> retired(boolean oldLine) {
            // The new line retires every listed path, so no filtering is needed.
            if (!oldLine) {
                // PATHS comes from List.of and is unmodifiable, so handing it out directly cannot
                // let callers change the shared list.
                return PATHS;
            }
            // Sized to PATHS as an upper bound; the filter only drops entries.
            List<String> out = new ArrayList<>(PATHS.size());
            // Walks PATHS rather than SET so the output keeps the declared order and any repeats.
            for (String path : PATHS) {
                // Drops each path the old line still resolves; this is the same test that makes
                // isRetired return false for such paths.
                if (!OLD_LIVE.contains(path)) {
                    // Each kept path is retired on the old line, matching isRetired(path, true)
                    // for it.
                    out.add(path);
                }
            }
            // List.copyOf returns an unmodifiable list, so both branches give callers a list they
            // cannot change.
            return List.copyOf(out);
        }
    }
}
