/*
 * Places settings of the mod named by MOD_ID on this mod's config screen. TABLE fixes where each
 * setting path goes: a tab, a sub-tab, an optional group and a list of paths. On first use, rows()
 * finds that mod's ForgeConfigSpecs and binds the wanted paths through ForeignValueBinding, using
 * each TABLE index as the heading. adopt() then registers each bound value with
 * ConfigValueAccessor and indexes it in three shared collections. The screen queries (rowsOn,
 * groupsOn, orderOf, infoFor) read only those collections, and rowsOn and emptyOnOldLine call
 * rows() first so that binding has already happened.
 */
package com.teldavo.configext.client;

import com.mojang.logging.LogUtils;
import com.teldavo.configext.BaseModVersion;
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

import org.slf4j.Logger;

public final class CultivationRows {
    private CultivationRows() {}

    private static final Logger LOGGER = LogUtils.getLogger();

    public static final String MOD_ID = "teldavo_cultivation";

    public static final String HEADING = "Cultivation World";

    public static final String LOOT_TAB = "Loot";

    public static final String SERVER_TAB = "Server";

    /**
     * Forms the first paragraph of every description built by infoFor, after passing through
     * Localisation.ui.
     */
    static final String LEAD = "Cultivation World's own setting, kept in that mod's own file. A change here changes that file; nothing of this mod sits between.";

    /**
     * item() builds one path per rule for each item id, and textKey makes all items share one text
     * key per rule.
     */
    public static final List<String> LOOT_RULE_KEYS = List.of(
            "chestChance", "weightedAcceptance", "npcStockChance",
            "deathChance", "inventoryDeathRetention", "glmChance");

    /**
     * One TABLE entry. An empty group means no group label: groupsOn and groupLabels both skip it.
     * leads is read back through leads(key).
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

    private static Place at(String tab, String sub, String group, String... paths) {
        return new Place(tab, sub, group, false, List.of(paths));
    }

    private static Place lead(String tab, String sub, String group, String... paths) {
        return new Place(tab, sub, group, true, List.of(paths));
    }

    /**
     * Example: item("Pills", "Foundation Pill", "zhuji_dan") gives six paths,
     * loot.zhuji_dan.chestChance through loot.zhuji_dan.glmChance.
     */
    private static Place item(String sub, String group, String id) {
        List<String> p = new ArrayList<>(LOOT_RULE_KEYS.size());
        for (String rule : LOOT_RULE_KEYS) p.add("loot." + id + "." + rule);
        return new Place(LOOT_TAB, sub, group, false, List.copyOf(p));
    }


