/*
 * Maps mod ids to parent groups so that addon mods can be shown folded beneath another mod. Two
 * static maps hold the groups and are kept in step by family(). FAMILIES lists each parent's
 * addons in recording order, and PARENT_OF gives each addon a single parent. The fixed table fills
 * both maps at class load. The first public query then reads every loaded mod's mandatory
 * dependencies once, through learnFromDeclarations, learn and bestParent, and adds groups only for
 * mods not already placed. branchesOf then narrows a parent's addons to those ForeignNav reports
 * as having something to show.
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

/**
 * Family groups: addon mods folded beneath the parent mod they belong to.
 *
 * <p>Groups come from the table below and from each loaded mod's mandatory dependencies. A
 * dependency becomes the parent when the child's id extends it, or when it is the only
 * candidate.
 */
public final class ModFamily {

    private ModFamily() {}

    /** Parent mod id to the addons folded under it. */
    private static final Map<String, List<String>> FAMILIES = new LinkedHashMap<>();

    /** Addon id to the parent it folds under, kept with {@link #FAMILIES} so {@code parentOf} is a lookup. */
    private static final Map<String, String> PARENT_OF = new LinkedHashMap<>();

    static {
        // Parent -> addons folded under it.
        family("mekanism", "mekanismgenerators", "mekanism_turrets", "mekanismaaa");
        // An addon may sit under several parents. Here it joins this parent's list too, but
        // PARENT_OF keeps the parent recorded first above.
        family("ad_astra", "mekanismaaa");
        family("cosmos", "byts");
        family("refinedstorage", "refinedstorageaddons", "refinedpolymorph");
        family("polymorph", "refinedpolymorph");
        family("projecte", "projectexpansion", "emc_interface");
        family("sophisticatedstorage", "sophisticatedcore", "sophisticatedbackpacks",
                "sophisticatedstorageinmotion", "storage_allthemodium_upgrade");
        family("xaerominimap", "xaeroworldmap");
        family("ftblibrary", "ftbchunks", "ftbteams", "ftbultimine");
    }

    private static void family(String parent, String... addons) {
        // A parent is created on first mention. The contains check keeps a member list free of
        // duplicates when the same pair is recorded twice.
        List<String> members = FAMILIES.computeIfAbsent(parent, k -> new ArrayList<>());
        for (String addon : addons) {
            if (!members.contains(addon)) members.add(addon);
            // putIfAbsent: the first parent recorded for an addon is the one kept.
            PARENT_OF.putIfAbsent(addon, parent);
        }
    }

    /** Library and framework ids that never decide a family, neither as child nor as parent. */
    private static final Set<String> LIBRARIES = Set.of(
            "minecraft", "forge", "fml", "mcp", "javafml", "lowcodefml", "neoforge",
            "architectury", "geckolib", "citadel", "botarium", "balm", "resourcefullib", "resourcefulconfig",
            "cloth_config", "clothconfig", "playeranimator", "player_animation_lib", "searchables",
            "terrablender", "jei", "yet_another_config_lib_v3", "yacl", "spectrelib", "framework",
            "curios", "patchouli", "kotlinforforge", "moonlight", "collective", "supermartijn642corelib",
            "puzzleslib", "creativecore", "cupboard", "mezz_config", "configured", "particlepresets",
            "structurify", "teldavo_config_ext", "teldavo_cultivation");

    /** Whether the loaded mods' declarations have been read into the groups; done once. */
    private static volatile boolean learned = false;

    /** @return the parent this mod folds under, or null. */
    public static String parentOf(String modId) {
        // Xiao ids are never folded, either as the child here or as the parent below; both cases
        // return null.
        if (modId == null || XiaoTabs.isXiao(modId)) return null;
        // The dependency scan runs before the lookup, so the first call already sees learned
        // groups and not only the fixed table.
        learnFromDeclarations();
        String parent = PARENT_OF.get(modId);
        return parent == null || XiaoTabs.isXiao(parent) ? null : parent;
    }

