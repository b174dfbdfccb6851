/*
 * Groups mods into parent-and-addon families so a config screen can fold an addon under its
 * parent. A fixed table is built in the static block through family(), and the first lookup
 * through parentOf, isParent, branchesOf or all also scans the loaded mods once. That scan
 * attaches each unlisted mod to whichever of its loaded, mandatory, non-library dependencies its
 * id most resembles. FAMILIES and PARENT_OF are the shared state: FAMILIES lists each parent's
 * addons, and PARENT_OF keeps one parent per addon. branchesOf then narrows a family to the
 * members ForeignNav says have something to show.
 */
package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.IModInfo;

public final class ModFamily {

    private ModFamily() {}

    /**
     * Maps a parent id to its addons in first-added order; an addon can sit in several lists, as
     * mekanismaaa does under both mekanism and ad_astra.
     */
    private static final Map<String, List<String>> FAMILIES = new LinkedHashMap<>();
    /**
     * Maps an addon id to a single parent: the first family() call naming the addon wins, so
     * mekanismaaa maps to mekanism, not ad_astra.
     */
    private static final Map<String, String> PARENT_OF = new LinkedHashMap<>();

    /**
     * A mod in this set is skipped while learning, and a dependency in it is never a candidate
     * parent.
     */
    private static final Set<String> LIBRARIES = Set.of(
            "minecraft", "forge", "fml", "mcp",
            "javafml", "lowcodefml", "neoforge",
            "architectury", "geckolib", "citadel",
            "botarium", "balm", "resourcefullib", "resourcefulconfig",
            "cloth_config", "clothconfig",
            "playeranimator", "player_animation_lib",
            "searchables", "terrablender",
            "jei", "yet_another_config_lib_v3", "yacl",
            "spectrelib", "framework", "curios", "patchouli",
            "kotlinforforge", "moonlight", "collective",
            "supermartijn642corelib", "puzzleslib", "creativecore",
            "cupboard", "mezz_config", "configured", "particlepresets", "structurify",
            "teldavo_config_ext", "teldavo_cultivation");

    static {
        family("mekanism",
                "mekanismgenerators",
                "mekanism_turrets",
                "mekanismaaa");

        family("ad_astra",
                "mekanismaaa");

        family("cosmos",
                "byts");

        family("refinedstorage",
                "refinedstorageaddons",
                "refinedpolymorph");

        family("polymorph",
                "refinedpolymorph");

        family("projecte",
                "projectexpansion",
                "emc_interface");

        family("sophisticatedstorage",
                "sophisticatedcore",
                "sophisticatedbackpacks",
                "sophisticatedstorageinmotion",
                "storage_allthemodium_upgrade");

        family("xaerominimap",
                "xaeroworldmap");

        family("ftblibrary",
                "ftbchunks",
                "ftbteams",
                "ftbultimine");
    }

    /**
     * Appends each addon to the parent's list once and records the parent only if the addon has
     * none yet; repeating the same pair changes nothing.
     */
    private static void family(String parent, String... addons) {
        List<String> members = FAMILIES.computeIfAbsent(parent, k -> new ArrayList<>());
        for (String addon : addons) {
            if (!members.contains(addon)) {
                members.add(addon);
            }
            PARENT_OF.putIfAbsent(addon, parent);
        }
    }

    private static volatile boolean learned = false;

    /**
     * The flag is set before the scan, so a scan that throws part way is not retried and a nested
     * call from the same thread returns at once. Mods already in either table or in LIBRARIES keep
     * their declared place. The best parent goes through family() first so PARENT_OF records it;
     * the other candidates also list the mod, but only as a branch.
     */
    private static synchronized void learnFromDeclarations() {
        if (learned) return;
        learned = true;
        try {
            for (IModInfo info : ModList.get().getMods()) {
                // Each mod has its own try, so one bad declaration skips only that mod.
                try {
                    String modId = info.getModId();
                    if (modId == null || LIBRARIES.contains(modId)
                            || PARENT_OF.containsKey(modId) || FAMILIES.containsKey(modId)) {
                        continue;
                    }

                    List<String> candidates = requiredMods(info);
                    if (candidates.isEmpty()) continue;

                    String parent = bestParent(modId, candidates);
                    if (parent == null) continue;

                    family(parent, modId);
                    for (String other : candidates) {
                        if (!other.equals(parent)) {
                            family(other, modId);
                        }
                    }
                } catch (Throwable ignored) {

                }
            }
        } catch (Throwable ignored) {

        }
    }

