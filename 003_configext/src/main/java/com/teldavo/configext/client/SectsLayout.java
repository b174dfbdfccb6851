/*
 * Turns a flat list of dotted config field paths into a three-level screen layout of tabs,
 * subgroups and groups, each group holding an ordered list of field paths. arrange first maps
 * unlisted sections onto known ones by voting on their field names. It then gives every path a
 * Place through placeOne using the static tables, sorts the paths by a five-part rank, nests them
 * into ordered maps and breaks over-long groups apart. The static FAMILIES and NAMES maps are
 * shared by every call and are read while placing, so family and name registrations must come
 * before arrange to affect its result. Known settings keep their table order; everything else
 * keeps the order it first appeared in the input.
 */
package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds only static tables and functions; the private constructor below keeps it from being
 * instantiated.
 */
public final class SectsLayout {
    private SectsLayout() {
    }

    public static final String MOD_ID = "teldavo_sects";
    /** Group lists longer than this are split into smaller groups. */
    public static final int MOST_PER_GROUP = 10;

    // ===== first level (tabs) =======================================

    public static final String GENERAL     = "General";
    /**
     * Group title for a known section's flat fields that PLACES does not list, and for nested
     * fields of a themed section that have no THEMES row. groupRank always sorts it after every
     * other group, and split uses it as the base title when paging an unnamed group.
     */
    public static final String MORE = "More Settings";
    /**
     * These titles are the first entries of TABS rows; the row order in TABS, not the order of
     * these constants, decides where each tab appears.
     */
    public static final String TAB_TIDE     = "Beast Tide";
    public static final String TAB_SECTS    = "Sects";
    public static final String TAB_BEASTS   = "Beasts";
    public static final String TAB_CULTIVATORS = "Cultivators";
    public static final String TAB_ITEMS   = "Items";
    public static final String TAB_HARSH   = "Harsh World";
    public static final String TAB_PATHS = "Paths and Realms";
    public static final String TAB_WORLDS   = "Worlds";
    public static final String TAB_LANDS = "Biomes and Hours";
    public static final String TAB_RULES = "Rules and Balance";
    public static final String TAB_TRADE     = "Trade and Towns";

    /** Section → tab. A section missing here gets a tab named after itself. */
    static final String[][] TABS = {
            {TAB_TIDE,        "presets", "beastTide"},
            {TAB_WORLDS,              "tideWorlds"},
            {TAB_LANDS,         "tideBiomes", "tideHours"},
            {TAB_SECTS,    "spirit_vein_grottos", "reservoir",
                    "bountyBoard", "sects"},
            {TAB_BEASTS,   "wild_scaling", "beast_loot", "spawning",
                    "beasts", "beastStrength", "beastKinds",
                    "beastCompanions"},
            {TAB_CULTIVATORS,  "cultivators", "cultivator_bonds"},
            {TAB_ITEMS,      "items"},
            {TAB_HARSH,      "harsh_world"},
            {TAB_PATHS, "dao_path", "demonic", "dantian",
                    "milestones", "mortal_start", "domainArts"},
            {TAB_RULES, "balance", "fixes_197", "riftRealms"},
            {TAB_TRADE,      "economy"}
    };

    // ===== second level (subgroups within a tab) ====================

    public static final String SUB_PLACES  = "Presets and Places";
    /**
     * Subgroup titles are matched against column 2 of PLACES and ONE_PAGE and against HOMES. A
     * subgroup is ranked at the first table row that uses it within the same tab, so a title
     * spelled differently in two rows makes two separate pages.
     */
    public static final String SUB_OFTEN   = "How Often";
    public static final String SUB_STRONG  = "How Strong";
    public static final String SUB_GROTTOS = "Spirit Vein Grottos";
    public static final String SUB_RESERVOIRS = "Reservoirs";
    public static final String SUB_SCALING = "Wild Scaling";
    public static final String SUB_LOOT    = "Beast Loot";
    public static final String SUB_ROSTER  = "Roster";
    public static final String SUB_KINDS   = "By Kind";
    public static final String SUB_HARSH   = "Harsh World";
    public static final String SUB_CULTIVATING = "Cultivating";
    public static final String SUB_COMBAT  = "Combat";
    public static final String SUB_SPAWNING = "Spawning";
    public static final String SUB_DAO_PATH  = "Dao Path";
    public static final String SUB_DEMONIC = "Demonic Path";
    public static final String SUB_DANTIAN = "Dantian";
    public static final String SUB_MILESTONES = "Realm Milestones";
    public static final String SUB_STONES = "Spirit Stones";
    public static final String SUB_EVERY_WORLD = "Every World";
    public static final String SUB_BIOMES   = "Biomes";
    public static final String SUB_HOURS   = "Hours";
    public static final String SUB_DOMAINS = "Domains";
    public static final String SUB_BOUNTIES = "Bounty Board";
    public static final String SUB_COMPANIONS = "Companions";
    public static final String SUB_FOLLOWERS    = "Followers and Allies";
    public static final String SUB_PILLS  = "Pills";
    public static final String SUB_MINIGAMES = "Minigames";
    public static final String SUB_BREAKTHROUGHS      = "Breakthroughs and Death";
    public static final String SUB_INHERITANCE = "Inheritance and Sieges";
    public static final String SUB_RIFTS = "Rift Gates";
    public static final String SUB_ARRAYS = "Arrays and Laws";
    public static final String SUB_MARKETS    = "Markets";
    public static final String SUB_BANK = "Bank and Routes";
    public static final String SUB_UPKEEP = "Upkeep and Rent";
    public static final String SUB_THIEVES = "Thieves and Guards";