    /**
     * Entries are identified by their position: wanted() sends the index as each binding's
     * heading, and placeOf() turns that heading back into the entry. Both read this one list, so
     * the two stay consistent.
     */
    public static final List<Place> TABLE = List.of(
            at(LOOT_TAB, "General", "Multipliers", "loot.chestMultiplier",
                    "loot.npcStockMultiplier", "loot.deathDropMultiplier"),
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
            item("Fruits", "Dao Foundation Fruit", "dao_foundation_fruit"),
            item("Fruits", "Condensed Creation Fruit", "ningzhen_creation_fruit"),
            item("Talismans & Stones", "Blood-Transmutation Talisman", "blood_transformation_talisman"),
            item("Talismans & Stones", "Void Crystal", "void_crystal"),
            item("Talismans & Stones", "Tribulation Stone", "tribulation_stone"),
            item("Essences & Bones", "Foundation Secret Manual", "foundation_secret"),
            item("Essences & Bones", "All-Creatures True Blood", "all_creatures_true_blood"),
            item("Essences & Bones", "Earth Baleful Qi", "earth_evil_qi"),
            item("Essences & Bones", "Heavenly Clear Qi", "heaven_clear_qi"),
            item("Essences & Bones", "Dharma Bone", "dharma_bone"),
            item("Essences & Bones", "Dao Trace", "dao_trace"),
            at(SERVER_TAB, "Login & Start", "Offline Login",
                    "offlineAuth.enabled", "offlineAuth.loginTimeoutSeconds"),
            at(SERVER_TAB, "Login & Start", "Start Screen", "startup.forceRandomOrigin"),
            at(SERVER_TAB, "Login & Start", "No Longer Read", "startup.allowCustomStartScreen"),
            at(SERVER_TAB, "Diagnostics", "Diagnostics",
                    "diagnostics.diagnosticsEnabled", "diagnostics.diagnosticsStallThresholdMs",
                    "diagnostics.diagnosticsRepeatCaptureMs", "diagnostics.diagnosticsMaxCaptures",
                    "diagnostics.diagnosticsSlowTickMs", "diagnostics.diagnosticsEventTrailSize",
                    "diagnostics.diagnosticsKeptSessions"),
            at(SERVER_TAB, "Performance", "Difu Arrival Windows", "difu.warmWindows", "difu.warmSeconds"),
            at(SERVER_TAB, "Performance", "Time Acceleration", "timeAcceleration.entityExtraTickCap",
                    "timeAcceleration.globalEntityExtraTickBudget"),
            at(SERVER_TAB, "Spell Damage", "Global Multipliers",
                    "balance.spellDamageGlobalMultiplier", "balance.spellDamageExternalMobMultiplier"),
            at("World", "Sect Sites", "Sect Sites",
                    "worldgen.sectSettlementCellSpawnChance", "worldgen.sectTreedBiomeSpawnChance",
                    "worldgen.sectBiomeBlacklist", "worldgen.sectMaxWaterFraction",
                    "worldgen.sectMaxTerrainSpread", "worldgen.sectSiteCandidateAttempts",
                    "worldgen.sectWorldgenSlowLogMs"),
            at("World", "Caves & Ruins", "Rogue Caves",
                    "worldgen.rogueCaveHermitEnabled",
                    "worldgen.rogueCaveFruitChanceIntact", "worldgen.rogueCaveFruitChanceRuined",
                    "worldgen.rogueCaveWorldgenSlowLogMs"),
            at("World", "Caves & Ruins", "Ruins", "worldgen.ruinRelicChance",
                    "worldgen.ruinBoneChance", "worldgen.ruinSkullChance",
                    "worldgen.ruinFruitChance"),
            at("NPCs", "Spawns", "Natural Respawn",
                    "worldgen.naturalRespawnEnabled", "worldgen.naturalRespawnChancePerSample",
                    "worldgen.naturalRespawnSampleRadiusChunks", "worldgen.naturalRespawnDensityCap",
                    "worldgen.naturalRespawnChunkCooldownTicks", "worldgen.naturalRespawnNpcShare"),
            at("Beasts & Bosses", "Beast Cultivation", "Xuanting Lair",
                    "worldgen.xuantingLairRespawnEnabled", "worldgen.xuantingLairRespawnDelayTicks"),
            at("Spells", "Server Rules", "Terrain Destruction",
                    "spells.spellTerrainDestructionEnabled", "spells.spellTerrainDestructionForceDisabled"),
            at("Spells", "Server Rules", "Spawn Protection",
                    "spells.spawnSpellTerrainProtectionEnabled", "spells.spawnSpellTerrainProtectionRadius",
                    "spells.spawnSpellTerrainProtectionDimension", "spells.spawnSpellTerrainProtectionUseWorldSpawn",
                    "spells.spawnSpellTerrainProtectionCenterX", "spells.spawnSpellTerrainProtectionCenterZ",
                    "spells.spawnSpellTerrainProtectionNotifyCaster"),
            at("Spells", "Server Rules", "Difficulty & Death",
                    "spells.cultivationDifficultyForce", "spells.deathRealmLossMode"),
            at("Spells", "Server Rules", "Learning", "spells.realmLearningRestrictionsForceEnabled"),
            lead("Sects", "Journeys", "", "sect.enableSectJourneys"),
            at("NPCs", "Maids", "Maids", "maid.autoMajorBreakthroughAllowed", "maid.tribulationMode", "maid.decisionLogging"),
            at("UI", "HUD Layout", "", "hud.hudPosition"),
            at("UI", "Theme & Motion", "", "effects.bloodShadowDashSpeedFx"));

    public static final List<String> NOT_SHOWN = List.of(
            "controls.keyLayoutSchema");

    /**
     * Cached result of rows(). It stays null until a binding has run, and it is volatile so the
     * unlocked first read in rows() sees a completed list.
     */
    private static volatile List<ForeignValueBinding.Bound> bound;

    public static List<String> allPaths() {
        List<String> out = new ArrayList<>();
        for (Place p : TABLE) out.addAll(p.paths);
        return out;
    }

    /**
     * Filters on the static table alone, so it answers without any binding having happened.
     */
    public static List<Place> placesOn(String tab, String sub) {
        List<Place> out = new ArrayList<>();
        for (Place p : TABLE) if (p.tab.equals(tab) && p.sub.equals(sub)) out.add(p);
        return out;
    }

    /**
     * Differs from hiddenWithRows only in the visibility check: for a tab and sub-tab that have
     * table rows, exactly one of the two is true.
     */
    public static boolean placesRowsOn(String tab, String sub) {
        return OverrideVisibility.cultivationRowsShown() && tableHasRowsOn(tab, sub);
    }

    public static boolean tableHasRowsOn(String tab, String sub) {
        return !placesOn(tab, sub).isEmpty();
    }

    public static boolean hiddenWithRows(String tab, String sub) {
        return !OverrideVisibility.cultivationRowsShown() && tableHasRowsOn(tab, sub);
    }