    /** @return whether other mods fold under this one. */
    public static boolean isParent(String modId) {
        if (modId == null) return false;
        learnFromDeclarations();
        return FAMILIES.containsKey(modId);
    }

    /**
     * The mods an expanded parent shows side by side: the parent first, then each of its addons that
     * has something to show, in the order they were recorded.
     */
    public static List<String> branchesOf(String parentId) {
        List<String> out = new ArrayList<>();
        if (parentId == null) return out;
        learnFromDeclarations();
        out.add(parentId);
        // Xiao's own sections are never folded.
        if (XiaoTabs.isXiao(parentId)) return out;
        List<String> members = FAMILIES.get(parentId);
        if (members == null) return out;
        for (String addon : members) {
            // Each addon is checked in its own try, so an addon whose check throws is left out and
            // the rest still show.
            try {
                // Guards against a member list that names the parent itself, which would otherwise
                // put it in twice.
                if (out.contains(addon)) continue;
                if (!ForeignNav.hasAnythingToShow(addon)) continue;
                out.add(addon);
            } catch (Throwable ignored) {}
        }
        return out;
    }

    /** Whether {@code parentId} has at least one branch besides itself. */
    public static boolean hasBranches(String parentId) {
        // Each call runs the full branchesOf filter, including the ForeignNav check for every
        // addon. A parent whose addons all have nothing to show gives false.
        return branchesOf(parentId).size() > 1;
    }

    public static boolean isFoldedInto(String modId, List<String> shownMods) {
        String parent = parentOf(modId);
        // True only when the mod has a parent and that parent is among the shown mods; a mod whose
        // parent is not shown gives false.
        return parent != null && shownMods.contains(parent);
    }

    /** Every grouping as parent to addons. */
    public static Map<String, List<String>> all() {
        learnFromDeclarations();
        // The map is new but holds the same member lists as FAMILIES, so changes to a returned
        // list reach the groups.
        return new LinkedHashMap<>(FAMILIES);
    }

    /** Every mod id recorded as an addon under some parent. */
    public static List<String> declaredAddons() {
        // The set drops addons listed under more than one parent and keeps the first place each
        // appeared. No dependency scan is triggered here, so before any other query only the fixed
        // table is seen.
        Set<String> out = new LinkedHashSet<>();
        for (Map.Entry<String, List<String>> e : FAMILIES.entrySet()) out.addAll(e.getValue());
        return new ArrayList<>(out);
    }

    /**
     * A readable form of a mod id: underscores and hyphens become spaces, each word is capitalised
     * and the rest lowercased.
     */
    public static String readableName(String modId) {
        if (modId == null || modId.isEmpty()) return "";
        StringBuilder sb = new StringBuilder(modId.length() + 4);
        // word is true at the start and after every separator, so the next character is
        // upper-cased: "my-mod_x" gives "My Mod X".
        boolean word = true;
        for (int i = 0; i < modId.length(); i++) {
            char c = modId.charAt(i);
            if (c == '_' || c == '-') {
                sb.append(' ');
                word = true;
            } else {
                sb.append(word ? Character.toUpperCase(c) : Character.toLowerCase(c));
                word = false;
            }
        }
        // trim removes spaces left by leading or trailing separators; doubled separators inside
        // the id still leave two spaces.
        return sb.toString().trim();
    }

    /** The settings key for {@code modId}: lowercased, with hyphens turned into underscores. */
    public static String settingKeyFor(String modId) {
        // Locale.ROOT keeps the lowercasing the same whatever the default locale is. A null id
        // gives an empty key.
        return modId == null ? "" : modId.toLowerCase(java.util.Locale.ROOT).replace('-', '_');
    }

