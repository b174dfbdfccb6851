package com.teldavo.configext.client;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The config book screen. Other classes open it on a given page (the building page, the keys page,
 * the Sects &amp; Beasts beast tide page), ask which tab a config section is drawn under, and hand
 * it their own pages as rows. The screen keeps the tab and sub-tab it is open on and the screen it
 * returns to when closed.
 */
public class CustomConfigScreen extends Screen {

    /** The page the builder's settings are on. */
    public static final String BUILDING_TAB = "Building";

    /** A page's rows, and how many of its rows are left out. */
    public record Page(List<PageRow> rows, int hidden) {
        /** A page with nothing on it. */
        public static final Page EMPTY = new Page(List.of(), 0);
    }

    /**
     * One setting row: its config key, the group it is listed under, and its marks (a heading, a
     * row behind a switch that is off, a row read-only here, its indent and whether it is new).
     */
    public record PageRow(String key, String group, boolean heading, boolean switchedOff,
                          boolean readOnly, int indent, boolean fresh) {
    }

    /**
     * Section prefix → tab, in rows of {tab, prefixes...}; the longest matching prefix wins. The tab
     * names are those the other pages use (UI, Server, NPCs, World, Loot...); which section sits
     * under which tab is chosen here, since the code shows it only for a few.
     */
    private static final String[][] TABS = {
            {"General", "general", "vanilla", "effects", "morality", "moralityBounds"},
            {"Cultivation", "realms", "qiSystem", "techniques", "spiritRoots", "physiques", "foundationDao",
                    "goldenCoreDao", "progression", "progressionRules", "immortalRealms", "cultivationData",
                    "cultivationFruit", "lifespanHelper"},
            {"Spells", "spells", "passiveSpells", "spellBalance"},
            {"Equipment", "equipment", "treasures", "weapons", "equipmentSets", "artifactTiers"},
            {"Crafting", "alchemy", "refining", "pills", "talisman"},
            {"Beasts & Bosses", "beasts", "bosses", "beastDrops"},
            {"NPCs", "npcCombat", "npcAi", "npcTrades", "npcRoutines", "goldSoldiers", "demonSieges", "spawns",
                    "maid"},
            {"World", "qiDensity", "spiritVeins", "spiritPlants", "formations", "formationCore", "trials",
                    "looseImmortal", "settlements", "tianji", "stallsArrays", "sects", "sectLife", "sectTasks",
                    "sectDepartments", "sectAmbient", "sectJourney", "sectDefense", "sectSchedule", "sectOverhead",
                    "sectProfile"},
            {"Identity", "identity", "identityDraw", "identityScreenTooltips", "reincarnation"},
            {"Races", "races"},
            {"Loot", "loot"},
            {"Natal Sword", "natalSword"},
            {"Golden Finger", "goldenFinger"},
            {"Server", "startPlace"},
            {"UI", "client"},
            {BUILDING_TAB, "builder", "client.building"}
    };

    /** The tab and sub-tab this screen is open on; an empty sub-tab means the tab's first. */
    private final String tab;
    private final String subTab;
    /** Where closing goes back to; null closes to the game. */
    private final Screen parent;

    private CustomConfigScreen(Screen parent, String tab, String subTab) {
        super(Component.m_237115_("screen.teldavo_config_ext.title"));
        this.parent = parent;
        this.tab = tab;
        this.subTab = subTab;
    }

    /** The screen open on the building page. */
    public static CustomConfigScreen onBuildingPage(Screen parent) {
        return new CustomConfigScreen(parent, BUILDING_TAB, "");
    }

    /** The screen open on the keys page (same tab and sub-tab as KeysPage). */
    public static CustomConfigScreen onKeysPage(Screen parent) {
        return new CustomConfigScreen(parent, "UI", "Keys");
    }

    /** The screen open on Sects &amp; Beasts' beast tide page (the tab SectsAlmanac names). */
    public static CustomConfigScreen onSectsTidePage(Screen parent) {
        return new CustomConfigScreen(parent, "Beast Tide", "");
    }

    /** The tab a section prefix or setting path is drawn under, or "" when no tab claims it. */
    public static String tabForPrefix(String prefix) {
        if (prefix == null || prefix.isEmpty()) return "";
        String best = "";
        int bestLength = -1;
        for (String[] row : TABS) {
            for (int i = 1; i < row.length; i++) {
                String p = row[i];
                // An exact hit or a dot right after the prefix, so "sectsX" is not under "sects".
                boolean under = prefix.equals(p) || prefix.startsWith(p + ".");
                if (under && p.length() > bestLength) {
                    best = row[0];
                    bestLength = p.length();
                }
            }
        }
        return best;
    }

    /** Goes back to the screen it was opened from. */
    @Override
    public void m_7379_() {
        if (f_96541_ != null) f_96541_.m_91152_(parent);
    }
}
