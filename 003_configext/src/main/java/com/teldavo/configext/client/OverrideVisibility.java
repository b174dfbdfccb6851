/*
 * Maps each override switch path to the config section prefixes it governs, and decides whether a
 * section should be hidden because its switch is off. One static table, built by governs(), fills
 * two maps: GOVERNS runs from each switch to its prefixes in definition order, and
 * PREFIX_TO_SWITCH runs the other way and is used by switchFor(). prefixDisabled() combines
 * isScreenOwn(), switchFor() and readSwitch(), which reads the live value through
 * ConfigValueAccessor. The cultivation-rows setting is read through ExtendedConfig rather than by
 * path. The lists, counters, bulk setters and total() still count it as one extra switch, so every
 * count is GOVERNS.size() plus one.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Knows which custom-config sections each override switch governs, so the
 * screen can hide the sections whose switch is off.
 */
public final class OverrideVisibility {

    /** Override switch → the section prefixes it governs, in definition order. */
    private static final Map<String, List<String>> GOVERNS = new LinkedHashMap<>();

    /** Maps a path prefix to the switch that governs it (deepest match wins).
     * Filled alongside {@link #GOVERNS} so both come from one table. */
    private static final Map<String, String> PREFIX_TO_SWITCH = new LinkedHashMap<>();

    /**
     * Records one switch and its sections in both maps. A section listed under two switches would
     * keep only the later switch in PREFIX_TO_SWITCH while appearing in both GOVERNS lists.
     * Calling this again for the same switch replaces that switch's list.
     */
    private static void governs(String toggle, String... sections) {
        List<String> list = new ArrayList<>();
        for (String section : sections) {
            list.add(section);
            PREFIX_TO_SWITCH.put(section, toggle);
        }
        GOVERNS.put(toggle, list);
    }

    static {
        // Runs after both maps exist because their declarations come earlier in the class. The
        // order of these calls is the order that allSwitches(), groupOrder() and the bulk setters
        // see.
        governs("general.enableRealmOverrides", "realms");
        governs("general.enableBeastOverrides", "beasts");
        governs("general.enableSpawnOverrides", "spawns");
        governs("general.enableQiOverrides", "qiDensity");
        governs("general.enableSpellOverrides", "spells");
        governs("general.enablePassiveSpellOverrides", "passiveSpells");
        governs("general.enableWeaponOverrides", "weapons");
        governs("general.enablePillOverrides", "pills");
        governs("general.enableAlchemyOverrides", "alchemy");
        governs("general.enableRefiningOverrides", "refining");
        governs("general.enableSpiritPlantOverrides", "spiritPlants");
        governs("general.enableSpiritVeinOverrides", "spiritVeins");
        governs("general.enableTechniqueOverrides", "techniques");
        governs("general.enableSpiritRootOverrides", "spiritRoots");
        governs("general.enablePhysiqueOverrides", "physiques");
        governs("general.enableDaoOverrides", "foundationDao", "goldenCoreDao");
        governs("general.enableIdentityOverrides", "identity", "identityDraw");
        governs("general.enableProgressionOverrides", "progression", "progressionRules");
        governs("general.enableNpcCombatOverrides", "npcCombat", "npcAi");
        governs("general.enableFormationOverrides", "formations", "formationCore");
        governs("general.enableSectOverrides", "sects", "sectLife", "sectTasks", "sectDepartments",
                "sectAmbient", "sectJourney", "sectDefense", "sectSchedule", "sectOverhead", "sectProfile");
        governs("general.enableLootOverrides", "loot");
        governs("general.enableTrialOverrides", "trials", "looseImmortal");
        governs("general.enableQiSystemOverrides", "qiSystem");
        governs("general.enableEffectOverrides", "effects");
        governs("general.enableMoralityOverrides", "morality", "moralityBounds");
        governs("general.enableLifespanOverrides", "lifespanHelper");
        governs("talisman.enableTalismanOverrides", "talisman");
        governs("cultivationFruit.enableCultivationFruitOverrides", "cultivationFruit");
        governs("equipment.enableEquipmentOverrides", "equipment", "treasures");
        governs("spellBalance.enableSpellBalanceOverrides", "spellBalance");
        governs("bosses.enableBossOverrides", "bosses");
        governs("races.enableRaceOverrides", "races");
        governs("natalSword.enableNatalSwordOverrides", "natalSword");
        governs("demonSieges.enableDemonSiegeOverrides", "demonSieges");
        governs("settlements.enableSettlementOverrides", "settlements");
        governs("beastDrops.enableBeastDropOverrides", "beastDrops");
        governs("equipmentSets.enableEquipmentSetOverrides", "equipmentSets");
        governs("tianji.enableTianjiOverrides", "tianji");
        governs("stallsArrays.enableStallArrayOverrides", "stallsArrays");
        governs("goldSoldiers.enableGoldSoldierOverrides", "goldSoldiers");
        governs("npcRoutines.enableNpcRoutineOverrides", "npcRoutines");
        governs("immortalRealms.enableImmortalRealmOverrides", "immortalRealms");
        governs("artifactTiers.enableArtifactTierScaling", "artifactTiers");
        governs("cultivationData.enableCultivationDataOverrides", "cultivationData");
        // "general" is also in SCREEN_OWN, and prefixDisabled() checks that list first, so this
        // switch never hides "general" itself. The counters and bulk setters still read and write
        // it like any other switch.
        governs("general.enableGlobalOverrides", "general");
        governs("goldenFinger.enableGoldenFingerOverrides", "goldenFinger");
        governs("npcTrades.enableNpcTradeOverrides", "npcTrades");
        governs("identityScreenTooltips.enableScrollableItemTooltips", "identityScreenTooltips");
        // All reincarnation sub-sections ride one switch.
        governs("reincarnation.enableReincarnationFigureOverrides",
                "reincarnation.paths", "reincarnation.mengPo", "reincarnation.rerollPill",
                "reincarnation.corpseReroll", "reincarnation.bloodline", "reincarnation.demonTransformation");
        // Client presentation rides two switches: the vanilla tweaks and the HUD.
        governs("general.enableVanillaOverrides", "vanilla", "client.general");
        governs("general.enableHudOverrides", "client.hud", "client.playerBars",
                "client.creatureBars", "client.statusBar", "client.colors", "client.elementPos");
    }

