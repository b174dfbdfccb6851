package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.teldavo.configext.api.ExpansionConfigRegistry;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * The English words for every own setting, by path: its name from the path, its description from
 * the spec's comment, and the tab, sub-tab and group the config book places it on (so the
 * command's tab list and the book agree). No screen class is touched here: the command reads it on
 * a server too.
 */
public final class ConfigDescriptionRegistry {

    /**
     * Section prefix → tab, in rows of {tab, prefixes...}; the longest matching prefix wins. The tab
     * names are those the other pages use (UI, Server, NPCs, World, Loot...); which section sits
     * under which tab is chosen here, since the code shows it only for a few.
     */
    private static final String[][] TABS = {
            {"General", "general", "vanilla", "effects", "morality", "moralityBounds", "compat", "ironChest"},
            {"Cultivation", "realms", "qiSystem", "techniques", "spiritRoots", "physiques", "foundationDao",
                    "goldenCoreDao", "progression", "progressionRules", "immortalRealms", "cultivationData",
                    "cultivationFruit", "lifespanHelper", "humanWorld", "realmSigns", "sedimentation"},
            {"Spells", "spells", "passiveSpells", "spellBalance"},
            {"Equipment", "equipment", "treasures", "weapons", "equipmentSets", "artifactTiers", "refinedGear"},
            {"Crafting", "alchemy", "refining", "pills", "talisman", "pillTolerance"},
            {"Beasts & Bosses", "beasts", "bosses", "beastDrops", "beastPacts"},
            {"NPCs", "npcCombat", "npcAi", "npcTrades", "npcRoutines", "goldSoldiers", "demonSieges", "spawns",
                    "maid", "companions", "moYuan"},
            {"World", "qiDensity", "spiritVeins", "spiritPlants", "formations", "formationCore", "trials",
                    "looseImmortal", "settlements", "tianji", "stallsArrays", "sects", "sectLife", "sectTasks",
                    "sectDepartments", "sectAmbient", "sectJourney", "sectDefense", "sectSchedule", "sectOverhead",
                    "sectProfile", "sectExpedition", "sectTower", "arena", "caveHeaven", "sealedTower", "towers",
                    "worldRules"},
            {"Identity", "identity", "identityDraw", "identityScreenTooltips", "reincarnation", "comeBack", "deaths",
                    "mortalLife"},
            {"Races", "races"},
            {"Loot", "loot", "corpses"},
            {"Natal Sword", "natalSword"},
            {"Golden Finger", "goldenFinger"},
            {"Server", "startPlace", "safeArrival"},
            {"UI", "client"},
            {CustomConfigScreen.BUILDING_TAB, "builder", "client.building", "vein"}
    };

    /**
     * Sections whose sub-tab goes by a name the other pages give it (NewMarks, LineTabs,
     * CultivationRows), in rows of {sub-tab, sections...}; every other section is a sub-tab of its
     * own, named by its words.
     */
    private static final String[][] SUBS = {
            {"Sets & Grades", "equipmentSets"},
            {"Drops", "beastDrops"},
            {"Tianji Board", "tianji"},
            {"Stalls & Arrays", "stallsArrays"},
            {"NPC Routines", "npcRoutines"},
            {"Formations", "formations", "formationCore"},
            {"Sects", "sects", "sectLife", "sectTasks", "sectDepartments", "sectAmbient", "sectJourney", "sectDefense",
                    "sectSchedule", "sectOverhead", "sectProfile", "sectExpedition", "sectTower"},
            {"Towers", "towers", "sealedTower", "arena"},
            {"Theme & Motion", "client.uiTheme", "client.background", "client.accessibility"},
            {"HUD Layout", "client.hud"}
    };

    public static final Map<String, ConfigEntryInfo> ENTRIES = new LinkedHashMap<>();

    static {
        describe(ExtendedConfig.SPEC);
        describe(ExtendedConfig.CLIENT_SPEC);
    }

    private ConfigDescriptionRegistry() {
    }

    private static void describe(ForgeConfigSpec spec) {
        for (String path : ExpansionConfigRegistry.extractConfigPaths(spec)) {
            List<String> split = Arrays.asList(path.split("\\."));
            ForgeConfigSpec.ValueSpec rules = spec.getSpec().get(split);
            String comment = rules == null || rules.getComment() == null ? "" : rules.getComment();
            ENTRIES.put(path, new ConfigEntryInfo(path, words(split.get(split.size() - 1)), comment, "", "",
                    tabOf(path), subTabOf(path), groupOf(path), List.of()));
        }
    }

    /** A camelCase name in words: "watchReachBlocks" is "Watch Reach Blocks". */
    static String words(String name) {
        String spaced = name.replaceAll("([a-z0-9])([A-Z])", "$1 $2");
        return spaced.isEmpty() ? spaced : Character.toUpperCase(spaced.charAt(0)) + spaced.substring(1);
    }

    /** The words for a path, or null. */
    public static ConfigEntryInfo get(String path) {
        return ENTRIES.get(path);
    }

    /** The tab a section prefix or setting path is drawn under, or "" when no tab claims it. */
    public static String tabOf(String prefix) {
        int place = placeOf(prefix);
        return place < 0 ? "" : TABS[place / 100][0];
    }

    /**
     * Where the longest section prefix that claims a path stands in the tab table (its row times 100
     * plus its place in the row), which orders the tabs and the sub-tabs; -1 when none claims it.
     */
    public static int placeOf(String prefix) {
        if (prefix == null || prefix.isEmpty()) return -1;
        int best = -1;
        int bestLength = -1;
        for (int row = 0; row < TABS.length; row++) {
            for (int i = 1; i < TABS[row].length; i++) {
                String p = TABS[row][i];
                // An exact hit or a dot right after the prefix, so "sectsX" is not under "sects".
                boolean under = prefix.equals(p) || prefix.startsWith(p + ".");
                if (under && p.length() > bestLength) {
                    best = row * 100 + i;
                    bestLength = p.length();
                }
            }
        }
        return best;
    }

    /** The section a path stands in: its first word, or its first two under "client". */
    static String sectionOf(String path) {
        String[] split = path.split("\\.");
        return split.length > 2 && split[0].equals("client") ? split[0] + "." + split[1] : split[0];
    }

    /** The sub-tab a setting is drawn on, or "" for a setting that goes on no page. */
    public static String subTabOf(String path) {
        if (path.startsWith("identity.") || path.startsWith("identityDraw.")) {
            String page = IdentityPages.pageOf(path);
            return page == null ? "" : page;
        }
        if (ControlsPage.groupOf(path) != null) return ControlsPage.SUB;
        String section = sectionOf(path);
        String[] shared = subsRow(section);
        return shared != null ? shared[0] : words(section.substring(section.lastIndexOf('.') + 1));
    }

    /** The group a setting is listed under on its page: the part of its path below the section, if any. */
    public static String groupOf(String path) {
        if (IdentityPages.onTab(path)) return IdentityPages.groupOf(path);
        String controls = ControlsPage.groupOf(path);
        if (controls != null) return controls;
        String section = sectionOf(path);
        String rest = path.substring(section.length() + 1);
        int dot = rest.indexOf('.');
        if (dot > 0) return words(rest.substring(0, dot));
        // On a page that several sections share, a section's own settings go under its name.
        String[] shared = subsRow(section);
        return shared != null && shared.length > 2 ? words(section.substring(section.lastIndexOf('.') + 1)) : "";
    }

    private static String[] subsRow(String section) {
        for (String[] row : SUBS) {
            for (int i = 1; i < row.length; i++) {
                if (row[i].equals(section)) return row;
            }
        }
        return null;
    }
}
