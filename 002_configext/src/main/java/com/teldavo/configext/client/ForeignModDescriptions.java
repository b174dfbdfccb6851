/*
 * Holds a fixed table of notes on other mods' config settings, plus tab and sub-tab headings for
 * those settings, and answers lookups against it. The static initializer fills two
 * insertion-ordered maps once, through the private note, tab and sub helpers, with one private
 * method per group of mod ids. Every key joins its parts with a NUL character: a note key has two
 * parts (mod id and path), a tab heading three (adding scope and tab) and a sub-tab heading four.
 * The package-private merge methods only add keys that are not already present. Each public lookup
 * first calls ForeignPages.load() and then reads the same two maps, returning null for a missing
 * note and an empty string for a missing heading.
 */
package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Hand-written descriptions and tab headings for other mods' config settings, keyed by mod id
 * and setting path.
 */
public final class ForeignModDescriptions {

    /**
     * Every member is static, so the private constructor stops instances from being made and
     * everything is reached through the class name.
     */
    private ForeignModDescriptions() {}

    /**
     * A note on one setting.
     *
     * <p>{@code title} and {@code description} are the only things that must be written; the rest
     * are optional. {@code keywords} is what makes the setting findable by a word the author
     * never typed.
     */
    public static final class Note {
        /**
         * Short display name for the setting. Every call in this file passes a non-empty literal,
         * or for the turret notes a tier name joined to a suffix.
         */
        public final String title;
        /**
         * Body text. Some bodies end with an appended suffix that begins with a newline, such as
         * the reading disclaimer in skyLands or the integration warning in polymorph, so a
         * consumer can meet an embedded line break here.
         */
        public final String description;
        /**
         * What raising the value does. Calls in this file pass an empty string, never null, when a
         * setting has no direction, as with on/off switches, enum choices and lists.
         */
        public final String larger;
        /**
         * What lowering the value does. In this file it is empty exactly when larger is empty: the
         * two are either both filled or both empty.
         */
        public final String smaller;
        /**
         * Search words for the setting. For notes built by note() this list comes from List.of, so
         * it cannot be modified and holds no nulls.
         */
        public final List<String> keywords;

        /**
         * The constructor is package-private, so only classes in this package can build a Note,
         * for example to pass one to noteIfAbsent. The arguments are stored as given, with no
         * checks and no copying, so a Note built elsewhere can hold null fields or a keyword list
         * that its owner still changes.
         */
        Note(String title, String description, String larger, String smaller, List<String> keywords) {
            this.title = title;
            this.description = description;
            this.larger = larger;
            this.smaller = smaller;
            this.keywords = keywords;
        }
    }

    /**
     * Notes keyed by mod id, NUL, setting path. LinkedHashMap keeps entries in insertion order,
     * which is the order notedPaths returns. A key that is put again keeps its first position even
     * though its value is replaced.
     */
    private static final Map<String, Note> NOTES = new LinkedHashMap<>();
    /**
     * Tab and sub-tab sentences keyed by mod id, scope and tab, plus a fourth sub-tab part for
     * sub-tabs, all joined with NUL. While no part contains NUL, a three-part key and a four-part
     * key cannot be equal, because they hold different numbers of separators.
     */
    private static final Map<String, String> HEADINGS = new LinkedHashMap<>();

    static {
        // Runs once, during class initialisation, and finishes before any static method of this
        // class can run. So every entry written here is in place before the first lookup or merge.
        // Because the merge methods only add absent keys, these entries are never replaced by
        // merged ones.
        adAstra();
        // Each group method uses its own mod ids, and no two groups share one. Their call order
        // therefore changes only the iteration order that notedPaths sees, not which text a key
        // ends up holding.
        polymorph();
        refinedStorage();
        mekanism();
        mekanismTurrets();
        skyLands();
        projectE();
        sophisticated();
        smallMods();
    }

    /**
     * Registers one note under modId + NUL + path and replaces any earlier note with the same key.
     * The separator prevents collisions between different splits: mod id "ab" with path "c" and
     * mod id "a" with path "bc" would both give "abc" if simply joined, but give "ab\0c" and
     * "a\0bc" here.
     */
    private static void note(String modId, String path, String title, String description,
                             String larger, String smaller, String... keywords) {
        // List.of copies the varargs into an unmodifiable list. An empty varargs gives an empty
        // list. A null keyword would throw NullPointerException and so make class initialisation
        // fail.
        NOTES.put(modId + "\0" + path,
                new Note(title, description, larger, smaller, List.of(keywords)));
    }

    /**
     * Registers a heading under a three-part key and replaces an earlier one. The scope is matched
     * exactly as written, so callers of tabNote must pass the same upper-case "CLIENT" or "COMMON"
     * used here; "client" would find nothing.
     */
    private static void tab(String modId, String scope, String tab, String sentence) {
        HEADINGS.put(modId + "\0" + scope + "\0" + tab, sentence);
    }

    /**
     * Registers a sub-tab heading under a four-part key. Its tab part must equal the parent tab's
     * name character for character, or subTabNote will not find it.
     */
    private static void sub(String modId, String scope, String tab, String subTab, String sentence) {
        HEADINGS.put(modId + "\0" + scope + "\0" + tab + "\0" + subTab, sentence);
    }

    // -- Merging further entries without overwriting existing ones ---------------

    static synchronized void noteIfAbsent(String modId, String path, Note note) {
        // The merge is silently dropped when the mod id, the path or the note is null, and the
        // caller gets no sign that nothing was stored.
        if (modId != null && path != null && note != null) {
            // putIfAbsent keeps whatever is already under the key, so a note written in this file,
            // or one merged earlier, is never overwritten; merging the same key twice keeps only
            // the first. Being synchronized, the three merge methods run one at a time against
            // each other.
            NOTES.putIfAbsent(modId + "\0" + path, note);
        }
    }

    /**
     * Unlike noteIfAbsent there is no null check here. A null part becomes the text "null" inside
     * the key, and a null sentence is stored as the value, which tabNote later reports as an empty
     * string.
     */
    static synchronized void tabIfAbsent(String modId, String scope, String tab, String sentence) {
        HEADINGS.putIfAbsent(modId + "\0" + scope + "\0" + tab, sentence);
    }

    /**
     * The four-part counterpart of tabIfAbsent, with the same first-wins rule and the same lack of
     * null checks.
     */
    static synchronized void subIfAbsent(String modId, String scope, String tab, String subTab, String sentence) {
        HEADINGS.putIfAbsent(modId + "\0" + scope + "\0" + tab + "\0" + subTab, sentence);
    }

    // -- Lookups ------------------------------------------------------------------

    public static Note noteFor(String modId, String path) {
        // ForeignPages.load() runs before the map is read on this and every other public lookup.
        // The lookups are not synchronized, unlike the merge methods.
        ForeignPages.load();
        // A null mod id or path returns null at once instead of forming a key that contains
        // "null". Otherwise the result is the note stored under that exact pair, or null when
        // there is none, so callers must handle null.
        return modId == null || path == null ? null : NOTES.get(modId + "\0" + path);
    }

    public static String tabNote(String modId, String scope, String tab) {
        ForeignPages.load();
        // The key is built from the parts exactly as passed. A null argument becomes "null" inside
        // the key and normally finds nothing.
        String text = HEADINGS.get(modId + "\0" + scope + "\0" + tab);
        // A missing heading and a stored null both come back as "". Callers can therefore test
        // isEmpty(), but cannot tell those two cases apart, nor either of them from an empty
        // sentence.
        return text == null ? "" : text;
    }

    public static String subTabNote(String modId, String scope, String tab, String subTab) {
        ForeignPages.load();
        // Uses the same four-part layout as sub and subIfAbsent. Asking with the tab left out, or
        // with a different case in any part, finds nothing.
        String text = HEADINGS.get(modId + "\0" + scope + "\0" + tab + "\0" + subTab);
        return text == null ? "" : text;
    }

    /** Every setting that actually has a note. */
    public static int noteCount() {
        // Counts the note entries of every mod id together, including any merged after
        // initialisation. Headings are not counted, and a key that was put twice counts once.
        ForeignPages.load();
        return NOTES.size();
    }

    /**
     * Returns one mod id's setting paths in insertion order. Each call builds a new list, so the
     * caller may change it without touching the table.
     */
    public static List<String> notedPaths(String modId) {
        ForeignPages.load();
        List<String> out = new ArrayList<>();
        // The trailing NUL keeps a mod id from matching a longer one that merely starts with it.
        // For "mekanism" the prefix is "mekanism\0", and a key starting "mekanism_turrets\0" fails
        // startsWith because its ninth character is '_' rather than NUL.
        String prefix = modId + "\0";
        // Scans every note key of every mod, so the cost grows with the total number of notes
        // rather than with this mod's share.
        for (String key : NOTES.keySet()) {
            if (key.startsWith(prefix)) {
                // Removing prefix.length() characters leaves only the path. For the first basic
                // turret note the path is "Mekanism Turrets Config.basicLaserTurretCooldown",
                // spaces and dot included.
                out.add(key.substring(prefix.length()));
            }
        }
        // The list is empty when no key carries the prefix, for example with a null mod id, whose
        // prefix becomes "null\0".
        return out;
    }

    // -- SkyLands ---------------------------------------------------------------

    private static void skyLands() {
        // All five entries in this method use this id. Each note path is a bare setting name with
        // no scope prefix.
        final String M = "skylands";

        // The author documented none of these settings, so each note is a reading and says so.
        final String DEDUCED = "\n(The author left no note on this setting. "
                + "The above is worked out from its name, its type and its default value rather than "
                + "from documentation, so treat it as a strong reading rather than as a certainty.)";

        // Each of the four notes here has DEDUCED concatenated after its description, so the
        // disclaimer starts on its own line because of the leading newline. The three on/off
        // settings pass empty direction texts.
        note(M, "CloudActiveBolean", "Clouds Enabled",
                "The master switch for the mod's own cloud rendering, on by default. The name is a "
                + "boolean with 'Active' in it and no qualifier, and the other two cloud settings read as "
                + "narrowings of it - which is what makes this the top-level one of the three rather than "
                + "a fourth peer." + DEDUCED,
                "", "", "cloud", "active", "enabled", "sky", "render");
        // Same shape as the note before it: empty direction texts, DEDUCED appended, and keywords
        // that let a search for "solid" or "collision" find a setting whose name contains neither
        // word.
        note(M, "CloudBlockActive", "Cloud Blocks Solid",
                "Whether the mod's clouds behave as blocks rather than as scenery - something that can be "
                + "stood on and collided with. 'Block' in a Minecraft mod means a placed, solid thing, "
                + "which is what separates this from the plain on/off above; the alternative reading, that "
                + "it controls a cloud BLOCK item, would not need a separate toggle from the one above."
                + DEDUCED,
                "", "", "cloud", "block", "solid", "collision", "walk");
        // The text links this note to the distance note that follows, so the two are best kept
        // next to each other when edited.
        note(M, "CloudActiveOutside", "Clouds Outside The Islands",
                "Whether clouds are drawn away from the island layer as well as within it. Paired with the "
                + "distance setting below - one decides whether they appear out there at all, the other how "
                + "far out there reaches." + DEDUCED,
                "", "", "cloud", "outside", "beyond", "island", "render");
        // The only numeric setting of the four, and so the only one with direction texts. The 256
        // quoted in the text works out as sixteen chunks of sixteen blocks: 16 × 16 = 256.
        note(M, "CloudDist", "Cloud Distance",
                "How far clouds are drawn, as a decimal, defaulting to 256. That figure is telling: 256 is "
                + "a block distance in Minecraft's terms - sixteen chunks, and the same number Minecraft "
                + "uses for its longest-range renderers - rather than any kind of percentage or multiplier. "
                + "So this is a radius in blocks, and raising it costs frame rate the way every "
                + "draw-distance setting does." + DEDUCED,
                "Clouds drawn further out, at more cost to frame rate",
                "Clouds drawn closer in, which is cheaper",
                "cloud", "distance", "render", "radius", "performance");

        // The only heading for this id, under scope "CLIENT" and tab "General", which a caller
        // must pass exactly for tabNote to return it.
        tab(M, "CLIENT", "General",
                "The whole of SkyLands' own config: four client-side cloud settings, and none of them "
                + "written about by the author. Worth knowing what is NOT here - island height, size, "
                + "density and count are decided in world generation code, not in this file, so no amount "
                + "of reading it will turn up a dial for them.");
    }