    /** The custom-edit page's own settings: hidden only when every switch is off.
     * "general" holds the master switches. */
    private static final List<String> SCREEN_OWN = List.of(
            "general", "client.background", "client.uiTheme", "client.accessibility",
            "client.uiPrefs", "client.advanced");

    private OverrideVisibility() {}

    /** True when {@code prefix} is, or lies under, one of the page's own sections. */
    public static boolean isScreenOwn(String prefix) {
        // A match needs an exact hit or a dot right after the name, so "general.foo" is under
        // "general" but "generalX" is not.
        if (prefix == null || prefix.isEmpty()) return false;
        for (String own : SCREEN_OWN) {
            if (prefix.equals(own) || prefix.startsWith(own + ".")) return true;
        }
        return false;
    }

    /** True only when every switch, and the cultivation rows, are off. */
    public static boolean everythingOff() {
        // Any switch that reads as on ends the check early, and that includes unset or unreadable
        // switches.
        for (String sw : GOVERNS.keySet()) {
            if (readSwitch(sw)) return false;
        }
        // Once every switch is off, the answer rests on the cultivation-rows setting, which counts
        // as shown when it cannot be read.
        return !cultivationRowsShown();
    }

    /** Whether disabled sections should be hidden at all; false while the
     * config is not loaded yet. */
    public static boolean enabled() {
        try {
            return ExtendedConfig.CLIENT_HIDE_DISABLED_SECTIONS.get();
        } catch (Throwable notLoadedYet) {
            // Any failure to read the setting means hiding is off, so every section stays visible.
            return false;
        }
    }

    /** The switch governing {@code prefix}, or null when nothing gates it. The
     * longest matching prefix wins. */
    public static String switchFor(String prefix) {
        // Example: "sectLife.rate" matches "sectLife" but not "sects", and "reincarnation.paths.x"
        // resolves through "reincarnation.paths" to the reincarnation switch. A path under no
        // entry, such as "client.background", gives null.
        if (prefix == null || prefix.isEmpty()) return null;
        String best = null;
        int bestLen = -1;
        for (Map.Entry<String, String> e : PREFIX_TO_SWITCH.entrySet()) {
            String p = e.getKey();
            // Two different entries that both match always differ in length, so the strict > keeps
            // the longest one and map order never breaks a tie.
            if ((prefix.equals(p) || prefix.startsWith(p + ".")) && p.length() > bestLen) {
                best = e.getValue();
                bestLen = p.length();
            }
        }
        return best;
    }

    /**
     * Whether the section under {@code prefix} should be hidden: the page's own
     * sections only when everything is off, the rest when their governing
     * switch is off.
     */
    public static boolean prefixDisabled(String prefix) {
        // Page-own sections are tested first, so they follow everythingOff() even where the table
        // also lists them, as "general" is.
        if (isScreenOwn(prefix)) return everythingOff();
        String sw = switchFor(prefix);
        // Only an explicit "false" hides the section; an unset or unreadable switch keeps it
        // shown.
        if (sw != null) return !readSwitch(sw);
        // Sections that no switch governs are never hidden.
        return false;
    }

    /** One switch's own value. Unset or unreadable counts as on; only an
     * explicit false is off. */
    private static boolean readSwitch(String path) {
        try {
            String v = ConfigValueAccessor.getValueString(path);
            // Null or empty counts as on, which covers a switch that was never written.
            if (v == null || v.isEmpty()) return true;
            // Because of the trim and the case-insensitive compare, " FALSE " reads as off. Any
            // other text, such as "0" or "no", reads as on.
            return !"false".equalsIgnoreCase(v.trim());
        } catch (Throwable unreadable) {
            return true;
        }
    }

    /** The switches currently off, the cultivation-rows switch included. */
    public static List<String> disabledSwitches() {
        List<String> off = new java.util.ArrayList<>();
        for (String sw : GOVERNS.keySet()) {
            if (!readSwitch(sw)) off.add(sw);
        }
        // The cultivation-rows path comes last, after the switches in definition order, even
        // though it is not in GOVERNS.
        if (!cultivationRowsShown()) off.add(CULTIVATION_ROWS_SWITCH);
        return off;
    }

