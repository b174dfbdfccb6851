/*
 * Lays out a fixed table of another mod's config paths (MOD_ID) on the tabs, sub-pages and groups
 * of a settings screen, binds those paths to that mod's live spec values the first time rows are
 * asked for, and answers the screen's questions about them. rows() finds the mod's specs and binds
 * the paths handed out by wanted(), whose headings are TABLE indices. remember() then records
 * which spec holds each value, and adopt() fills the shared static maps BY_KEY, PLACE_BY_KEY and
 * ADOPTED. Every query that depends on those maps calls rows() first. Per-world (SERVER-scope)
 * rows are shown only while their spec is loaded, and take edits only while a server runs in this
 * process.
 */
package com.teldavo.configext.client;

import com.mojang.logging.LogUtils;
import com.teldavo.configext.api.ForeignConfigDiscovery;
import com.teldavo.configext.api.ForeignConfigKey;
import com.teldavo.configext.api.ForeignValueBinding;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.slf4j.Logger;

/**
 * Static holder only: all state is in static fields shared by every caller, filled lazily by
 * rows().
 */
public final class CultivationRows {

    private CultivationRows() {
    }

    private static final Logger LOGGER = LogUtils.getLogger();

    public static final String MOD_ID = "teldavo_cultivation";

    public static final String HEADING = "Cultivation World";

    public static final String LOOT_TAB = "Loot";

    public static final String SERVER_TAB = "Server";

    /**
     * Put through Localisation.ui and placed first in every description that infoFor builds.
     */
    static final String LEAD = "Cultivation World's own setting, kept in that mod's own file. A change here changes that file; nothing of this mod sits between.";

    /**
     * item() turns each loot id into one path per rule here. textKey() uses the same list to give
     * all items one shared text key per rule.
     */
    public static final List<String> LOOT_RULE_KEYS = List.of(
            "chestChance", "weightedAcceptance", "npcStockChance", "deathChance",
            "inventoryDeathRetention", "glmChance");

    /**
     * One TABLE entry: the screen spot (tab, sub, group) and the foreign paths placed there. An
     * empty group means ungrouped: groupsOn skips it and closedLine leaves off the prefix. leads
     * is read only through leads().
     */
    public static final class Place {
        public final String tab;
        public final String sub;
        public final String group;
        public final boolean leads;
        public final List<String> paths;

        Place(String tab, String sub, String group, boolean leads, List<String> paths) {
            this.tab = tab;
            this.sub = sub;
            this.group = group;
            this.leads = leads;
            this.paths = paths;
        }
    }

    /**
     * Ordinary placement; the paths keep the order given.
     */
    private static Place at(String tab, String sub, String group, String... paths) {
        return new Place(tab, sub, group, false, List.of(paths));
    }

    /**
     * Same as at() but sets leads, which leads(key) reports for every path of this place.
     */
    private static Place lead(String tab, String sub, String group, String... paths) {
        return new Place(tab, sub, group, true, List.of(paths));
    }

    /**
     * For example, id "void_crystal" yields "loot.void_crystal.chestChance" through
     * "loot.void_crystal.glmChance", six paths, all on the Loot tab.
     */
    private static Place item(String sub, String group, String id) {
        List<String> paths = new ArrayList<>(LOOT_RULE_KEYS.size());
        for (String rule : LOOT_RULE_KEYS) {
            paths.add("loot." + id + "." + rule);
        }
        return new Place(LOOT_TAB, sub, group, false, List.copyOf(paths));
    }

    public static final List<String> GRADE_KEYS = List.of("diskItems", "diskTypes", "storedQi");

    /**
     * For example, grade "low" yields "low.diskItems", "low.diskTypes" and "low.storedQi", all on
     * Server / Technology.
     */
    private static Place grade(String group, String grade) {
        List<String> paths = new ArrayList<>(GRADE_KEYS.size());
        for (String key : GRADE_KEYS) {
            paths.add(grade + "." + key);
        }
        return new Place(SERVER_TAB, "Technology", group, false, List.copyOf(paths));
    }