    /** One residence per field: {section, field, subgroup, group}. */
    static final String[][] PLACES = {
            {"presets", "beastTide",              SUB_PLACES,  "Presets"},
            // Where beasts roam — one group.
            {"beastTide", "enabled",              SUB_PLACES,  "Where Beasts Roam"},
            {"beastTide", "underground",          SUB_PLACES,  "Where Beasts Roam"},
            {"beastTide", "sea",                  SUB_PLACES,  "Where Beasts Roam"},
            {"beastTide", "tides",                SUB_PLACES,  "Where Beasts Roam"},
            {"beastTide", "interval",             SUB_OFTEN,   "Waves"},
            {"beastTide", "perWave",              SUB_OFTEN,   "Waves"},
            {"beastTide", "cap",                  SUB_OFTEN,   "Waves"},
            {"beastTide", "day",                  SUB_OFTEN,   "Day and Night"},
            {"beastTide", "night",                SUB_OFTEN,   "Day and Night"},
            {"beastTide", "minDist",              SUB_OFTEN,   "Distance"},
            {"beastTide", "maxDist",              SUB_OFTEN,   "Distance"},
            {"beastTide", "despawn",              SUB_OFTEN,   "Distance"},
            {"beastTide", "common",               SUB_STRONG,  "Ranks"},
            {"beastTide", "uncommon",             SUB_STRONG,  "Ranks"},
            {"beastTide", "rare",                 SUB_STRONG,  "Ranks"},
            {"beastTide", "boss",                 SUB_STRONG,  "Ranks"},
            {"beastTide", "danger",               SUB_STRONG,  "Danger"},
            {"beastTide", "rareSpacing",          SUB_STRONG,  "Danger"},
            {"beastTide", "bossSpacing",          SUB_STRONG,  "Danger"},
            {"beastTide", "caves",                SUB_STRONG,  "Wild Spirit Caves"},
            {"beastTide", "tideChance",           SUB_STRONG,  "Beast Tides"},
            {"beastTide", "tideSize",             SUB_STRONG,  "Beast Tides"},
            {"tideWorlds", "enabled",             SUB_EVERY_WORLD, "Whether Applied"},
            {"tideBiomes", "enabled",             SUB_BIOMES, "Whether Applied"},
            {"tideHours", "enabled",              SUB_HOURS, "Whether Applied"},
            {"spirit_vein_grottos", "protection", SUB_GROTTOS, "Protection"},
            {"spirit_vein_grottos", "max_opening_y", SUB_GROTTOS,
                    "Placement"},
            {"reservoir", "vein_core_conversion", SUB_RESERVOIRS,
                    "Vein Cores"},
            {"reservoir", "draw_from_vein_cores", SUB_RESERVOIRS,
                    "Vein Cores"},
            {"reservoir", "peace_rate_percent",    SUB_RESERVOIRS,
                    "Refilling"},
            {"reservoir", "siege_rate_multiplier", SUB_RESERVOIRS,
                    "Refilling"},
            {"reservoir", "stone_worth_multiplier", SUB_RESERVOIRS,
                    "Refilling"},
            {"reservoir", "passive_qi_per_second", SUB_RESERVOIRS,
                    "Passive Qi"},
            {"reservoir", "passive_qi_per_tier", SUB_RESERVOIRS,
                    "Passive Qi"},
            {"reservoir", "passive_qi_cap", SUB_RESERVOIRS,
                    "Passive Qi"},
            {"bountyBoard", "reward",             SUB_BOUNTIES, "Rewards"},
            {"bountyBoard", "targets",            SUB_BOUNTIES, "Targets"},
            {"bountyBoard", "sponsored",          SUB_BOUNTIES,
                    "Sponsors"},
            {"bountyBoard", "missions",           SUB_BOUNTIES,
                    "Missions"},
            {"wild_scaling", "enabled",           SUB_SCALING, "Whether Applied"},
            {"wild_scaling", "realms_above_player", SUB_SCALING, "Realms"},
            {"wild_scaling", "boss_min_realm",    SUB_SCALING, "Realms"},
            {"wild_scaling", "unmatched_beyond_blocks",
                    SUB_SCALING, "Realms"},
            {"wild_scaling", "natural_max_health",   SUB_SCALING,
                    "Natural Spawns"},
            {"wild_scaling", "natural_health_growth", SUB_SCALING,
                    "Natural Spawns"},
            {"beast_loot", "rule",                SUB_LOOT, "Earned Kills"},
            {"beast_loot", "earned_share",        SUB_LOOT, "Earned Kills"},
            {"beast_loot", "spirit_stones_from_beasts",
                    SUB_LOOT, "Drops"},
            {"beast_loot", "vein_core_chance",    SUB_LOOT, "Drops"},
            {"beast_loot", "demon_core_keep_percent",
                    SUB_LOOT, "Drops"},
            {"spawning", "allow_slimes",          SUB_SPAWNING, "Vanilla Mobs"},
            {"spawning", "spawn_near_village",    SUB_SPAWNING, "World Spawn"},
            {"spawning", "spawn_village_search",  SUB_SPAWNING, "World Spawn"},
            {"beasts", "roster",                  SUB_ROSTER, "Which Beasts"},
            {"beastStrength", "enabled",          SUB_KINDS,  "Whether Applied"},
            {"harsh_world", "enabled",            SUB_HARSH, "Whether On"},
            {"harsh_world", "price_multiplier",   SUB_HARSH,
                    "Trade and Treasure"},
            {"harsh_world", "chest_loot_keep",    SUB_HARSH,
                    "Trade and Treasure"},
            {"harsh_world", "cultivation_speed",  SUB_CULTIVATING,     "Progress"},
            {"harsh_world", "breakthrough_penalty", SUB_CULTIVATING, "Progress"},
            {"harsh_world", "technique_rarity",   SUB_CULTIVATING, "Teachings"},
            {"harsh_world", "teaching_regard",    SUB_CULTIVATING, "Teachings"},
            {"harsh_world", "realm_gap_damage_up",   SUB_COMBAT, "Realm Gap"},
            {"harsh_world", "realm_gap_damage_down", SUB_COMBAT, "Realm Gap"},
            {"harsh_world", "realm_pressure",     SUB_COMBAT,
                    "Stronger Cultivators"},
            {"harsh_world", "predator_chance",    SUB_COMBAT,
                    "Stronger Cultivators"},
            {"dao_path", "free_switch",           SUB_DAO_PATH, "Choosing a Path"},
            {"dao_path", "reroll_cooldown_days",  SUB_DAO_PATH, "Choosing a Path"},
            {"demonic", "devour",                 SUB_DEMONIC, "Devouring"},
            {"demonic", "gain_same_realm",        SUB_DEMONIC, "Devouring"},
            {"demonic", "gain_above",             SUB_DEMONIC, "Devouring"},
            {"demonic", "gain_below",             SUB_DEMONIC, "Devouring"},
            {"demonic", "human_multiplier",       SUB_DEMONIC, "Devouring"},
            {"demonic", "impurity_beast",         SUB_DEMONIC, "Blood Impurity"},
            {"demonic", "impurity_human",         SUB_DEMONIC, "Blood Impurity"},
            {"demonic", "impurity_fade_minutes",  SUB_DEMONIC, "Blood Impurity"},
            {"demonic", "max_breakthrough_penalty", SUB_DEMONIC, "Blood Impurity"},
            {"demonic", "frenzy_at",              SUB_DEMONIC, "Blood Impurity"},
            {"demonic", "age_per_human",          SUB_DEMONIC, "Bone Age"},
            {"demonic", "age_per_beast",          SUB_DEMONIC, "Bone Age"},
            {"demonic", "age_per_failed_breakthrough", SUB_DEMONIC, "Bone Age"},
            {"demonic", "evil_sects_accept",      SUB_DEMONIC, "Evil Sects"},
            {"dantian", "shattering",             SUB_DANTIAN, "Shattering"},
            {"dantian", "min_realm",              SUB_DANTIAN, "Shattering"},
            {"dantian", "realms_lost",            SUB_DANTIAN, "Shattering"},
            {"dantian", "heal_days",              SUB_DANTIAN, "Healing"},
            {"milestones", "enabled",             SUB_MILESTONES, "Whether On"},
            {"mortal_start", "enabled",           SUB_STONES,       "Absorbing"},
            {"mortal_start", "absorb_from_realm", SUB_STONES,       "Absorbing"},
            {"domainArts", "reach",               SUB_DOMAINS,  "Reach and Duration"},
            {"domainArts", "duration",            SUB_DOMAINS,  "Reach and Duration"},
            {"domainArts", "qiCost",              SUB_DOMAINS,  "Qi Cost"},
            {"domainArts", "strength",            SUB_DOMAINS,  "Strength"},
            {"beastCompanions", "follow",      SUB_COMPANIONS, "Following"},
            {"beastCompanions", "leap",        SUB_COMPANIONS, "Following"},
            {"cultivator_bonds", "follower_regard", SUB_FOLLOWERS, "Following You"},
            {"cultivator_bonds", "max_followers", SUB_FOLLOWERS, "Following You"},
            {"cultivator_bonds", "follower_realm_gap", SUB_FOLLOWERS, "Following You"},
            {"cultivator_bonds", "follower_upkeep", SUB_FOLLOWERS, "Upkeep and Spoils"},
            {"cultivator_bonds", "follower_unpaid_loss", SUB_FOLLOWERS, "Upkeep and Spoils"},
            {"cultivator_bonds", "follower_kill_share", SUB_FOLLOWERS, "Upkeep and Spoils"},
            {"cultivator_bonds", "ally_regard", SUB_FOLLOWERS, "Alliances"},
            {"cultivator_bonds", "gift_daily_cap", SUB_FOLLOWERS, "Gifts"},
            {"cultivator_bonds", "gift_insult_below", SUB_FOLLOWERS, "Gifts"},
            {"cultivator_bonds", "blood_grudge_factor", SUB_FOLLOWERS, "Gifts"},

            // ---- Pills and breakthroughs -----------------
            {"balance", "pill_instant_share",     SUB_PILLS,
                    "Pill Power"},
            {"balance", "pill_flow_rate",            SUB_PILLS,
                    "Pill Power"},
            {"balance", "pill_bottleneck_aid_max",   SUB_PILLS,
                    "Pill Power"},
            {"fixes_197", "immortal_pills_exempt",   SUB_PILLS,
                    "Pill Power"},
            {"balance", "pill_repeat_days",          SUB_PILLS,
                    "Taking Pills Again"},
            {"balance", "pill_repeat_factor",        SUB_PILLS,
                    "Taking Pills Again"},
            {"balance", "pill_realm_resistance",     SUB_PILLS,
                    "Taking Pills Again"},
            {"balance", "pill_foundation_share",     SUB_PILLS,
                    "Taking Pills Again"},
            {"fixes_197", "cultivation_pills_toxic",
                    SUB_PILLS, "Pill Toxicity"},
            {"balance", "pill_toxicity_per_breakthrough_point",
                    SUB_PILLS, "Pill Toxicity"},
            {"balance", "pill_toxicity_slow_at",     SUB_PILLS,
                    "Pill Toxicity"},
            {"balance", "pill_toxicity_backlash_at", SUB_PILLS,
                    "Pill Toxicity"},
            {"balance", "refine_strong_fail",        SUB_PILLS,
                    "Refining and Rarity"},
            {"balance", "strong_pill_rarity",        SUB_PILLS,
                    "Refining and Rarity"},
            {"fixes_197", "minigames",               SUB_MINIGAMES,
                    "Minigames"},
            {"fixes_197", "minigame_auto_score",     SUB_MINIGAMES,
                    "Minigames"},
            {"balance", "breakthrough_pity_step",
                    SUB_BREAKTHROUGHS, "Failed Breakthroughs"},
            {"balance", "breakthrough_pity_max",     SUB_BREAKTHROUGHS,
                    "Failed Breakthroughs"},
            {"balance", "death_backlash_minutes",
                    SUB_BREAKTHROUGHS, "After Death"},
            {"balance", "death_backlash_percent",    SUB_BREAKTHROUGHS,
                    "After Death"},

            // ---- Inheritance, decay, sieges ---------------------------
            {"balance", "founder_toll_share",    SUB_INHERITANCE,
                    "Inheritance Realms"},
            {"balance", "realm_decay_days",      SUB_INHERITANCE,
                    "Inheritance Realms"},
            {"balance", "stage_reward_ceiling",  SUB_INHERITANCE,
                    "Inheritance Realms"},
            {"balance", "loot_realm_scaling",    SUB_INHERITANCE,
                    "Treasure"},
            {"balance", "siege_protection_days", SUB_INHERITANCE,
                    "Sieges and Vassals"},
            {"balance", "vassal_tribute_growth", SUB_INHERITANCE,
                    "Sieges and Vassals"},
            {"balance", "group_scaled_threats",  SUB_INHERITANCE,
                    "Threats"},

            // ---- Rift gates, arrays and the economy -----------------------
            {"fixes_197", "sovereign_seals",     SUB_RIFTS,
                    "Rift Gates"},
            {"fixes_197", "rift_entries_per_day", SUB_RIFTS,
                    "Rift Gates"},
            {"fixes_197", "great_realm_chance",  SUB_RIFTS,
                    "Rift Gates"},
            {"riftRealms", "voidUnderGate",       SUB_RIFTS,
                    "The Void Of A Realm"},
            {"riftRealms", "voidDrop",            SUB_RIFTS,
                    "The Void Of A Realm"},
            {"fixes_197", "array_restore_minutes", SUB_ARRAYS,
                    "Protection Arrays"},
            {"fixes_197", "npc_array_upkeep",     SUB_ARRAYS,
                    "Protection Arrays"},
            {"fixes_197", "npc_array_miner_percent",
                    SUB_ARRAYS, "Protection Arrays"},
            {"fixes_197", "town_seal_price",      SUB_ARRAYS,
                    "Town Laws and Seals"},
            {"fixes_197", "town_sky_law",         SUB_ARRAYS,
                    "Town Laws and Seals"},
            {"economy", "market_prices",         SUB_MARKETS,
                    "Prices"},
            {"economy", "market_step",            SUB_MARKETS,
                    "Prices"},
            {"economy", "guild_cut",              SUB_MARKETS,
                    "Prices"},
            {"economy", "contract_pay",           SUB_MARKETS,
                    "Prices"},
            {"economy", "counting_fee_from",      SUB_MARKETS,
                    "Prices"},
            {"economy", "realm_locked_goods",     SUB_MARKETS,
                    "Goods"},
            {"economy", "counterfeit_chance",     SUB_MARKETS,
                    "Goods"},
            {"economy", "counterfeit_spot_rank",  SUB_MARKETS,
                    "Goods"},
            {"economy", "vault_fee",              SUB_BANK,
                    "The Royal Bank"},
            {"economy", "loan_interest",          SUB_BANK,
                    "The Royal Bank"},
            {"economy", "bond_interest",          SUB_BANK,
                    "The Royal Bank"},
            {"economy", "max_trade_routes",       SUB_BANK,
                    "Trade Routes"},
            {"economy", "trade_route_cost",       SUB_BANK,
                    "Trade Routes"},
            {"economy", "trade_route_income",     SUB_BANK,
                    "Trade Routes"},
            {"economy", "trade_route_raid_chance", SUB_BANK,
                    "Trade Routes"},
            {"economy", "vein_rent_percent",      SUB_UPKEEP,
                    "Upkeep and Rent"},
            {"economy", "building_upkeep",        SUB_UPKEEP,
                    "Upkeep and Rent"},
            {"economy", "stall_tax",              SUB_UPKEEP,
                    "Upkeep and Rent"},
            {"economy", "repair_fee",             SUB_UPKEEP,
                    "Upkeep and Rent"},
            {"economy", "thief_purse",            SUB_THIEVES,
                    "Night Thieves"},
            {"economy", "thief_chance",           SUB_THIEVES,
                    "Night Thieves"},
            {"economy", "thief_take",             SUB_THIEVES,
                    "Night Thieves"},
            {"economy", "guard_search_chance",    SUB_THIEVES,
                    "Town Guards"}
    };

