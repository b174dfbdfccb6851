/*
 * Holds the fixed list of config paths that are no longer in use and answers membership questions
 * about it. PATHS keeps the listed order for callers that show or count the paths. SET gives
 * hashed lookups for isRetired, and REPLACED marks the retired paths that have a successor
 * setting. All three collections are immutable and built once when the class initialises, so the
 * queries only ever read them.
 */
package com.teldavo.configext.client;

import java.util.List;
import java.util.Set;

/**
 * Config paths of settings that have been retired.
 */
public final class RetiredSettings {
   /**
    * Dotted paths of the retired settings.
    */
   public static final List<String> PATHS = List.of(
      "realms.tribulationTiming.intervalTicks",
      "realms.tribulationTiming.chargeTicks",
      "realms.tribulationTiming.boltCooldownTicks",
      "realms.timeAcceleration.min",
      "realms.timeAcceleration.max",
      "spells.glacierBurialNpcChannelTicks",
      "weapons.chiyanBurnTicks",
      "weapons.hanbingFrozenOverflowTicks",
      "weapons.qingmuPoisonTicks",
      "weapons.soulHookAttackDamage",
      "weapons.attackSpeedModifier",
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
      "alchemy.furnace.maxPillsPerBatch",
      "alchemy.furnace.inputSlots",
      "alchemy.furnace.outputSlots",
      "refining.furnace.maxItemsPerBatch",
      "refining.furnace.inputSlots",
      "refining.furnace.outputSlots",
      "progression.foundationHeavenBoneAgeLimit",
      "progression.goldenCoreHeavenBoneAgeLimit",
      "sects.generation.cellSpawnChance",
      "sects.sizeTiers.minSpacingPerTier",
      "passiveSpells.bigu.saturation",
      "passiveSpells.qiMending.interval",
      "passiveSpells.qiMending.qiPerDurability",
      "passiveSpells.qiFlight.drainInterval",
      "passiveSpells.qiFlight.baseSpeed",
      "passiveSpells.itemAttraction.qiPerItem",
      "passiveSpells.treasureSeizing.qiPerStack",
      "passiveSpells.treasureSeizing.stacksPerSecond",
      "lifespanHelper.nearImmortalThreshold",
      "sectLife.elderDiscipleTarget",
      "sectJourney.chunkRadius",
      "sectDepartments.workCreditIntervalTicks",
      "sectOverhead.bubbleMinDurationTicks",
      "sectOverhead.bubbleMaxDurationTicks",
      "sectProfile.maxMortalRealmProgress",
      "npcAi.survivalReserveFraction",
      "npcAi.decisionIntervalTicks",
      "loot.rolls.ruinedVanillaMin",
      "loot.rolls.ruinedVanillaMax",
      "loot.rolls.ruinedCultivationMax",
      "loot.weights.zhujiDanRuined",
      "looseImmortal.maxTribulations",
      "worldRules.droppedItems.minutes",
      "worldRules.droppedItems.treasureMinutes",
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
      "realms.looseImmortal.baseReductionPercent",
      "realms.looseImmortal.fullReductionTribulations",
      "spells.voidStepSlowFallQiCost",
      "sects.generation.maxPowerScore",
      "sects.ambient.maxScenes",
      "sects.ambient.maxSpectators",
      "sects.ambient.minCooldownTicks",
      "sects.ambient.maxCooldownTicks",
      "sects.ambient.npcCooldownTicks",
      "sects.tasks.maxRequiredCount",
      "sects.tasks.maxSystemPurchases",
      "sects.tasks.expeditionMinDays",
      "sects.tasks.expeditionMaxDays",
      "lifespanHelper.agePerDayMeditating",
      "sectLife.fullSimulationPlayerRadius",
      "sectLife.performanceTimeoutTicks",
      "sectLife.recruitDiscipleChance",
      "sectDefense.escapeRadius",
      "sectDefense.criticalResponderLimit",
      "sectDefense.deathResponderLimit",
      "sectTasks.maxEscrowStacks",
      "sectTasks.maxSystemPurchaseTasks",
      "sectProfile.minCultivatorProgress",
      "sectProfile.minOrdinaryRoleSpan",
      "sectProfile.minMasterProgress",
      "progressionRules.npcTribulationFailureWeaknessDays",
      "npcAi.kitingGiveUpRange",
      "equipment.armorSets.origin.originWardCooldownSeconds",
      "refining.blueprints.priceSupremeStones",
      "reincarnation.corpseReroll.moralityDelta",
      "reincarnation.keepItems.rebirth",
      "npcAi.flightMaxHeight",
      "npcAi.flightMinHeight",
      "bosses.xuanGui.spawning.waterRadius",
      "bosses.xuanGui.spawning.minLightLevel",
      "bosses.xuanGui.spawning.minSeaLevelOffset",
      "bosses.xuanGui.spawning.maxSeaLevelOffset",
      "bosses.xuanGui.spawning.waterVerticalRadius",
      "spellBalance.realmFactors.looseImmortal.looseImmortalFactorTrib0",
      "spellBalance.realmHealthBonus.looseImmortal.looseImmortalMaxHealthBonusTrib0",
      "spellBalance.realmFactors.looseImmortal.looseImmortalFactorTrib1",
      "spellBalance.realmHealthBonus.looseImmortal.looseImmortalMaxHealthBonusTrib1",
      "spellBalance.realmFactors.looseImmortal.looseImmortalFactorTrib2",
      "spellBalance.realmHealthBonus.looseImmortal.looseImmortalMaxHealthBonusTrib2",
      "spellBalance.realmFactors.looseImmortal.looseImmortalFactorTrib3",
      "spellBalance.realmHealthBonus.looseImmortal.looseImmortalMaxHealthBonusTrib3",
      "spellBalance.realmFactors.looseImmortal.looseImmortalFactorTrib4",
      "spellBalance.realmHealthBonus.looseImmortal.looseImmortalMaxHealthBonusTrib4",
      "spellBalance.realmFactors.looseImmortal.looseImmortalFactorTrib5",
      "spellBalance.realmHealthBonus.looseImmortal.looseImmortalMaxHealthBonusTrib5",
      "spellBalance.realmFactors.looseImmortal.looseImmortalFactorTrib6",
      "spellBalance.realmHealthBonus.looseImmortal.looseImmortalMaxHealthBonusTrib6",
      "spellBalance.realmFactors.looseImmortal.looseImmortalFactorTrib7",
      "spellBalance.realmHealthBonus.looseImmortal.looseImmortalMaxHealthBonusTrib7",
      "spellBalance.realmFactors.looseImmortal.looseImmortalFactorTrib8",
      "spellBalance.realmHealthBonus.looseImmortal.looseImmortalMaxHealthBonusTrib8",
      "spellBalance.realmFactors.looseImmortal.looseImmortalFactorTrib9",
      "spellBalance.realmHealthBonus.looseImmortal.looseImmortalMaxHealthBonusTrib9");