    /**
     * A row's index here is its identity during binding: wanted() sends the index as the heading,
     * and placeOf parses it back. Every group name is also a lookup key in groupLabels, where the
     * first Place with that name wins.
     */
    public static final List<Place> TABLE = List.of(
            at(LOOT_TAB, "General", "Multipliers",
                    "loot.chestMultiplier", "loot.npcStockMultiplier", "loot.deathDropMultiplier"),

            item("Pills", "Foundation Pill", "zhuji_dan"),
            item("Pills", "Blood Spirit Pill", "blood_spirit_pill"),
            item("Pills", "Core Formation Pill", "jiedan_pill"),
            item("Pills", "Blood Core Pill", "blood_jiedan_pill"),
            item("Pills", "Nascent Breakthrough Pill", "nascent_breakthrough_pill"),
            item("Pills", "Heart Inquiry Pill", "question_heart_pill"),
            item("Pills", "Nascent Transformation Pill", "nascent_transformation_pill"),
            item("Pills", "Soul Transformation Pill", "soul_transformation_pill"),
            item("Pills", "Void Return Pill", "void_return_pill"),
            item("Pills", "Body Integration Pill", "body_integration_pill"),
            item("Pills", "Mahayana Pill", "mahayana_pill"),
            item("Pills", "Tribulation Guiding Pill", "tribulation_guiding_pill"),
            item("Pills", "Ascension Pill", "ascension_pill"),
            item("Pills", "Thousand-Year Qi Gathering Pill", "eternal_qi_gathering_pill"),
            item("Pills", "Ten-Thousand-Year Qi Gathering Pill", "myriad_qi_gathering_pill"),
            item("Pills", "Origin Ascension Pill", "origin_ascension_pill"),
            item("Pills", "Origin Fate Pill", "origin_renewal_pill"),

            item("Fruits", "Dao Foundation Fruit", "dao_foundation_fruit"),
            item("Fruits", "Condensed Creation Fruit", "ningzhen_creation_fruit"),

            item("Talismans & Stones", "Blood-Transmutation Talisman", "blood_transformation_talisman"),
            item("Talismans & Stones", "Void Crystal", "void_crystal"),
            item("Talismans & Stones", "Tribulation Stone", "tribulation_stone"),
            item("Talismans & Stones", "Void-Revealing Spirit Mirror", "dong_xu_ling_jian"),
            item("Essences & Bones", "Foundation Secret Manual", "foundation_secret"),
            item("Essences & Bones", "All-Creatures True Blood", "all_creatures_true_blood"),
            item("Essences & Bones", "Earth Baleful Qi", "earth_evil_qi"),
            item("Essences & Bones", "Heavenly Clear Qi", "heaven_clear_qi"),
            item("Essences & Bones", "Dharma Bone", "dharma_bone"),
            item("Essences & Bones", "Dao Trace", "dao_trace"),

            at(SERVER_TAB, "Login & Start", "Offline Login",
                    "offlineAuth.enabled",
                    "offlineAuth.loginTimeoutSeconds"),
            at(SERVER_TAB, "Login & Start", "Start Screen",
                    "startup.forceRandomOrigin"),
            at(SERVER_TAB, "Login & Start", "No Longer Read",
                    "startup.allowCustomStartScreen"),

            at(SERVER_TAB, "Diagnostics", "Diagnostics",
                    "diagnostics.diagnosticsEnabled",
                    "diagnostics.diagnosticsStallThresholdMs",
                    "diagnostics.diagnosticsRepeatCaptureMs",
                    "diagnostics.diagnosticsMaxCaptures",
                    "diagnostics.diagnosticsSlowTickMs",
                    "diagnostics.diagnosticsEventTrailSize",
                    "diagnostics.diagnosticsKeptSessions"),

            at(SERVER_TAB, "Performance", "Difu Arrival Windows",
                    "difu.warmWindows",
                    "difu.warmSeconds"),
            at(SERVER_TAB, "Performance", "Time Acceleration",
                    "timeAcceleration.entityExtraTickCap",
                    "timeAcceleration.globalEntityExtraTickBudget"),

            at(SERVER_TAB, "Spell Damage", "Global Multipliers",
                    "balance.spellDamageGlobalMultiplier",
                    "balance.spellDamageExternalMobMultiplier"),

            at(SERVER_TAB, "Realm Worlds", "World Pressure",
                    "world_pressure.yearsPerSecond",
                    "world_pressure.yearsPerSuccessfulCast"),
            at(SERVER_TAB, "Realm Worlds", "Realm Gates",
                    "generation.lingjieOriginPercent"),

            at(SERVER_TAB, "Technology", "Arrays and Cores",
                    "gatheringRangeBonus",
                    "coreQiPerSecond"),
            at(SERVER_TAB, "Technology", "Machines",
                    "furnaceQiPerOperation",
                    "fabricatorQiPerOperation",
                    "baseFabricationTicks",
                    "machineQiCapacity",
                    "workingQiBuffer",
                    "existingFurnaceQiBuffer",
                    "itemTransferIntervalTicks",
                    "hoverSecondsPerQi"),
            at(SERVER_TAB, "Technology", "Networks",
                    "maxNodesPerNetwork",
                    "topologyStepsPerTick"),
            grade("Low Grade Storage", "low"),
            grade("Mid Grade Storage", "mid"),
            grade("High Grade Storage", "high"),
            grade("Supreme Grade Storage", "supreme"),
            grade("Immortal Grade Storage", "immortal"),

            at("World", "Sect Sites", "Sect Sites",
                    "worldgen.sectSettlementCellSpawnChance",
                    "worldgen.lingjieSectChanceMultiplier",
                    "worldgen.sectTreedBiomeSpawnChance",
                    "worldgen.sectBiomeBlacklist",
                    "worldgen.sectMaxWaterFraction",
                    "worldgen.sectMaxTerrainSpread",
                    "worldgen.sectSiteCandidateAttempts",
                    "worldgen.sectWorldgenSlowLogMs"),

            at("World", "Caves & Ruins", "Rogue Caves",
                    "worldgen.rogueCaveHermitEnabled",
                    "worldgen.rogueCaveFruitChanceIntact",
                    "worldgen.rogueCaveFruitChanceRuined",
                    "worldgen.rogueCaveWorldgenSlowLogMs"),
            at("World", "Caves & Ruins", "Ruins",
                    "worldgen.ruinRelicChance",
                    "worldgen.ruinBoneChance",
                    "worldgen.ruinSkullChance",
                    "worldgen.ruinFruitChance"),

            at("NPCs", "Spawns", "Natural Respawn",
                    "worldgen.naturalRespawnEnabled",
                    "worldgen.naturalRespawnChancePerSample",
                    "worldgen.naturalRespawnSampleRadiusChunks",
                    "worldgen.naturalRespawnDensityCap",
                    "worldgen.naturalRespawnChunkCooldownTicks",
                    "worldgen.naturalRespawnNpcShare",
                    "worldgen.moyuanNaturalEnabled"),

            at("Beasts & Bosses", "Beast Cultivation", "Xuanting Lair",
                    "worldgen.xuantingLairRespawnEnabled",
                    "worldgen.xuantingLairRespawnDelayTicks",
                    "worldgen.xuantingLairDeathRespawnDelayTicks"),

            at("Spells", "Server Rules", "Terrain Destruction",
                    "spells.spellTerrainDestructionEnabled",
                    "spells.spellTerrainDestructionForceDisabled"),
            at("Spells", "Server Rules", "Spawn Protection",
                    "spells.spawnSpellTerrainProtectionEnabled",
                    "spells.spawnSpellTerrainProtectionRadius",
                    "spells.spawnSpellTerrainProtectionDimension",
                    "spells.spawnSpellTerrainProtectionUseWorldSpawn",
                    "spells.spawnSpellTerrainProtectionCenterX",
                    "spells.spawnSpellTerrainProtectionCenterZ",
                    "spells.spawnSpellTerrainProtectionNotifyCaster"),
            at("Spells", "Server Rules", "Difficulty & Death",
                    "spells.cultivationDifficultyForce",
                    "spells.deathRealmLossMode"),
            at("Spells", "Server Rules", "Learning",
                    "spells.realmLearningRestrictionsForceEnabled"),

            lead("Sects", "Journeys", "",
                    "sect.enableSectJourneys"),
            at("Sects", "Journeys", "Task Board Bounties",
                    "successChance",
                    "minimumAwayTicks",
                    "maximumAwayTicks"),

            at("NPCs", "Maids", "Maids",
                    "maid.autoMajorBreakthroughAllowed",
                    "maid.tribulationMode",
                    "maid.decisionLogging"),

            at("UI", "HUD Layout", "",
                    "hud.hudPosition"),

            at("UI", "Theme & Motion", "",
                    "effects.bloodShadowDashSpeedFx",
                    "performance.citySmokeLod")
    );