    // -- ProjectE ---------------------------------------------------------------

    private static void projectE() {
        // Two mod ids are registered in this one method. PE's paths start with "client." or
        // "common.", matching the scope they belong to, while PX's paths are bare setting names.
        final String PE = "projecte";
        final String PX = "projectexpansion";

        // --- client ---------------------------------------------------------
        note(PE, "client.emcToolTips", "EMC Tooltips",
                "Shows an item's EMC value in its tooltip. This is the one setting that decides "
                + "whether EMC is visible information or something you look up elsewhere, and the "
                + "three settings below it are all refinements of it - each of them does nothing "
                + "while this is off.",
                "", "", "emc", "tooltip", "value", "show");
        // Like the other PE client notes, the path starts with "client.", which keeps it apart
        // from a same-named "common." setting should one ever be registered.
        note(PE, "client.shiftEmcToolTips", "EMC Tooltips Need Shift",
                "Requires holding shift before the EMC value appears. Worth turning on in a pack "
                + "with busy tooltips: EMC on every item is a lot of text on screen at all times. "
                + "Does nothing while EMC tooltips are off.",
                "", "", "emc", "tooltip", "shift", "hold");
        note(PE, "client.shiftLearnedToolTips", "Learned Tooltips Need Shift",
                "The same, for the learned/unlearned marker rather than the EMC number. On by "
                + "default, where the EMC one is off - so out of the box the value shows freely "
                + "and the learned state is the part you ask for.",
                "", "", "learned", "tooltip", "shift", "transmutation");
        // A boolean switch, so both direction texts are empty, as with every other PE note.
        note(PE, "client.tagToolTips", "Tag Tooltips",
                "Shows an item's tags in its tooltip. The mod's own note says this is for custom "
                + "EMC registration, which is exactly what it is for: assigning EMC by tag means "
                + "knowing the tag, and this is how you read it off the item rather than digging "
                + "through data files.",
                "", "", "tag", "tooltip", "emc", "registration", "datapack");
        note(PE, "client.statToolTips", "Block Stat Tooltips",
                "Shows stats in the tooltips of ProjectE's blocks - collectors, relays and the "
                + "like. The quickest way to compare two tiers without placing both.",
                "", "", "stat", "tooltip", "block", "collector", "relay");
        note(PE, "client.pedestalToolTips", "Pedestal Function Tooltips",
                "Shows what an item will do when placed on a DM pedestal. Several items behave "
                + "completely differently there than in hand, and this is the only place the game "
                + "says so.",
                "", "", "pedestal", "tooltip", "dm", "function");
        // The last of the seven "client." notes for PE; the three after it use the "common."
        // prefix.
        note(PE, "client.pulsatingOverlay", "Pulsating Philosopher's Stone Overlay",
                "Makes the Philosopher's Stone's screen overlay pulse softly rather than sit still. "
                + "Purely cosmetic, and off by default.",
                "", "", "philosopher", "stone", "overlay", "pulse", "cosmetic");

        // --- common ---------------------------------------------------------
        note(PE, "common.craftableTome", "Craftable Tome Of Knowledge",
                "Whether the Tome of Knowledge can be crafted at all. The Tome grants knowledge "
                + "of every item in the game, so this single boolean is the difference between "
                + "transmutation being a progression to work through and something that can be "
                + "short-circuited in one craft. Off by default, and that default is a balance "
                + "decision rather than an oversight.",
                "", "", "tome", "knowledge", "craftable", "recipe", "progression");
        note(PE, "common.fullKleinStars", "Full Klein Stars In Recipes",
                "Requires Klein Stars to be fully charged for the Tome of Knowledge and gem armour "
                + "recipes. The mod's own note says this is how EE2 behaved, so it is a faithfulness "
                + "switch rather than a difficulty one - though it is also a real cost increase, "
                + "since charging an omega star is the slow part.",
                "", "", "klein", "star", "full", "recipe", "ee2", "armor");
        // The third and last "common." note for PE, which is the count the COMMON heading below
        // gives when it speaks of three switches.
        note(PE, "common.debugLogging", "Debug Logging",
                "Writes more detail to the log. Worth turning on only while chasing a specific "
                + "problem - EMC calculation is a large, recursive process and verbose logging of "
                + "it produces a great deal of output.",
                "", "", "debug", "logging", "verbose", "troubleshoot");

        // Scope strings in headings are upper case, while note paths use lower-case "client." and
        // "common.". The two are separate keys and neither is derived from the other.
        tab(PE, "CLIENT", "General",
                "What ProjectE shows you and when - EMC values, learned state, tags and block stats. "
                + "All client-side, so none of it reaches a server or affects anyone else.");
        // Registered under COMMON and General, the same tab name as the CLIENT heading above. The
        // scope part keeps the two keys apart.
        tab(PE, "COMMON", "General",
                "Three recipe and logging switches. The mod's own note at the top of this file is "
                + "the important part: MOST of ProjectE's settings are not here at all, they are in "
                + "its server config - and ProjectE keeps one server file shared across every world "
                + "on purpose, so that Forge syncs it when you join a server. Open a single player "
                + "world to see the rest.");

        // --- ProjectExpansion -----------------------------------------------
        note(PX, "collectorMultiplier", "Collector Output Multiplier",
                "Multiplies what every Collector produces, from 0.1 to 50. Collectors are the "
                + "passive EMC income of the whole mod, so this is the single largest dial on how "
                + "fast a ProjectE playthrough moves - more so than any individual recipe cost. At "
                + "1.0 nothing changes.",
                "Faster passive EMC income across the whole mod", "Slower passive income, and a longer progression",
                "collector", "multiplier", "emc", "passive", "income");
        // Bounded 0.1 to 50 like the collector multiplier. At the ends, a flower that makes 100
        // EMC at 1.0 would make 100 × 0.1 = 10 or 100 × 50 = 5,000.
        note(PX, "powerflowerMultiplier", "Power Flower Output Multiplier",
                "Multiplies what Power Flowers produce, from 0.1 to 50. Power Flowers are the "
                + "assembled, late-game version of a collector stack, so this and the collector "
                + "multiplier together set the shape of the curve: raising only this one steepens "
                + "the end game without making the start any faster.",
                "Faster late-game EMC income", "Slower late-game income",
                "powerflower", "multiplier", "emc", "output");
        // Shares its 0.1 to 50 range with the transfer multiplier that follows. The keywords
        // "bonus" and "transfer" are what tell the two apart in a search.
        note(PX, "relayBonusMultiplier", "Relay Bonus Multiplier",
                "Multiplies the bonus a Relay adds on top of what passes through it, from 0.1 to "
                + "50. Relays are the reason a tall collector stack beats a wide one, and this is "
                + "the size of that reason.",
                "A larger bonus per relay", "A smaller bonus per relay", "relay", "bonus", "multiplier", "emc");
        note(PX, "relayTransferMultiplier", "Relay Transfer Multiplier",
                "Multiplies how much a Relay can move per operation, from 0.1 to 50. Separate from "
                + "the bonus above: one is how much a relay ADDS, this is how much it can CARRY. A "
                + "stack whose transfer is too low throttles everything feeding into it regardless "
                + "of how large the bonus is.",
                "Relays carry more per operation", "Relays carry less, and can throttle a stack",
                "relay", "transfer", "multiplier", "throughput");
        // The first of three EMC Link limit notes. The fluid note that follows opens with "The
        // same limit", so it only reads properly alongside this one.
        note(PX, "emcLinkItemLimitMultiplier", "EMC Link Item Limit Multiplier",
                "Multiplies how many items an EMC Link will hand out, from 0.1 to 50. EMC Links "
                + "turn stored EMC back into things, so the three Link multipliers together decide "
                + "how fast a bank of EMC can be spent rather than how fast it fills.",
                "Links dispense more items", "Links dispense fewer items",
                "emc", "link", "item", "limit", "multiplier");
        note(PX, "emcLinkFluidLimitMultiplier", "EMC Link Fluid Limit Multiplier",
                "The same limit, for fluids rather than items.", "Links dispense more fluid", "Links dispense less fluid",
                "emc", "link", "fluid", "limit", "multiplier");
        // The third Link limit. Its keywords match the other two except for the item or fluid
        // word, so a search for "link" finds all three.
        note(PX, "emcLinkEMCLimitMultiplier", "EMC Link EMC Limit Multiplier",
                "Multiplies how much raw EMC an EMC Link will pass, from 0.1 to 50 - the third of "
                + "the Link limits, governing EMC itself rather than what it is spent on.",
                "Links pass more EMC", "Links pass less EMC", "emc", "link", "limit", "multiplier");
        // A boolean switch with empty direction texts, though the fuller description explains what
        // each position does.
        note(PX, "limitEmcLinkVendor", "Limit EMC Link By Tier",
                "Whether right-clicking an EMC Link is restricted by the Link's tier. On by "
                + "default, which keeps the tiers meaningful; off makes any Link able to vend "
                + "anything and collapses the progression between them.",
                "", "", "emc", "link", "vendor", "tier", "limit");
        // Range worked out at 20 ticks a second: 1 tick is 0.05 seconds, 200 ticks is 200 / 20 =
        // 10 seconds, and the default 20 is exactly one second.
        note(PX, "tickDelay", "Operation Interval",
                "Ticks between the mod's operations, from 1 to 200, defaulting to 20 - once a "
                + "second. The mod's own note is worth heeding twice over: raising this is the fix "
                + "for lag caused by a large EMC setup, AND it slightly changes how much EMC is "
                + "generated, because each operation rounds. So it is a performance dial that is "
                + "not quite free.",
                "Less frequent, cheaper operations - and slightly different rounding",
                "More frequent operations, more responsive and more costly",
                "tick", "delay", "interval", "performance", "lag");
        // 2,147,483,647 is 2^31 − 1, the largest value a Java int can hold, which is the "largest
        // a whole number can be" that the text refers to.
        note(PX, "transmutationInterfaceItemCount", "Transmutation Interface Item Count",
                "How many of each item the transmutation interface reports holding. The default is "
                + "2,147,483,647 - the largest a whole number can be here, which is this mod's way "
                + "of saying 'effectively infinite'. It exists because automation mods decide what "
                + "to pull based on what a container says it has, so a small number here makes the "
                + "interface look nearly empty to them.",
                "The interface claims to hold more, and automation pulls more freely",
                "The interface claims less, which some automation reads as nearly empty",
                "transmutation", "interface", "count", "automation");
        // Paired with the burn-time note that follows: a cost spread over the default 1,600 ticks
        // of burning is what one tick is worth.
        note(PX, "infiniteFuelCost", "Infinite Fuel EMC Cost",
                "EMC spent per use of the infinite fuel item. Together with the burn time below "
                + "this is the exchange rate between EMC and furnace fuel: cost divided by burn "
                + "time is what a tick of burning is worth.",
                "Each use costs more EMC", "Each use costs less EMC", "infinite", "fuel", "cost", "emc", "burn");
        // 1,600 ticks / 20 ticks per second = 80 seconds, the figure the text gives.
        note(PX, "infiniteFuelBurnTime", "Infinite Fuel Burn Time",
                "Ticks of burning each use of the infinite fuel item provides, defaulting to "
                + "1,600 - which is eighty seconds, and happens to be exactly what a lava bucket "
                + "gives in vanilla.",
                "Each use burns longer", "Each use burns for less time",
                "infinite", "fuel", "burn", "time", "ticks");
        // Follows the fuel cost note and relies on it for the word "above".
        note(PX, "infiniteSteakCost", "Infinite Steak EMC Cost",
                "EMC spent per use of the infinite steak item - the food equivalent of the "
                + "infinite fuel above.",
                "Each meal costs more EMC", "Each meal costs less EMC", "infinite", "steak", "food", "cost", "emc");
        note(PX, "enableFluidEfficiency", "Fluid Efficiency",
                "Whether fluid handling uses the mod's efficiency path. On by default.",
                "", "", "fluid", "efficiency", "enable");
        // A boolean switch; the description carries the difference between "free" and "no value",
        // not the direction texts.
        note(PX, "zeroEmcFluidsAreFree", "Zero-EMC Fluids Are Free",
                "Whether a fluid whose EMC calculation comes out at zero is treated as free rather "
                + "than as having no value. The distinction matters in recipes: 'free' means it can "
                + "be produced, 'no value' usually means it cannot be handled at all.",
                "", "", "fluid", "zero", "emc", "free", "recipe");
        // The three values DISABLED, OP_ONLY and ENABLED are written exactly as the setting takes
        // them, so a reader can match them against the file.
        note(PX, "editOthersAlchemicalBooks", "Edit Others' Alchemical Books",
                "Who may edit a book bound to another player - DISABLED, OP_ONLY or ENABLED. The "
                + "mod counts a player as OP at permission level 2 or above. On a shared server "
                + "this is a griefing setting rather than a convenience one, which is why it ships "
                + "DISABLED.",
                "", "", "book", "edit", "others", "alchemical", "op", "permission");
        // On/off, with keywords such as "exploit" that make it findable by a word absent from its
        // name.
        note(PX, "persistEnchantedBooksOnly", "Persist Enchanted Books Only",
                "Narrows ProjectE's enchantment persistence to enchanted books alone. Enchantments "
                + "carry EMC value, and limiting what persists is the usual way to stop enchantment "
                + "duplication being an EMC loop.",
                "", "", "enchantment", "persist", "book", "emc", "exploit");
        // The note that follows depends on this one; its text says it does nothing while this
        // formatting is off.
        note(PX, "formatEMC", "Format Large EMC Numbers",
                "Whether large EMC values are shortened to M, B, T and so on. Late-game EMC totals "
                + "run to many digits, and the choice is between a readable approximation and an "
                + "exact number that overflows the space it is drawn in.",
                "", "", "format", "emc", "number", "million", "billion");
        note(PX, "fullNumberNames", "Full Number Names",
                "Whether the shortened numbers above are written out as Million, Billion and "
                + "Trillion rather than M, B and T. Does nothing while EMC formatting is off.",
                "", "", "number", "name", "million", "billion", "full");
        // Keyword "persecond" is written as one word, so it matches only a search that uses it the
        // same way.
        note(PX, "emcDisplay", "EMC Display Overlay",
                "Shows current EMC and EMC gained per second in the top-left corner. The per-second "
                + "figure is the useful half: it is the only place the game tells you what a change "
                + "to a collector setup actually did.",
                "", "", "emc", "display", "overlay", "hud", "persecond");
        note(PX, "notifyCommandChanges", "Notify On Command Changes",
                "Tells a player when a command changes something about them. Worth leaving on for a "
                + "server: a silent change to somebody's EMC or knowledge reads as a bug to them.",
                "", "", "notify", "command", "change", "server");
        note(PX, "notifyKnowledgeBookGains", "Notify On Knowledge Book Gains",
                "Lists what was learned when a knowledge book is used. A book can grant hundreds of "
                + "items at once, so this is either useful confirmation or a wall of chat, "
                + "depending on the pack.",
                "", "", "notify", "knowledge", "book", "learn", "chat");
        // The text refers to PE's shift setting registered earlier in this method under
        // "client.shiftEmcToolTips".
        note(PX, "enabledLearnedTooltip", "Learned Marker Tooltip",
                "Whether items show a marker saying they have been learned. The mod notes that "
                + "ProjectE's own shift-for-EMC-tooltips setting applies to this too, so it can "
                + "end up hidden behind shift without this being changed.",
                "", "", "learned", "tooltip", "marker", "transmutation");
        note(PX, "alchemicalCollectionSound", "Alchemical Collection Sound",
                "Whether a sound plays when something is collected by Alchemical Collection. A busy "
                + "setup collects constantly, which is the reason this is a switch.",
                "", "", "sound", "alchemical", "collection", "audio");
        // Ticking once a second means once every 20 ticks instead of every tick, one twentieth of
        // the updates, which is why the text caps such a collector at one item a second.
        note(PX, "enableCollectorOptimizations", "Collector Optimizations",
                "Makes collectors tick once a second instead of every tick. The mod's own note is "
                + "careful about the cost: an optimised collector processes AT MOST one item per "
                + "second. So this is not a free speed-up - it is a trade of throughput for tick "
                + "time, and it only pays in a world with enough collectors for their ticking to "
                + "matter. Off by default.",
                "", "", "collector", "optimization", "performance", "tick", "throughput");
        // A value of 0 turns the bonus off, and the lowering direction text says the same so the
        // rule is shown wherever that text appears.
        note(PX, "compactSunBonus", "Compact Sun Bonus",
                "The multiplier the Compact Sun block applies, defaulting to 10, with 0 disabling "
                + "it. The Compact Sun is the top of the collector progression, and this is what "
                + "makes reaching it worth the cost. Note the setting below can override this "
                + "number entirely.",
                "A larger bonus from the Compact Sun", "A smaller bonus; zero disables the block's bonus",
                "compact", "sun", "bonus", "multiplier", "collector");
        // Worked figure from the text: a price gap of about 33 rounded up to the next ten gives
        // 40, four times the fixed default of 10. Falling back to the fixed number whenever the
        // derived one is smaller keeps the result at or above it.
        note(PX, "sunMultiplierPriceCompensation", "Derive Sun Bonus From Price",
                "Works the Compact Sun's bonus out from the EMC price gap between it and the final "
                + "Power Flower, rounded up to the next ten, instead of using the fixed number "
                + "above. The mod's note gives the real figure: in normal play that gap is about "
                + "33x, so this produces a 40x multiplier rather than the default 10x - a large "
                + "difference, and on by default. It falls back to the fixed number when either "
                + "block has no EMC value, or when the derived figure would be the smaller of the "
                + "two, so it can only ever raise the bonus and never lower it.",
                "", "", "sun", "multiplier", "price", "compensation", "emc", "derive");

        // The only heading registered for PX: scope COMMON, tab General.
        tab(PX, "COMMON", "General",
                "Project Expansion's multipliers and limits. The three most consequential are the "
                + "Collector, Power Flower and Relay multipliers - together they set the entire "
                + "pace of a ProjectE playthrough, far more than any single recipe cost does. "
                + "Everything is 1.0 by default, so an untouched config plays exactly as the mod "
                + "intends.");
    }