    /**
     * Read every non-library mod's mandatory dependencies into the groups. Each mod is wrapped in
     * {@link Throwable} so one that fails is skipped.
     */
    private static synchronized void learnFromDeclarations() {
        if (learned) return;
        // The flag is set before reading, so a scan that throws part way is never retried and
        // later queries see whatever was recorded by then.
        learned = true;
        try {
            for (IModInfo info : net.minecraftforge.fml.ModList.get().getMods()) {
                try {
                    String modId = info.getModId();
                    // Libraries are skipped as children here; learn repeats the check for callers
                    // that reach it directly.
                    if (modId == null || LIBRARIES.contains(modId)) continue;
                    learn(modId, requiredMods(info));
                } catch (Throwable ignored) {}
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Record {@code modId}'s family from the mods it cannot run without. A mod already recorded as a
     * parent or an addon is left as it is.
     */
    public static synchronized void learn(String modId, List<String> required) {
        if (modId == null || LIBRARIES.contains(modId) || required == null) return;
        if (XiaoTabs.isXiao(modId)) return;
        // Ids already in either map are left alone. So the fixed table always wins over
        // declarations, and a scanned mod that is already placed keeps its place.
        if (PARENT_OF.containsKey(modId) || FAMILIES.containsKey(modId)) return;

        List<String> candidates = new ArrayList<>(required.size());
        for (String id : required) {
            // Candidates keep the order given, with nulls, libraries, Xiao ids and duplicates
            // removed.
            if (id != null && !LIBRARIES.contains(id) && !XiaoTabs.isXiao(id) && !candidates.contains(id)) {
                candidates.add(id);
            }
        }
        if (candidates.isEmpty()) return;

        String parent = bestParent(modId, candidates);
        if (parent == null) return;

        // The best parent is recorded first because PARENT_OF keeps only the first parent. The
        // loop below then adds the mod to the other candidates' lists without changing its parent.
        family(parent, modId);
        // The mod is also folded under each of its other candidates.
        for (String other : candidates) {
            if (!other.equals(parent)) family(other, modId);
        }
    }

    /** Every loaded, non-library mod {@code info} lists as mandatory. */
    private static List<String> requiredMods(IModInfo info) {
        List<String> out = new ArrayList<>(2);
        try {
            for (IModInfo.ModVersion dep : info.getDependencies()) {
                try {
                    if (!dep.isMandatory()) continue;
                    String id = dep.getModId();
                    if (id != null && !LIBRARIES.contains(id) && !out.contains(id)
                            && net.minecraftforge.fml.ModList.get().isLoaded(id)) {
                        out.add(id);
                    }
                } catch (Throwable ignored) {}
            }
        } catch (Throwable e) {
            // A mod whose dependencies cannot be read gets no family.
        }
        return out;
    }

    /**
     * The candidate whose normalised id is the longest prefix of the child's normalised id. Compared
     * without separators, so "mekanism" matches "mekanism_turrets".
     */
    private static String bestParent(String modId, List<String> candidates) {
        // For child "abc_extra_more" with candidates "abc" and "abc_extra", both normalised ids
        // prefix "abcextramore". Lengths 3 and 8 make "abc_extra" the parent, and a strict
        // greater-than keeps the first of equal lengths. With candidates "foo" and "bar", neither
        // is a prefix and there are two, so the result is null.
        String normChild = normalise(modId);
        String best = null;
        int bestLength = 0;
        for (String candidate : candidates) {
            String normCandidate = normalise(candidate);
            // An empty normalised candidate, such as one made only of separators, would prefix
            // every id, so it is skipped.
            if (normCandidate.isEmpty() || !normChild.startsWith(normCandidate)) continue;
            // The longest prefix is the most specific parent.
            if (normCandidate.length() > bestLength) {
                best = candidate;
                bestLength = normCandidate.length();
            }
        }
        if (best != null) return best;
        // A single candidate is taken even where the id does not extend it.
        return candidates.size() == 1 ? candidates.get(0) : null;
    }

    private static String normalise(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = Character.toLowerCase(text.charAt(i));
            // Only ASCII letters and digits survive, so case and separators are ignored: "Mod_X-2"
            // becomes "modx2".
            if ((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')) sb.append(c);
        }
        return sb.toString();
    }
}