    /**
     * These paths are absent from TABLE, so wanted() never asks the binder for them.
     */
    public static final List<String> NOT_SHOWN = List.of(
            "controls.keyLayoutSchema"
    );

    /**
     * Published last in rows(), after the maps are filled. It is volatile so the unlocked fast
     * path sees a finished list. It stays null when the mod is absent or has no specs, so later
     * calls try again.
     */
    private static volatile List<ForeignValueBinding.Bound> bound;

    /**
     * Flattens every Place's paths in table order; a path placed twice appears twice.
     */
    public static List<String> allPaths() {
        List<String> out = new ArrayList<>();
        for (Place p : TABLE) out.addAll(p.paths);
        return out;
    }

    /**
     * Pure table lookup: ignores whether anything is bound, shown or loaded.
     */
    public static List<Place> placesOn(String tab, String sub) {
        List<Place> out = new ArrayList<>();
        for (Place p : TABLE) {
            if (p.tab.equals(tab) && p.sub.equals(sub)) out.add(p);
        }
        return out;
    }

    /** Whether this mod's rows are shown and the table places any of them on (tab, sub). */
    public static boolean placesRowsOn(String tab, String sub) {
        return OverrideVisibility.cultivationRowsShown() && tableHasRowsOn(tab, sub);
    }