    // -- Sophisticated* ---------------------------------------------------------

    private static void sophisticated() {
        // Three mod ids are handled together. notedPaths never mixes them because each key starts
        // with its own id followed by NUL.
        final String CORE = "sophisticatedcore";
        final String STORAGE = "sophisticatedstorage";
        final String PACKS = "sophisticatedbackpacks";

        // The enum values are spelled as the setting takes them, so the text can be matched
        // against the config file.
        note(CORE, "client.sortButtonsPosition", "Sort Button Position",
                "Where the sort buttons are drawn - TITLE_LINE_RIGHT, BELOW_UPGRADES, "
                + "BELOW_UPGRADE_TABS or HIDDEN. The mod's own note says why this is a setting at "
                + "all: the buttons can land on top of controls another mod puts in the same "
                + "place, and moving them is easier than reconfiguring the other mod. HIDDEN "
                + "removes them entirely.",
                "", "", "sort", "button", "position", "gui", "conflict");
        // On/off preference, with empty direction texts.
        note(CORE, "client.playButtonSound", "Button Click Sound",
                "Whether the mod's own buttons click audibly. Purely a preference.",
                "", "", "button", "sound", "click", "audio");
        // The keywords include "compatibility" and "conflict", so a search for the symptom finds
        // the setting.
        note(CORE, "client.mouseTweaksScrollEnabled", "Let Mouse Tweaks Handle Scrolling",
                "Whether scrolling inside these inventories is handed to the Mouse Tweaks mod when "
                + "it is installed. Two mods both wanting to interpret a scroll is the conflict "
                + "this exists to settle - turn it off if scrolling in a storage window behaves "
                + "oddly and Mouse Tweaks is present.",
                "", "", "mouse", "tweaks", "scroll", "compatibility", "conflict");
        // A list setting, so there is no up or down and both direction texts are empty.
        note(CORE, "common.enabledItems", "Enabled Items",
                "A list naming which of the mod's items exist. The mod's note adds the part that "
                + "matters: disabling an item here disables its RECIPE, which is how a pack "
                + "removes something without removing the mod. An empty list is the default and "
                + "means everything is enabled.",
                "", "", "enabled", "items", "recipe", "disable", "pack");
        // Three-setting heading for CORE under CLIENT and General, matching the three "client."
        // notes above.
        tab(CORE, "CLIENT", "General",
                "Button placement, sound, and who handles scrolling. All three exist because of "
                + "conflicts with other mods rather than as preferences, which is worth knowing "
                + "when something behaves oddly.");
        // COMMON heading for CORE, covering the single "common." note.
        tab(CORE, "COMMON", "General",
                "One list, naming which items exist. Disabling an item here disables its recipe.");

        // The first of three STORAGE "client." notes, each a boolean with empty direction texts.
        note(STORAGE, "client.showHigherTierTintedVariants", "Show Tinted Tier Variants",
                "Whether JEI and the creative tab list the tinted storage items for iron and above. "
                + "The mod itself frames this as a way to get many items OUT of those lists - each "
                + "tier times each tint is a large number of entries, and most packs never use "
                + "most of them.",
                "", "", "jei", "creative", "tinted", "variant", "clutter");
        note(STORAGE, "client.showSingleWoodVariantOnly", "Single Wood Variant Only",
                "Shows one wood variant of each storage item instead of every wood type. In a pack "
                + "that adds wood types this is the difference between a handful of entries and "
                + "dozens, since every added wood multiplies the list.",
                "", "", "jei", "creative", "wood", "variant", "clutter");
        // Its text calls it the third of the three list-trimming settings, counting the two notes
        // before it.
        note(STORAGE, "client.showHigherTierGenericWoodVariants", "Generic Wood Variants For Higher Tiers",
                "Whether copper and above show generic wood variants. The third of the three "
                + "list-trimming settings, and the one to reach for when the other two have not "
                + "gone far enough.",
                "", "", "jei", "creative", "wood", "generic", "tier");
        // The only "common." note for STORAGE, matched by the one-sentence COMMON heading after
        // the CLIENT one.
        note(STORAGE, "common.dropPacked", "Always Drop Packed",
                "Whether chests and barrels always drop with their contents intact when broken, "
                + "rather than needing packing tape first. Off by default - which means the tape "
                + "is a real step, and turning this on removes a consumable from the loop rather "
                + "than merely saving time.",
                "", "", "drop", "packed", "contents", "tape", "break");
        // CLIENT heading for STORAGE, covering the three notes about list size.
        tab(STORAGE, "CLIENT", "General",
                "Three settings, all about how much of JEI and the creative tab this mod takes up. "
                + "Each tier times each wood type times each tint is a great many entries, and "
                + "these are the levers for trimming that.");
        tab(STORAGE, "COMMON", "General",
                "Whether packing tape is a real step or a formality.");

        // The only note for PACKS, under "common.", matching the single COMMON heading that
        // follows.
        note(PACKS, "common.chestLootEnabled", "Backpacks In Chest Loot",
                "Whether backpacks are added to vanilla chest loot tables. On by default, which is "
                + "how most players first get one; turning it off makes crafting the only route "
                + "and moves the mod later in progression.",
                "", "", "loot", "chest", "backpack", "progression");
        tab(PACKS, "COMMON", "General",
                "Whether backpacks appear in chest loot, which decides how players first get one.");
    }

    // -- Small mods ---------------------------------------------------------------

