/*
 * Builds a fixed, ordered catalogue of perks once at class load and answers lookups by id. Each
 * Perk turns an alternating list of setting paths and numbers into an ordered, read-only map of
 * path to factor. PerkApplier.scaled multiplies a setting's value by that factor, so 0.5 halves it
 * and 2.0 doubles it. Perks given no pairs, such as ids 10 to 12 and 18, carry an empty factor map
 * and move no setting. The id index is filled from ALL_PERKS, so the list must be declared before
 * the map.
 */
package com.teldavo.configext.client;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Golden Finger perk catalogue: every perk a player may choose, by id. A perk's changes are
 * factors on this mod's own settings, by path, which {@link PerkApplier} multiplies in; perks whose
 * name {@code PerkGrants.GIVES} lists hand over items instead, and the ids
 * {@code FingerSets.Rules.cultivationPerSecond} names also grant cultivation.
 */
public final class GoldenFingerPerks {

    /**
     * No instances: the class only holds the static catalogue and its lookup.
     */
    private GoldenFingerPerks() {
    }

    /** One perk: its id, name, description, category, and the factor it puts on each setting path. */
    public static final class Perk {
        /**
         * This is the key in the id index, so if two perks share an id only the later one is
         * reachable through getById.
         */
        public final int id;
        public final String name;
        public final String description;
        /**
         * Holds one of the category labels declared below, such as "Body" or "Crafting".
         */
        public final String category;
        /** Path to factor, in the order the perk applies them. */
        final Map<String, Double> factors;

