/*
 * Binds a fixed table of another mod's config paths, that mod being the one named by MOD_ID, into
 * rows on this mod's own config page, and answers lookups about those rows. rows() resolves the
 * table once through ForeignConfigDiscovery and ForeignValueBinding, passes each bound row to
 * adopt, and caches the list. adopt registers every row with ConfigValueAccessor and records it in
 * BY_KEY. isRow, subheadingOf and infoFor read BY_KEY, while orderOf reads the cached list, so
 * until a binding succeeds every lookup answers as for a non-row.
 */
package com.teldavo.configext.client;

import com.mojang.logging.LogUtils;
import com.teldavo.configext.api.ForeignConfigDiscovery;
import com.teldavo.configext.api.ForeignValueBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModList;

import org.slf4j.Logger;

public final class RealmExpansionRows {
    private RealmExpansionRows() { }

    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Used both to check that the mod is loaded and to find and bind its config specs.
     */
    public static final String MOD_ID = "teldavo_realm_expansion";
    /**
     * Every ConfigEntryInfo built by infoFor carries these three values, so all rows share one
     * tab, sub-page and group.
     */
    public static final String TAB = "NPCs";
    public static final String SUB = "Spawns";
    public static final String GROUP = "Wandering Spawner";
    public static final String HEADING = "Realm Expansion";

    // The table: subheading -> config paths as Realm Expansion registers them.
    public static final List<Map.Entry<String, List<String>>> TABLE = List.of(
            Map.entry("Climbing", List.of(
                    "wildCultivators.layers",
                    "wildCultivators.mortalsStartAtFirstLayer",
                    "wildCultivators.showBreakthroughs",
                    "wildCultivators.takeThrownPills",
                    "wildCultivators.peakRoute",
                    "wildCultivators.beastLayers",
                    "wildCultivators.pace")),
            Map.entry("Gathering and Gear", List.of(
                    "wildCultivators.gatherAndCraft",
                    "wildCultivators.gatherRadius",
                    "wildCultivators.workIron",
                    "wildCultivators.steepTheirGear",
                    "wildCultivators.takeGearLyingAround")),
            Map.entry("Greed and Trade", List.of(
                    "wildCultivators.treasureScramble",
                    "wildCultivators.fleeSeconds",
                    "wildCultivators.demonicPathHunts",
                    "wildCultivators.stealFromPonds",
                    "wildCultivators.stealEveryMinutes",
                    "wildCultivators.bucketChance",
                    "wildCultivators.tradeWithEachOther",
                    "wildCultivators.tradeEveryMinutes",
                    "wildCultivators.cheatChance")),
            Map.entry("Cushions and Springs", List.of(
                    "wildCultivators.placeCushion",
                    "wildCultivators.cushionNearSprings",
                    "wildCultivators.cushionsFall",
                    "wildCultivators.cultivateBySprings",
                    "wildCultivators.sessionMinutes",
                    "wildCultivators.cushionQiBonus",
                    "wildCultivators.peacefulGround",
                    "wildCultivators.peaceRadius")),
            Map.entry("Followers", List.of(
                    "followers.*")),
            Map.entry("Home Worlds", List.of(
                    "universe.homeWorldFloors",
                    "universe.offWorldCultivators",
                    "universe.cultivatorsTravel",
                    "universe.demonicTravel",
                    "universe.huntersFollow",
                    "universe.followSeconds",
                    "universe.followReach")),
            Map.entry("Raids", List.of(
                    "universe.raids",
                    "universe.raidIntervalDays",
                    "universe.raidPartyMin",
                    "universe.raidPartyMax",
                    "universe.raidWarning",
                    "universe.raidWarningSeconds",
                    "universe.raidRealmLift",
                    "universe.raidWorthPerRaider",
                    "universe.raidMostExtra",
                    "universe.raidBarSeconds",
                    "universe.raidTheftStacks",
                    "universe.raidFleeShare")));

    /**
     * Stays null until a binding succeeds. It is volatile so that the unlocked fast path in rows()
     * sees a list published inside the lock.
     */
    private static volatile List<ForeignValueBinding.Bound> bound;
    /**
     * Only adopt adds entries, and nothing here removes them. A later row with the same key
     * replaces the earlier one.
     */
    private static final Map<String, ForeignValueBinding.Bound> BY_KEY = new ConcurrentHashMap<>();

    /**
     * The bound rows, resolved once and cached. Empty while Realm Expansion is
     * not installed or exposes no config specs.
     */
    public static List<ForeignValueBinding.Bound> rows() {
        // Fast path: once bound is set, calls return the cached list without locking.
        List<ForeignValueBinding.Bound> cached = bound;
        if (cached != null) return cached;
        // Not installed returns an empty list without caching it, so a later call checks again.
        if (!installed()) return List.of();
        synchronized (RealmExpansionRows.class) {
            // Checked again under the lock because another thread may have finished binding while
            // this one waited.
            if (bound != null) return bound;
            Map<String, List<ForgeConfigSpec>> specs = ForeignConfigDiscovery.specsOf(MOD_ID);
            // No specs found yet: an empty result is returned uncached, so a later call retries
            // the discovery.
            if (specs.isEmpty()) return List.of();
            List<ForeignValueBinding.Bound> found = ForeignValueBinding.bind(
                    MOD_ID, specs, TABLE,
                    path -> LOGGER.info(
                            "[TeldavoConfigExt] Realm Expansion has no setting '{}' in this "
                          + "version; it is left off the Wandering Spawner page", path));
            // Adopted before bound is published, so any caller that sees a non-null bound also
            // finds each row in BY_KEY.
            adopt(found);
            // Stored as an immutable copy. orderOf treats a row's index in this list as its sort
            // position.
            bound = List.copyOf(found);
            return bound;
        }
    }

