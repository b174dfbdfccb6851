/*
 * Decides which mod, called its home, each custom tab belongs to, from the tab's modId. homeFor
 * normalises an id and maps the platform's and this mod's own ids to NONE, the empty string. The
 * list helpers group tabs by that result: tabsOf for one home, homeless for tabs with none, homes
 * for the distinct homes. present and displayNameOf query ModList about a home and catch any
 * failure.
 */
package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;

public final class ModTabHome {

    public static final String NONE = "";

    private ModTabHome() {}

    private static final List<String> NOBODY = List.of(
            "minecraft", "forge", "fml",
            "teldavo_config_ext",
            "teldavo_cultivation");

    /**
     * Trims and lower-cases: ' Mekanism ' gives mekanism, while FORGE or a blank string gives
     * NONE.
     */
    public static String homeFor(String namespace) {
        if (namespace == null) return NONE;
        String id = namespace.trim().toLowerCase(Locale.ROOT);
        if (id.isEmpty() || NOBODY.contains(id)) return NONE;
        return id;
    }

    public static boolean isHome(String home) {
        return home != null && !home.isEmpty();
    }

    /**
     * Page tabs come first, then registered ones, dropping nulls, empties and repeats: [a, b] and
     * [b, c] give [a, b, c].
     */
    public static List<String> merge(List<String> pageTabs, List<String> registeredTabs) {
        List<String> out = new ArrayList<>();
        if (pageTabs != null) {
            for (String name : pageTabs) {
                if (name != null && !name.isEmpty() && !out.contains(name)) out.add(name);
            }
        }
        if (registeredTabs != null) {
            for (String name : registeredTabs) {
                if (name != null && !name.isEmpty() && !out.contains(name)) out.add(name);
            }
        }
        return out;
    }

    /**
     * Uses the first tab with that name; a name matching no tab has no home.
     */
    public static String homeOf(String tabName, List<CustomTabManager.CustomTab> tabs) {
        if (tabName == null || tabs == null) return NONE;
        for (CustomTabManager.CustomTab tab : tabs) {
            if (tab != null && tabName.equals(tab.name)) return homeFor(tab.modId);
        }
        return NONE;
    }

    /**
     * Lists tab names in list order, each once, for tabs whose normalised mod id equals home; home
     * must already be in normalised form to match.
     */
    public static List<String> tabsOf(String home, List<CustomTabManager.CustomTab> tabs) {
        List<String> out = new ArrayList<>();
        if (!isHome(home) || tabs == null) return out;
        for (CustomTabManager.CustomTab tab : tabs) {
            if (tab == null || tab.name == null) continue;
            if (home.equals(homeFor(tab.modId)) && !out.contains(tab.name)) out.add(tab.name);
        }
        return out;
    }

    /**
     * Collects tabs whose mod id is null, blank or in NOBODY.
     */
    public static List<String> homeless(List<CustomTabManager.CustomTab> tabs) {
        List<String> out = new ArrayList<>();
        if (tabs == null) return out;
        for (CustomTabManager.CustomTab tab : tabs) {
            if (tab == null || tab.name == null) continue;
            if (!isHome(homeFor(tab.modId)) && !out.contains(tab.name)) out.add(tab.name);
        }
        return out;
    }

    public static List<String> homes(List<CustomTabManager.CustomTab> tabs) {
        List<String> out = new ArrayList<>();
        if (tabs == null) return out;
        for (CustomTabManager.CustomTab tab : tabs) {
            if (tab == null) continue;
            String home = homeFor(tab.modId);
            if (isHome(home) && !out.contains(home)) out.add(home);
        }
        return out;
    }

    /**
     * Matches any id starting with teldavo_ in any case; ModSection.all uses this to list these
     * sections before the others.
     */
    public static boolean isFamily(String modId) {
        return modId != null && modId.toLowerCase(Locale.ROOT).startsWith("teldavo_");
    }

    /**
     * False for empty ids and whenever ModList cannot be queried.
     */
    public static boolean present(String modId) {
        if (!isHome(modId)) return false;
        try {
            return ModList.get().isLoaded(modId);
        } catch (Throwable noModList) {
            return false;
        }
    }

    /**
     * Prefers the mod's declared display name; a missing or blank name, or a failing lookup, falls
     * back to ModFamily.readableName, so mekanism_tools becomes Mekanism Tools.
     */
    public static String displayNameOf(String modId) {
        if (!isHome(modId)) return "";
        try {
            Optional<? extends ModContainer> container = ModList.get().getModContainerById(modId);
            if (container.isPresent()) {
                String name = container.get().getModInfo().getDisplayName();
                if (name != null && !name.isBlank()) return name;
            }
        } catch (Throwable ignored) {

        }
        return ModFamily.readableName(modId);
    }
}