   /**
    * Set.copyOf rejects null elements and drops duplicates, so a path listed twice counts once
    * here but twice in count(). Lookups go by hash instead of a linear scan of PATHS.
    */
   private static final Set<String> SET = Set.copyOf(PATHS);
   /**
    * Both entries also appear in PATHS. isReplaced also checks SET, so a path added here without
    * also being listed in PATHS never reports as replaced.
    */
   private static final Set<String> REPLACED = Set.of(
      "worldRules.droppedItems.minutes",
      "worldRules.droppedItems.treasureMinutes");

   /**
    * Holds only static members; no instances are made.
    */
   private RetiredSettings() {
      super();
   }

   /**
    * Has this config path been retired?
    */
   public static boolean isRetired(String path) {
      // The null check matters because the immutable set from Set.copyOf throws
      // NullPointerException on contains(null); here null just gives false. Matching is exact and
      // case-sensitive, so "pills.useTicks" is retired, but a path with other casing or a trailing
      // dot is not.
      return path != null && SET.contains(path);
   }

   /**
    * Has a retired path been replaced by another one?
    */
   public static boolean isReplaced(String path) {
      // True only for paths in both REPLACED and SET, so every replaced path is also retired. For
      // example, "worldRules.droppedItems.minutes" gives true, and "pills.useTicks" is retired but
      // gives false. null gives false before either set is consulted.
      return path != null && REPLACED.contains(path) && SET.contains(path);
   }

   /**
    * The retired paths, {@link #PATHS} itself.
    */
   public static List<String> retiredNow() {
      // Returns the shared List.of instance. It is unmodifiable, so a caller's add or remove
      // throws UnsupportedOperationException instead of altering the list.
      return PATHS;
   }

   /**
    * Number of retired settings.
    */
   public static int count() {
      // Counts entries in the list, not in SET, so the count follows the list's length, including
      // any repeated path.
      return retiredNow().size();
   }
}