    private static void smallMods() {
        // Two more mod ids registered side by side; they share only the helper calls.
        final String EMC = "emc_interface";
        final String TB = "terrablender";

        // A bare path with no scope prefix, unlike TB's paths, which all start with
        // "generation_settings.".
        note(EMC, "maxItems", "Interface Slot Capacity",
                "How many items the interface reports in every slot, defaulting to 1,000,000,000. "
                + "Like Project Expansion's equivalent, this number exists for automation rather "
                + "than for storage: other mods decide how much to pull based on what a container "
                + "claims to hold, so a modest figure here makes the interface look nearly empty to "
                + "them and they stop drawing from it.",
                "Automation will pull more freely from the interface", "Automation sees less available and may stop pulling",
                "interface", "slot", "capacity", "items", "automation", "emc");
        // The range 2 to 6 allows five sizes. The nether note below uses the same bounds with a
        // default of 2.
        note(TB, "generation_settings.overworld_region_size", "Overworld Region Size",
                "How large each mod's overworld biome regions are, from 2 to 6. TerraBlender "
                + "divides the world into regions and gives each participating mod its own; a "
                + "larger number means larger unbroken stretches of one mod's biomes, a smaller one "
                + "means they interleave more finely. This is the setting that decides whether a "
                + "modded world reads as distinct territories or as a mixture.",
                "Larger, more distinct stretches of each mod's biomes", "Finer interleaving, and a more mixed world",
                "terrablender", "overworld", "region", "size", "biome");
        // Weights act as shares. With vanilla at the default 10 against mods that together weigh,
        // say, 10, vanilla holds 10 / 20, one half; raising vanilla to 30 gives 30 / 40, three
        // quarters.
        note(TB, "generation_settings.vanilla_overworld_region_weight", "Vanilla Overworld Weight",
                "How heavily vanilla's own biome regions are weighted against the modded ones, "
                + "defaulting to 10. This is a share rather than a count: raising it gives vanilla "
                + "biomes more of the world and every mod proportionally less. Zero removes vanilla "
                + "overworld regions from the draw entirely.",
                "More of the world is vanilla biomes", "More of the world belongs to the mods; zero removes vanilla regions",
                "terrablender", "vanilla", "overworld", "weight", "biome");
        // Same shape as the overworld size note, with its own path under the same
        // "generation_settings." prefix.
        note(TB, "generation_settings.nether_region_size", "Nether Region Size",
                "The same region size, for the nether, from 2 to 6 and defaulting to 2 - one step "
                + "finer than the overworld's default, which suits a dimension explored at much "
                + "shorter ranges.",
                "Larger stretches of each mod's nether biomes", "Finer interleaving in the nether",
                "terrablender", "nether", "region", "size", "biome");
        // Uses the same default of 10 as the overworld weight. Zero drops vanilla from the draw,
        // as the lowering text says.
        note(TB, "generation_settings.vanilla_nether_region_weight", "Vanilla Nether Weight",
                "Vanilla's share of the nether, defaulting to 10 - the same weighting as the "
                + "overworld's. Zero removes vanilla nether regions from the draw.",
                "More of the nether is vanilla biomes", "More of the nether belongs to the mods; zero removes vanilla regions",
                "terrablender", "vanilla", "nether", "weight", "biome");

        // The single COMMON heading for EMC.
        tab(EMC, "COMMON", "General",
                "One setting: how much the interface claims to hold. It is an automation figure "
                + "rather than a storage one.");
        // The tab name "Generation Settings" is written with a space and capitals, while the note
        // paths use generation_settings. A heading lookup must pass the tab name exactly as
        // written here.
        tab(TB, "COMMON", "Generation Settings",
                "How the world is divided between vanilla and the mods that add biomes. Region "
                + "size decides how coarsely they interleave; the vanilla weights decide how much "
                + "of the world vanilla keeps. These four settings shape a modded world's geography "
                + "more than any individual biome mod does.");
    }

    // -- Polymorph --------------------------------------------------------------

    private static void polymorph() {
        // One id for the three integration switches and their single heading.
        final String M = "polymorph";

        // Polymorph's own warning from its file, appended to every integration note.
        final String WARNING = "\nPolymorph's own warning on this file: enabling any "
                + "third-party integration introduces instability and performance overheads, and "
                + "if crashes or issues arise these are the first thing to switch off when "
                + "troubleshooting.";

        // WARNING is appended to each of the three notes, so the same text is stored three times
        // in NOTES. All three are on/off switches with empty direction texts.
        note(M, "fastfurnace", "FastFurnace Integration",
                "Whether Polymorph hooks into FastFurnace. FastFurnace speeds up furnace smelting "
                + "by caching which recipe an input matched, so it does not search the recipe list "
                + "again next time. Polymorph needs to be able to change that answer when more "
                + "than one smelting recipe matches, so the two have to be reconciled rather than "
                + "left to race - which is what this switch turns on." + WARNING,
                "", "", "fastfurnace", "integration", "smelting", "recipe", "compatibility");
        // Shares WARNING and the pattern of the note before it, differing in the name and in what
        // is said to be cached.
        note(M, "fastsuite", "FastSuite Integration",
                "Whether Polymorph hooks into FastSuite. FastSuite is the broader version of the "
                + "same idea - it caches crafting recipe lookups across the board rather than just "
                + "for furnaces. The same conflict applies: a cached lookup and a player-chosen "
                + "override are two answers to one question." + WARNING,
                "", "", "fastsuite", "integration", "crafting", "recipe", "compatibility");
        // The last of the three integration notes; the heading that follows repeats the warning's
        // advice.
        note(M, "fastbench", "FastBench Integration",
                "Whether Polymorph hooks into FastBench, which speeds up the crafting table "
                + "specifically. If crafting-table recipe choice behaves oddly and FastBench is "
                + "installed, this is the switch to try first." + WARNING,
                "", "", "fastbench", "integration", "crafting", "bench", "recipe", "compatibility");

        // COMMON heading for polymorph; it has no CLIENT heading here.
        tab(M, "COMMON", "General",
                "Compatibility switches for mods that also sit in the middle of recipe lookup. "
                + "Polymorph's own header warns these add instability and overhead and should be "
                + "the first thing switched off when troubleshooting - so treat an odd crafting bug "
                + "as a reason to come here.");
    }

    // -- refinedstorage ---------------------------------------------------------

    private static void refinedStorage() {
        // Note paths use the section as a dotted prefix (grid., crafterManager. and cover.), and
        // each section has a CLIENT heading at the end of this method spelled as a display name:
        // "Grid", "Crafter Manager", "Cover".
        final String M = "refinedstorage";

        // The default 2,147,483,647 is Integer.MAX_VALUE, so the allowed range runs from the
        // minimum of 3 up to that value.
        note(M, "grid.maxRowsStretch", "Grid Maximum Rows",
                "How many rows the Grid is allowed to grow to when its window is stretched. The "
                + "default is 2,147,483,647 - the largest a whole number can be here, which is "
                + "this mod's way of saying 'no limit, use whatever the screen allows'. Setting a "
                + "real number caps it, which is useful on a tall monitor where a fully stretched "
                + "Grid becomes more scrolling than scanning. The minimum is 3.",
                "A taller Grid when stretched", "A shorter Grid, capped lower",
                "grid", "rows", "stretch", "size", "window");
        // On/off, with empty direction texts like the other grid switches.
        note(M, "grid.detailedTooltip", "Detailed Grid Tooltip",
                "Whether hovering an item or fluid in the Grid shows the detailed tooltip rather "
                + "than the plain one. The detailed version carries the extra storage information - "
                + "exact counts and the like - which is what most people want in a storage "
                + "interface and is more to read when scanning quickly.",
                "", "", "grid", "tooltip", "detailed", "hover", "information");
        note(M, "grid.largeFont", "Large Stack Font",
                "Draws stack quantities in the Grid using the large font instead of the small one. "
                + "Legibility rather than layout: at a high interface scale the small quantity text "
                + "on a full Grid is hard to read at a glance.",
                "", "", "grid", "font", "large", "quantity", "stack", "legible");
        // Keywords "freeze" and "clicking" let a search for what the player notices find this
        // setting.
        note(M, "grid.preventSortingWhileShiftIsDown", "Hold Shift To Freeze Sorting",
                "Stops the Grid re-sorting itself while shift is held. This exists because of a "
                + "specific frustration: shift-clicking a stack out of the Grid changes the "
                + "quantities, which changes the sort order, which moves the next stack out from "
                + "under the cursor mid-click. Holding the list still while shift is down means a "
                + "run of shift-clicks lands where you aimed them.",
                "", "", "grid", "sorting", "shift", "freeze", "clicking");
        // On/off; the description weighs both positions because there are no direction texts.
        note(M, "grid.rememberSearchQuery", "Remember Search Query",
                "Whether the Grid keeps what you typed in the search box after it is closed and "
                + "reopened. On means coming back to the same filtered view; off means every open "
                + "starts from the full list. Which is better depends on whether you mostly return "
                + "to the same few items or mostly look for something new.",
                "", "", "grid", "search", "query", "remember", "filter");
        // The same 3 to Integer.MAX_VALUE range as the grid row cap, for the crafterManager.
        // section.
        note(M, "crafterManager.maxRowsStretch", "Crafter Manager Maximum Rows",
                "The same row cap as the Grid's, applied to the Crafter Manager window. Default is "
                + "again the largest whole number, meaning no limit. Minimum is 3.",
                "A taller Crafter Manager when stretched", "A shorter one, capped lower",
                "crafter", "manager", "rows", "stretch", "size");
        // The only cover. note. The restart it mentions is repeated in the Cover heading so that
        // it is seen from either place.
        note(M, "cover.showAllCoversInJEI", "Show All Covers In JEI",
                "Whether every possible cover variant is added to JEI's item list. Covers can be "
                + "made from a very large number of blocks, so switching this on adds a "
                + "correspondingly large number of entries to JEI - which is either a useful way "
                + "to find the one you want, or a flood that buries everything else. The mod notes "
                + "this needs a game restart to take effect.",
                "", "", "cover", "jei", "show", "recipe", "restart");

        // CLIENT heading for the grid. section; the tab name is "Grid", not the path's lower-case
        // "grid".
        tab(M, "CLIENT", "Grid",
                "The Grid window - how large it grows, how much it tells you, and how it behaves "
                + "while you are clicking in it. All client-side, so none of it reaches a server.");
        // "Crafter Manager" has a space, while the paths use crafterManager, so a lookup must pass
        // the spaced form.
        tab(M, "CLIENT", "Crafter Manager",
                "The Crafter Manager window. One setting here: how tall it is allowed to grow.");
        // Heading for the cover. section, repeating the restart rule from its only note.
        tab(M, "CLIENT", "Cover",
                "How covers are presented in JEI. The setting here changes how much of JEI's item "
                + "list they take up, and needs a game restart.");
    }

    // -- mekanism ---------------------------------------------------------------

