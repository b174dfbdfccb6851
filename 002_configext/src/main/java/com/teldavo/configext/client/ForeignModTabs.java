/*
 * Keeps a static, registration-ordered map from mod id to a hand-made page of tabs, subtabs and
 * groups, where each group lists config path prefixes. The static initializer builds it with
 * chained page, tab and group calls. merge overlays more tabs later, adding to an existing page or
 * creating a new one. The public readers pageFor, pages and registerAll first call
 * ForeignPages.load(), so whatever that loads is in place before the map is read. claimedAnywhere
 * tests a path against every prefix on a page, and registerAll hands the pages of loaded mods to
 * ModSection.registerPage.
 */
package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.fml.ModList;

/** Hand-made navigation for other mods' settings: per mod a page of tabs, subtabs and
 *  groups, each group naming the config paths it holds. Further pages and tabs can be
 *  merged in through {@link #merge}. */
public final class ForeignModTabs {

    /**
     * No instances: everything lives in the static PAGES map and static methods.
     */
    private ForeignModTabs() {}

    /** One tab of a page. */
    public static final class Tab {
        /**
         * merge matches tabs by this name with equals, so two tabs whose names differ only in case
         * stay separate.
         */
        public final String name;
        /** Subtab name to (group name to path prefixes), in insertion order. */
        public final LinkedHashMap<String, LinkedHashMap<String, List<String>>> subTabs = new LinkedHashMap<>();

        /**
         * Package-private, so tabs are made by Page.tab or by code in this package that builds
         * proposed tabs for merge.
         */
        Tab(String name) { this.name = name; }

        /** Add a group under a subtab of this tab. Prefixes are config paths, matched as the
         *  exact key or as a parent of it. */
        Tab group(String subTab, String group, String... prefixes) {
            // computeIfAbsent keeps each subtab at the position of its first use. Reusing a group
            // name under the same subtab replaces its prefixes but keeps its original place.
            // List.of takes an unmodifiable copy of the prefixes and throws NullPointerException
            // if any prefix is null.
            subTabs.computeIfAbsent(subTab, k -> new LinkedHashMap<>()).put(group, List.of(prefixes));
            // Returning the tab is what lets the static initializer chain several group calls onto
            // one tab.
            return this;
        }
    }

    /** One mod's page. */
    public static final class Page {
        /**
         * Used both as the PAGES key and as the id checked with ModList in registerAll.
         */
        public final String modId;
        public final String displayName;
        /**
         * Mutable, and its order is the tab order shown. Page.tab and merge both append to it.
         */
        public final List<Tab> tabs = new ArrayList<>();

        /** Where the mod's config file lives, e.g. "config/Mekanism/*.toml". */
        public final String sourceFile;

        /**
         * Constructing a Page does not register it; only the private page helper puts it into
         * PAGES.
         */
        Page(String modId, String displayName, String sourceFile) {
            this.modId = modId;
            this.displayName = displayName;
            this.sourceFile = sourceFile;
        }

        /**
         * Each call appends a new Tab, even if one with the same name already exists. Unlike
         * merge, it does no lookup by name.
         */
        Tab tab(String name) {
            Tab t = new Tab(name);
            tabs.add(t);
            return t;
        }

        /** The tab names in page order. */
        public List<String> tabNames() {
            // Sized to the tab count so the copy never needs to grow.
            List<String> out = new ArrayList<>(tabs.size());
            for (Tab t : tabs) out.add(t.name);
            return out;
        }
    }

    /**
     * LinkedHashMap keeps registration order for pages() and registerAll. Putting a mod id a
     * second time replaces the old page.
     */
    private static final Map<String, Page> PAGES = new LinkedHashMap<>();

    /** Where settings that no group covers land. */
    public static final String CATCH_ALL_TAB = "Other";