        /**
         * pathsAndFactors alternates a String path and a Number factor, so new Perk(2, ...,
         * "techniques.defenseBonusGlobal", 1.5) gives one entry mapping that path to 1.5.
         */
        Perk(int id, String name, String description, String category, Object... pathsAndFactors) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.category = category;
            Map<String, Double> f = new LinkedHashMap<>();
            // Steps two at a time while a full pair remains, so a lone trailing element is skipped
            // and an empty list leaves the map empty.
            for (int i = 0; i + 1 < pathsAndFactors.length; i += 2) {
                // A non-String path or non-Number factor throws ClassCastException here, and
                // inside the static list that fails the whole class load. Any Number is widened to
                // double, so 2 and 2.0 give the same factor. A path repeated within one perk keeps
                // its first position but takes the last factor.
                f.put((String) pathsAndFactors[i], ((Number) pathsAndFactors[i + 1]).doubleValue());
            }
            // This is a read-only view over a map that no other code holds, so a perk's factors
            // cannot change after construction.
            this.factors = Collections.unmodifiableMap(f);
        }
    }

    /**
     * Category labels, stored on each perk as its category text.
     */
    private static final String BODY = "Body", COMBAT = "Combat", SPELLS = "Spells", CULTIVATION = "Cultivation",
            CRAFT = "Crafting", TREASURE = "Treasures", WORLD = "World";
    /**
     * Path prefixes joined by plain concatenation, so they keep their trailing dot: T +
     * "attackBonusGlobal" is "techniques.attackBonusGlobal" and R + "goldenCore" is
     * "realms.tribulationDamage.goldenCore".
     */
    private static final String T = "techniques.", R = "realms.tribulationDamage.";

    // The base mod's own perk figures are not visible here, so the factors below are plain choices.
    // Ids 16, 22-30 and 36-39 are the cultivation perks FingerSets.Rules.cultivationPerSecond names.
    public static final List<Perk> ALL_PERKS = List.of(
            new Perk(1, "Immortal Body Physique", "A body of immortal make: far more health, and tougher.", BODY, T + "maxHpBonusGlobal", 2.0, T + "defenseBonusGlobal", 1.5),
            new Perk(2, "Iron Skin", "Skin like tempered iron: more defence.", BODY, T + "defenseBonusGlobal", 1.5),
            new Perk(3, "Vast Vitality", "A deep well of life: more health.", BODY, T + "maxHpBonusGlobal", 1.5),
            new Perk(4, "Tribulation Resistance", "Heavenly tribulations strike with half their force.", BODY, R + "qiRefining", 0.5, R + "foundationBuilding", 0.5, R + "goldenCore", 0.5, R + "nascentSoul", 0.5, R + "soulFormation", 0.5, R + "voidRefining", 0.5, R + "bodyIntegration", 0.5, R + "tribulationTranscendence", 0.5),
            new Perk(5, "Longevity", "Every lifespan lasts half as long again.", BODY, "realms.lifespan.globalMultiplier", 1.5),
            new Perk(6, "Movement Technique", "Light steps: faster movement.", BODY, T + "moveSpeedBonusGlobal", 1.5),
            new Perk(7, "Tiger Strength", "The strength of a tiger: more attack.", COMBAT, T + "attackBonusGlobal", 1.5),
            new Perk(8, "Keen Eye", "Finds the weak spot: more critical hits.", COMBAT, T + "critRateBonusGlobal", 1.5),
            new Perk(9, "Sword Heart", "One with the blade: more sword damage.", COMBAT, "weapons.damageGlobalMultiplier", 1.5),
            new Perk(10, "Heavenly Sword", "Begin with an immortal-grade sword.", TREASURE),
            new Perk(11, "Spirit Sword Arsenal", "Begin with a spirit sword of random element and grade.", TREASURE),
            new Perk(12, "Storage Bag", "Begin with an immortal-grade storage bag.", TREASURE),
            new Perk(13, "Spell Damage Boost", "Spells strike harder.", SPELLS, "spells.damageGlobalMultiplier", 1.5),
            new Perk(14, "Qi Thrift", "Spells cost less qi.", SPELLS, "spells.qiCostGlobalMultiplier", 0.75),
            new Perk(15, "Swift Channelling", "Charged spells charge twice as fast.", SPELLS, "spells.chargeGlobalMultiplier", 0.5),
            new Perk(16, "Heavenly Spirit Root", "The rarest root: qi flows in twice as fast.", CULTIVATION, T + "qiAbsorbMultGlobal", 2.0),
            new Perk(17, "Elemental Affinity", "Elemental spells grow stronger.", SPELLS, T + "elementSpellMultGlobal", 1.5),
            new Perk(18, "Spirit Stone Hoard", "Begin with a pouch of low spirit stones.", TREASURE),
            new Perk(19, "Divine Forge Insight", "Refining with the Divine Forge reaches higher tiers more often.", CRAFT, "refining.tierUpChanceDivineForge", 1.5),
            new Perk(20, "Elixir Insight", "Alchemy with the Heavenly Elixir reaches higher tiers more often.", CRAFT, "refining.tierUpChanceHeavenlyElixir", 1.5),
            new Perk(21, "Swift Furnace", "Refining furnaces work twice as fast.", CRAFT, "refining.furnace.ticksPerItem", 0.5),
            new Perk(22, "Triple Cultivation Speed", "Cultivate three times as fast.", CULTIVATION, T + "qiAbsorbMultGlobal", 3.0),
            new Perk(23, "Accelerated Cultivation", "Cultivate half as fast again.", CULTIVATION, T + "qiAbsorbMultGlobal", 1.5),
            new Perk(24, "Meditation Master", "Deep meditation draws in more qi.", CULTIVATION, T + "qiAbsorbMultGlobal", 1.25),
            new Perk(25, "Dual Spirit Root", "A strong root of two elements: qi flows in faster.", CULTIVATION, T + "qiAbsorbMultGlobal", 1.5),
            new Perk(26, "Triple Spirit Root", "A fair root of three elements: qi flows in a little faster.", CULTIVATION, T + "qiAbsorbMultGlobal", 1.25),
            new Perk(27, "Five Elements Harmony", "Qi and elements in balance.", CULTIVATION, T + "qiAbsorbMultGlobal", 1.2, T + "elementSpellMultGlobal", 1.2),
            new Perk(28, "Spirit Vein Blessing", "Spirit-rich places feed cultivation more.", CULTIVATION, "spiritRoots.qiAbsorption.environmentBuffMult", 1.5),
            new Perk(29, "Technique Prodigy", "Cultivation arts are mastered twice as fast.", CULTIVATION, T + "artExperienceRate", 2.0),
            new Perk(30, "Primordial Qi Body", "A body made for qi: faster cultivation and more health.", CULTIVATION, T + "qiAbsorbMultGlobal", 2.0, T + "maxHpBonusGlobal", 1.25),
            new Perk(31, "Quick Learner", "Experience comes twice as fast.", WORLD, "vanilla.experience.gainMult", 2.0),
            new Perk(32, "Blueprint Luck", "Rare blueprints turn up twice as often.", CRAFT, "refining.blueprints.rareChance", 2.0),
            new Perk(33, "Feather Fall", "Falls hurt half as much.", WORLD, "vanilla.fallDamageMult", 0.5),
            new Perk(34, "Blood Sword Mastery", "Blood spells strike harder.", COMBAT, "weapons.bloodSpellDamageBonusMult", 1.5),
            new Perk(35, "Iron Will", "Steady in body and guard.", BODY, T + "defenseBonusGlobal", 1.25, T + "maxHpBonusGlobal", 1.25),
            new Perk(36, "Sword Qi Cultivation", "Cultivate through the sword.", CULTIVATION, T + "qiAbsorbMultGlobal", 1.2, "weapons.damageGlobalMultiplier", 1.2),
            new Perk(37, "Nine Heavens Scripture", "A supreme scripture: cultivation runs far faster.", CULTIVATION, T + "qiAbsorbMultGlobal", 2.5),
            new Perk(38, "Battle Cultivation", "Cultivate through battle.", CULTIVATION, T + "qiAbsorbMultGlobal", 1.2, T + "attackBonusGlobal", 1.2),
            new Perk(39, "Steady Breathing", "Calm breathing: a little faster cultivation.", CULTIVATION, T + "qiAbsorbMultGlobal", 1.1),
            new Perk(40, "Head Start: Qi Refining Peak", "The Qi Refining stages need half the qi.", CULTIVATION, "realms.maxQi.qiRefiningEarly", 0.5, "realms.maxQi.qiRefiningMiddle", 0.5, "realms.maxQi.qiRefiningLate", 0.5));

    /**
     * Must stay below ALL_PERKS because static fields initialise in textual order. If byId() ran
     * earlier, it would find ALL_PERKS still null and throw.
     */
    private static final Map<Integer, Perk> BY_ID = byId();

    private static Map<Integer, Perk> byId() {
        // Insertion order follows ALL_PERKS, so iterating the index gives catalogue order.
        Map<Integer, Perk> m = new LinkedHashMap<>();
        // A repeated id overwrites the earlier entry.
        for (Perk p : ALL_PERKS) m.put(p.id, p);
        return m;
    }

    /** The perk with this id, or null. */
    public static Perk getById(int id) {
        // Boxes the id and returns null for any id not in the catalogue, such as 0 or 41, which
        // PerkApplier.changesOf then skips.
        return BY_ID.get(id);
    }
}