    /** Subgroup for a section's flat fields that PLACES does not list. */
    static final String[][] HOMES = {
            {"presets",   SUB_PLACES},
            {"beastTide", SUB_STRONG},
            {"spirit_vein_grottos", SUB_GROTTOS},
            {"reservoir", SUB_RESERVOIRS},
            {"wild_scaling", SUB_SCALING},
            {"beast_loot", SUB_LOOT},
            {"beasts", SUB_ROSTER},
            {"beastStrength", SUB_KINDS},
            {"harsh_world", SUB_HARSH},
            {"spawning", SUB_SPAWNING},
            {"dao_path", SUB_DAO_PATH},
            {"demonic",  SUB_DEMONIC},
            {"dantian", SUB_DANTIAN},
            {"milestones", SUB_MILESTONES},
            {"mortal_start", SUB_STONES},
            {"tideWorlds", SUB_EVERY_WORLD},
            {"tideBiomes", SUB_BIOMES},
            {"tideHours", SUB_HOURS},
            {"domainArts", SUB_DOMAINS},
            {"bountyBoard", SUB_BOUNTIES},
            {"beastCompanions", SUB_COMPANIONS},
            {"cultivator_bonds", SUB_FOLLOWERS},
            {"balance",    SUB_PILLS},
            {"fixes_197",  SUB_ARRAYS},
            {"riftRealms", SUB_RIFTS},
            {"economy",   SUB_MARKETS}
    };