    static {

        // ---------------------------------------------------------------- MEKANISM
        page("mekanism", "Mekanism",
            "config/Mekanism/*.toml")
          .tab("Interface")
            .group("HUD",            "Display",                  "client.enableHUD", "client.hudScale", "client.reverseHUD",
                                                                 "client.gui.hudOpacity", "client.gui.hudJitter")
            .group("HUD",            "Colours",                  "client.gui.hudColor", "client.gui.hudWarningColor",
                                                                 "client.gui.hudDangerColor", "client.energyColor")
            .group("HUD",            "MekaSuit",                 "client.gui.mekaSuitHelmetCompass", "client.whiteRadialText")
            .group("Windows",        "Remembered positions",     "client.gui.window")
            .group("Item Viewer",    "Layout",                   "client.qio.itemViewerSlotsX", "client.qio.itemViewerSlotsY")
            .group("Item Viewer",    "Sorting",                  "client.qio.itemViewerSortType", "client.qio.itemViewerSortDirection");
        // Effects: particles and sounds.
        PAGES.get("mekanism").tab("Effects")
            .group("Particles", "Machines",           "client.particle.enableMultiblockFormationParticles", "client.particle.machineEffects")
            .group("Particles", "Tools",              "client.particle.magneticAttraction", "client.particle.toolAOE")
            .group("Sounds",    "Volume",             "client.baseSoundVolume")
            .group("Sounds",    "Sources",            "client.enablePlayerSounds", "client.enableMachineSounds");
        // PAGES.get succeeds here because page("mekanism", …) above already registered the page.
        // The tab therefore follows Interface and Effects.
        PAGES.get("mekanism").tab("General")
            .group("Units",      "Readouts",               "common.energyType", "common.temperatureUnit")
            .group("Radiation",  "Warnings",               "common.enableDecayTimers")
            .group("Radiation",  "Particles",              "client.particle.radiationParticleRadius", "client.particle.radiationParticleCount")
            .group("World",      "Rendering",              "client.terRange", "client.opaqueTransmitters")
            .group("World",      "Controls",               "client.allowModeScroll", "client.holidays")
            ;

        // ---------------------------------------------------------------- REFINED STORAGE
        page("refinedstorage", "Refined Storage",
             "config/refinedstorage-client.toml")
          .tab("Grid")
            .group("Display",   "Size",         "grid.maxRowsStretch")
            .group("Display",   "Readability",  "grid.detailedTooltip", "grid.largeFont")
            .group("Searching", "Behaviour",    "grid.preventSortingWhileShiftIsDown", "grid.rememberSearchQuery");
        // A tab, subtab and group defined in one chained call for a single setting.
        PAGES.get("refinedstorage").tab("Crafting").group("Crafter Manager", "Size", "crafterManager.maxRowsStretch");
        PAGES.get("refinedstorage").tab("Integration").group("JEI", "Covers", "cover.showAllCoversInJEI");

        // ---------------------------------------------------------------- AD ASTRA
        page("ad_astra", "Ad Astra",
             "config/ad_astra*.jsonc")
          .tab("Planets")
            .group("Travel",  "Launching",      "launchAnywhere", "atmosphereLeave")
            .group("Travel",  "Availability",   "disabledPlanets")
            .group("Hazards", "Survival",       "disableOxygen", "disableTemperature", "disableGravity")
            .group("Hazards", "Atmosphere",     "disableAirVortexes")
            .group("World",   "Ticking",        "planetRandomTickSpeed", "forcePlanetTick");
        // These prefixes are full keys, so each one claims its exact key and any path nested
        // beneath it.
        PAGES.get("ad_astra").tab("Machines")
            .group("Energy",       "Capacity",             "cryoFreezer.ironTierEnergyCapacity", "cryoFreezer.steelTierEnergyCapacity",
                                                           "cryoFreezer.deshTierEnergyCapacity", "cryoFreezer.ostrumTierEnergyCapacity",
                                                           "cryoFreezer.energizerEnergyCapacity")
            .group("Energy",       "Throughput",           "cryoFreezer.ironTierMaxEnergyInOut", "cryoFreezer.steelTierMaxEnergyInOut",
                                                           "cryoFreezer.deshTierMaxEnergyInOut", "cryoFreezer.ostrumTierMaxEnergyInOut")
            .group("Energy",       "Generation and use",   "cryoFreezer.coalGeneratorEnergyGenerationPerTick",
                                                           "cryoFreezer.etrionicBlastFurnaceBlastingEnergyPerItem",
                                                           "cryoFreezer.waterPumpEnergyPerTick")
            .group("Fluids",       "Capacity",             "cryoFreezer.steelTierFluidCapacity", "cryoFreezer.deshTierFluidCapacity",
                                                           "cryoFreezer.ostrumTierFluidCapacity")
            .group("Fluids",       "Rates",                "cryoFreezer.waterPumpFluidGenerationPerTick")
            .group("Distribution", "Reach",                "cryoFreezer.maxDistributionBlocks")
            .group("Distribution", "Refresh",              "cryoFreezer.distributionRefreshRate", "cryoFreezer.pipeRefreshRate");
        // Single-group tab for one top-level key.
        PAGES.get("ad_astra").tab("Rockets").group("Flags", "Custom images", "allowFlagImages");
        // Client-side display settings: HUD bars, overlays, suit, sound and radio.
        PAGES.get("ad_astra").tab("Interface").group("HUD",           "Oxygen bar", "oxygenBarX", "oxygenBarY", "oxygenBarScale")
                           .group("HUD",           "Energy bar", "energyBarX", "energyBarY", "energyBarScale")
                           .group("Overlays",      "Areas",      "showOxygenDistributorArea", "showGravityNormalizerArea")
                           .group("Suit and sound", "Jet suit",   "jetSuitEnabled")
                           .group("Suit and sound", "Space",      "spaceMuffler")
                           .group("Radio",         "Playback",   "radio.volume", "radio.favorites");

        // ---------------------------------------------------------------- MEKANISM TURRETS
        // One group per turret tier.
        page("mekanism_turrets", "Mekanism Turrets",
             "config/mekanism_turrets-common.toml")
          .tab("Turrets")
            .group("Basic",    "Basic Laser Turret",    "Mekanism Turrets Config.basicLaserTurretCooldown", "Mekanism Turrets Config.basicLaserTurretDamage",
                                                        "Mekanism Turrets Config.basicLaserTurretEnergyCapacity", "Mekanism Turrets Config.basicLaserTurretRange")
            .group("Advanced", "Advanced Laser Turret", "Mekanism Turrets Config.advancedLaserTurretCooldown", "Mekanism Turrets Config.advancedLaserTurretDamage",
                                                        "Mekanism Turrets Config.advancedLaserTurretEnergyCapacity", "Mekanism Turrets Config.advancedLaserTurretRange")
            .group("Elite",    "Elite Laser Turret",    "Mekanism Turrets Config.eliteLaserTurretCooldown", "Mekanism Turrets Config.eliteLaserTurretDamage",
                                                        "Mekanism Turrets Config.eliteLaserTurretEnergyCapacity", "Mekanism Turrets Config.eliteLaserTurretRange")
            .group("Ultimate", "Ultimate Laser Turret", "Mekanism Turrets Config.ultimateLaserTurretCooldown", "Mekanism Turrets Config.ultimateLaserTurretDamage",
                                                        "Mekanism Turrets Config.ultimateLaserTurretEnergyCapacity", "Mekanism Turrets Config.ultimateLaserTurretRange");
        // The section name contains spaces. Matching is plain string comparison, so the spaces
        // take part in it like any other character.
        PAGES.get("mekanism_turrets").tab("Targeting")
            .group("Exclusions", "Never targeted", "Mekanism Turrets Config.blacklistedEntities");

        // ---------------------------------------------------------------- POLYMORPH
        page("polymorph", "Polymorph",
             "config/polymorph-integrations.toml")
          .tab("Integrations").group("Compatibility", "Other mods", "fastfurnace", "fastsuite", "fastbench");
    }

