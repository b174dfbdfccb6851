package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Which config prefixes are "governed" by a master {@code enable*Overrides} switch — so the screen can
 * tell which sections belong to an override family the player has turned off.
 *
 * <p>Prefixes are matched on SEGMENT boundaries: a switch for {@code "spawns"} governs {@code "spawns.x"}
 * and {@code "spawns"} itself but NOT {@code "spawnsomething"}. When two prefixes match, the longest wins.
 */
public final class OverrideVisibility {
    /** Switch -> the prefixes it governs. */
    private static final Map<String, List<String>> GOVERNS = new LinkedHashMap<>();

    /** prefix -> owning switch. Built alongside GOVERNS so the two never drift apart. */
    private static final Map<String, String> PREFIX_TO_SWITCH = new LinkedHashMap<>();

    /** The prefixes {@link CustomConfigScreen} owns itself, and which therefore map to no switch. */
    private static final List<String> SCREEN_OWN = List.of(
            "general",
            "client.background", "client.uiTheme",
            "client.accessibility", "client.uiPrefs", "client.advanced");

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
        governs("general.enableSectOverrides", "sects", "sectLife", "sectTasks", "sectDepartments", "sectAmbient",
                "sectJourney", "sectDefense", "sectSchedule", "sectOverhead", "sectProfile");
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
        governs("artifactTiers.enableArtifactTierScaling", "artifactTiers");
        governs("cultivationData.enableCultivationDataOverrides", "cultivationData");
        governs("general.enableGlobalOverrides", "general");
        governs("goldenFinger.enableGoldenFingerOverrides", "goldenFinger");
        governs("npcTrades.enableNpcTradeOverrides", "npcTrades");
        governs("identityScreenTooltips.enableScrollableItemTooltips", "identityScreenTooltips");
        governs("reincarnation.enableReincarnationTechniqueFix", "reincarnation");
        governs("general.enableVanillaOverrides", "vanilla", "client.general");
        governs("general.enableHudOverrides", "client.hud", "client.playerBars", "client.creatureBars",
                "client.statusBar", "client.colors", "client.elementPos");
    }

    private OverrideVisibility() {
    }

    /** Record that {@code switchPath} governs each of {@code prefixes}. */
    private static void governs(String switchPath, String... prefixes) {
        List<String> list = new ArrayList<>();
        for (String p : prefixes) {
            list.add(p);
            PREFIX_TO_SWITCH.put(p, switchPath);
        }
        GOVERNS.put(switchPath, list);
    }

    /**
     * Whether the player asked to hide disabled sections. False until the client config has loaded.
     */
    public static boolean enabled() {
        try {
            return ExtendedConfig.CLIENT_HIDE_DISABLED_SECTIONS.get();
        } catch (Throwable notLoadedYet) {
            return false;
        }
    }

    /** The owning switch for a prefix, or null when nothing governs it. Longest prefix wins. */
    public static String switchFor(String prefix) {
        if (prefix == null || prefix.isEmpty()) return null;
        String best = null;
        int bestLen = -1;
        for (Map.Entry<String, String> e : PREFIX_TO_SWITCH.entrySet()) {
            String p = e.getKey();
            if (!prefix.equals(p) && !prefix.startsWith(p + ".")) continue;
            if (p.length() > bestLen) {
                best = e.getValue();
                bestLen = p.length();
            }
        }
        return best;
    }

    /** True when {@code prefix} sits in a subtree whose master switch the player has turned off. */
    public static boolean prefixDisabled(String prefix) {
        // The prefixes the custom editor owns count as disabled only when every switch is off.
        if (isScreenOwn(prefix)) return everythingOff();
        String sw = switchFor(prefix);
        if (sw == null) return false;
        return !readSwitch(sw);
    }

    /** True when {@code prefix} is held open by the custom editor rather than by any override switch. */
    public static boolean isScreenOwn(String prefix) {
        if (prefix == null || prefix.isEmpty()) return false;
        for (String p : SCREEN_OWN) {
            if (prefix.equals(p) || prefix.startsWith(p + ".")) return true;
        }
        return false;
    }

    /** True when every override family is switched off. */
    public static boolean everythingOff() {
        for (String sw : allSwitches()) {
            if (readSwitch(sw)) return false;
        }
        return true;
    }

    /** Read a switch's own value. {@code null}/unreadable is treated as ON. */
    private static boolean readSwitch(String path) {
        try {
            String v = ConfigValueAccessor.getValueString(path);
            if (v == null || v.isEmpty()) return true;
            return !"false".equalsIgnoreCase(v.trim());
        } catch (Throwable unreadable) {
            // A switch we cannot read must NOT grey out a section.
            return true;
        }
    }

    /** The master switches currently set to {@code false}. */
    public static List<String> disabledSwitches() {
        List<String> off = new ArrayList<>();
        for (String sw : allSwitches()) {
            if (!readSwitch(sw)) off.add(sw);
        }
        return off;
    }

    /** A human label for a master switch path, from its registered display name; falls back to the leaf name. */
    public static String switchLabel(String path) {
        try {
            ConfigEntryInfo info = ConfigDescriptionRegistry.get(path);
            if (info != null && info.displayName != null && !info.displayName.isEmpty()) return info.displayName;
        } catch (Throwable ignored) {
        }
        int dot = path.lastIndexOf('.');
        return dot >= 0 ? path.substring(dot + 1) : path;
    }

    /** Every master switch this screen knows about. */
    public static List<String> allSwitches() {
        return new ArrayList<>(GOVERNS.keySet());
    }

    /** Every prefix a switch governs, in the order they were listed. Empty for an unknown switch. */
    public static List<String> governedPrefixes(String switchPath) {
        List<String> p = GOVERNS.get(switchPath);
        return p == null ? new ArrayList<>() : new ArrayList<>(p);
    }

    /** True when {@code path} is a master switch. */
    public static boolean isMasterSwitch(String path) {
        return GOVERNS.containsKey(path);
    }

    /** The tab order for the switch rows. Only tabs that own a switch appear, in {@link CustomTabManager}'s
     *  order, followed by any tab it does not know. */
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
        } catch (Throwable ignored) {
        }
        ordered.addAll(owned); // anything unknown to the layout keeps a stable, if last, place
        return ordered;
    }

    /** The tab a switch belongs to, by the prefix it governs. Empty when the tab is not on this screen. */
    public static String groupFor(String switchPath) {
        List<String> prefixes = GOVERNS.get(switchPath);
        if (prefixes == null || prefixes.isEmpty()) return "";
        for (String prefix : prefixes) {
            String tab = CustomConfigScreen.tabForPrefix(prefix);
            if (tab != null && !tab.isEmpty()) return tab;
        }
        return "";
    }

    /** Turn every switch on. */
    public static void enableAll() {
        for (String sw : GOVERNS.keySet()) {
            if (!readSwitch(sw)) ConfigValueAccessor.setValueFromString(sw, "true");
        }
    }

    /** Turn every currently-ON switch off. Returns the number of switches it was asked to change. */
    public static int disableAll() {
        int n = 0;
        for (String sw : GOVERNS.keySet()) {
            if (readSwitch(sw)) {
                ConfigValueAccessor.setValueFromString(sw, "false");
                n++;
            }
        }
        return n;
    }

    /** The number of switches still on. */
    public static int onCount() {
        int n = 0;
        for (String sw : GOVERNS.keySet()) if (readSwitch(sw)) n++;
        return n;
    }

    public static int total() {
        return GOVERNS.size();
    }
}