    /** Sections whose nested entries all share one subgroup page. */
    static final String[][] ONE_PAGE = {
            {"beastStrength",    SUB_KINDS},
            {"tideBiomes",     SUB_BIOMES},
            {"tideHours",     SUB_HOURS}
    };

    /** Group for a nested entry's field: {section, field, group}. */
    static final String[][] THEMES = {
            {"sects", "spawn_weight", "Spawning"},
            {"sects", "health",       "Strength"},
            {"sects", "attack",       "Strength"},
            {"sects", "realm_least",  "Realms"},
            {"sects", "realm_most",   "Realms"},
            {"tideWorlds", "beasts",  "Beasts Sent"},
            {"tideWorlds", "health",  "Strength"},
            {"tideWorlds", "attack",  "Strength"}
    };

    /** Display names for the kind sections of beastStrength. */
    static final String[][] KIND_GROUPS = {
            {"beastStrength.common",   "Common Beasts"},
            {"beastStrength.uncommon", "Uncommon Beasts"},
            {"beastStrength.rare",     "Rare Beasts"},
            {"beastStrength.boss",     "Bosses"}
    };

    /** Sections with named entries: {section, number of name segments}. */
    static final String[][] SHARED = {
            {"sects", "1"},
            {"cultivators", "1"},
            {"beastKinds", "1"},
            {"items", "1"},
            {"tideWorlds", "1"},
            {"tideBiomes", "1"},
            {"tideHours", "1"}
    };