    /** The page for a mod, or null if there is none. */
    public static Page pageFor(String modId) {
        // Loads first so that pages added outside the static block are visible. A null modId
        // returns null without touching the map.
        ForeignPages.load();
        return modId == null ? null : PAGES.get(modId);
    }

    /** A copy of all pages, in registration order. */
    public static List<Page> pages() {
        ForeignPages.load();
        // Copies only the list; the Page objects inside are the same mutable ones held in PAGES.
        return new ArrayList<>(PAGES.values());
    }

    /** Merge proposed tabs into the page for modId, creating the page if needed. A tab whose
     *  name already exists gets the proposed groups added or replaced; other tabs are appended. */
    static synchronized void merge(String modId, String displayName, String sourceFile,
                                   List<Tab> proposedTabs) {
        // Null modId or null list makes the call a no-op; an empty list only ensures nothing.
        if (modId == null || proposedTabs == null) return;
        Page page = PAGES.get(modId);
        if (page == null) {
            // A missing page is created and registered. The display name falls back to the mod id,
            // and the source file falls back to an empty string.
            page = page(modId, displayName == null ? modId : displayName,
                        sourceFile == null ? "" : sourceFile);
        }
        for (Tab tab : proposedTabs) {
            Tab existing = null;
            // Linear search by exact name; the first tab with that name wins.
            for (Tab search : page.tabs) {
                if (search.name.equals(tab.name)) { existing = search; break; }
            }
            if (existing == null) {
                // The proposed Tab object itself is attached, not a copy, so later changes to it
                // appear on the page.
                page.tabs.add(tab);
                continue;
            }
            // Each proposed subtab is merged into the existing tab's subtab of the same name,
            // which is created at the end if it is absent.
            for (Map.Entry<String, LinkedHashMap<String, List<String>>> sub : tab.subTabs.entrySet()) {
                LinkedHashMap<String, List<String>> groups =
                        existing.subTabs.computeIfAbsent(sub.getKey(), k -> new LinkedHashMap<>());
                // putAll replaces groups with the same name in place and appends new ones. For
                // example, proposing "HUD" → "Display" on Mekanism's Interface tab swaps that
                // group's prefixes.
                groups.putAll(sub.getValue());
            }
        }
    }

