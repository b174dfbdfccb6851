package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The Golden Finger perks whose changes are in this install's settings now, in the order they were
 * applied. Each new set replaces the last and is written to disk through {@link PerksInPlace}.
 */
public final class AppliedPerkTracker {

    private AppliedPerkTracker() {
    }

    private static final LinkedHashSet<Integer> APPLIED = new LinkedHashSet<>();

    /** Marks these perks as the ones applied, in place of any earlier set, and saves. */
    public static void onPerksApplied(LinkedHashSet<Integer> perkIds) {
        APPLIED.clear();
        if (perkIds != null) APPLIED.addAll(perkIds);
        PerksInPlace.save();
    }

    /** Forgets the applied perks; the caller saves when it wants that on disk. */
    public static void clear() {
        APPLIED.clear();
    }

    public static boolean hasPerks() {
        return !APPLIED.isEmpty();
    }

    /** A copy of the applied perk ids, in order. */
    public static List<Integer> getAppliedPerkIds() {
        return new ArrayList<>(APPLIED);
    }
}
