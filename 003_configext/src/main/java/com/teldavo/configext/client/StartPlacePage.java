/*
 * Builds the config-screen page for the start plates' settings, keyed as foreign keys of
 * teldavo_config_ext in the SERVER scope under the path prefix "startPlace.". The pure Rules
 * class holds the grouped setting names and the small yes/no decisions. The outer class turns them
 * into keys and binds each key to its ForgeConfigSpec value once, on first use. It then produces
 * the rows, the groups, an info-panel entry and a closed-page line for the screen. Rows appear
 * only while StartPlaces.SPEC reports loaded, and mayWrite lets a write to these keys through only
 * while a server runs in this process.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.api.ForeignConfigKey;
import com.teldavo.configext.world.StartPlaces;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Lists the start plates' settings on the "Where Lives Begin" server page.
 *
 * <p>The settings are shown only while their config file is loaded, and a
 * change is taken only while a server runs in this game.
 */
public final class StartPlacePage {

    public static final String TAB = "Server";
    public static final String SUB = "Where Lives Begin";

    /** The config scope these settings live in. */
    public static final String SCOPE = "SERVER";

    private StartPlacePage() {}

    /** The rows, kept pure. */
    public static final class Rules {

        private Rules() {}

        /** The zones these rows are grouped under, in page order. */
        public static final List<String> GROUPS = List.of(
            "Choosing Where To Begin",
            "Villages, Towns And Cities",
            "Arriving Where None Can Breathe",
            "The Landing Place");

        /**
         * Every setting, in the order it is asked for, grouped in the order
         * of {@link #GROUPS}.
         */
        public static final List<List<String>> ROWS = List.of(
            // Choosing Where To Begin
            List.of("choose", "everyWorldPlate", "worldPlateWaitSeconds", "plateShelterSeconds"),
            // Villages, Towns And Cities
            List.of("villageHardest", "townHardest", "cityHardest", "searchRegions", "searchWaitSeconds", "noLateMove"),
            // Arriving Where None Can Breathe
            List.of("kitWhereAirless", "kitOxygenCanisters", "kitManual", "kitReactor", "kitBattlesuitBay", "kitTools",
                "kitFood"),
            // The Landing Place
            List.of("landingRoomBlocks"));

        /** The prefix of every language key of this page. */
        public static final String WORDS = "configext.startplace.";

        /**
         * Flattens ROWS in group order into a fresh list on every call, so a caller may change it;
         * a setting listed twice would appear twice.
         */
        public static List<String> settings() {
            List<String> out = new ArrayList<>();
            for (List<String> group : ROWS) out.addAll(group);
            return out;
        }

        /** The group a setting is asked under, or null if it is not these rows. */
        public static String groupOf(String setting) {
            // Stops at the shorter of ROWS and GROUPS, so a row group with no name gives null; the
            // first group that contains the setting wins.
            for (int i = 0; i < ROWS.size() && i < GROUPS.size(); i++) {
                if (ROWS.get(i).contains(setting)) return GROUPS.get(i);
            }
            return null;
        }

        /** The path prefix every setting of this page is kept under. */
        private static final String AT = "startPlace.";

        /** The setting a config path names, or null if it is not one of these rows. */
        public static String settingOf(String path) {
            if (path == null || !path.startsWith(AT)) return null;
            String setting = path.substring(AT.length());
            // Example: "startPlace.kitFood" gives "kitFood", while "startPlace.other" or
            // "other.kitFood" gives null.
            return settings().contains(setting) ? setting : null;
        }

        /** A word's place in the language file: rewording never needs the code. */
        public static String words(String setting, String part) {
            return "configext.startplace." + setting + "." + part;
        }

        /** Whether the page shows its rows: only while the file is open. */
        public static boolean shows(boolean fileOpen) {
            return fileOpen;
        }

        /** Whether a change is taken: only while a world runs in this game. */
        public static boolean takesChange(boolean worldRunsHere) {
            return worldRunsHere;
        }

        /** The line a shut page says it is shut with, prefixed by the page's name when there is one. */
        public static String closedLine(String page, String sentence) {
            // Example: closedLine("Server", "x") gives "Server: x", and a null or empty page gives
            // the sentence alone.
            return page == null || page.isEmpty() ? sentence : page + ": " + sentence;
        }
    }

    /** The key a setting shows under on our page. */
    public static String keyOf(String setting) {
        return ForeignConfigKey.of("teldavo_config_ext", SCOPE, "startPlace." + setting);
    }

    public static boolean isPage(String tab, String sub) {
        return TAB.equals(tab) && SUB.equals(sub);
    }

    /** Whether a key belongs to this page. */
    public static boolean isRow(String key) {
        return key != null && KEY_SET.contains(key);
    }

    private static final List<String> KEYS;
    private static final Set<String> KEY_SET;

    static {
        // The keys are built once at class load; the LinkedHashSet keeps their order and gives
        // isRow constant-time lookups.
        List<String> keys = new ArrayList<>();
        for (String setting : Rules.settings()) keys.add(keyOf(setting));
        KEYS = List.copyOf(keys);
        KEY_SET = new java.util.LinkedHashSet<>(KEYS);
    }

    /** Whether the start plates' config file is loaded. */
    public static boolean open() {
        // Any failure reading the spec counts as not loaded, which hides the rows instead of
        // breaking the screen.
        try {
            return StartPlaces.SPEC.isLoaded();
        } catch (Throwable unreadable) {
            return false;
        }
    }

    /** Binds each setting, once. */
    private static volatile boolean bound = false;

