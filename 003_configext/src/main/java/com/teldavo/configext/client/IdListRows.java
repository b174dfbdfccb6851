/*
 * Maps config row paths to the kind of id picker they offer, using a table filled once when the
 * class loads, and records which tab each creature row's picker opens. All lookups read that
 * table. A null or unlisted path gives a null kind, the ALL tab and the item button label. count
 * hands the list line to IdList to count its entries.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.world.IdList;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The config rows that hold lists of item or creature ids, and which picker each one offers.
 * Rows are looked up by path in a fixed table; any row not in it is left as a plain text row.
 */
public final class IdListRows {
    private IdListRows() {
    }

    /** Which picker a row's button opens, and which chips it paints. */
    public enum Kind {
        ITEMS,
        CREATURES
    }

    /** Which tab a creature list offers. */
    public enum Offer {
        ANIMALS,
        MOBS,
        ALL
    }

    /** The button an item-list row gets. */
    public static final String PICK_ITEMS = "Pick Items";

    /** The button a creature-list row gets. */
    public static final String PICK_CREATURES = "Pick Creatures";

    /** How many entries a row holds; {n} is the count. */
    public static final String PICKED = "{n} picked";

    /**
     * A LinkedHashMap, so rows() iterates in the order the static block registers them.
     */
    private static final Map<String, Kind> ROWS = new LinkedHashMap<>();
    /**
     * Holds only creature rows; item rows have no tab.
     */
    private static final Map<String, Offer> OFFERS = new LinkedHashMap<>();

    static {
        // Keyed by the row's path.
        ROWS.put("worldRules.droppedItems.neverVanish", Kind.ITEMS);
        creatures("corpses.animals.kinds", Offer.ANIMALS);
        creatures("corpses.mobs.kinds", Offer.MOBS);
        creatures("corpses.creatures.excluded", Offer.ALL);
    }

    /**
     * Puts the path in both maps so a creature row always has a tab.
     */
    private static void creatures(String path, Offer offer) {
        ROWS.put(path, Kind.CREATURES);
        OFFERS.put(path, offer);
    }

    /** The picker a row offers, or null when it is not a listed row. */
    public static Kind kindOf(String path) {
        // An unlisted path gives null, which makes isItemList and isCreatureList both false.
        return path == null ? null : ROWS.get(path);
    }

    /** True when this row offers the item picker. */
    public static boolean isItemList(String path) {
        return kindOf(path) == Kind.ITEMS;
    }

    /** True when this row offers a creature picker. */
    public static boolean isCreatureList(String path) {
        return kindOf(path) == Kind.CREATURES;
    }

    /** The tab a row's picker opens, defaulting to everything rather than to the wrong one. */
    public static Offer offerOf(String path) {
        Offer offer = path == null ? null : OFFERS.get(path);
        // A path without a recorded tab, including an item row, gets ALL.
        return offer == null ? Offer.ALL : offer;
    }

    /** The button a row gets: creature lists say so, everything else picks items. */
    public static String buttonLabel(String path) {
        // Unlisted rows also get the item label, since only creature rows are told apart.
        return isCreatureList(path) ? PICK_CREATURES : PICK_ITEMS;
    }

    /** The number of entries the list line holds. */
    public static int count(String line) {
        // Counting is left to IdList.entries, so it follows whatever line format that parses.
        return IdList.entries(line).size();
    }

    /** Every listed row by path, unmodifiable. */
    public static Map<String, Kind> rows() {
        // A read-only view of the live table, not a copy.
        return Collections.unmodifiableMap(ROWS);
    }
}