    /** Whether this panel's table, shown or not, places any rows on (tab, sub). */
    public static boolean tableHasRowsOn(String tab, String sub) {
        return !placesOn(tab, sub).isEmpty();
    }

    /**
     * True when Cultivation World's own settings are hidden while the table
     * still places rows on (tab, sub).
     */
    public static boolean hiddenWithRows(String tab, String sub) {
        return !OverrideVisibility.cultivationRowsShown() && tableHasRowsOn(tab, sub);
    }

    /**
     * Keyed by row.key. Holds the most recently adopted Bound for each key; isRow, perWorld and
     * infoFor read it.
     */
    private static final Map<String, ForeignValueBinding.Bound> BY_KEY = new ConcurrentHashMap<>();

    /**
     * Place for each adopted key, used to filter rows by tab and sub and to read group and leads.
     */
    private static final Map<String, Place> PLACE_BY_KEY = new ConcurrentHashMap<>();

    /**
     * Keeps the order in which each key was first adopted. orderOf reports positions in it, and
     * rowsOn and closedGroupsOn iterate it over a copy-on-write snapshot.
     */
    private static final List<ForeignValueBinding.Bound> ADOPTED = new CopyOnWriteArrayList<>();

    /** Scope of the settings kept in each world's own file. */
    public static final String WORLD_SCOPE = "SERVER";

    /**
     * Shown by closedLinesOn after each closed group's label, through Localisation.ui.
     */
    public static final String CLOSED_LINE =
            "kept in each world's own file - these settings appear here once a world is open.";

    public static final String SERVER_LINE =
            "This world's server keeps this file: change it on the server itself.";

    /** The row's heading carries its index in TABLE, as handed out by wanted(). */
    private static Place placeOf(ForeignValueBinding.Bound row) {
        // A heading that is not a number throws NumberFormatException, and one outside TABLE
        // throws IndexOutOfBoundsException. Both are RuntimeExceptions and give null, which
        // adopt() skips.
        try {
            return TABLE.get(Integer.parseInt(row.heading));
        } catch (RuntimeException notAnIndex) {
            return null;
        }
    }

