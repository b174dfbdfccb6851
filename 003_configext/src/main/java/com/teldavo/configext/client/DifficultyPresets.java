/*
 * Holds three tunings of many config keys and the pure logic that turns a chosen tier into planned
 * writes, without writing anything. plan walks TABLE in order. For each row, expand finds which of
 * the caller's known keys the row's plain or wildcard path covers, and target computes the value
 * that row's cell gives for each key. A cell is either a literal or a factor of the key's default,
 * rounded and clamped. The caller supplies each key's type, default and bounds through functions,
 * so this code never reads a config itself. The only shared state is the immutable constants and
 * TABLE.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.api.ForeignConfigKey;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Pattern;

/**
 * The difficulty ladder: three tunings of the whole game as a table of config values, and the pure
 * logic that turns a chosen tier into the writes it would make.
 *
 * <p>{@link #TABLE} reads left to right as Gentle, Marathon and Marathon Plus. Each row belongs to one
 * of the {@link #CATEGORIES}, which are the groups on the Difficulty page in the order they appear.
 */
public final class DifficultyPresets {

    private DifficultyPresets() {}

    /**
     * Tier numbers double as indices into NAMES, WORDS and LINES and pick a cell in Row.value;
     * COUNT is the number of tiers and the length of each array.
     */
    public static final int GENTLE = 0;
    public static final int MARATHON = 1;

    public static final int MARATHON_PLUS = 2;
    public static final int COUNT = 3;
    public static final String[] NAMES = {
        "Gentle", "Marathon", "Marathon Plus",
    };

    /** The words that name the tiers, in tier order. */
    public static final String[] WORDS = {
            "gentle", "marathon", "marathon_plus"
    };

    /** The hint for each tier, in tier order. */
    public static final String[] LINES = {
            "Much easier: quick progress, rich qi, weaker foes, plenty to find.",
            "Plainly difficult: slow progress, thin qi, stronger foes, rarer finds.",
            "Brutal: the slowest climb and the strongest foes, but every layer pays far more.",
    };

    /** The page's title. */
    public static final String HEADING = "Difficulty for the whole game";

    /** Side groups on the Difficulty page, in page order. */
    public static final List<String> CATEGORIES = List.of(
            "Realms",
            "Progression base",
            "Qi capacity",
            "Tribulation bolts",
            "Lifespan",
            "Qi absorption",
            "Qi shield",
            "Strike damage",
            "Physique",
            "Progression",
            "Techniques",
            "Qi & Life",
            "Spells",
            "Equipment",
            "Talismans",
            "Sects",
            "NPCs",
            "World",
            "Loot",
            "Crafting",
            "Trials",
            "Formations");

    /** Mod id of Sects & Beasts, whose server config some rows edit. */
    public static final String SECTS = "teldavo_sects";

    /** Why a small count cannot follow the usual round-number cells. */
    static final String COUNT_BELOW_TEN = "a count below ten, where no figure ending in a zero lies "
            + "between the default and the step";