    private static void bind() {
        // Double-checked: the volatile flag is read outside the lock for the common case and again
        // inside it, so two threads cannot both bind.
        if (bound) return;
        synchronized (StartPlacePage.class) {
            if (bound) return;
            for (String setting : Rules.settings()) {
                String path = "startPlace." + setting;
                try {
                    Object value = StartPlaces.SPEC.getValues().get(path);
                    Object spec = StartPlaces.SPEC.getSpec().get(path);
                    // Only a ConfigValue is bound, with its ValueSpec when one is found and null
                    // otherwise; a path that throws is logged at debug level and skipped.
                    if (value instanceof net.minecraftforge.common.ForgeConfigSpec.ConfigValue<?> v) {
                        ConfigValueAccessor.bindForeign(keyOf(setting), v,
                            spec instanceof net.minecraftforge.common.ForgeConfigSpec.ValueSpec s ? s : null);
                    }
                } catch (Throwable unreadable) {
                    com.mojang.logging.LogUtils.getLogger().debug(
                        "[TeldavoConfigExt] The start plates' setting '{}' could not be bound: {}", path, unreadable.toString());
                }
            }
            // Set even when some settings failed to bind, so the loop runs at most once per game
            // and a missed setting is not retried.
            bound = true;
        }
    }

    /** The page, or an empty one when there is nothing here to read. */
    static CustomConfigScreen.Page page() {
        // Binding waits until the file is loaded, since every value is read from StartPlaces.SPEC.
        if (!Rules.shows(open())) return CustomConfigScreen.Page.EMPTY;
        bind();
        List<CustomConfigScreen.PageRow> rows = new ArrayList<>();
        for (String setting : Rules.settings()) {
            String key = keyOf(setting);
            Object value = ConfigValueAccessor.get(key);
            // A key with no bound value is skipped, so a setting that failed to bind leaves no row
            // at all instead of an empty one.
            if (value == null) continue;
            rows.add(new CustomConfigScreen.PageRow(key, Rules.groupOf(setting), false, false, false, 0, false));
        }
        return new CustomConfigScreen.Page(rows, 0);
    }

    /**
     * The zones this page is grouped under - or none, because a page with no
     * rows behind it has nothing to group.
     */
    static List<String> groups() {
        // A new list on each call, so the caller may change it without touching GROUPS.
        return Rules.shows(open()) ? new ArrayList<>(Rules.GROUPS) : new ArrayList<>();
    }

    /**
     * A shut page is said shut in its page: a line telling where the
     * settings are is added to the others.
     */
    static List<String> withClosedLines(String tab, String sub, List<String> others) {
        // The line is added only on this page and only while the file is not loaded; otherwise the
        // given list comes back as it is, and a null list is copied as empty.
        if (!isPage(tab, sub) || Rules.shows(open())) return others;
        List<String> out = new ArrayList<>(others == null ? List.of() : others);
        out.add(Rules.closedLine(Localisation.subTab(tab, sub), Localisation.ui(
            "kept in each world's own file - these settings appear here once a world is open.")));
        return out;
    }

    /** Whether a write may be applied at all. */
    public static boolean mayWrite(String key) {
        // A setting we never asked about is not ours to judge.
        if (!isRow(key)) return true;
        // Only a server running in this game can take the change.
        boolean worldRunsHere;
        try {
            // Any failure asking for the server counts as no server, which refuses the change.
            worldRunsHere = ServerLifecycleHooks.getCurrentServer() != null;
        } catch (Throwable notReady) {
            worldRunsHere = false;
        }
        return Rules.takesChange(worldRunsHere);
    }

    /** The person is told WHY their change went nowhere. */
    public static void refused() {
        try {
            NotificationSystem.showWarning(Localisation.ui(
                "This world's server keeps this file: change it on the server itself."));
        } catch (Throwable ignored) {
            // No warning could be shown; the change is refused all the same.
        }
    }

    /**
     * The info panel's entry for one of our rows: our own words when the
     * language file has them, otherwise the setting's config comment.
     */
    public static ConfigEntryInfo infoFor(String key) {
        if (!isRow(key)) return null;
        // Both checks are needed: isRow proves the key is one of ours, and settingOf recovers the
        // bare setting name from the key's path.
        String setting = Rules.settingOf(com.teldavo.configext.api.ForeignConfigKey.pathOf(key));
        if (setting == null) return null;
        // The mod's own words, when it gave any - the comment is whatever is left.
        String own = Localisation.find(Rules.words(setting, "desc"));
        String description = own;
        if (description == null) {
            String comment = null;
            try {
                Object spec = StartPlaces.SPEC.getSpec().get("startPlace." + setting);
                if (spec instanceof net.minecraftforge.common.ForgeConfigSpec.ValueSpec s) comment = s.getComment();
            } catch (Throwable unreadable) {
                comment = null;
            }
            // Order of preference: the language file's text, then the trimmed config comment, then
            // a fixed note when the comment is blank or absent.
            description = comment != null && !comment.isBlank() ? comment.trim()
                : "This mod's author left no note on this setting, so there is nothing to quote. The facts below come from the setting itself.";
        }
        String group = Rules.groupOf(setting);
        String name = Localisation.or(Rules.words(setting, "name"), RealmExpansionRows.nameOf(setting));
        // Search words: the page's shared words plus each word of the setting's name.
        List<String> keywords = new ArrayList<>(List.of("start", "begin", "new", "life", "world", "place", "plate"));
        // Splits before each capital letter, so "kitOxygenCanisters" gives kit, oxygen and
        // canisters, each added once; one-letter parts are dropped.
        for (String part : setting.split("(?=[A-Z])")) {
            String word = part.toLowerCase(java.util.Locale.ROOT);
            if (word.length() > 1 && !keywords.contains(word)) keywords.add(word);
        }
        return new ConfigEntryInfo(key, name, description,
            "", "", TAB, SUB, group, keywords);
    }
}