    private static void mekanism() {
        // Paths here are dotted. Most start with "client.", and some go one level deeper, as
        // "client.particle.", "client.gui." or "client.qio."; a few start with "common.".
        final String M = "mekanism";

        // --- Client / HUD ------------------------------------------------------
        note(M, "client.enableHUD", "Enable Item HUD",
                "The item information overlay Mekanism draws during play - what a held tool is set "
                + "to, what a module is doing, charge levels. This is the master switch for it. Off "
                + "is a clean screen and no readout of anything Mekanism is doing.",
                "", "", "hud", "enable", "item", "overlay", "information");
        // Range 0.25 to 1.0: the default 0.6 draws text at 60% of full size, and the lower bound
        // at a quarter.
        note(M, "client.hudScale", "HUD Text Scale",
                "How large the HUD text is drawn, from 0.25 to 1.0, where 1.0 is full size. The "
                + "default of 0.6 is deliberately small because the HUD can carry a lot of lines at "
                + "once; raise it if the text is hard to read, and expect it to take more of the "
                + "screen.",
                "Larger, more readable HUD text taking more screen",
                "Smaller HUD text taking less screen",
                "hud", "scale", "text", "size", "legible");
        // On/off; the swap it describes is stated in the text, and both direction texts are empty.
        note(M, "client.reverseHUD", "Reverse HUD Sides",
                "Swaps which side of the screen the HUD uses: text alignment and the compass move "
                + "to the right, and the MekaSuit module display moves to the left. This is the "
                + "setting for when Mekanism's HUD and another mod's are stacked on the same corner "
                + "- moving one of them is usually easier than reconfiguring the other.",
                "", "", "hud", "reverse", "side", "left", "right", "layout");
        note(M, "client.energyColor", "Energy Durability Bar Colour",
                "The colour of the energy bar drawn under a charged item, as a single packed RGB "
                + "number rather than three separate channels. That is why the default reads as "
                + "3997338 rather than anything recognisable - it is the red, green and blue values "
                + "packed into one integer.",
                "", "", "energy", "color", "durability", "bar", "item", "rgb");
        // The default 256 is four times the 64 the text gives for most blocks: 64 × 4 = 256.
        note(M, "client.terRange", "Renderer Range",
                "How far away, in blocks, Mekanism's own block renderers keep drawing - the "
                + "contents of a multiblock, for instance. The file notes that vanilla uses 64 for "
                + "most blocks and 256 for beacons and end gateways; Mekanism's default of 256 is "
                + "the beacon figure. This is a real performance dial: a large base full of "
                + "multiblocks is being drawn at whatever distance this sets.",
                "Multiblock contents visible from further away, at more cost to frame rate",
                "Contents stop drawing sooner, which is cheaper",
                "ter", "range", "render", "distance", "multiblock", "performance");
        // On/off with empty direction texts, although the text treats it as a performance setting.
        note(M, "client.opaqueTransmitters", "Opaque Transmitters",
                "Draws cables, pipes and tubes as solid instead of transparent, and stops drawing "
                + "what is flowing inside them. Contents rendering is one of the more expensive "
                + "things Mekanism draws, because a built-out base has a great many transmitters in "
                + "view at once - so this is the first thing to try when a base tanks the frame "
                + "rate, at the cost of not being able to see what is in a pipe.",
                "", "", "opaque", "transmitter", "cable", "pipe", "tube", "render", "performance");
        // The keyword "controls" groups it with other notes on input conflicts.
        note(M, "client.allowModeScroll", "Sneak + Scroll Changes Mode",
                "Whether holding sneak and scrolling changes the mode of the item in hand. "
                + "Convenient, and the setting to turn off if sneak-scroll already means something "
                + "in your control scheme or another mod uses the same gesture.",
                "", "", "mode", "scroll", "sneak", "controls", "item");
        note(M, "client.whiteRadialText", "White Radial Menu Text",
                "Forces the text in radial menus to white rather than the colour it would otherwise "
                + "take. An accessibility and legibility setting: coloured text on a radial menu "
                + "can be hard to read against certain backgrounds, and white is the safe choice "
                + "everywhere.",
                "", "", "radial", "menu", "text", "white", "legible", "accessibility");
        // On/off cosmetic switch; its keywords include the holiday names so a search for one finds
        // it.
        note(M, "client.holidays", "Holiday Greetings",
                "Whether Mekanism's holiday greetings and easter eggs play - Christmas, New Year "
                + "and the like. Harmless, and worth knowing about when a machine says something "
                + "unexpected in December.",
                "", "", "holiday", "christmas", "easter", "egg", "greeting");

        // --- Client / Sound ----------------------------------------------------
        note(M, "client.enablePlayerSounds", "Player Equipment Sounds",
                "The sounds made by worn and held equipment - jetpack, gas mask, flamethrower, "
                + "radiation. The file notes these are for all players, not just you, so this "
                + "governs hearing other people's gear as well as your own.",
                "", "", "sound", "player", "jetpack", "gasmask", "flamethrower", "radiation");
        // One of three notes in the sound group, between the equipment note and the volume
        // multiplier.
        note(M, "client.enableMachineSounds", "Machine Sounds",
                "Whether machines make noise while running. A working Mekanism base is loud by "
                + "design, and this is the switch that silences it without touching anything else.",
                "", "", "sound", "machine", "running", "noise");
        // 0 to 10 with 1.0 meaning no change: 0.5 halves each sound's base volume and 10 makes it
        // ten times larger.
        note(M, "client.baseSoundVolume", "Mekanism Sound Volume",
                "A multiplier on the base volume of every Mekanism sound, from 0 to 10, where 1.0 "
                + "is unchanged. Separate from Minecraft's own sliders, so Mekanism can be "
                + "quietened without also quietening everything else.",
                "Louder Mekanism sounds", "Quieter Mekanism sounds",
                "sound", "volume", "base", "audio");

        // --- Client / Particle -------------------------------------------------
        note(M, "client.particle.enableMultiblockFormationParticles", "Multiblock Formation Particles",
                "The particle burst when a multiblock forms. The file's own note explains the real "
                + "reason to turn it off: loading a base with many multiblocks fires all of them at "
                + "once, and switching this off replaces the spam with a notification message "
                + "instead of losing the feedback entirely.",
                "", "", "particle", "multiblock", "formation", "spam", "loading");
        // The path carries the extra "particle." level, and the Particle tab heading covers it.
        note(M, "client.particle.machineEffects", "Machine Particle Effects",
                "Whether machines emit particles while active. Visual feedback that a machine is "
                + "working, and one of the cheaper things to switch off in a dense base.",
                "", "", "particle", "machine", "effect", "active", "performance");
        // 2 to 64 blocks around the player.
        note(M, "client.particle.radiationParticleRadius", "Radiation Particle Radius",
                "How far from the player, in blocks, radiation particles are allowed to spawn - "
                + "between 2 and 64. This is about how much of the effect you see around you rather "
                + "than where radiation actually is; the radiation itself is unaffected by it.",
                "Radiation particles visible further out", "Particles confined closer to the player",
                "radiation", "particle", "radius", "distance", "visual");
        // 0 to 1000, scaled by severity. The lowering text repeats that zero removes the effect.
        note(M, "client.particle.radiationParticleCount", "Radiation Particle Count",
                "How many particles spawn when radiation is being shown, from 0 to 1000, scaled by "
                + "how bad the radiation actually is. Zero removes the visual entirely - worth "
                + "knowing, because the particles are the main warning that something has gone "
                + "wrong before the damage starts.",
                "A denser, more alarming radiation effect", "A sparser one; zero removes it",
                "radiation", "particle", "count", "density", "warning");
        // On/off cosmetic switch, keyword "mekasuit" shared with the gui notes.
        note(M, "client.particle.magneticAttraction", "Magnetic Attraction Bolts",
                "The bolt effect drawn while the Magnetic Attraction Unit is pulling items in. "
                + "Cosmetic, and the clearest sign that the unit is actually running.",
                "", "", "magnetic", "attraction", "bolt", "particle", "mekasuit");
        // The keyword "aoe" matches searches by the abbreviation rather than the name.
        note(M, "client.particle.toolAOE", "Tool Area Effect Bolts",
                "The bolts drawn for area tool behaviours - tilling, debarking, vein mining. They "
                + "show the extent of what a tool is about to affect, which is more useful than it "
                + "sounds when vein mining.",
                "", "", "tool", "aoe", "bolt", "vein", "mining", "particle");

        // --- Client / Gui ------------------------------------------------------
        note(M, "client.gui.hudOpacity", "MekaSuit HUD Opacity",
                "How solid the MekaSuit's HUD is drawn, from 0 to 1. The default of 0.4 is "
                + "deliberately faint so the overlay does not compete with the world behind it; "
                + "raise it if the readout is hard to see against a bright surface.",
                "A more solid, more readable overlay", "A fainter overlay that obscures less",
                "hud", "opacity", "mekasuit", "transparency");
        // 16,777,215 is 256 × 256 × 256 − 1, the largest value three 8-bit channels can hold,
        // every channel at 255.
        note(M, "client.gui.hudColor", "MekaSuit HUD Colour",
                "The colour of the MekaSuit HUD, as a packed RGB number from 0 to 16,777,215 - that "
                + "upper bound being every combination of three eight-bit channels.",
                "", "", "hud", "color", "mekasuit", "rgb");
        // Packed RGB like the normal colour; no range is given in this text.
        note(M, "client.gui.hudWarningColor", "MekaSuit Warning Colour",
                "The colour used for HUD elements that are warning about something, as a packed RGB "
                + "number. Worth keeping clearly distinct from the normal colour and from the "
                + "danger colour, since the whole point of three colours is telling them apart at a "
                + "glance.",
                "", "", "hud", "warning", "color", "mekasuit", "rgb");
        // The third HUD colour, after normal and warning.
        note(M, "client.gui.hudDangerColor", "MekaSuit Danger Colour",
                "The colour used for HUD elements in a danger state, as a packed RGB number. The "
                + "most urgent of the three HUD colours.",
                "", "", "hud", "danger", "color", "mekasuit", "rgb");
        // 1 to 100; higher means more drift, as the direction texts say.
        note(M, "client.gui.hudJitter", "MekaSuit HUD Jitter",
                "How much the MekaSuit HUD lags behind head movement, from 1 to 100. It is a "
                + "deliberate effect - the overlay drifts as you turn, as though projected onto a "
                + "visor rather than painted on the screen. Higher values exaggerate it; the low "
                + "end makes it nearly rigid.",
                "More drift as the head turns", "A more rigid, screen-fixed overlay",
                "hud", "jitter", "mekasuit", "movement", "visor");
        // On/off, the last of the "client.gui." notes before the Window sub-tab heading.
        note(M, "client.gui.mekaSuitHelmetCompass", "MekaSuit Compass",
                "Whether a compass is drawn when the MekaSuit helmet is worn. One of the helmet's "
                + "more visible perks, and one of the more distracting if you do not use it.",
                "", "", "compass", "mekasuit", "helmet", "hud");

        // --- Client / Gui / Window ---------------------------------------------
        sub(M, "CLIENT", "Gui", "Window",
                "Remembered window positions, which Mekanism writes for you as you move its windows "
                + "about. The file itself says these should not generally be edited by hand. A value "
                + "of 2,147,483,647 means 'never positioned' rather than an actual coordinate - "
                + "that is the largest a whole number can be here, used as a marker.");

        // --- Client / Qio ------------------------------------------------------
        note(M, "client.qio.itemViewerSortType", "QIO Sort By",
                "How items are ordered in a QIO Item Viewer - by NAME, by SIZE, or by MOD. Sorting "
                + "by mod groups everything from one source together, which is the fastest way to "
                + "find something in a large network when you know where it came from.",
                "", "", "qio", "sort", "name", "size", "mod", "viewer");
        // Values ASCENDING and DESCENDING are written as the setting takes them.
        note(M, "client.qio.itemViewerSortDirection", "QIO Sort Direction",
                "Whether the QIO Item Viewer sorts ASCENDING or DESCENDING. With SIZE sorting, "
                + "descending puts your largest stacks first, which is usually what you want when "
                + "checking what a network is full of.",
                "", "", "qio", "sort", "direction", "ascending", "descending");
        // With both settings at their highest the viewer shows 16 × 48 = 768 slots at once; at
        // their lowest, 8 × 2 = 16.
        note(M, "client.qio.itemViewerSlotsX", "QIO Slots Across",
                "How many slots wide the QIO Item Viewer is, from 8 to 16. Together with the "
                + "setting below this decides how much of a network you see at once against how "
                + "much of the screen the window takes.",
                "A wider window showing more per row", "A narrower window",
                "qio", "slots", "width", "horizontal", "viewer");
        // The upper bound of 48 rows is what gives the 768-slot maximum together with 16 across.
        note(M, "client.qio.itemViewerSlotsY", "QIO Slots Down",
                "How many slots tall the QIO Item Viewer is, from 2 to 48. The upper end is very "
                + "tall on purpose - a large network has a lot to show - and will overflow a short "
                + "window.",
                "A taller window showing more rows", "A shorter window",
                "qio", "slots", "height", "vertical", "viewer");

        // --- Common ------------------------------------------------------------
        note(M, "common.energyType", "Energy Unit Display",
                "Which unit energy is shown in throughout Mekanism's interfaces and network reader "
                + "readings - JOULES, FORGE_ENERGY or ELECTRICAL_UNITS. Display only: it changes the "
                + "number you read, not the energy itself. Worth setting to FORGE_ENERGY in a pack "
                + "with other tech mods so every readout is in the same unit.",
                "", "", "energy", "type", "unit", "joules", "forge", "display");
        // The five values are written as the setting takes them; AMBIENT is the one the text
        // explains.
        note(M, "common.temperatureUnit", "Temperature Unit Display",
                "Which unit temperature is shown in - KELVIN, CELSIUS, RANKINE, FAHRENHEIT or "
                + "AMBIENT. Display only, like the energy unit. AMBIENT shows the difference from "
                + "the surrounding temperature rather than an absolute figure, which is often the "
                + "number that actually matters.",
                "", "", "temperature", "unit", "kelvin", "celsius", "fahrenheit", "ambient");
        // One setting, with different effects depending on whether it is set on the client or the
        // server, as the text lays out.
        note(M, "common.enableDecayTimers", "Radiation Decay Timers",
                "Whether readings above safe levels show how long the radiation will take to decay. "
                + "The file notes the two sides separately: setting it false on the client disables "
                + "the MekaSuit Geiger and Dosimeter timers, and setting it false on the server "
                + "disables the handheld ones.",
                "", "", "radiation", "decay", "timer", "geiger", "dosimeter");

        // CLIENT General heading; the particle, gui and qio notes have their own tabs below.
        tab(M, "CLIENT", "General",
                "Sound, HUD placement and the settings that decide how much Mekanism draws. Two of "
                + "these are real performance dials rather than preferences - Renderer Range and "
                + "Opaque Transmitters - and they are the first place to look when a built-out base "
                + "costs frame rate.");
        // Heading for the "client.particle." notes, tab name "Particle".
        tab(M, "CLIENT", "Particle",
                "Every particle effect Mekanism produces. Cheap to switch off individually, and the "
                + "multiblock formation one is worth knowing about: turning it off replaces a burst "
                + "of spam on world load with a notification rather than losing the feedback.");
        // Tab "Gui" is also the parent of the Window sub-tab registered earlier with sub, whose
        // tab part must stay "Gui" for subTabNote to find it.
        tab(M, "CLIENT", "Gui",
                "The MekaSuit's heads-up display - how solid it is, what colours it uses for "
                + "normal, warning and danger, and how much it drifts as you turn your head.");
        // Heading for the "client.qio." notes, tab name "Qio" as written.
        tab(M, "CLIENT", "Qio",
                "The QIO Item Viewer: how it sorts, and how much of the network it shows at once.");
        // COMMON heading covering the three "common." notes.
        tab(M, "COMMON", "General",
                "Which units Mekanism displays energy and temperature in, and whether radiation "
                + "decay timers are shown. The unit settings are display only - they change the "
                + "number you read, not the thing being measured.");
    }