    /** Sections whose entries are grouped into subgroups by family. */
    static final String[] BY_FAMILY = {"cultivators", "beastKinds", "items"};
    /**
     * Subgroup for entries of a BY_FAMILY section whose entry path was never given a family
     * through family().
     */
    public static final String NO_FAMILY = "Others";
    /**
     * Entry path such as "items.sword" mapped to its family title; static, so registrations last
     * across arrange calls, and it is read only for three-segment paths of BY_FAMILY sections.
     */
    private static final Map<String, String> FAMILIES = new ConcurrentHashMap<>();

    public static void family(String sectionPath, String family) {
        // Null paths and null or blank families are ignored, so an earlier registration for the
        // same path is kept; otherwise the trimmed title replaces it.
        if (sectionPath != null && family != null && !family.isBlank()) {
            FAMILIES.put(sectionPath, family.trim());
        }
    }

    private static boolean byFamily(String section) {
        // Plain linear scan over the short BY_FAMILY list; sections are matched by their name in
        // the table, so callers pass the known section.
        for (String s : BY_FAMILY) {
            if (s.equals(section)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Path of a named entry's field with the name left out, or null when
     * the path is not a field of a named entry.
     */
    public static String sharedPath(String path) {
        // Example with the count 1 that SHARED gives sects: "sects.azure.health" has 3 segments,
        // which is 1 + 2, so the result is "sects.health"; "sects.health" and
        // "sects.azure.x.health" give null, as does any section SHARED does not list.
        if (path == null) {
            return null;
        }
        String[] seg = path.split("\\.");
        for (String[] row : SHARED) {
            if (row[0].equals(seg[0])) {
                // The count of name segments between section and field is stored as text in the
                // table and parsed on each call.
                int names = Integer.parseInt(row[1]);
                return seg.length == names + 2 ? seg[0] + "." + seg[seg.length - 1] : null;
            }
        }
        return null;
    }

    /**
     * Section path mapped to its shown title, seeded from KIND_GROUPS at class load and extended
     * by name(); nameOf reads it, so titles set later affect only later layouts.
     */
    private static final Map<String, String> NAMES = new ConcurrentHashMap<>();
    /** Rank offset for anything not listed in the tables. */
    private static final long LATER = 1000000L;

    static {
        // Seeding here means the beastStrength kind titles exist before any caller registers
        // names, and name() can still overwrite them.
        for (String[] k : KIND_GROUPS) {
            NAMES.put(k[0], k[1]);
        }
    }

    public static void name(String sectionPath, String shown) {
        // Same rule as family(): null or blank titles are ignored and the trimmed title replaces
        // any earlier one, including a seeded KIND_GROUPS title.
        if (sectionPath != null && shown != null && !shown.isBlank()) {
            NAMES.put(sectionPath, shown.trim());
        }
    }

    /** Given display name of a section path, else a label of its last segment. */
    public static String nameOf(String sectionPath) {
        // A registered title wins. Otherwise only the last segment is turned into a label, so
        // "cultivators.outer_elder" gives "Outer Elder"; a null path falls through to label(null),
        // which yields GENERAL.
        String given = sectionPath == null ? null : NAMES.get(sectionPath);
        if (given != null) {
            return given;
        }
        int dot = sectionPath == null ? -1 : sectionPath.lastIndexOf('.');
        return label(dot < 0 ? sectionPath : sectionPath.substring(dot + 1));
    }

    /**
     * Residence of one field: tab title, subgroup title and group title. The group is never null,
     * and "" stands for an unnamed group.
     */
    public static final class Place {
        public final String tab;
        public final String sub;
        public final String group;

        Place(String tab, String sub, String group) {
            this.tab = tab;
            this.sub = sub;
            this.group = group == null ? "" : group;
        }

        @Override
        public String toString() {
            // Text form only joins the three titles with slashes.
            return tab + " / " + sub + " / " + group;
        }
    }

    /**
     * Result of arrange. tabs maps tab to subgroup to group to field paths, and every level is a
     * LinkedHashMap whose insertion order is the display order arrange sorted into. places is
     * rebuilt from tabs after long groups are split, so its group titles match the final groups.
     */
    public static final class Layout {
        public final LinkedHashMap<String, LinkedHashMap<String,
                LinkedHashMap<String, List<String>>>> tabs =
                new LinkedHashMap<>();
        /** Field path → residence. */
        public final Map<String, Place> places = new LinkedHashMap<>();
        /** Section name in the config → known section it was recognised as. */
        public final Map<String, String> renamed = new LinkedHashMap<>();

        /**
         * Gives null for any path not passed to arrange, including null or empty paths, which
         * arrange skips.
         */
        public Place placeOf(String path) {
            return places.get(path);
        }

        /** Longest group list. */
        public int longestList() {
            // Walks every group of every subgroup of every tab; an empty layout gives zero.
            int most = 0;
            for (LinkedHashMap<String, LinkedHashMap<String, List<String>>> s :
                    tabs.values()) {
                for (LinkedHashMap<String, List<String>> g : s.values()) {
                    for (List<String> l : g.values()) {
                        most = Math.max(most, l.size());
                    }
                }
            }
            return most;
        }
    }

    /**
     * Work out each field's residence. Known places keep their table order;
     * everything else follows the order it was first seen in.
     */
    public static Layout arrange(List<String> paths) {
        Layout out = new Layout();
        // Null or empty input returns an empty Layout with no tabs, places or renames.
        if (paths == null || paths.isEmpty()) {
            return out;
        }
        // Only paths with at least one dot name a section; one-segment paths go to the General tab
        // and take no part in recognition.
        Set<String> present = new LinkedHashSet<>();
        for (String p : paths) {
            String[] seg = p == null ? new String[0] : p.split("\\.");
            if (seg.length >= 2) {
                present.add(seg[0]);
            }
        }
        Map<String, String> asKnown = new HashMap<>();
        // Sections listed in TABS keep their own identity, and only unlisted ones are tried
        // against the known sections.
        for (String section : present) {
            if (tabOfSection(section) != null) {
                continue;
            }
            String was = recognise(section, paths, present);
            if (was != null) {
                asKnown.put(section, was);
                // asKnown feeds placement and ranking, while renamed exposes the same mapping to
                // callers.
                out.renamed.put(section, was);
            }
        }
        // placed keeps first-seen order, rank holds each path's sort key, and firstSeen numbers
        // each tab, subgroup and group in the order first met. The t, s and g prefixes and the NUL
        // separator keep the three kinds and the joined title parts from running into each other.
        Map<String, Place> placed = new LinkedHashMap<>();
        Map<String, long[]> rank = new HashMap<>();
        Map<String, Integer> firstSeen = new HashMap<>();
        for (int i = 0; i < paths.size(); i++) {
            String p = paths.get(i);
            // A repeated path is kept once, at the index of its first occurrence.
            if (p == null || p.isEmpty() || placed.containsKey(p)) {
                continue;
            }
            Place at = placeOne(p, asKnown);
            placed.put(p, at);
            // size() is read before the insert, so one counter grows 0, 1, 2 and so on across all
            // three kinds; only relative order matters, because the rank functions add it to
            // LATER.
            firstSeen.putIfAbsent("t\0" + at.tab, firstSeen.size());
            firstSeen.putIfAbsent("s\0" + at.tab + "\0" + at.sub, firstSeen.size());
            firstSeen.putIfAbsent("g\0" + at.tab + "\0" + at.sub + "\0" + at.group, firstSeen.size());
            // Ranks are compared element by element: tab, subgroup, group, field, then input
            // index, so equal keys fall back to input order. Example: "beastTide.interval" at
            // index 7 gets {0, 5, 5, 5, 7}, because Beast Tide is TABS row 0 and How Often, Waves
            // and interval all first appear at PLACES row 5.
            rank.put(p, new long[]{
                    tabRank(at.tab, firstSeen),
                    subRank(at.tab, at.sub, firstSeen),
                    groupRank(at.tab, at.sub, at.group, firstSeen),
                    keyRank(p, asKnown),
                    i});
        }
        List<String> ordered = new ArrayList<>(placed.keySet());
        // Sorting must happen before nesting, because computeIfAbsent below inserts each tab,
        // subgroup and group when its first sorted path arrives, and that fixes the display order.
        ordered.sort(Comparator.comparing(rank::get, SectsLayout::compareRanks));
        for (String p : ordered) {
            Place at = placed.get(p);
            out.tabs.computeIfAbsent(at.tab, k -> new LinkedHashMap<>())
                    .computeIfAbsent(at.sub, k -> new LinkedHashMap<>())
                    .computeIfAbsent(at.group, k -> new ArrayList<>()).add(p);
        }
        // Splitting renames groups, which is why places is filled only afterwards from the final
        // tree.
        splitLongLists(out);
        for (Map.Entry<String, LinkedHashMap<String, LinkedHashMap<String, List<String>>>> t :
                out.tabs.entrySet()) {
            for (Map.Entry<String, LinkedHashMap<String, List<String>>> s : t.getValue().entrySet()) {
                for (Map.Entry<String, List<String>> g : s.getValue().entrySet()) {
                    for (String p : g.getValue()) {
                        out.places.put(p, new Place(t.getKey(), s.getKey(), g.getKey()));
                    }
                }
            }
        }
        return out;
    }

    /**
     * Picks a residence from the path's depth and tables. One segment goes to General. Two
     * segments use the PLACES row, else the section's HOMES subgroup with More Settings, else a
     * subgroup named after the section. Three or more segments use ONE_PAGE, then families, then
     * entry names with THEMES groups.
     */
    private static Place placeOne(String path, Map<String, String> asKnown) {
        String[] seg = path.split("\\.");
        if (seg.length == 1) {
            // Top-level keys have no section, so they share one General page with an unnamed
            // group.
            return new Place(GENERAL, GENERAL, "");
        }
        // A renamed section is looked up under the known section it was recognised as.
        String section = asKnown.getOrDefault(seg[0], seg[0]);
        String tab = tabOfSection(section);
        if (tab == null) {
            // The fallback tab title comes from the section name in the config, such as
            // "odd_section" giving "Odd Section".
            tab = label(seg[0]);
        }
        // The last segment is the field name at any depth.
        String key = seg[seg.length - 1];
        if (seg.length == 2) {
            String[] row = placeRow(section, key);
            if (row != null) {
                return new Place(tab, row[2], row[3]);
            }
            String home = homeOf(section);
            if (home == null) {
                // Unknown flat section: "odd_section.x" lands in tab Odd Section, subgroup Odd
                // Section, unnamed group.
                return new Place(tab, label(seg[0]), "");
            }
            // Known section, unlisted field: "beastTide.foo" lands in Beast Tide, How Strong, More
            // Settings.
            return new Place(tab, home, MORE);
        }
        String onePage = onePageOf(section);
        String first = seg[0] + "." + seg[1];
        if (onePage != null) {
            // For a renamed section, the entry path is rebuilt under the known section so seeded
            // titles still apply. "beastStrength.rare.health" lands in By Kind with the group Rare
            // Beasts at any depth of three or more.
            return new Place(tab, onePage, nameOf(section.equals(seg[0]) ? first : section + "." + seg[1]));
        }
        // Only exactly three segments use families. "items.sword.damage" goes to the family of
        // "items.sword" or Others, in the group "Sword" unless a title was registered; deeper item
        // paths fall through.
        if (seg.length == 3 && byFamily(section)) {
            return new Place(tab, FAMILIES.getOrDefault(first, NO_FAMILY), nameOf(first));
        }
        // The entry's title becomes the subgroup, so each named entry gets its own page.
        String sub = nameOf(first);
        if (seg.length == 3) {
            String theme = themeOf(section, key);
            // "sects.azure.attack" lands in Sects, Azure, Strength. "sects.azure.motto" has no
            // THEMES row, but sects has some, so it goes to More Settings; a section with no
            // THEMES rows leaves the group unnamed.
            return new Place(tab, sub, theme != null ? theme : themed(section) ? MORE : "");
        }
        // Four or more segments group by the title of the first three segments; segments between
        // the third and the field are not used for grouping.
        return new Place(tab, sub, nameOf(first + "." + seg[2]));
    }

    /**
     * 为未知小节推断它对应的已知小节：按其平铺字段在 PLACES 中出现的小节投票，
     * 得票须至少占一半，且该已知小节本身不在配置中。
     */
    private static String recognise(String section, List<String> paths, Set<String> present) {
        Map<String, Integer> votes = new HashMap<>();
        int flat = 0;
        for (String p : paths) {
            String[] seg = p == null ? new String[0] : p.split("\\.");
            if (seg.length != 2 || !seg[0].equals(section)) {
                continue;
            }
            flat++;
            for (String[] row : PLACES) {
                // A field name counts once for every PLACES row sharing it, so a common name such
                // as enabled votes for many sections at once.
                if (row[1].equals(seg[1])) {
                    votes.merge(row[0], 1, Integer::sum);
                }
            }
        }
        // A section with only nested entries is never recognised.
        if (flat == 0) {
            return null;
        }
        String best = null;
        int most = 0;
        for (Map.Entry<String, Integer> v : votes.entrySet()) {
            // Sections already present in the config cannot be chosen, and only a strictly higher
            // count replaces the current best.
            if (present.contains(v.getKey()) || v.getValue() <= most) {
                continue;
            }
            most = v.getValue();
            best = v.getKey();
        }
        // Example: an unlisted section with flat fields interval, perWave, cap and colour gives
        // beastTide 3 votes out of 4 fields; 3 × 2 ≥ 4, so it is read as beastTide unless
        // beastTide itself is in the config.
        return best != null && most * 2 >= flat ? best : null;
    }

    private static void splitLongLists(Layout out) {
        for (LinkedHashMap<String, LinkedHashMap<String, List<String>>> subs : out.tabs.values()) {
            for (Map.Entry<String, LinkedHashMap<String, List<String>>> s : subs.entrySet()) {
                LinkedHashMap<String, List<String>> groups = s.getValue();
                // A subgroup whose groups all fit is skipped and its map is left untouched.
                boolean anyLong = false;
                for (List<String> rows : groups.values()) {
                    anyLong |= rows.size() > MOST_PER_GROUP;
                }
                if (!anyLong) {
                    continue;
                }
                // Rebuilt in the same group order, with each long group replaced where it stood by
                // its parts. A part whose title matches a group already added is merged into that
                // group through computeIfAbsent.
                LinkedHashMap<String, List<String>> next = new LinkedHashMap<>();
                for (Map.Entry<String, List<String>> g : groups.entrySet()) {
                    if (g.getValue().size() <= MOST_PER_GROUP) {
                        next.computeIfAbsent(g.getKey(), k -> new ArrayList<>()).addAll(g.getValue());
                        continue;
                    }
                    for (Map.Entry<String, List<String>> part : split(g.getKey(), g.getValue()).entrySet()) {
                        next.computeIfAbsent(part.getKey(), k -> new ArrayList<>()).addAll(part.getValue());
                    }
                }
                // The map is cleared and refilled rather than replaced, so the subgroup map held
                // by the tab map stays the same object.
                groups.clear();
                groups.putAll(next);
            }
        }
    }

    /** 把超长的组按字段首词分组；仍超长的再按页切成编号的组。 */
    private static LinkedHashMap<String, List<String>> split(String group, List<String> rows) {
        LinkedHashMap<String, List<String>> byWord = new LinkedHashMap<>();
        for (String p : rows) {
            // The bucket comes from the field's first word: "trade_route_cost" gives "Trade", so a
            // group "Trade Routes" would yield "Trade Routes: Trade".
            String word = label(firstWord(lastSegment(p)));
            String name = group.isEmpty() ? word : group + ": " + word;
            byWord.computeIfAbsent(name, k -> new ArrayList<>()).add(p);
        }
        LinkedHashMap<String, List<String>> out = new LinkedHashMap<>();
        // With only one bucket, word-splitting would only rename the group, so the original group
        // title and rows are paged instead.
        boolean themed = byWord.size() >= 2;
        for (Map.Entry<String, List<String>> e : (themed ? byWord : Map.of(group, rows)).entrySet()) {
            List<String> list = e.getValue();
            if (list.size() <= MOST_PER_GROUP) {
                out.put(e.getKey(), new ArrayList<>(list));
                continue;
            }
            // Unnamed groups are paged as More Settings 1, More Settings 2 and so on.
            String base = e.getKey().isEmpty() ? MORE : e.getKey();
            int from = 0;
            int n = 1;
            // Example: 23 rows under "Roster" give "Roster 1" and "Roster 2" with ten rows each
            // and "Roster 3" with three.
            while (from < list.size()) {
                out.put(base + " " + n,
                        new ArrayList<>(list.subList(from, Math.min(list.size(), from + MOST_PER_GROUP))));
                from += MOST_PER_GROUP;
                n++;
            }
        }
        return out;
    }

    public static String tabOfSection(String section) {
        // Column 0 of each row is the tab title, so the scan starts at index 1; null means no row
        // lists the section, and callers treat it as unknown.
        for (String[] row : TABS) {
            for (int i = 1; i < row.length; i++) {
                if (row[i].equals(section)) {
                    return row[0];
                }
            }
        }
        return null;
    }

    private static String[] placeRow(String section, String key) {
        // Needs an exact match of both section and field; the first matching row wins.
        for (String[] row : PLACES) {
            if (row[0].equals(section) && row[1].equals(key)) {
                return row;
            }
        }
        return null;
    }

    private static String homeOf(String section) {
        // Used only for flat fields missing from PLACES; a section without a row here makes
        // placeOne build a subgroup from the section name.
        for (String[] row : HOMES) {
            if (row[0].equals(section)) {
                return row[1];
            }
        }
        return null;
    }

    private static String onePageOf(String section) {
        // Listed sections send every nested entry to one subgroup, with the entry's title as the
        // group.
        for (String[] row : ONE_PAGE) {
            if (row[0].equals(section)) {
                return row[1];
            }
        }
        return null;
    }

    private static String themeOf(String section, String key) {
        // Nested fields match by section and field, ignoring the entry name between them.
        for (String[] row : THEMES) {
            if (row[0].equals(section) && row[1].equals(key)) {
                return row[2];
            }
        }
        return null;
    }

    private static boolean themed(String section) {
        // True when the section has any THEMES row, which sends its unthemed nested fields to More
        // Settings instead of an unnamed group.
        for (String[] row : THEMES) {
            if (row[0].equals(section)) {
                return true;
            }
        }
        return false;
    }

    public static List<String> tabNames() {
        // Known tab titles in TABS order; General and tabs built from unknown sections are not
        // included.
        List<String> out = new ArrayList<>();
        for (String[] row : TABS) {
            out.add(row[0]);
        }
        return out;
    }

    private static long tabRank(String tab, Map<String, Integer> firstSeen) {
        // Known tabs rank by their TABS row, so General and all tabs from unknown sections come
        // after them, in first-seen order.
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i][0].equals(tab)) {
                return i;
            }
        }
        return LATER + firstSeen.getOrDefault("t\0" + tab, 0);
    }