    /**
     * Bound rows by key; a repeated key replaces the earlier entry.
     */
    private static final Map<String, ForeignValueBinding.Bound> BY_KEY = new ConcurrentHashMap<>();

    /**
     * Place of each adopted key. Every key in BY_KEY also has an entry here, because adopt()
     * writes both.
     */
    private static final Map<String, Place> PLACE_BY_KEY = new ConcurrentHashMap<>();

    /**
     * Adoption order, which orderOf reports. It is copy-on-write so that screen code can iterate
     * it while adopt() appends.
     */
    private static final List<ForeignValueBinding.Bound> ADOPTED =
            new CopyOnWriteArrayList<>();

    // The heading of a bound row carries its index into TABLE (see wanted()).
    private static Place placeOf(ForeignValueBinding.Bound b) {
        // A heading that is not a number, or is out of range, throws a RuntimeException and yields
        // null, so adopt() skips bindings that do not come from TABLE.
        try {
            return TABLE.get(Integer.parseInt(b.heading));
        } catch (RuntimeException notOurSeat) {
            return null;
        }
    }

    /**
     * Double-checked lazy binding. When the mod is not installed, or no specs are found, an empty
     * list is returned without caching, so a later call tries again. Paths the mod lacks are
     * logged by the callback and left out of the result.
     */
    public static List<ForeignValueBinding.Bound> rows() {
        List<ForeignValueBinding.Bound> done = bound;
        if (done != null) return done;
        if (!installed()) return List.of();
        synchronized (CultivationRows.class) {
            if (bound != null) return bound;
            Map<String, List<ForgeConfigSpec>> specs = ForeignConfigDiscovery.specsOf(MOD_ID);
            if (specs.isEmpty()) return List.of();
            List<ForeignValueBinding.Bound> found = ForeignValueBinding.bind(MOD_ID, specs, wanted(),
                    path -> LOGGER.info("[TeldavoConfigExt] The cultivation mod has no setting '{}' in this version; it is left off the screen", path));
            // Adopting before bound is published means any caller that sees a non-null bound also
            // finds those rows in the shared collections.
            adopt(found);
            bound = List.copyOf(found);
            return bound;
        }
    }

    /**
     * Example: the second entry becomes ("1", [loot.zhuji_dan.chestChance, ...]).
     */
    public static List<Map.Entry<String, List<String>>> wanted() {
        List<Map.Entry<String, List<String>>> out = new ArrayList<>(TABLE.size());
        for (int i = 0; i < TABLE.size(); i++) {
            out.add(Map.entry(String.valueOf(i), TABLE.get(i).paths));
        }
        return out;
    }

    /**
     * On a repeated key, ADOPTED keeps the key's first position while BY_KEY and PLACE_BY_KEY take
     * the newer binding and place.
     */
    public static void adopt(List<ForeignValueBinding.Bound> bounds) {
        for (ForeignValueBinding.Bound b : bounds) {
            Place place = placeOf(b);
            if (place == null) continue;
            ConfigValueAccessor.bindForeign(b.key, b.value, b.valueSpec);
            if (BY_KEY.put(b.key, b) == null) ADOPTED.add(b);
            PLACE_BY_KEY.put(b.key, place);
        }
    }

    /**
     * Returns nothing while the rows are hidden. It iterates ADOPTED rather than the rows()
     * result, so it also includes rows adopted through a direct adopt() call.
     */
    public static List<ForeignValueBinding.Bound> rowsOn(String tab, String sub) {
        List<ForeignValueBinding.Bound> out = new ArrayList<>();
        if (!OverrideVisibility.cultivationRowsShown()) return out;
        rows();
        for (ForeignValueBinding.Bound b : ADOPTED) {
            Place place = PLACE_BY_KEY.get(b.key);
            if (place != null && place.tab.equals(tab) && place.sub.equals(sub)) out.add(b);
        }
        return out;
    }

    /**
     * True only for an old base-mod version, with the mod installed, where the table places rows
     * on this tab and sub-tab but none of them bound. This lets the screen tell "absent in this
     * version" apart from "hidden".
     */
    public static boolean emptyOnOldLine(String tab, String sub) {
        if (!BaseModVersion.isOld()) return false;
        if (!tableHasRowsOn(tab, sub)) return false;
        if (!installed()) return false;
        rows();
        for (ForeignValueBinding.Bound b : ADOPTED) {
            Place place = PLACE_BY_KEY.get(b.key);
            if (place != null && place.tab.equals(tab) && place.sub.equals(sub)) return false;
        }
        return true;
    }

    /**
     * Groups come out in row order without repeats, and empty groups are dropped. get() cannot
     * return null here because rowsOn only returns keys that have a place.
     */
    public static List<String> groupsOn(String tab, String sub) {
        LinkedHashSet<String> out = new LinkedHashSet<>();
        for (ForeignValueBinding.Bound b : rowsOn(tab, sub)) {
            String group = PLACE_BY_KEY.get(b.key).group;
            if (!group.isEmpty()) out.add(group);
        }
        return new ArrayList<>(out);
    }

