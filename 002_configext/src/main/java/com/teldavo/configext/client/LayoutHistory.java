package com.teldavo.configext.client;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Undoing changes to where tabs are placed.
 *
 * <p>The tab order and the nav order are recorded together in one snapshot, taken before a
 * change, and undoing restores both at once.
 */
public final class LayoutHistory {

    private static final int MAX_DEPTH = 24;

    private LayoutHistory() { }

    private static final class Snapshot {
        final String tabOrder;
        final String navOrder;
        /** What changed, as shown for the next undo. */
        final String label;

        Snapshot(String tabOrder, String navOrder, String label) {
            this.tabOrder = tabOrder;
            this.navOrder = navOrder;
            this.label = label;
        }
    }

    /** Newest first. */
    private static final Deque<Snapshot> UNDO = new ArrayDeque<>();

    // ====================================================================================
    // Recording
    // ====================================================================================

    /**
     * Call this before the change, not after. The state then is what undo returns to.
     *
     * @param label what changed, for the player; "move" when null.
     */
    public static void record(String label) {
        UNDO.push(new Snapshot(
                currentTabOrder(),
                NavOrder.toRaw(),
                label == null ? "move" : label));
        while (UNDO.size() > MAX_DEPTH) UNDO.removeLast();
    }

    public static boolean canUndo() { return !UNDO.isEmpty(); }

    public static int depth() { return UNDO.size(); }

    /** The label of the change undo would revert. Null when there is nothing to undo. */
    public static String nextLabel() {
        Snapshot s = UNDO.peek();
        return s == null ? null : s.label;
    }

    // ====================================================================================
    // Undo
    // ====================================================================================

    /** Restores the most recent layout. False when there is nothing to undo. */
    public static boolean undo() {
        Snapshot s = UNDO.poll();
        if (s == null) return false;
        CustomTabManager.restoreTabOrderRaw(s.tabOrder);
        NavOrder.restoreRaw(s.navOrder);
        return true;
    }

    /**
     * Reset all. Recorded first, so it can itself be undone.
     */
    public static void resetAll() {
        record("reset all positions");
        CustomTabManager.resetTabOrder();
        NavOrder.resetAll();
    }

    /** Is there anything that could be lost by resetting. */
    public static boolean hasCustomArrangement() {
        return NavOrder.hasAnyOrder() || CustomTabManager.hasCustomTabOrder();
    }

    // ====================================================================================
    // Internal
    // ====================================================================================

    /** Throws away the top entry without restoring it. */
    public static void undoWithoutRestoring() { UNDO.poll(); }

    public static void clearHistory() { UNDO.clear(); }

    /** The current tab order, comma-joined. */
    private static String currentTabOrder() {
        return String.join(",", CustomTabManager.getTabOrder());
    }
}