    private static Page page(String modId, String displayName, String sourceFile) {
        Page p = new Page(modId, displayName, sourceFile);
        PAGES.put(modId, p);
        return p;
    }

    /** Whether any group on the page claims {@code path}, as the exact key or as a parent of it. */
    public static boolean claimedAnywhere(Page page, String path) {
        // A null page or path claims nothing.
        if (page == null || path == null) return false;
        // Walks every prefix on every tab. For example, prefix "client.gui.window" matches
        // "client.gui.window" and "client.gui.window.x", but not "client.gui.windowSize", because
        // of the added dot. Null or empty prefixes are skipped.
        for (Tab t : page.tabs)
            for (LinkedHashMap<String, List<String>> groups : t.subTabs.values())
                for (List<String> prefixes : groups.values())
                    for (String prefix : prefixes)
                        if (prefix != null && !prefix.isEmpty()
                                && (path.equals(prefix) || path.startsWith(prefix + ".")))
                            return true;
        // Also the result for a page with no tabs or groups.
        return false;
    }

    /** Register a page for every listed mod that is loaded. */
    public static void registerAll() {
        // Loads first, so pages added by ForeignPages are registered too.
        ForeignPages.load();
        for (Page p : PAGES.values()) {
            try {
                // Pages of mods that are not loaded are skipped. A failure from ModList or
                // registerPage is swallowed for that page only, so the rest still register.
                if (!ModList.get().isLoaded(p.modId)) continue;
                ModSection.registerPage(p.modId, p.displayName);
            } catch (Throwable ignored) {}
        }
    }
}