    public static List<ForeignValueBinding.Bound> rows() {
        // Reads the volatile field once into a local, so the fast path returns without locking
        // once binding is done.
        List<ForeignValueBinding.Bound> done = bound;
        if (done != null) return done;
        // Without the mod installed, no spec discovery or lock is attempted and nothing is cached.
        if (!installed()) return List.of();
        synchronized (CultivationRows.class) {
            // Checked again under the lock, so two threads arriving together bind only once.
            if (bound != null) return bound;
            Map<String, List<ForgeConfigSpec>> specs = ForeignConfigDiscovery.specsOf(MOD_ID);
            // Not cached, so a later call retries once specs can be found.
            if (specs.isEmpty()) return List.of();
            // The callback logs each table path the bound mod lacks; such paths get no row.
            List<ForeignValueBinding.Bound> found = ForeignValueBinding.bind(MOD_ID, specs, wanted(),
                    path -> LOGGER.info("[TeldavoConfigExt] The cultivation mod has no setting '{}' in this version; it is left off the screen", path));
            // remember runs before adopt and before bound is set, so any reader that sees bound
            // sees SPEC_BY_KEY, BY_KEY and PLACE_BY_KEY already filled.
            remember(found, specs);
            adopt(found);
            bound = List.copyOf(found);
            return bound;
        }
    }

    /**
     * Index i becomes the heading; for example entry 0 is ("0", [loot.chestMultiplier,
     * loot.npcStockMultiplier, loot.deathDropMultiplier]).
     */
    public static List<Map.Entry<String, List<String>>> wanted() {
        List<Map.Entry<String, List<String>>> out = new ArrayList<>(TABLE.size());
        for (int i = 0; i < TABLE.size(); i++) {
            out.add(Map.entry(String.valueOf(i), TABLE.get(i).paths));
        }
        return out;
    }

    /**
     * May be called again with the same keys: the newer row and place replace the stored ones.
     * ADOPTED gains a key only on its first adoption, so the key keeps its original position.
     */
    public static void adopt(List<ForeignValueBinding.Bound> rows) {
        for (ForeignValueBinding.Bound row : rows) {
            Place place = placeOf(row);
            if (place == null) continue;
            // Registers the foreign value with the shared accessor for every placed row, including
            // rows adopted again.
            ConfigValueAccessor.bindForeign(row.key, row.value, row.valueSpec);
            if (BY_KEY.put(row.key, row) == null) {
                ADOPTED.add(row);
            }
            PLACE_BY_KEY.put(row.key, place);
        }
    }

    /**
     * Returns nothing while the mod's rows are hidden. Otherwise calls rows() so the maps are
     * filled, then keeps adopted rows placed on (tab, sub) whose file is open.
     */
    public static List<ForeignValueBinding.Bound> rowsOn(String tab, String sub) {
        List<ForeignValueBinding.Bound> out = new ArrayList<>();
        if (!OverrideVisibility.cultivationRowsShown()) return out;
        rows();
        for (ForeignValueBinding.Bound row : ADOPTED) {
            Place place = PLACE_BY_KEY.get(row.key);
            if (place == null) continue;
            if (!place.tab.equals(tab) || !place.sub.equals(sub)) continue;
            if (!open(row.key)) continue;
            out.add(row);
        }
        return out;
    }

    private static final Map<String, ForgeConfigSpec> SPEC_BY_KEY = new ConcurrentHashMap<>();

    /**
     * For each row, finds the spec in the row's scope whose values hold the very same object at
     * row.path (compared by identity). The first match wins. A spec whose values cannot be read
     * counts as no match. Rows left without a spec are treated by open() as closed when per-world.
     */
    public static void remember(List<ForeignValueBinding.Bound> rows,
                                 Map<String, List<ForgeConfigSpec>> specs) {
        if (rows == null || specs == null) return;
        for (ForeignValueBinding.Bound row : rows) {
            List<ForgeConfigSpec> scoped = specs.get(row.scope);
            if (scoped == null) continue;
            for (ForgeConfigSpec spec : scoped) {
                Object held;
                try {
                    held = spec.getValues().get(row.path);
                } catch (Throwable unreadable) {
                    held = null;
                }
                if (held != row.value) continue;
                SPEC_BY_KEY.put(row.key, spec);
                break;
            }
        }
    }

    /**
     * True only for an adopted key whose scope is exactly "SERVER"; null or unknown keys give
     * false.
     */
    public static boolean perWorld(String key) {
        ForeignValueBinding.Bound row = key == null ? null : BY_KEY.get(key);
        return row != null && WORLD_SCOPE.equals(row.scope);
    }