    /** The tier a word names, matched case-blind after trimming; {@code -1} for null or an unknown word. */
    public static int ofWord(String word) {
        // Checking null first keeps the trim below from throwing.
        if (word == null) {
            return -1;
        }

        // The word is trimmed and compared ignoring case, so " Marathon_Plus " gives 2, while
        // "marathon plus" with a space gives -1 because the words use underscores.
        for (int i = 0; i < WORDS.length; i++) {
            if (WORDS[i].equalsIgnoreCase(word.trim())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * One setting across the tiers. A path containing {@code *} names a family of keys; {@code odd}
     * explains a row whose cells break the usual pattern, and is empty otherwise.
     */
    public record Row(String category, String path, String label, String gentle, String marathon, String marathonPlus, String odd) {
        /** The cell for a tier; any tier past Marathon reads the Marathon Plus cell. */
        public String value(int difficulty) {
            // Any number other than GENTLE or MARATHON falls to the last branch, so value(5) and
            // also value(-1) both return the marathonPlus cell.
            return difficulty == GENTLE ? gentle : (difficulty == MARATHON ? marathon : marathonPlus);
        }

        /** Whether {@link #path} names a family of keys. */
        public boolean family() {
            // A star anywhere counts, and a path may hold several, as "sects.shop.*Prices.*" does.
            return this.path.indexOf('*') >= 0;
        }
    }

    /** A row that follows the usual pattern. */
    private static Row row(String category, String path, String label, String g, String m, String mp) {
        // The empty note is what marks a row as following the usual pattern.
        return new Row(category, path, label, g, m, mp, "");
    }

    /** A row with a note on why its cells break the usual pattern. */
    private static Row odd(String category, String path, String label, String g, String m, String mp, String why) {
        // The note is kept verbatim in Row.odd; the code here never reads it.
        return new Row(category, path, label, g, m, mp, why);
    }

    /** The key of a setting in the Sects & Beasts server config. */
    public static String sects(String path) {
        // The result goes straight into a Row's path, so such rows pass through expand and plan
        // like our own keys.
        return ForeignConfigKey.of(SECTS, "SERVER", path);
    }

    /** Whether this row edits another mod's config key rather than one of our own. */
    public static boolean foreign(Row row) {
        // A null row is never foreign; otherwise the answer rests wholly on ForeignConfigKey.parse
        // giving a non-null result for the row's path.
        return row != null && ForeignConfigKey.parse(row.path()) != null;
    }

    /** Every row the tiers set, grouped by category in page order. */
    public static final List<Row> TABLE = List.of(
            row("Realms",
                    "realms.maxQi.deltaEarly",
                    "Qi to Early",
                    "80", "150", "200"),
            row("Realms",
                    "realms.maxQi.deltaMiddle",
                    "Qi to Middle",
                    "90", "170", "220"),
            row("Realms",
                    "realms.maxQi.deltaLate",
                    "Qi to Late",
                    "100", "190", "240"),
            row("Realms",
                    "realms.maxQi.deltaPeak",
                    "Qi to Peak",
                    "110", "210", "260"),
            row("Progression base",
                    "realms.maxQi.realmProgressionBase",
                    "Progression base",
                    "40", "100", "200"),

            row("Qi capacity",
                    "realms.maxQi.globalMultiplier",
                    "Max qi",
                    "0.80", "1.50", "2.00"),
            odd("Tribulation bolts",
                    "looseImmortal.boltsPerWave",
                    "Loose Immortal bolts per wave",
                    "5", "10", "20",
                    "Gentle's five is half the default nine: " + COUNT_BELOW_TEN),
            row("Tribulation bolts",
                    "immortalRealms.*.tribulationBolts",
                    "Immortal realms' bolts per wave",
                    "x1.00", "x2.00", "x3.00"),

            row("Lifespan",
                    "realms.lifespan.globalMultiplier",
                    "Lifespan",
                    "3.00", "0.80", "2.00"),

            row("Qi absorption",
                    "techniques.qiAbsorbMultGlobal",
                    "Qi absorption",
                    "2.00", "0.80", "0.60"),
            row("Qi absorption",
                    "immortalRealms.*.qiAbsorption",
                    "Immortal realms' qi absorption",
                    "x2.00", "x0.80", "x0.60"),
            row("Qi shield",
                    "realms.qiShieldReductionPercent.*",
                    "Qi shield",
                    "x1.20", "x0.80", "x0.60"),

            row("Strike damage",
                    "realms.tribulationDamage.globalMultiplier",
                    "Tribulation strike damage",
                    "0.50", "1.50", "2.00"),
            row("Strike damage",
                    "looseImmortal.strikeDamage",
                    "Loose Immortal strike damage",
                    "300", "700", "1000"),

            row("Physique",
                    "physiques.rarityWeights.low",
                    "Common physique weight",
                    "40", "100", "150"),
            row("Physique",
                    "physiques.rarityWeights.supreme",
                    "Supreme physique weight",
                    "10", "3", "3"),

            row("Progression",
                    "general.playerCultivationSpeedMult",
                    "Cultivation speed",
                    "2.00", "0.60", "0.40"),

            row("Progression",
                    "general.zhenyuanRewardAmount",
                    "Zhenyuan per realm",
                    "5", "5", "20"),
            row("Progression",
                    "general.zhenyuanMinorRewardAmount",
                    "Zhenyuan per layer",
                    "1", "1", "10"),
            row("Progression",
                    "cultivationData.zhenyuanAttrRewardMajor",
                    "Attributes per realm",
                    "5", "5", "20"),
            row("Progression",
                    "cultivationData.zhenyuanAttrRewardMinor",
                    "Attributes per layer",
                    "1", "1", "10"),

            row("Techniques",
                    "techniques.attackBonusGlobal",
                    "Technique attack",
                    "1.50", "0.80", "2.00"),
            row("Techniques",
                    "techniques.defenseBonusGlobal",
                    "Technique defense",
                    "1.50", "0.80", "2.00"),
            row("Techniques",
                    "techniques.maxHpBonusGlobal",
                    "Technique health",
                    "1.50", "0.80", "2.00"),

            row("Qi & Life",
                    "lifespanHelper.agePerDay",
                    "Ageing per day",
                    "0.50", "1.50", "1.50"),
            row("Qi & Life",
                    "qiSystem.playerConsumer.meditationEfficiencyBonus",
                    "Meditation",
                    "20.0", "8.00", "6.00"),
            row("Qi & Life",
                    "qiDensity.normal",
                    "Qi in ordinary land",
                    "0.70", "0.30", "0.20"),

            row("Spells",
                    "spells.damageGlobalMultiplier",
                    "Spell damage",
                    "1.50", "0.80", "0.80"),
            row("Spells",
                    "spells.qiCostGlobalMultiplier",
                    "Spell qi cost",
                    "0.50", "1.50", "2.00"),
            row("Spells",
                    "spells.npcSpellDamageMultiplier",
                    "Cultivators' spell damage",
                    "0.50", "1.50", "2.00"),

            row("Equipment",
                    "weapons.damageGlobalMultiplier",
                    "Weapon damage",
                    "1.50", "0.80", "0.80"),
            row("Talismans",
                    "talisman.glyphCosts.*",
                    "Talisman glyph qi costs",
                    "x0.50",
                    "x1.50",
                    "x2.00"),
            row("Sects",
                    "sects.shop.sellPercent",
                    "Sect shop sell price",
                    "80", "50", "40"),

            row("Sects",
                    "sects.shop.*Prices.*",
                    "Sect shop prices",
                    "x0.50", "x1.50", "x2.00"),

            row("NPCs",
                    "general.npcHpMultiplier",
                    "Cultivator health",
                    "0.50", "1.50", "3.00"),
            row("NPCs",
                    "general.npcAttackMultiplier",
                    "Cultivator attack",
                    "0.50", "1.50", "3.00"),
            row("NPCs",
                    "general.npcDefenseMultiplier",
                    "Cultivator defense",
                    "0.80", "1.50", "2.00"),
            row("NPCs",
                    "spawns.npcRealmWeights.qiRefining",
                    "Qi Refining cultivators spawned",
                    "1000", "400", "300"),

            row("NPCs",
                    "spawns.npcRealmWeights.goldenCore",
                    "Golden Core cultivators spawned",
                    "60", "150", "200"),

            row("NPCs",
                    "spawns.npcRealmWeights.nascentSoul",
                    "Nascent Soul cultivators spawned",
                    "30", "90", "120"),

            row("NPCs",
                    sects("beastStrength.enabled"),
                    "Sects & Beasts: health and attack by kind",
                    "true",
                    "true",
                    "true"),
            row("NPCs",
                    sects("beastStrength.common.health"),
                    "Sects & Beasts: common beasts' health",
                    "50",
                    "150", "200"),
            row("NPCs",
                    sects("beastStrength.common.attack"),
                    "Sects & Beasts: common beasts' attack",
                    "50",
                    "150", "200"),
            row("NPCs",
                    sects("beastStrength.uncommon.health"),
                    "Sects & Beasts: uncommon beasts' health",
                    "50",
                    "150", "200"),
            row("NPCs",
                    sects("beastStrength.uncommon.attack"),
                    "Sects & Beasts: uncommon beasts' attack",
                    "50",
                    "150", "200"),
            row("NPCs",
                    sects("beastStrength.rare.health"),
                    "Sects & Beasts: rare beasts' health",
                    "50",
                    "150", "250"),
            row("NPCs",
                    sects("beastStrength.rare.attack"),
                    "Sects & Beasts: rare beasts' attack",
                    "50",
                    "150", "250"),
            row("NPCs",
                    sects("beastStrength.boss.health"),
                    "Sects & Beasts: bosses' health",
                    "50",
                    "150", "300"),
            row("NPCs",
                    sects("beastStrength.boss.attack"),
                    "Sects & Beasts: bosses' attack",
                    "50",
                    "150", "300"),

            row("NPCs",
                    sects("wild_scaling.natural_max_health"),
                    "Sects & Beasts: beasts' health in the wilds",
                    "x0.50",
                    "x1.50",
                    "x2.00"),
            row("NPCs",
                    sects("beastKinds.*.spawn_rate"),
                    "Sects & Beasts: creatures its wild spawner sends, each kind",
                    "80", "120", "150"),

            row("World",
                    "qiSystem.spiritStoneOre.maxQiLow",
                    "Low spirit stone ore qi",
                    "4000", "1500", "1000"),
            row("World",
                    "spiritVeins.supplyPerSecond.*",
                    "Spirit vein supply",
                    "x2.00",
                    "x0.80",
                    "x0.50"),
            row("World",
                    sects("beastTide.rare"),
                    "Sects & Beasts: rare beasts in the tide",
                    "x0.50",
                    "x1.50",
                    "x2.00"),
            row("World",
                    sects("beastTide.boss"),
                    "Sects & Beasts: bosses in the tide",
                    "x0.50",
                    "x1.50",
                    "x2.00"),
            odd("Loot",
                    "loot.rolls.completeCultivationMax",
                    "Most cultivation loot rolls",
                    "6", "3", "2",
                    COUNT_BELOW_TEN),
            odd("Loot",
                    "loot.rolls.completeCultivationMin",
                    "Fewest cultivation loot rolls",
                    "2", "1", "1",
                    COUNT_BELOW_TEN),
            row("Loot",
                    sects("beast_loot.spirit_stones_from_beasts"),
                    "Sects & Beasts: spirit stones from beasts",
                    "x2.00",
                    "x0.80",
                    "x0.50"),
            row("Crafting",
                    "alchemy.xpGains.*",
                    "Alchemy experience",
                    "x2.00",
                    "x0.80",
                    "x0.60"),
            row("Crafting",
                    "refining.xpGains.*",
                    "Refining experience",
                    "x2.00",
                    "x0.80",
                    "x0.60"),
            row("Crafting",
                    "refining.tierUpChanceDivineForge",
                    "Refining tier-up chance",
                    "0.50",
                    "0.20",
                    "0.10"),
            row("Trials",
                    "trials.heartDemon.*VitalityMult",
                    "Heart demon strength",
                    "x0.50",
                    "x1.50",
                    "x2.00"),
            row("Trials",
                    "trials.innerWorld.failureHealthPenaltyPercent",
                    "Inner world failure penalty",
                    "0.20",
                    "0.60",
                    "0.80"),
            row("Formations",
                    "formations.qiGathering.*",
                    "Formation qi gathering",
                    "x1.50",
                    "x0.80",
                    "x0.60"),
            row("Formations",
                    "formations.coreMaxQi.*",
                    "Formation core qi",
                    "x2.00",
                    "x0.80",
                    "x0.50"));

    /** The rows of one category, in table order. */
    public static List<Row> rowsOf(String category) {
        // The match is exact and case-sensitive, so an unknown or null category gives an empty
        // list; each call builds a fresh, modifiable list.
        List<Row> out = new ArrayList<>();
        for (Row r : TABLE)
            if (r.category().equals(category)) out.add(r);
        return out;
    }

    /**
     * The given keys a row means. A plain row is its key when the keys hold it; a family row is every
     * key that fits its pattern, each {@code *} matching within one path segment ({@code [^.]*}).
     */
    public static List<String> expand(Row row, Collection<String> paths) {
        List<String> out = new ArrayList<>();
        // Null inputs yield an empty list rather than failing, so plan simply skips the row.
        if (row == null || paths == null) return out;
        // A plain row is returned only if the caller's collection holds its exact path, so rows
        // for keys the caller does not know drop out here.
        if (!row.family()) {
            if (paths.contains(row.path())) out.add(row.path());
            return out;
        }
        // The whole path is quoted as literal text, then each star is swapped for a quote end, a
        // one-segment wildcard and a fresh quote start. For "talisman.glyphCosts.*" the pattern
        // matches "talisman.glyphCosts.fire" but not "talisman.glyphCosts.fire.big", since the
        // wildcard cannot cross a dot.
        Pattern p = Pattern.compile(
                java.util.regex.Pattern.quote(row.path()).replace("*", "\\E[^.]*\\Q"));
        // matches() needs the whole key to fit, not just a prefix; results follow the iteration
        // order of the given collection.
        for (String path : paths) if (p.matcher(path).matches()) out.add(path);
        return out;
    }

    /** Whether a cell is a factor of the key's default, written as {@code x} and a number. */
    public static boolean isFactor(String value) {
        // Only a lowercase x marks a factor, so "X2.00" would be treated as a plain cell and
        // written verbatim.
        return value != null && value.startsWith("x");
    }

    /**
     * The value a cell writes for a key, or null where none can be made.
     *
     * <p>A plain cell is written as it is. A factor cell multiplies the default: whole-number types
     * round to the nearest ten once the product reaches ten (to the nearest one below that), doubles
     * round to one place, and the result is clamped to {@code min} and {@code max}.
     */
    public static String target(String value, String type, BigDecimal def, BigDecimal min, BigDecimal max) {
        // Plain cells go out untouched, with no check against type, min or max. For example,
        // "true" or "0.80" is written as it stands, and a null cell comes back as null, which plan
        // then skips.
        if (!isFactor(value)) return value;
        if (def == null) return null; // no default to multiply from
        BigDecimal factor;
        try {
            // Drops the leading x, so "x1.50" parses as 1.50; a bare "x" leaves an empty string,
            // which fails to parse.
            factor = new BigDecimal(value.substring(1).trim());
        } catch (NumberFormatException notAFactor) {
            return null; // no number after the x
        }
        // The factor always applies to the key's default, not to its current value, so reapplying
        // a tier gives the same result.
        BigDecimal raw = def.multiply(factor);
        BigDecimal out;
        // Whole-number rounding example: default 45 times x1.50 is 67.50, which becomes 6.750,
        // rounds half up to 7 and goes back to 70. Default 3 times x1.50 is 4.50, below ten, and
        // rounds to 5. HALF_UP rounds away from zero, so a product of -15 gives -20.
        if ("int".equals(type) || "long".equals(type)) {
            out = raw.abs().compareTo(BigDecimal.TEN) >= 0
                    ? raw.divide(BigDecimal.TEN).setScale(0, RoundingMode.HALF_UP).multiply(BigDecimal.TEN)
                    : raw.setScale(0, RoundingMode.HALF_UP);
        } else if ("double".equals(type)) {
            // Example: default 0.25 times x1.50 is 0.375, which gives 0.4.
            out = raw.setScale(1, RoundingMode.HALF_UP);
        } else {
            // A null type, or any type string other than the three above, gets no factor value, so
            // plan skips the key.
            return null; // factors apply only to numeric types
        }
        // Bounds are applied after rounding, so a bound that is not a round figure can still be
        // the result: a rounded 30 with max 25 gives 25. min is checked before max, so if min
        // exceeds max the result is max.
        if (min != null && out.compareTo(min) < 0) out = min;
        if (max != null && out.compareTo(max) > 0) out = max;
        // Doubles keep at least one decimal place, so 2 prints as "2.0", while a clamped bound
        // like 0.125 keeps its three places. Whole numbers drop any fraction a bound brought in,
        // rounding half up. toPlainString keeps the output free of exponent notation.
        return "double".equals(type)
                ? out.setScale(Math.max(1, out.scale()), RoundingMode.HALF_UP).toPlainString()
                : out.setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    /** One key resolved for a tier - what applying the tier would write, without writing it. */
    public record Step(Row row, String path, String to) {}

    /**
     * The writes a tier would make to the given keys, in table order. Each key is planned once, by the
     * first row that reaches it; keys the {@code absent} test rejects and keys with no value are skipped.
     */
    public static List<Step> plan(
            int difficulty,
            Collection<String> paths,
            Predicate<String> absent,
            Function<String, String> type,
            Function<String, BigDecimal> def,
            Function<String, BigDecimal> min,
            Function<String, BigDecimal> max) {
        // A LinkedHashMap keyed by path keeps steps in table order and gives each key only one
        // step.
        Map<String, Step> out = new LinkedHashMap<>();
        for (Row row : TABLE) {
            // Within a row, keys come in the iteration order of paths, so a family row's steps
            // follow the caller's collection order.
            for (String path : expand(row, paths)) {
                if (out.containsKey(path)) continue; // an earlier row already planned this key
                // A null absent test skips nothing.
                if (absent != null && absent.test(path)) continue;
                // Missing lookup functions pass null. For a factor cell this makes target return
                // null, so the key is skipped; plain cells ignore type, default and bounds anyway.
                String to = target(
                        row.value(difficulty),
                        type == null ? null : type.apply(path),
                        def == null ? null : def.apply(path),
                        min == null ? null : min.apply(path),
                        max == null ? null : max.apply(path));
                // A key with no value is not recorded, so a later row that also reaches it can
                // still plan it.
                if (to != null) out.put(path, new Step(row, path, to));
            }
        }
        // The returned list cannot be modified, and it is empty when no key was reached.
        return List.copyOf(out.values());
    }

    /** How many categories a plan touches. */
    public static int categoriesOf(List<Step> plan) {
        // Counts distinct categories; an empty plan gives 0.
        Set<String> seen = new LinkedHashSet<>();
        for (Step s : plan) seen.add(s.row().category());
        return seen.size();
    }

    /**
     * Whether two values are the same: numerically where both parse as numbers, otherwise compared
     * case-blind after trimming. Null equals only null.
     */
    public static boolean same(String a, String b) {
        // Two nulls count as the same; a null against any string never does.
        if (a == null || b == null) return a == b;
        try {
            // BigDecimal.compareTo ignores scale, so "2.0" and "2.00" match, as do "1E1" and "10".
            return new BigDecimal(a.trim()).compareTo(new BigDecimal(b.trim())) == 0;
        } catch (NumberFormatException notNumbers) {
            // If either side fails to parse, the trimmed text is compared ignoring case, so "TRUE"
            // matches " true" but "2" does not match "two".
            return a.trim().equalsIgnoreCase(b.trim());
        }
    }
}
