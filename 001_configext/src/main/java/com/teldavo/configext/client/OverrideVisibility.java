package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>Maps override switches to the config prefixes they govern, so the config screen can hide the
 * sections of switches that are OFF (CLIENT, {@code client.hideDisabledSections}). A prefix is
 * governed by the switch registered for its longest matching prefix. The screen's own prefixes
 * ({@link #SCREEN_OWN}) are hidden only when every switch, including the cultivation rows switch,
 * is OFF.</p>
 *
 * <p>{@link #enableAll()} and {@link #disableAll()} write every governing switch, plus the
 * cultivation rows switch, in one pass.</p>
 */
public final class OverrideVisibility {

    /** governing switch → config prefixes it groups and may hide. */
    private static final Map<String, List<String>> GOVERNS = new LinkedHashMap<>();
    /** prefix → switch lookup, built once. */
    private static final Map<String, String> PREFIX_TO_SWITCH = new LinkedHashMap<>();
    /** Prefixes belonging to the screen itself; hidden only when everything is off. */
    private static final List<String> SCREEN_OWN;
    /** The switch that shows or hides the cultivation rows, counted alongside the governing switches. */
    public static final String CULTIVATION_ROWS_SWITCH = "client.advanced.showCultivationRows";

    static {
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
        governs("general.enableGlobalOverrides", "general");
        governs("goldenFinger.enableGoldenFingerOverrides", "goldenFinger");
        governs("npcTrades.enableNpcTradeOverrides", "npcTrades");
        governs("identityScreenTooltips.enableScrollableItemTooltips",
                "identityScreenTooltips");
        governs("reincarnation.enableReincarnationTechniqueFix", "reincarnation");
        governs("reincarnation.enableReincarnationFigureOverrides",
                "reincarnation.paths", "reincarnation.mengPo", "reincarnation.rerollPill",
                "reincarnation.corpseReroll", "reincarnation.bloodline", "reincarnation.demonTransformation");
        governs("general.enableVanillaOverrides", "vanilla", "client.general");
        governs("general.enableHudOverrides",
                "client.hud", "client.playerBars", "client.creatureBars", "client.statusBar",
                "client.colors", "client.elementPos");
        SCREEN_OWN = List.of(
            "general", "client.background", "client.uiTheme", "client.accessibility",
            "client.uiPrefs", "client.advanced");
    }

    private OverrideVisibility() {}

    public static boolean isScreenOwn(String prefix) {
        if (prefix == null || prefix.isEmpty()) return false;
        for (String p : SCREEN_OWN) {
            if (prefix.equals(p) || prefix.startsWith(p + ".")) return true;
        }
        return false;
    }

    /** True when EVERY governing switch and the cultivation rows switch are OFF. */
    public static boolean everythingOff() {
        for (String sw : GOVERNS.keySet()) {
            if (readSwitch(sw)) return false;
        }
        return !cultivationRowsShown();
    }

    private static void governs(String switchPath, String... prefixes) {
        List<String> list = new ArrayList<>();
        for (String p : prefixes) {
            list.add(p);
            PREFIX_TO_SWITCH.put(p, switchPath);
        }
        GOVERNS.put(switchPath, list);
    }

    /** Whether hiding of disabled sections is turned on. */
    public static boolean enabled() {
        try {
            return ExtendedConfig.CLIENT_HIDE_DISABLED_SECTIONS.get();
        } catch (Throwable t) {
            return false;  // config not bound → keep rendering default
        }
    }

    /**
     * The switch registered for the longest prefix matching {@code prefix} (equal to it or a parent
     * of it), else null.
     */
    public static String switchFor(String prefix) {
        if (prefix == null || prefix.isEmpty()) return null;
        String best = null;
        int bestLen = -1;
        for (Map.Entry<String, String> e : PREFIX_TO_SWITCH.entrySet()) {
            String p = e.getKey();
            if ((prefix.equals(p) || prefix.startsWith(p + ".")) && p.length() > bestLen) {
                best = e.getValue();
                bestLen = p.length();
            }
        }
        return best;
    }

    /**
     * True when {@code p} is hidden: screen-own prefixes only when everything is off, any other
     * prefix when its governing switch is OFF. Prefixes without a switch are never hidden.
     */
    public static boolean prefixDisabled(String p) {
        if (isScreenOwn(p)) return everythingOff();
        String sw = switchFor(p);
        if (sw != null) return !readSwitch(sw);
        return false;
    }

    private static boolean readSwitch(String path) {
        try {
            String v = ConfigValueAccessor.getValueString(path);
            if (v == null || v.isEmpty()) return true;   // optimistic default until bound
            return !"false".equalsIgnoreCase(v.trim());
        } catch (Throwable t) {
            return true;   // optimistic default until bound
        }
    }

    /** Governing switches currently OFF, plus the cultivation rows switch when it is OFF. */
    public static List<String> disabledSwitches() {
        List<String> off = new ArrayList<>();
        for (String sw : GOVERNS.keySet()) if (!readSwitch(sw)) off.add(sw);
        if (!cultivationRowsShown()) off.add(CULTIVATION_ROWS_SWITCH);
        return off;
    }

    /**
     * Display name of a switch from its config description. Falls back to the path's last segment
     * when no description is available.
     */
    public static String switchLabel(String path) {
        try {
            ConfigEntryInfo info = ConfigDescriptionRegistry.get(path);
            if (info != null && info.displayName != null && !info.displayName.isEmpty()) return info.displayName;
        } catch (Throwable ignored) {}
        int dot = path.lastIndexOf('.');
        return dot >= 0 ? path.substring(dot + 1) : path;
    }

    /** Every governing switch path, in declaration order. */
    public static List<String> allSwitches() {
        return new ArrayList<>(GOVERNS.keySet());
    }

    /** The config prefixes a switch groups. */
    public static List<String> governedPrefixes(String switchPath) {
        List<String> p = GOVERNS.get(switchPath);
        return p == null ? new ArrayList<>() : new ArrayList<>(p);
    }

    /** True for every governing switch. */
    public static boolean isMasterSwitch(String path) {
        return GOVERNS.containsKey(path);
    }

    /**
     * The tabs that hold governing switches, in the screen's tab order; tabs not found in that order
     * follow in declaration order.
     */
    public static List<String> groupOrder() {
        Set<String> owned = new LinkedHashSet<>();
        for (String sw : GOVERNS.keySet()) {
            String tab = groupFor(sw);
            if (!tab.isEmpty()) owned.add(tab);
        }
        List<String> ordered = new ArrayList<>();
        try {
            for (String tab : CustomTabManager.getTabOrder()) {
                if (owned.remove(tab)) ordered.add(tab);
            }
        } catch (Throwable tabsAbsent) {
            // tab order unavailable — the insertion order below is then all we have
        }
        ordered.addAll(owned);
        return ordered;
    }

    /**
     * The config screen tab a governing switch lives under — the first of its prefixes that routes to
     * a tab decides. {@code ""} when no prefix routes anywhere.
     */
    public static String groupFor(String switchPath) {
        List<String> prefixes = GOVERNS.get(switchPath);
        if (prefixes == null || prefixes.isEmpty()) return "";
        for (String prefix : prefixes) {
            String tab = CustomConfigScreen.tabForPrefix(prefix);
            if (tab != null && !tab.isEmpty()) return tab;
        }
        return "";
    }

    /** The cultivation rows switch (default ON). */
    public static boolean cultivationRowsShown() {
        try {
            return ExtendedConfig.CLIENT_SHOW_CULTIVATION_ROWS.get();
        } catch (Throwable t) {
            return true;   // config not bound → cultivation rows shown by default
        }
    }

    /** Writes and saves the cultivation rows switch. */
    private static void setCultivationRows(boolean shown) {
        try {
            ExtendedConfig.CLIENT_SHOW_CULTIVATION_ROWS.set(shown);
            ExtendedConfig.CLIENT_SHOW_CULTIVATION_ROWS.save();
        } catch (Throwable ignored) {
            // config not loaded → nothing was changed; safe no-op
        }
    }

    /** Turn every governing switch, plus the cultivation rows switch, ON. */
    public static void enableAll() {
        for (String sw : GOVERNS.keySet()) {
            if (!readSwitch(sw)) {
                ConfigValueAccessor.setValueFromString(sw, "true");
            }
        }
        if (!cultivationRowsShown()) {
            setCultivationRows(true);
        }
    }

    /**
     * Turn every governing switch, plus the cultivation rows switch, OFF. Returns how many were
     * turned off.
     */
    public static int disableAll() {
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

    /** How many switches are ON, including the cultivation rows switch. */
    public static int onCount() {
        int n = 0;
        for (String sw : GOVERNS.keySet()) if (readSwitch(sw)) n++;
        if (cultivationRowsShown()) n++;
        return n;
    }

    /** Denominator of {@link #onCount()}. */
    public static int total() {
        return GOVERNS.size() + 1;
    }
}