    // -- mekanism_turrets -------------------------------------------------------

    private static void mekanismTurrets() {
        // One id for the blacklist note and every per-tier note.
        final String M = "mekanism_turrets";
        // SEC is a section name with spaces and a trailing dot, used as the path prefix, so each
        // path here reads "Mekanism Turrets Config." followed by the setting key.
        final String SEC = "Mekanism Turrets Config.";

        // Every per-tier setting repeats four times, once per tier.
        note(M, SEC + "blacklistedEntities", "Never Targeted",
                "Entities turrets will never fire at, by ID. The default list is the Ender Dragon "
                + "and the Iron Golem - one because shooting it from the ground breaks the fight, "
                + "the other because golems are usually yours. Add anything a turret should leave "
                + "alone, such as tamed or utility mobs from other mods.",
                "", "", "blacklist", "target", "entity", "exclude", "turret");

        // Each turretTier call adds four notes, so with the blacklist note this id ends up with 1
        // + 4 × 4 = 17. The defaults follow a pattern: damage rises 1.0 to 4.0 by one a tier,
        // range 15 to 45 by ten, and energy is 10,000 × n² for tier n (10,000, 40,000, 90,000,
        // 160,000).
        turretTier(M, SEC, "basic", "Basic", "50", "1.0", "10,000", "15",
                "the entry tier - the cheapest to build and the one a base starts with");
        // With cooldown "40", describeTicks gives "2 seconds", and damage "2.0" gives "1 heart",
        // singular.
        turretTier(M, SEC, "advanced", "Advanced", "40", "2.0", "40,000", "25",
                "the second tier, at double the basic turret's damage and range half again as far");
        // Cooldown "30" becomes "1.5 seconds" and damage "3.0" becomes "1.5 hearts".
        turretTier(M, SEC, "elite", "Elite", "30", "3.0", "90,000", "35",
                "the third tier, and the fastest-firing of the four - see the note on the "
                + "Ultimate's cooldown");
        // Cooldown "35" becomes "1.75 seconds", slower than the elite's 1.5, which is the point
        // this tier note makes; damage "4.0" becomes "2 hearts".
        turretTier(M, SEC, "ultimate", "Ultimate", "35", "4.0", "160,000", "45",
                "the top tier: the hardest hitting and the longest ranged, but NOT the fastest "
                + "firing - its cooldown of 35 is longer than the Elite's 30, which is what the "
                + "mod's own file says");

        // The single heading for this id, under COMMON and General.
        tab(M, "COMMON", "General",
                "The four turret tiers and what they will not shoot at. Each tier has the same four "
                + "settings - cooldown, damage, energy capacity and range - so the tiers are best "
                + "compared across a setting rather than read one turret at a time.");
    }

    /**
     * Builds the four per-tier notes from string arguments. Only cooldown and damage are parsed,
     * for the worked figures in the text; energy and range are inserted as written, so they may
     * carry separators such as "10,000". The key becomes both the path stem and the first keyword,
     * so a search for the tier finds all four notes.
     */
    private static void turretTier(String modId, String section, String key, String name,
                                   String cooldown, String damage, String energy, String range,
                                   String tierNote) {
        // The path is section + key + suffix with no extra separator, for example "Mekanism
        // Turrets Config." + "basic" + "LaserTurretCooldown". With cooldown "50", describeTicks
        // returns "2.5 seconds", so the text reads "a shot roughly every 2.5 seconds".
        note(modId, section + key + "LaserTurretCooldown", name + " Turret Cooldown",
                "Ticks between shots for the " + name + " Laser Turret - " + tierNote + ". At "
                + "twenty ticks to the second, the default of " + cooldown + " is a shot roughly "
                + "every " + describeTicks(cooldown) + ". Lower is faster.",
                "A slower rate of fire", "A faster rate of fire",
                key, "turret", "cooldown", "rate", "fire", "ticks");

        // describeHearts("1.0") gives "0.5 hearts" for the basic tier. The text is built once, at
        // class initialisation, so changing a default passed to turretTier changes this sentence
        // with it.
        note(modId, section + key + "LaserTurretDamage", name + " Turret Damage",
                "Damage per shot for the " + name + " Laser Turret. Minecraft counts two damage to "
                + "the heart, so the default of " + damage + " is " + describeHearts(damage)
                + " per hit. Together with the cooldown this is the turret's real output - a tier "
                + "that hits harder but fires slower is not necessarily stronger.",
                "Harder hits", "Softer hits",
                key, "turret", "damage", "hearts", "output");

        // The energy figure is inserted unparsed; passing "10,000" prints exactly "10,000".
        note(modId, section + key + "LaserTurretEnergyCapacity", name + " Turret Energy Capacity",
                "How much energy the " + name + " Laser Turret stores - " + energy + " by default. "
                + "This is the buffer, so it decides how long the turret keeps firing after its "
                + "supply is cut, which is exactly the situation a defensive turret is built for.",
                "A longer buffer against a cut supply", "A shorter buffer",
                key, "turret", "energy", "capacity", "buffer");

        // The range is inserted unparsed as well, so its unit word "blocks" comes from this
        // sentence, not from the argument.
        note(modId, section + key + "LaserTurretRange", name + " Turret Range",
                "How far, in blocks, the " + name + " Laser Turret will engage a target - " + range
                + " by default. Worth checking against your own chunk loading: a turret that can see "
                + "further than the server keeps loaded is reaching into chunks where nothing is "
                + "happening.",
                "Engages targets from further away", "A tighter defensive radius",
                key, "turret", "range", "blocks", "distance");
    }

    /**
     * Converts a tick count to seconds at 20 ticks a second. Locale.ROOT fixes the decimal point
     * as '.', which the replace calls depend on; a locale that prints "2,50" would not match them.
     */
    private static String describeTicks(String ticks) {
        try {
            // Long.parseLong accepts only digits with an optional sign, so inputs such as "10,000"
            // or "2.5" go to the catch branch.
            double seconds = Long.parseLong(ticks) / 20.0;
            // Formats to two places, then trims. "50" gives 2.5, then "2.50 seconds", which has no
            // ".00", and replacing "0 seconds" leaves "2.5 seconds". "40" gives "2.00 seconds",
            // then "2 seconds". "35" gives "1.75 seconds", left as is.
            return String.format(Locale.ROOT, "%.2f seconds", seconds).replace(".00", "").replace("0 seconds", " seconds");
        } catch (Throwable notANumber) {
            // Any failure, including a null argument, falls back to the raw text followed by "
            // ticks".
            return ticks + " ticks";
        }
    }

    /**
     * Converts damage to hearts at two damage per heart. It parses as a double, so inputs like
     * "1.0" work.
     */
    private static String describeHearts(String damage) {
        try {
            double hearts = Double.parseDouble(damage) / 2.0;
            // Two places, then the trailing zeros are stripped: 0.5 gives "0.50", then "0.5"; 1.5
            // gives "1.5"; 2.0 gives "2.00", then "2.".
            String text = String.format(Locale.ROOT, "%.2f", hearts).replaceAll("0+$", "");
            // Removes the dangling point the regex leaves for whole numbers, so "2." becomes "2".
            if (text.endsWith(".")) {
                text = text.substring(0, text.length() - 1);
            }
            // Singular only when the value is exactly 1.0, so "2.0" gives "1 heart", while 0.5 and
            // 1.5 give "hearts".
            return text + (hearts == 1.0 ? " heart" : " hearts");
        } catch (Throwable notANumber) {
            // Unparseable or null input falls back to the raw text followed by " damage".
            return damage + " damage";
        }
    }

    // -- ad_astra ---------------------------------------------------------------