    public static boolean isRow(String key) {
        return key != null && BY_KEY.containsKey(key);
    }

    public static String groupOf(String key) {
        Place place = key == null ? null : PLACE_BY_KEY.get(key);
        return place == null ? "" : place.group;
    }

    public static boolean leads(String key) {
        Place place = key == null ? null : PLACE_BY_KEY.get(key);
        return place != null && place.leads;
    }

    public static String subheadingOf(String key) {
        return "";
    }

    /**
     * Linear position in adoption order; an unknown key gets Integer.MAX_VALUE, so it sorts after
     * every known row.
     */
    public static int orderOf(String key) {
        int i = 0;
        for (ForeignValueBinding.Bound b : ADOPTED) {
            if (b.key.equals(key)) return i;
            i++;
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Only this exact label is localised; any other label passes through unchanged, and null
     * becomes an empty string.
     */
    public static String said(String serverLabel) {
        if (serverLabel == null) return "";
        if ("Cultivation World".equals(serverLabel)) return Localisation.ui("Cultivation World");
        return serverLabel;
    }

    /**
     * Returns null for keys this class did not adopt. The description stacks LEAD, then an
     * optional localised text, then the spec's own comment or a stock note when that comment is
     * blank or cannot be read.
     */
    public static ConfigEntryInfo infoFor(String key) {
        ForeignValueBinding.Bound b = key == null ? null : BY_KEY.get(key);
        Place place = key == null ? null : PLACE_BY_KEY.get(key);
        if (b == null || place == null) return null;
        String comment = null;
        try {
            comment = b.valueSpec == null ? null : b.valueSpec.getComment();
        } catch (Throwable unreadable) {
            comment = null;
        }
        String text = textKey(b.path);
        String own = Localisation.find(text + ".desc");
        StringBuilder desc = new StringBuilder(Localisation.ui(LEAD));
        if (own != null) desc.append('\n').append(own);
        desc.append('\n').append(comment != null && !comment.isBlank()
                ? comment.trim()
                : "This mod's author left no note on this setting, so there is nothing to quote. The facts below come from the setting itself.");
        // With no localised name, the name comes from RealmExpansionRows.nameOf on the setting
        // path.
        String name = Localisation.or(text + ".name", RealmExpansionRows.nameOf(b.path));
        String larger = Localisation.or(text + ".larger", "");
        String smaller = Localisation.or(text + ".smaller", "");
        List<String> keywords = new ArrayList<>();
        keywords.add("cultivation");
        keywords.add(place.tab.toLowerCase(Locale.ROOT));
        keywords.add(place.sub.toLowerCase(Locale.ROOT));
        if (!place.group.isEmpty()) keywords.add(place.group.toLowerCase(Locale.ROOT));
        // Keywords are the word "cultivation", the lower-cased tab, sub-tab and group, and each
        // lower-cased part of the dotted path.
        for (String part : b.path.split("\\.")) keywords.add(part.toLowerCase(Locale.ROOT));
        return new ConfigEntryInfo(key, name, desc.toString(), larger, smaller, place.tab, place.sub, place.group, keywords);
    }

    /**
     * Example: "loot.zhuji_dan.chestChance" has three parts ending in a rule, so it gives
     * "configext.cultivation.loot.item.chestChance". "loot.chestMultiplier" has only two parts, so
     * it gives "configext.cultivation.loot.chestMultiplier".
     */
    static String textKey(String path) {
        String[] parts = path.split("\\.");
        if (parts.length == 3 && parts[0].equals("loot") && LOOT_RULE_KEYS.contains(parts[2])) {
            return "configext.cultivation.loot.item." + parts[2];
        }
        return "configext.cultivation." + path;
    }

    public static String pathOf(String key) {
        return ForeignConfigKey.pathOf(key);
    }

    /**
     * Maps each group to the tab and sub-tab of its first appearance, in table order. Example:
     * "Sect Sites" maps to "World.Sect Sites", and "Maids" maps to "NPCs.Maids".
     */
    public static Map<String, String> groupLabels() {
        Map<String, String> out = new LinkedHashMap<>();
        for (Place p : TABLE) {
            if (!p.group.isEmpty()) out.putIfAbsent(p.group, p.tab + "." + p.sub);
        }
        return out;
    }

    /**
     * Any failure while the mod list is being read counts as not installed, which makes rows()
     * return an empty list without caching it.
     */
    public static boolean installed() {
        try {
            ModList mods = ModList.get();
            return mods != null && mods.isLoaded(MOD_ID);
        } catch (Throwable notReady) {
            return false;
        }
    }
}
