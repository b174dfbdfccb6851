package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.List;

/**
 * The order of the config screen's main tabs, as the player arranged it. {@link LayoutHistory}
 * snapshots it as a comma-joined string and restores it from one.
 */
public final class CustomTabManager {

    /** Tab names in the order the player placed them; empty means no custom order. */
    private static final List<String> TAB_ORDER = new ArrayList<>();

    private CustomTabManager() {}

    /** A tab added by another mod: its name on the screen and the mod it came from. */
    public static final class CustomTab {
        public final String name;
        public final String modId;

        public CustomTab(String name, String modId) {
            this.name = name;
            this.modId = modId;
        }
    }

    /** The tab names in their current order. */
    public static List<String> getTabOrder() {
        return new ArrayList<>(TAB_ORDER);
    }

    /** True when the player has placed the tabs in an order of their own. */
    public static boolean hasCustomTabOrder() {
        return !TAB_ORDER.isEmpty();
    }

    /** Places the tabs in the player's order (a tab moved in the book's edit mode). */
    public static void setTabOrder(List<String> order) {
        restoreTabOrderRaw(String.join(",", order));
    }

    /** Forgets the custom order. */
    public static void resetTabOrder() {
        TAB_ORDER.clear();
    }

    /** Restores the order from a comma-joined snapshot, as {@link LayoutHistory} records it. */
    public static void restoreTabOrderRaw(String raw) {
        TAB_ORDER.clear();
        if (raw == null || raw.isEmpty()) return;
        for (String name : raw.split(",")) {
            String tab = name.trim();
            if (!tab.isEmpty() && !TAB_ORDER.contains(tab)) TAB_ORDER.add(tab);
        }
    }
}