    /**
     * Hands each row's value and spec to ConfigValueAccessor under the row's key, then indexes the
     * row by that key for the lookups below.
     */
    public static void adopt(List<ForeignValueBinding.Bound> rows) {
        for (ForeignValueBinding.Bound r : rows) {
            ConfigValueAccessor.bindForeign(r.key, r.value, r.valueSpec);
            BY_KEY.put(r.key, r);
        }
    }

    public static boolean isRow(String key) {
        return key != null && BY_KEY.containsKey(key);
    }

    /** Subheading a row belongs to on our page; "" for any non-row. */
    public static String subheadingOf(String key) {
        ForeignValueBinding.Bound r = key == null ? null : BY_KEY.get(key);
        return r == null ? "" : r.heading;
    }

    /** Position of a subheading in the table; unknown sorts after all known. */
    public static int rankOf(String subheading) {
        // Linear scan over the seven table entries. For example, "Climbing" gives 0 and "Raids"
        // gives 6, while an unknown or null subheading gives 7.
        for (int i = 0; i < TABLE.size(); i++) {
            if (TABLE.get(i).getKey().equals(subheading)) return i;
        }
        return TABLE.size();
    }

    /** A row's place in the table; non-rows sort after all rows. */
    public static int orderOf(String key) {
        // Before the first successful binding there is no list, so every key, rows included, sorts
        // last.
        List<ForeignValueBinding.Bound> rows = bound;
        if (rows == null) return Integer.MAX_VALUE;
        for (int i = 0; i < rows.size(); i++) {
            // A null key never equals a row key, so it also falls through to MAX_VALUE.
            if (rows.get(i).key.equals(key)) return i;
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Everything the tooltip says for one of our rows: a fixed note, then the
     * setting's own comment read live from the spec, or a fallback when it has
     * none. Null for keys that are not rows.
     */
    public static ConfigEntryInfo infoFor(String key) {
        ForeignValueBinding.Bound row = key == null ? null : BY_KEY.get(key);
        if (row == null) return null;
        String comment = null;
        try {
            // A spec with no comment, or one whose getComment throws, ends up with the fallback
            // text below.
            comment = row.valueSpec == null ? null : row.valueSpec.getComment();
        } catch (Throwable ignored) { }
        String own = Localisation.ui("Realm Expansion's own setting, shown beside the spawner. "
                + "A change here is the same change on Realm Expansion's tab.");
        // The fixed note, a newline, then the spec's comment trimmed of surrounding whitespace.
        // The fallback is used when that comment is null or blank.
        String description = own + "\n"
                + (comment != null && !comment.isBlank()
                        ? comment.trim()
                        : "This mod's author left no note on this setting, so there is nothing to quote. The facts below come from the setting itself.");
        // Keywords are lower-cased with Locale.ROOT so that matching does not shift with the
        // user's locale. For example, "universe.raidWarning" adds "universe" and "raidwarning"
        // after "realm expansion" and the row's heading.
        List<String> keywords = new ArrayList<>();
        keywords.add("realm expansion");
        keywords.add(row.heading.toLowerCase(java.util.Locale.ROOT));
        for (String part : row.path.split("\\.")) keywords.add(part.toLowerCase(java.util.Locale.ROOT));

        // The visible label comes from nameOf, so it follows the config path rather than any
        // translated name.
        return new ConfigEntryInfo(
                key,
                nameOf(row.path),
                description,
                "",
                "",
                TAB,
                SUB,
                GROUP,
                keywords);
    }

    /** "bucketChance" -> "Bucket Chance": the row's label from its config path. */
    static String nameOf(String path) {
        // With no dot, lastIndexOf gives -1 and the whole path is used. "followers.*" yields "*",
        // and an empty path yields "".
        String last = path.substring(path.lastIndexOf('.') + 1);
        StringBuilder out = new StringBuilder(last.length() + 8);
        for (int i = 0; i < last.length(); i++) {
            char c = last.charAt(i);
            // Only the first character is upper-cased. Later characters keep their case.
            if (i == 0) out.append(Character.toUpperCase(c));
            else if (Character.isUpperCase(c) && !Character.isUpperCase(last.charAt(i - 1))) {
                out.append(' ').append(c);
            } else out.append(c);
        }
        return out.toString();
    }

    private static boolean installed() {
        try {
            // Any failure reading the mod list, including an unavailable ModList, counts as not
            // installed.
            ModList mods = ModList.get();
            return mods != null && mods.isLoaded(MOD_ID);
        } catch (Throwable ignored) {
            return false;
        }
    }

    /** Localised form of the heading and subheadings; other labels pass through. */
    public static String said(String label) {
        if (label == null) return "";
        // Only the heading and the seven subheading literals go through Localisation. Any other
        // label is returned unchanged.
        switch (label) {
            case "Realm Expansion":      return Localisation.ui("Realm Expansion");
            case "Climbing":             return Localisation.ui("Climbing");
            case "Gathering and Gear":   return Localisation.ui("Gathering and Gear");
            case "Greed and Trade":      return Localisation.ui("Greed and Trade");
            case "Cushions and Springs": return Localisation.ui("Cushions and Springs");
            case "Followers":            return Localisation.ui("Followers");
            case "Home Worlds":          return Localisation.ui("Home Worlds");
            case "Raids":                return Localisation.ui("Raids");
            default:                     return label;
        }
    }
}