    /**
     * Keys that are not per-world are always open. A per-world key is open only if remember()
     * found its spec and that spec reports loaded; a missing spec or a throwing check counts as
     * closed.
     */
    public static boolean open(String key) {
        if (!perWorld(key)) return true;
        ForgeConfigSpec spec = SPEC_BY_KEY.get(key);
        boolean loaded;
        try {
            loaded = spec != null && spec.isLoaded();
        } catch (Throwable unreadable) {
            loaded = false;
        }
        return shows(true, loaded);
    }

    /**
     * Truth table: (false, any) is true, (true, true) is true, (true, false) is false.
     */
    public static boolean shows(boolean perWorld, boolean fileOpen) {
        return !perWorld || fileOpen;
    }

    /**
     * Keys that are not per-world may always be written. A per-world key may be written only while
     * getCurrentServer returns a server in this process; a throw counts as none.
     */
    public static boolean mayWrite(String key) {
        if (!perWorld(key)) return true;
        boolean worldRunsHere;
        try {
            worldRunsHere = ServerLifecycleHooks.getCurrentServer() != null;
        } catch (Throwable notReady) {
            worldRunsHere = false;
        }
        return takesChange(true, worldRunsHere);
    }

    public static boolean takesChange(boolean perWorld, boolean worldRunsHere) {
        return !perWorld || worldRunsHere;
    }

    /**
     * Mirror of rowsOn: collects the groups of rows on (tab, sub) whose file is not open, each
     * group once in first-seen order. An ungrouped row contributes the empty string.
     */
    public static List<String> closedGroupsOn(String tab, String sub) {
        List<String> out = new ArrayList<>();
        if (!OverrideVisibility.cultivationRowsShown()) return out;
        rows();
        for (ForeignValueBinding.Bound row : ADOPTED) {
            Place place = PLACE_BY_KEY.get(row.key);
            if (place == null) continue;
            if (!place.tab.equals(tab) || !place.sub.equals(sub)) continue;
            if (open(row.key)) continue;
            if (!out.contains(place.group)) out.add(place.group);
        }
        return out;
    }

    /**
     * The group label is localised by style key, for example "grp:Server/Technology/Machines",
     * with the raw group name as the fallback.
     */
    public static List<String> closedLinesOn(String tab, String sub) {
        List<String> out = new ArrayList<>();
        for (String group : closedGroupsOn(tab, sub)) {
            out.add(closedLine(
                    Localisation.forStyleKey("grp:" + tab + "/" + sub + "/" + group, group),
                    Localisation.ui(CLOSED_LINE)));
        }
        return out;
    }

    public static String closedLine(String group, String sentence) {
        // For example ("Machines", s) gives "Machines: " + s, while an empty or null group gives s
        // alone.
        return group == null || group.isEmpty() ? sentence : group + ": " + sentence;
    }

    /**
     * Groups of the shown, open rows only, deduplicated in first-seen order. PLACE_BY_KEY.get is
     * not null here because rowsOn already kept only rows with a place.
     */
    public static List<String> groupsOn(String tab, String sub) {
        LinkedHashSet<String> out = new LinkedHashSet<>();
        for (ForeignValueBinding.Bound row : rowsOn(tab, sub)) {
            String group = PLACE_BY_KEY.get(row.key).group;
            if (!group.isEmpty()) out.add(group);
        }
        return new ArrayList<>(out);
    }

    public static boolean isRow(String key) {
        return key != null && BY_KEY.containsKey(key);
    }

    /**
     * Unknown or null keys give the empty group, the same as an ungrouped row.
     */
    public static String groupOf(String key) {
        Place place = key == null ? null : PLACE_BY_KEY.get(key);
        return place == null ? "" : place.group;
    }

    public static boolean leads(String key) {
        Place place = key == null ? null : PLACE_BY_KEY.get(key);
        return place != null && place.leads;
    }

    /**
     * Every key, known or not, gets the empty string; these rows carry no subheading.
     */
    public static String subheadingOf(String key) {
        return "";
    }