    /**
     * Collects the mandatory dependencies that are loaded and not libraries, each once; optional
     * or absent dependencies never become parents.
     */
    private static List<String> requiredMods(IModInfo info) {
        List<String> out = new ArrayList<>(2);
        try {
            for (IModInfo.ModVersion dep : info.getDependencies()) {
                try {
                    if (!dep.isMandatory()) continue;
                    String id = dep.getModId();
                    if (id == null || LIBRARIES.contains(id) || out.contains(id)) continue;
                    if (!ModList.get().isLoaded(id)) continue;
                    out.add(id);
                } catch (Throwable ignored) {

                }
            }
        } catch (Throwable ignored) {

        }
        return out;
    }

    /**
     * Picks the candidate whose normalised id is the longest prefix of the normalised child:
     * mekanism_tools becomes mekanismtools, and candidates mekanism and projecte give mekanism.
     * With no prefix match a sole candidate is taken anyway, while two or more unmatched
     * candidates give null and the mod stays unattached.
     */
    private static String bestParent(String modId, List<String> candidates) {
        String normChild = normalise(modId);
        String best = null;
        int bestLength = 0;
        for (String candidate : candidates) {
            String normCandidate = normalise(candidate);
            if (!normCandidate.isEmpty()
                    && normChild.startsWith(normCandidate)
                    && normCandidate.length() > bestLength) {
                best = candidate;
                bestLength = normCandidate.length();
            }
        }
        if (best != null) return best;

        return candidates.size() == 1 ? candidates.get(0) : null;
    }

    /**
     * Lower-cases and keeps only a to z and 0 to 9, so ad_astra and Ad-Astra both become adastra;
     * null gives an empty string, which bestParent never accepts as a prefix.
     */
    private static String normalise(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = Character.toLowerCase(text.charAt(i));
            if ((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')) sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Returns the one recorded parent, or null when the id is nobody's addon.
     */
    public static String parentOf(String modId) {
        if (modId == null) return null;
        learnFromDeclarations();
        return PARENT_OF.get(modId);
    }

    public static boolean isParent(String modId) {
        if (modId == null) return false;
        learnFromDeclarations();
        return FAMILIES.containsKey(modId);
    }

    /**
     * Returns the parent first, then each addon for which ForeignNav.hasAnythingToShow is true; an
     * addon whose check throws is left out. An unknown or addon-less id still yields a one-element
     * list, and null yields an empty one.
     */
    public static List<String> branchesOf(String parentId) {
        List<String> out = new ArrayList<>();
        if (parentId == null) return out;
        learnFromDeclarations();
        out.add(parentId);
        List<String> members = FAMILIES.get(parentId);
        if (members == null) return out;
        for (String addon : members) {
            try {
                if (out.contains(addon)) continue;
                if (!ForeignNav.hasAnythingToShow(addon)) continue;
                out.add(addon);
            } catch (Throwable ignored) {

            }
        }
        return out;
    }

    /**
     * The parent always counts as one entry, so true means at least one addon survived the filter
     * in branchesOf.
     */
    public static boolean hasBranches(String parentId) {
        return branchesOf(parentId).size() > 1;
    }

    /**
     * True when the mod's parent is among the mods already shown, letting the caller hide the
     * addon behind it.
     */
    public static boolean isFoldedInto(String modId, List<String> shownMods) {
        String parent = parentOf(modId);
        return parent != null && shownMods.contains(parent);
    }

    /**
     * The map is new but the addon lists inside it are the live ones.
     */
    public static Map<String, List<String>> all() {
        learnFromDeclarations();
        return new LinkedHashMap<>(FAMILIES);
    }

    /**
     * Reads FAMILIES without triggering learning, so before any other lookup it holds only the
     * static families; an addon under two parents appears once, at its first position.
     */
    public static List<String> declaredAddons() {
        Set<String> out = new LinkedHashSet<>();
        for (Map.Entry<String, List<String>> e : FAMILIES.entrySet()) {
            out.addAll(e.getValue());
        }
        return new ArrayList<>(out);
    }

    /**
     * Turns underscores and dashes into spaces and capitalises the first letter of each word,
     * lower-casing the rest: ad_astra gives Ad Astra, and the space from a trailing underscore is
     * trimmed.
     */
    public static String readableName(String modId) {
        if (modId == null || modId.isEmpty()) return "";
        StringBuilder sb = new StringBuilder(modId.length() + 4);
        boolean startOfWord = true;
        for (int i = 0; i < modId.length(); i++) {
            char c = modId.charAt(i);
            if (c == '_' || c == '-') {
                sb.append(' ');
                startOfWord = true;
            } else {
                sb.append(startOfWord ? Character.toUpperCase(c) : Character.toLowerCase(c));
                startOfWord = false;
            }
        }
        return sb.toString().trim();
    }

    /**
     * Lower-cases with the root locale and swaps dashes for underscores, so My-Mod gives my_mod;
     * null gives an empty key.
     */
    public static String settingKeyFor(String modId) {
        return modId == null ? "" : modId.toLowerCase(Locale.ROOT).replace('-', '_');
    }
}