    private static void adAstra() {
        // Paths here have two shapes: bare top-level names, and machine settings prefixed
        // "cryoFreezer.", plus a single "radio." path. The headings use tab names such as "Cryo
        // Freezer", "Machines" and "Radio", none of which appears in a path.
        final String M = "ad_astra";

        // --- COMMON / General --------------------------------------------------
        note(M, "launchAnywhere", "Launch Anywhere",
                "Normally a rocket will only lift off from a dimension the mod considers a planet, "
                + "which is what keeps launches inside the mod's own set of worlds. Turning this on "
                + "lets a rocket leave from any dimension at all, including ones added by other "
                + "mods that know nothing about space travel. That is the setting to use in a pack "
                + "where the overworld has been replaced or where players start somewhere the mod "
                + "does not recognise; the trade is that a launch can then be attempted from "
                + "somewhere with no sensible destination above it.",
                "", "", "launch", "rocket", "dimension", "anywhere", "travel");
        // Numeric, so both direction texts are filled and describe a longer or shorter climb.
        note(M, "atmosphereLeave", "Atmosphere Leave Height",
                "The Y level a rocket has to climb to before it counts as having left the sky and "
                + "entered space, at which point the planet selection screen opens. The default of "
                + "600 sits well above the build limit, so the whole ascent is spent in open air. "
                + "Lowering it shortens every launch; raising it lengthens them and, past a point, "
                + "means a rocket runs out of fuel before it ever gets there.",
                "A longer climb before the planet screen opens", "A shorter climb, and a faster launch",
                "atmosphere", "leave", "height", "space", "launch", "ylevel");
        // The comma-separated list is a single string value; this note only describes it and
        // parses nothing.
        note(M, "disabledPlanets", "Disabled Planets",
                "A comma-separated list of planet IDs to hide from the planet selection screen, "
                + "written exactly as the file's own example shows them - minecraft:overworld, "
                + "ad_astra:moon, ad_astra:mars, ad_astra:venus, ad_astra:mercury, ad_astra:glacio. "
                + "Hiding a planet removes it as a destination without removing the dimension, which "
                + "is how a pack stages its progression: a planet can be taken off the list early "
                + "and put back later. An empty value hides nothing.",
                "", "", "disabled", "planets", "hide", "destination", "progression");
        // The lowering text says zero stops the hazards, the same rule the description gives.
        note(M, "planetRandomTickSpeed", "Planet Random Tick Speed",
                "How often planet chunks get a random tick, which is what drives the hostile side "
                + "of a planet's surface: plants breaking in vacuum, torches going out, water "
                + "freezing. It is the same idea as vanilla's random tick speed and it applies only "
                + "on planets. Raising it makes an unprotected base degrade faster and costs more "
                + "performance; setting it to zero leaves planets chemically inert, which removes "
                + "most of the reason to build a sealed habitat.",
                "Planet hazards act faster, and cost more performance", "Planet hazards act more slowly; zero stops them",
                "random", "tick", "speed", "planet", "freeze", "decay");
        // On/off with empty direction texts; the cost it mentions is described in the text, not
        // shown in a direction text.
        note(M, "forcePlanetTick", "Force Planet Tick",
                "Random ticks normally only reach chunks the game has chosen to tick. Turning this "
                + "on ticks every planet chunk regardless, so freezing and plant-breaking happen "
                + "uniformly across a loaded area instead of in patches. The file's own note says "
                + "this has a small performance impact, which is worth taking at face value: the "
                + "cost scales with how much of a planet is loaded at once.",
                "", "", "force", "planet", "tick", "uniform", "performance");
        // The first of four "disable" switches in a row; each carries "disable" as a keyword so
        // one search lists all four.
        note(M, "disableOxygen", "Disable Oxygen Damage",
                "Switches off suffocation on worlds without breathable air. Oxygen is the mod's "
                + "central constraint - it is what makes a space suit, an oxygen tank and a sealed "
                + "base worth building - so turning it off converts the mod from a survival "
                + "challenge into a set of places to visit. Reasonable for a creative or "
                + "building-focused pack, and a large change to progression in any other.",
                "", "", "oxygen", "suffocate", "damage", "disable", "survival");
        // Second of the disable switches, following the same keyword pattern.
        note(M, "disableTemperature", "Disable Temperature Damage",
                "Switches off heat and cold damage on worlds whose surface would otherwise burn or "
                + "freeze a player. Like oxygen, this is one of the constraints that makes "
                + "planetary gear meaningful; without it the difference between planets becomes "
                + "mostly scenery and gravity.",
                "", "", "temperature", "heat", "cold", "damage", "disable", "survival");
        // Third disable switch; its keywords "jump" and "fall" find it by effect.
        note(M, "disableGravity", "Disable Custom Gravity",
                "Gives every planet the same gravity as the overworld. Ad Astra normally varies it "
                + "per world, which changes jump height, fall damage and how far a thrown item "
                + "travels. Turning it off makes movement identical everywhere, which some players "
                + "prefer for building and which removes one of the clearest signals that you are "
                + "somewhere else.",
                "", "", "gravity", "disable", "normal", "jump", "fall");
        // Last disable switch; the keywords "breach" and "suction" match the symptoms it
        // describes.
        note(M, "disableAirVortexes", "Disable Air Vortexes",
                "An air vortex is what happens when a sealed, oxygenated structure loses its seal: "
                + "the air rushes out and every entity inside is pulled out with it. It is the "
                + "mod's punishment for a breach, and it is dramatic enough to destroy a build's "
                + "contents. Turning it off means a broken seal simply stops being oxygenated, with "
                + "no violence - the safer setting for a pack where bases are elaborate and a "
                + "stray creeper is likely.",
                "", "", "air", "vortex", "seal", "breach", "suction", "disable");
        // On/off; the consequence on a server is in the text.
        note(M, "allowFlagImages", "Allow Custom Flag Images",
                "Lets players put their own image on a rocket's flag. The image is fetched and "
                + "displayed by the client, so on a multiplayer server this decides whether one "
                + "player can cause everyone else's game to load an arbitrary picture. That is the "
                + "reason to think about it rather than leave it on by habit: it is a cosmetic "
                + "feature with a content-moderation question attached.",
                "", "", "flag", "image", "custom", "rocket", "cosmetic");

        // --- COMMON / Cryo Freezer (machine block) -----------------------------
        note(M, "cryoFreezer.ironTierEnergyCapacity", "Iron Tier Energy Capacity",
                "How much energy an iron-tier machine can hold in total. Ad Astra's machines come in "
                + "four tiers - iron, steel, desh, ostrum - and a tier decides both how much a "
                + "machine stores and how fast it can move energy. Capacity is the buffer: it sets "
                + "how long a machine keeps working after its supply is cut, and how much it can "
                + "bank while idle. Iron is the entry tier, at a tenth of ostrum's buffer.",
                "A larger buffer, so the machine runs longer unattended", "A smaller buffer, so the machine stalls sooner when supply drops",
                "iron", "tier", "energy", "capacity", "buffer", "machine");
        // The capacity ratios the four notes state are steel 2×, desh 5× and ostrum 10× iron; with
        // an iron buffer of B they run B, 2B, 5B, 10B.
        note(M, "cryoFreezer.steelTierEnergyCapacity", "Steel Tier Energy Capacity",
                "The total energy a steel-tier machine can hold - the second of the four tiers, at "
                + "twice iron's buffer. Capacity governs how long a machine keeps running once its "
                + "supply stops, not how fast it works; the speed limit is the tier's transfer "
                + "rate, set separately.",
                "A larger buffer, so the machine runs longer unattended", "A smaller buffer, so the machine stalls sooner when supply drops",
                "steel", "tier", "energy", "capacity", "buffer", "machine");
        // Third of the capacity notes; its direction texts are word for word those of the other
        // three.
        note(M, "cryoFreezer.deshTierEnergyCapacity", "Desh Tier Energy Capacity",
                "The total energy a desh-tier machine can hold. Desh is the first of the off-world "
                + "metals and the third tier, at five times iron's buffer - the point where a "
                + "machine can generally ride out an interruption in its supply rather than "
                + "stopping with it.",
                "A larger buffer, so the machine runs longer unattended", "A smaller buffer, so the machine stalls sooner when supply drops",
                "desh", "tier", "energy", "capacity", "buffer", "machine");
        // The last capacity note; its text links it to the other three by those ratios.
        note(M, "cryoFreezer.ostrumTierEnergyCapacity", "Ostrum Tier Energy Capacity",
                "The total energy an ostrum-tier machine can hold - the top tier, at ten times "
                + "iron's buffer. Raising the top tier alone flattens the progression, because the "
                + "tiers are felt as the ratios between them rather than as absolute numbers; a "
                + "pack rebalancing one tier usually wants to move all four together.",
                "A larger buffer, so the machine runs longer unattended", "A smaller buffer, so the machine stalls sooner when supply drops",
                "ostrum", "tier", "energy", "capacity", "buffer", "machine");
        // 100 energy a tick × 20 ticks a second = 2,000 a second, as stated.
        note(M, "cryoFreezer.ironTierMaxEnergyInOut", "Iron Tier Transfer Rate",
                "The most energy an iron-tier machine can take in or push out per tick - its "
                + "throughput, as opposed to its capacity. This is the setting that decides how "
                + "fast a machine can actually be supplied: a huge buffer behind a small transfer "
                + "rate still fills slowly. At twenty ticks to the second, the default of 100 is "
                + "2,000 energy a second.",
                "Faster charging and discharging", "A tighter bottleneck on how fast energy moves",
                "iron", "tier", "transfer", "rate", "throughput", "energy");
        // 150 × 20 = 3,000 a second.
        note(M, "cryoFreezer.steelTierMaxEnergyInOut", "Steel Tier Transfer Rate",
                "The most energy a steel-tier machine can move per tick, in or out. At twenty ticks "
                + "to the second the default of 150 is 3,000 energy a second. Throughput and "
                + "capacity are separate limits and a machine is held back by whichever binds "
                + "first.",
                "Faster charging and discharging", "A tighter bottleneck on how fast energy moves",
                "steel", "tier", "transfer", "rate", "throughput", "energy");
        // 250 × 20 = 5,000 a second.
        note(M, "cryoFreezer.deshTierMaxEnergyInOut", "Desh Tier Transfer Rate",
                "The most energy a desh-tier machine can move per tick, in or out - 250 by default, "
                + "which is 5,000 a second. This is usually the tier at which supply stops being "
                + "the limiting factor in a working base.",
                "Faster charging and discharging", "A tighter bottleneck on how fast energy moves",
                "desh", "tier", "transfer", "rate", "throughput", "energy");
        // 500 × 20 = 10,000 a second, and 500 / 100 = 5, the five times iron the text gives.
        note(M, "cryoFreezer.ostrumTierMaxEnergyInOut", "Ostrum Tier Transfer Rate",
                "The most energy an ostrum-tier machine can move per tick, in or out - 500 by "
                + "default, or 10,000 a second, five times the iron tier. Raising this without "
                + "raising the generation behind it changes nothing: a machine cannot pull energy "
                + "that is not being made.",
                "Faster charging and discharging", "A tighter bottleneck on how fast energy moves",
                "ostrum", "tier", "transfer", "rate", "throughput", "energy");
        // 3,000 mB at 1,000 mB a bucket is three buckets. There is no iron fluid-capacity note, in
        // line with the text saying iron has none.
        note(M, "cryoFreezer.steelTierFluidCapacity", "Steel Tier Fluid Capacity",
                "How much fluid a steel-tier machine can hold, in millibuckets - 3,000 by default, "
                + "which is three buckets. Fluid capacity starts at the steel tier; iron-tier "
                + "machines have no fluid buffer of their own. It matters most for the oxygen "
                + "distributor, which drains oxygen continuously while it is keeping an area "
                + "breathable.",
                "A larger fluid buffer, so refills are needed less often", "A smaller fluid buffer, and more frequent refills",
                "steel", "tier", "fluid", "capacity", "oxygen", "millibucket");
        // 5,000 mB is five buckets.
        note(M, "cryoFreezer.deshTierFluidCapacity", "Desh Tier Fluid Capacity",
                "How much fluid a desh-tier machine can hold, in millibuckets - 5,000 by default, "
                + "five buckets. Between this and the transfer rate, the desh tier is generally "
                + "where a distributor stops needing attention during ordinary play.",
                "A larger fluid buffer, so refills are needed less often", "A smaller fluid buffer, and more frequent refills",
                "desh", "tier", "fluid", "capacity", "oxygen", "millibucket");
        // 10,000 mB is ten buckets, the largest of the three fluid capacities.
        note(M, "cryoFreezer.ostrumTierFluidCapacity", "Ostrum Tier Fluid Capacity",
                "How much fluid an ostrum-tier machine can hold, in millibuckets - 10,000 by "
                + "default, ten buckets and the largest of the three fluid tiers.",
                "A larger fluid buffer, so refills are needed less often", "A smaller fluid buffer, and more frequent refills",
                "ostrum", "tier", "fluid", "capacity", "oxygen", "millibucket");
        // 20 × 20 = 400 energy a second.
        note(M, "cryoFreezer.coalGeneratorEnergyGenerationPerTick", "Coal Generator Output",
                "Energy produced per tick by the coal generator, which burns ordinary fuel items "
                + "using their normal Minecraft burn times. At twenty ticks to the second the "
                + "default of 20 is 400 energy a second. This is the mod's starting power source, so "
                + "it sets the pace of the whole early game: every machine below is ultimately "
                + "rationed by it until something better is built.",
                "Faster early-game power, and a shorter climb to the first machines", "Slower early-game power, and a longer reliance on fuel",
                "coal", "generator", "energy", "generation", "tick", "power");
        // A cost per item, not per tick, so no per-second figure is worked out here.
        note(M, "cryoFreezer.etrionicBlastFurnaceBlastingEnergyPerItem", "Blast Furnace Energy Per Item",
                "Energy the Etrionic Blast Furnace spends on each item it processes. This is a cost "
                + "per item rather than a rate per tick, so it sets how expensive smelting is "
                + "rather than how fast it happens. It is the setting to move when a pack wants "
                + "processing to matter as a drain rather than as a wait.",
                "Smelting costs more energy per item", "Smelting costs less energy per item",
                "etrionic", "blast", "furnace", "smelt", "energy", "item");
        // 20 × 20 = 400 a second, the same as the coal generator's default output, which gives the
        // one-generator-per-pump figure in the text.
        note(M, "cryoFreezer.waterPumpEnergyPerTick", "Water Pump Energy Use",
                "Energy the water pump consumes per tick while running - 20 by default, or 400 a "
                + "second, the same figure the coal generator produces. That symmetry is worth "
                + "noticing: at defaults one coal generator sustains exactly one water pump and "
                + "nothing else.",
                "The pump draws more power", "The pump draws less power",
                "water", "pump", "energy", "consumption", "tick");
        // 50 mB × 20 = 1,000 mB a second, one bucket.
        note(M, "cryoFreezer.waterPumpFluidGenerationPerTick", "Water Pump Output",
                "Water produced per tick by the water pump, in millibuckets - 50 by default, which "
                + "is 1,000 a second, or one bucket per second. Paired with the setting above, this "
                + "is the exchange rate between energy and water in the pack.",
                "More water per tick", "Less water per tick",
                "water", "pump", "fluid", "generation", "output", "tick");
        // 2,000,000 / 20 = 100,000. By the text's own ratio that is the ostrum buffer, which puts
        // iron, at a tenth of it, at 10,000.
        note(M, "cryoFreezer.energizerEnergyCapacity", "Energizer Capacity",
                "How much energy the Energizer can hold. The Energizer is a stationary battery that "
                + "charges items placed in its slot and pushes and pulls power to and from the "
                + "blocks beside it - the base's central store rather than a machine. Its default "
                + "of 2,000,000 is twenty times the largest machine buffer, which is what lets it "
                + "carry a base through a gap in generation.",
                "A larger central battery, and a longer buffer against outages", "A smaller central battery",
                "energizer", "battery", "storage", "capacity", "charge");
        // Worked from the text's rates: a distributor covering 3,000 blocks draws about 3,000 / 50
        // = 60 energy a tick and 3,000 / 1,500 = 2 mB of oxygen a tick.
        note(M, "cryoFreezer.maxDistributionBlocks", "Maximum Distribution Blocks",
                "The ceiling on how many blocks one oxygen distributor or gravity normalizer can "
                + "cover. The machine floods outwards through connected air to find the sealed "
                + "volume it is responsible for, and stops at this number. It is also the main "
                + "performance dial on this page: the search runs over the whole volume, and the "
                + "machine's running cost scales with the area it found - roughly one energy per "
                + "tick for every fifty blocks covered, and one millibucket of oxygen per tick for "
                + "every fifteen hundred.",
                "One machine can seal a larger base, at a higher running and performance cost", "Smaller sealed areas, needing more machines, but cheaper to run",
                "distribution", "blocks", "oxygen", "distributor", "gravity", "normalizer", "area", "performance");
        // 100 / 20 = 5 seconds between recalculations.
        note(M, "cryoFreezer.distributionRefreshRate", "Distribution Refresh Rate",
                "How often, in ticks, the oxygen distributor and gravity normalizer recalculate the "
                + "area they cover. At twenty ticks to the second the default of 100 is once every "
                + "five seconds, which is how long a breach can go unnoticed before the machine "
                + "reacts to it. Lowering it makes the response quicker and runs the flood-fill "
                + "search more often, which is the expensive part; raising it is the first thing to "
                + "try when a base with many distributors is causing lag.",
                "The area is recalculated less often - cheaper, slower to notice a breach", "The area is recalculated more often - quicker to react, more costly",
                "distribution", "refresh", "rate", "ticks", "oxygen", "recalculate", "performance");
        // 50 / 20 = 2.5 seconds between rechecks.
        note(M, "cryoFreezer.pipeRefreshRate", "Pipe Refresh Rate",
                "How often, in ticks, cables and fluid pipes recalculate what they are connected "
                + "to. At twenty ticks to the second the default of 50 is once every two and a "
                + "half seconds, so a newly placed cable can take that long to join its network. "
                + "Raising it reduces the cost of a large pipe network and makes building feel less "
                + "responsive, because a connection just made does not take effect immediately.",
                "Networks are rechecked less often - cheaper, slower to notice new connections", "Networks are rechecked more often - quicker to update, more costly",
                "pipe", "cable", "refresh", "rate", "network", "connection", "performance");
        // A bare top-level path, without the cryoFreezer prefix, even though it concerns a
        // machine; the "Interface" heading in the loop below is the one that covers it.
        note(M, "showOxygenDistributorArea", "Show Oxygen Distributor Area",
                "Draws the block volume an oxygen distributor is currently keeping breathable. Worth "
                + "turning on while building a sealed base and worth turning off afterwards: it is "
                + "the quickest way to find the hole in a seal, and a permanent overlay over a "
                + "finished base.",
                "", "", "show", "oxygen", "distributor", "area", "overlay", "debug", "seal");
        // Paired with the distributor overlay above; the text for this one covers both.
        note(M, "showGravityNormalizerArea", "Show Gravity Normalizer Area",
                "The same overlay for the gravity normalizer - the volume it is currently holding "
                + "at normal gravity. Both overlays are client-side only, so turning one on affects "
                + "nobody else on a server.",
                "", "", "show", "gravity", "normalizer", "area", "overlay", "debug");
        // On/off; its keyword "controls" links it to the other notes about input conflicts.
        note(M, "jetSuitEnabled", "Jet Suit Enabled",
                "Whether the jet suit's flight is active for this player. A client-side switch, so "
                + "it turns the suit's behaviour off for you without removing the item or affecting "
                + "anyone else - useful when the flight controls conflict with another mod's, or "
                + "for building without taking off by accident.",
                "", "", "jet", "suit", "flight", "enabled", "controls");
        // On/off audio switch, keyword "vacuum" matching the text.
        note(M, "spaceMuffler", "Space Muffler",
                "Muffles ambient sound while in space, which is the mod's way of making vacuum feel "
                + "like vacuum. Turning it off restores normal audio everywhere, which some players "
                + "want because muffled sound can hide the audio cues they rely on - a creeper "
                + "hiss, a mob behind them.",
                "", "", "space", "muffler", "sound", "audio", "vacuum", "quiet");
        // Positions are in pixels from the left and top edges, so a larger X moves right and a
        // larger Y moves down, which is what the direction texts say.
        note(M, "oxygenBarX", "Oxygen Bar X",
                "Where the oxygen gauge sits across the screen, in pixels from the left edge. Purely "
                + "a client preference, and the setting to change when the gauge overlaps another "
                + "mod's HUD element rather than sitting beside it.",
                "Further right", "Further left",
                "oxygen", "bar", "hud", "position", "horizontal");
        // The vertical counterpart of the X note; larger means further down.
        note(M, "oxygenBarY", "Oxygen Bar Y",
                "Where the oxygen gauge sits down the screen, in pixels from the top edge.",
                "Further down", "Further up",
                "oxygen", "bar", "hud", "position", "vertical");
        // A multiplier where 1.0 is normal size: 2.0 draws the gauge twice as large and 0.5 at
        // half size.
        note(M, "oxygenBarScale", "Oxygen Bar Scale",
                "How large the oxygen gauge is drawn, as a multiplier - 1.0 is its normal size. "
                + "Scaling is about legibility rather than layout: at a high interface scale or on "
                + "a small window the default gauge can be hard to read at a glance, and this is "
                + "the dial for that.",
                "A larger gauge", "A smaller gauge",
                "oxygen", "bar", "hud", "scale", "size");
        // Same layout rule as the oxygen bar: pixels from the left edge.
        note(M, "energyBarX", "Energy Bar X",
                "Where the suit's energy gauge sits across the screen, in pixels from the left edge.",
                "Further right", "Further left",
                "energy", "bar", "hud", "position", "horizontal");
        // Pixels from the top edge.
        note(M, "energyBarY", "Energy Bar Y",
                "Where the suit's energy gauge sits down the screen, in pixels from the top edge.",
                "Further down", "Further up",
                "energy", "bar", "hud", "position", "vertical");
        // A multiplier, with 1.0 the normal size.
        note(M, "energyBarScale", "Energy Bar Scale",
                "How large the suit's energy gauge is drawn, as a multiplier - 1.0 is its normal "
                + "size.",
                "A larger gauge", "A smaller gauge",
                "energy", "bar", "hud", "scale", "size");
        // 0 to 100; the "radio." prefix is the only dotted path here outside cryoFreezer, and the
        // Radio heading covers it.
        note(M, "radio.volume", "Radio Volume",
                "How loud the in-game radio plays, from 0 to 100. Separate from Minecraft's own "
                + "sound sliders, so the radio can be quietened without touching anything else.",
                "Louder", "Quieter",
                "radio", "volume", "sound", "music");

        // The COMMON General text is the same wording later stored for the "Planets" tab in both
        // scopes. The keys differ, so both exist and a caller gets the same sentence under either
        // tab name.
        tab(M, "COMMON", "General",
                "Everything about the planets themselves - who can go where, how hostile a surface "
                + "is, and which hazards are switched on at all. These are the settings that decide "
                + "whether the mod is a survival challenge or a set of places to visit.");
        // The tab name "Cryo Freezer" has a space and capitals, while the paths use cryoFreezer,
        // so the heading lookup must pass the spaced form.
        tab(M, "COMMON", "Cryo Freezer",
                "Despite the name, this is the machine block: the energy and fluid settings for "
                + "nearly every machine in the mod. In Ad Astra's own source the class is called "
                + "MachineConfig - cryoFreezer is just the key the file is written under, and it is "
                + "left as the mod writes it so the heading here and the key in your file still "
                + "match.");
        // CLIENT General for this id, a separate key from COMMON General because the scope part
        // differs.
        tab(M, "CLIENT", "General",
                "Your own display and audio preferences. None of these reach a server or affect "
                + "anybody else, so they are safe to change mid-session and safe to differ from "
                + "everyone you play with.");
        // Heading for the "radio." note, tab "Radio".
        tab(M, "CLIENT", "Radio",
                "The in-game radio, kept separate from Minecraft's own sound settings so it can be "
                + "quietened on its own.");

        // The same four headings are registered for both scopes.
        for (String scope : new String[]{"COMMON", "CLIENT"}) {
            // The loop runs once per scope, so each of the four tabs here is stored under both
            // "COMMON" and "CLIENT" with the same sentence, eight headings in all. None of these
            // tab names is General, Cryo Freezer or Radio, so nothing registered above is
            // replaced.
            tab(M, scope, "Planets",
                    "Everything about the planets themselves - who can go where, how hostile a "
                    + "surface is, and which hazards are switched on at all. These are the settings "
                    + "that decide whether the mod is a survival challenge or a set of places to "
                    + "visit.");
            // Covers the same settings as the Cryo Freezer heading under a plainer tab name. Both
            // keys exist, so a caller can use either.
            tab(M, scope, "Machines",
                    "The energy and fluid settings for nearly every machine in the mod. In the file "
                    + "they sit under a key called cryoFreezer - the mod's own naming, left as "
                    + "written so the heading here and the key in your file still match.");
            // The only rocket setting among the notes is allowFlagImages, which this one sentence
            // describes.
            tab(M, scope, "Rockets",
                    "The rockets themselves: what a player may paint on one.");
            // Lists the client-side notes: bars, overlays, jet suit, muffler and radio.
            tab(M, scope, "Interface",
                    "Your own display and audio: the oxygen and energy bars, the area overlays, the "
                    + "jet suit, the muffler and the radio. None of these reach a server or affect "
                    + "anybody else.");
        }
    }
}