    /**
     * Linear scan of ADOPTED. An unknown or null key gives Integer.MAX_VALUE, so it sorts after
     * every adopted row.
     */
    public static int orderOf(String key) {
        int i = 0;
        for (ForeignValueBinding.Bound row : ADOPTED) {
            if (row.key.equals(key)) return i;
            i++;
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Only the exact HEADING text is localised; any other label is returned as given, and null
     * gives "".
     */
    public static String said(String label) {
        if (label == null) return "";
        if (HEADING.equals(label)) return Localisation.ui(HEADING);
        return label;
    }

    /**
     * Null unless the key is both adopted and placed.
     */
    public static ConfigEntryInfo infoFor(String key) {
        ForeignValueBinding.Bound row = key == null ? null : BY_KEY.get(key);
        Place place = key == null ? null : PLACE_BY_KEY.get(key);
        if (row == null || place == null) return null;

        String comment = null;
        try {
            // A spec comment that cannot be read is treated like no comment.
            comment = row.valueSpec == null ? null : row.valueSpec.getComment();
        } catch (Throwable unreadable) {
            comment = null;
        }

        String text = textKey(row.path);
        String own = Localisation.find(text + ".desc");
        // Description order: LEAD, then the localised ".desc" text if one exists, then the spec's
        // trimmed comment, or a fixed note when the comment is null or blank.
        StringBuilder description = new StringBuilder(Localisation.ui(LEAD));
        if (own != null) description.append('\n').append(own);
        description.append('\n').append(
                comment == null || comment.isBlank()
                        ? "This mod's author left no note on this setting, so there is nothing to quote. "
                                + "The facts below come from the setting itself."
                        : comment.trim());

        // The name falls back to a name derived from the path when no localised name exists. The
        // larger and smaller hints default to empty.
        String name = Localisation.or(text + ".name", RealmExpansionRows.nameOf(row.path));
        String larger = Localisation.or(text + ".larger", "");
        String smaller = Localisation.or(text + ".smaller", "");

        // For example, "loot.void_crystal.chestChance" gives cultivation, loot, talismans &
        // stones, void crystal, loot, void_crystal, chestchance; duplicates are kept.
        List<String> keywords = new ArrayList<>();
        keywords.add("cultivation");
        keywords.add(place.tab.toLowerCase(Locale.ROOT));
        keywords.add(place.sub.toLowerCase(Locale.ROOT));
        if (!place.group.isEmpty()) keywords.add(place.group.toLowerCase(Locale.ROOT));
        for (String part : row.path.split("\\.")) keywords.add(part.toLowerCase(Locale.ROOT));

        return new ConfigEntryInfo(key, name, description.toString(),
                larger, smaller, place.tab, place.sub, place.group, keywords);
    }

    /**
     * Must hold the grade ids passed to grade() in TABLE, or textKey misses those paths.
     */
    static final List<String> GRADES = List.of("low", "mid", "high", "supreme", "immortal");

    /**
     * Per-item loot and per-grade paths share one text key per rule.
     * "loot.void_crystal.chestChance" gives "configext.cultivation.loot.item.chestChance", and
     * "mid.storedQi" gives "configext.cultivation.tech.tier.storedQi". "loot.chestMultiplier" has
     * two parts, so it gives "configext.cultivation.loot.chestMultiplier".
     */
    public static String textKey(String path) {
        String[] parts = path.split("\\.");
        if (parts.length == 3 && parts[0].equals("loot") && LOOT_RULE_KEYS.contains(parts[2])) {
            return "configext.cultivation.loot.item." + parts[2];
        }
        if (parts.length == 2 && GRADES.contains(parts[0]) && GRADE_KEYS.contains(parts[1])) {
            return "configext.cultivation.tech.tier." + parts[1];
        }
        return "configext.cultivation." + path;
    }

    public static String pathOf(String key) { return ForeignConfigKey.pathOf(key); }

    /**
     * Maps each group name to "tab.sub" of its first Place; for example "Maids" maps to
     * "NPCs.Maids", and "Diagnostics" to "Server.Diagnostics".
     */
    public static Map<String, String> groupLabels() {
        Map<String, String> out = new LinkedHashMap<>();
        for (Place p : TABLE) {
            if (!p.group.isEmpty()) out.putIfAbsent(p.group, p.tab + "." + p.sub);
        }
        return out;
    }

    public static boolean installed() {
        // Any throw, such as a mod list that is not available yet, counts as not installed, so
        // rows() returns empty and retries later.
        try {
            ModList mods = ModList.get();
            return mods != null && mods.isLoaded(MOD_ID);
        } catch (Throwable notReady) {
            return false;
        }
    }
}
