package com.teldavo.configext.client;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Decides when each backing store is read: once per screen opening, and again only when its
 * stamp changes — not once per frame. Also tracks which stores were read during the current
 * layout.
 */
public final class StoreReads {

    /** The stamp a store was last read at. */
    private final Map<String, String> readFrom = new HashMap<>();
    /** How many times it was actually read. */
    private final Map<String, Integer> reads = new HashMap<>();
    /** Stores read since the current layout began. Cleared at the top of every layout. */
    private final Set<String> readThisLayout = new HashSet<>();
    private int showings = 0;

    /**
     * The screen is being opened again: drop the stamps, so the next read goes to the file.
     */
    public void newShowing() {
        readFrom.clear();
        showings++;
    }

    /**
     * A layout is starting: re-arm the per-layout read window.
     */
    public void beginLayout() {
        readThisLayout.clear();
    }

    /**
     * Should this store be read now? True when it was not read this showing or its stamp moved.
     *
     * @param source yields the store's current stamp; a throwing source counts as a null stamp
     */
    public boolean due(String store, Supplier<String> source) {
        String now;
        try {
            now = source.get();
        } catch (Throwable unreadable) {
            now = null;
        }
        boolean seenBefore = readFrom.containsKey(store);
        String seenNow = readFrom.get(store);
        // A null stamp is remembered too, so a store that appears later still counts as moved.
        if (seenBefore && Objects.equals(seenNow, now)) return false;
        readFrom.put(store, now);
        reads.merge(store, 1, Integer::sum);
        readThisLayout.add(store);
        return true;
    }

    /** Was this store read during the current layout? */
    public boolean readNow(String store) {
        return readThisLayout.contains(store);
    }

    /** How often a store was read — zero for one never asked about */
    public int reads(String store) {
        return reads.getOrDefault(store, 0);
    }

    public int showings() {
        return showings;
    }
}