    /** 一个小节的页码排序键。 */
    private static long subRank(String tab, String sub, Map<String, Integer> firstSeen) {
        for (int i = 0; i < PLACES.length; i++) {
            // The tab check matters because titles are not unique per table; a subgroup ranks at
            // the first PLACES row using it for a section of the same tab.
            if (PLACES[i][2].equals(sub) && tab.equals(tabOfSection(PLACES[i][0]))) {
                return i;
            }
        }
        // Used only when no PLACES row matched, so these positions follow every PLACES position.
        for (int i = 0; i < ONE_PAGE.length; i++) {
            if (ONE_PAGE[i][1].equals(sub) && tab.equals(tabOfSection(ONE_PAGE[i][0]))) {
                return PLACES.length + i;
            }
        }
        // Named-entry and family subgroups land here and keep the order they were first seen in.
        return LATER + firstSeen.getOrDefault("s\0" + tab + "\0" + sub, 0);
    }

    /** 组在小节内的排序键，"More Settings" 总在最后。 */
    private static long groupRank(String tab, String sub, String group, Map<String, Integer> firstSeen) {
        if (MORE.equals(group)) {
            return 2 * LATER;
        }
        // Subgroup and tab must match too, because titles such as Whether Applied repeat across
        // many subgroups.
        for (int i = 0; i < PLACES.length; i++) {
            if (PLACES[i][2].equals(sub) && PLACES[i][3].equals(group)
                    && tab.equals(tabOfSection(PLACES[i][0]))) {
                return i;
            }
        }
        // THEMES groups match by title and tab only; Strength under any sects entry ranks at
        // PLACES.length + 1, the first THEMES row for that tab with that title.
        for (int i = 0; i < THEMES.length; i++) {
            if (THEMES[i][2].equals(group) && tab.equals(tabOfSection(THEMES[i][0]))) {
                return PLACES.length + i;
            }
        }
        // Any other named group, such as an entry title or a page made by split, follows these in
        // first-seen order but still before More Settings.
        return LATER + firstSeen.getOrDefault("g\0" + tab + "\0" + sub + "\0" + group, 0);
    }