    /** A switch's own label, so a blank screen can name what hid it. */
    public static String switchLabel(String path) {
        try {
            ConfigEntryInfo info = ConfigDescriptionRegistry.get(path);
            if (info != null && info.displayName != null && !info.displayName.isEmpty()) {
                return info.displayName;
            }
        } catch (Throwable e) { /* fall through to the path's own last word */ }
        // Fallback example: "general.enableQiOverrides" gives "enableQiOverrides", and a path with
        // no dot is returned whole.
        int dot = path.lastIndexOf('.');
        return dot >= 0 ? path.substring(dot + 1) : path;
    }

    /** Every override switch, in definition order. */
    public static List<String> allSwitches() { return new java.util.ArrayList<>(GOVERNS.keySet()); }

    /** The sections a switch turns off — those, and nothing else. */
    public static List<String> governedPrefixes(String switchPath) {
        List<String> p = GOVERNS.get(switchPath);
        // Returns a fresh list, empty for an unknown switch, so a caller can change it without
        // touching GOVERNS.
        return p == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(p);
    }

    /** Whether {@code path} is one of the override switches. */
    public static boolean isMasterSwitch(String path) { return GOVERNS.containsKey(path); }

    /**
     * The tabs the switches belong to, in the tab manager's order, followed by
     * any the manager does not list.
     */
    public static List<String> groupOrder() {
        // Collects each tab once, in definition order, and skips switches none of whose sections
        // has a tab.
        Set<String> owned = new LinkedHashSet<>();
        for (String sw : GOVERNS.keySet()) {
            String tab = groupFor(sw);
            if (!tab.isEmpty()) owned.add(tab);
        }
        List<String> ordered = new java.util.ArrayList<>();
        try {
            for (String tab : CustomTabManager.getTabOrder()) {
                // remove() both tests whether the tab is owned and takes it out. Tabs the manager
                // lists are placed in its order, and only unlisted ones are left for the final
                // addAll. If the manager fails partway, the tabs already placed stay in front.
                if (owned.remove(tab)) ordered.add(tab);
            }
        } catch (Throwable e) { /* fall through to definition order */ }
        ordered.addAll(owned);
        return ordered;
    }

    /** The tab of the first governed prefix that has one, or an empty string. */
    public static String groupFor(String switchPath) {
        List<String> prefixes = GOVERNS.get(switchPath);
        if (prefixes == null || prefixes.isEmpty()) return "";
        for (String prefix : prefixes) {
            // Prefixes are tried in the order given to governs(), so for the sect switch the tab
            // of "sects" wins whenever it has one.
            String tab = CustomConfigScreen.tabForPrefix(prefix);
            if (tab != null && !tab.isEmpty()) return tab;
        }
        return "";
    }

    /** Path of the cultivation-rows switch, counted alongside the override switches. */
    public static final String CULTIVATION_ROWS_SWITCH = "client.advanced.showCultivationRows";

    public static boolean cultivationRowsShown() {
        try {
            return ExtendedConfig.CLIENT_SHOW_CULTIVATION_ROWS.get();
        } catch (Throwable notLoadedYet) {
            // Default shown while the config cannot be read.
            return true;
        }
    }

    /**
     * Sets and saves in one step; any failure is swallowed without being reported.
     */
    private static void setCultivationRows(boolean shown) {
        try {
            ExtendedConfig.CLIENT_SHOW_CULTIVATION_ROWS.set(shown);
            ExtendedConfig.CLIENT_SHOW_CULTIVATION_ROWS.save();
        } catch (Throwable ignore) { /* not loaded yet */ }
    }

    /** Turn every optional toggle ON. */
    public static void enableAll() {
        // Only switches that read as off are written, so unset or unreadable switches are left as
        // they are.
        for (String sw : GOVERNS.keySet()) {
            if (!readSwitch(sw)) ConfigValueAccessor.setValueFromString(sw, "true");
        }
        if (!cultivationRowsShown()) setCultivationRows(true);
    }

    /** Turn every optional toggle OFF; returns how many were on. */
    public static int disableAll() {
        // Counts only what it writes, plus one for the cultivation rows if they were shown. When
        // everything is already off it returns 0.
        int n = 0;
        for (String sw : GOVERNS.keySet()) {
            if (readSwitch(sw)) {
                ConfigValueAccessor.setValueFromString(sw, "false");
                n++;
            }
        }
        if (cultivationRowsShown()) {
            setCultivationRows(false);
            n++;
        }
        return n;
    }

    /**
     * Counts the same set that total() sizes, so onCount() equals total() when nothing is off.
     */
    public static int onCount() {
        int n = 0;
        for (String sw : GOVERNS.keySet()) if (readSwitch(sw)) n++;
        if (cultivationRowsShown()) n++;
        return n;
    }

    /**
     * The extra one is the cultivation-rows setting, which is not in GOVERNS.
     */
    public static int total() { return GOVERNS.size() + 1; }
}