    /** 组内排序键：已知字段按其在 PLACES 中的位置。 */
    private static long keyRank(String path, Map<String, String> asKnown) {
        String[] seg = path.split("\\.");
        if (seg.length == 2) {
            // Fields of a renamed section are looked up under the known section.
            String section = asKnown.getOrDefault(seg[0], seg[0]);
            for (int i = 0; i < PLACES.length; i++) {
                if (PLACES[i][0].equals(section) && PLACES[i][1].equals(seg[1])) {
                    return i;
                }
            }
        }
        if (seg.length == 3) {
            for (int i = 0; i < THEMES.length; i++) {
                // Three-segment paths match THEMES by section and field, skipping the entry name.
                if (THEMES[i][0].equals(seg[0]) && THEMES[i][1].equals(seg[2])) {
                    return PLACES.length + i;
                }
            }
        }
        // Everything else ties at LATER here and keeps input order through the last rank element.
        return LATER;
    }

    /** 排序键向量按顺序逐个元素比较。 */
    private static int compareRanks(long[] a, long[] b) {
        // Every vector built by arrange has five elements, so both arrays have the same length in
        // that use.
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                return Long.compare(a[i], b[i]);
            }
        }
        return 0;
    }

    // ===== Shared helpers =====================================

    /** 取字段键的末段（无点号取全键）。 */
    private static String lastSegment(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 ? path : path.substring(dot + 1);
    }

    /** 取标识符段的首个词（用于切分按主题字段）。 */
    static String firstWord(String key) {
        // Null or empty keys give "", which label turns into GENERAL.
        if (key == null || key.isEmpty()) {
            return "";
        }
        // Splits at the first '_' or '-' or at a capital that follows a non-capital, never at
        // index 0: "passive_qi_cap" gives "passive", "qiCost" gives "qi", and a run of capitals
        // stays together.
        for (int i = 1; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c == '_' || c == '-'
                    || (Character.isUpperCase(c) && !Character.isUpperCase(key.charAt(i - 1)))) {
                return key.substring(0, i);
            }
        }
        return key;
    }

    /** 把下划线/连字符/驼峰键值换成可读标签，并剥掉首尾空格；空键得 "General"。 */
    static String label(String key) {
        // Null or empty input gives GENERAL instead of an empty title.
        if (key == null || key.isEmpty()) {
            return GENERAL;
        }
        StringBuilder sb = new StringBuilder(key.length() + 6);
        boolean startOfWord = true;
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c == '_' || c == '-' || c == ' ') {
                // Separators collapse into one space and none is added before the first word, so
                // "a__b" gives "A B".
                if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ') {
                    sb.append(' ');
                }
                startOfWord = true;
                continue;
            }
            // A capital after a non-capital starts a new word, so "rareSpacing" gives "Rare
            // Spacing"; capitals in a run stay joined, and letters after the first of a word keep
            // their case.
            if (i > 0 && Character.isUpperCase(c) && !Character.isUpperCase(key.charAt(i - 1))) {
                if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ') {
                    sb.append(' ');
                }
                startOfWord = true;
            }
            sb.append(startOfWord ? Character.toUpperCase(c) : c);
            startOfWord = false;
        }
        String out = sb.toString().trim();
        // Keys made only of separators, such as "__", trim to nothing and also give GENERAL.
        return out.isEmpty() ? GENERAL : out;
    }
}
