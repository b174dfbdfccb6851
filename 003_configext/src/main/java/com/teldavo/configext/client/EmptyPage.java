/*
 * Picks the message for a page that shows no rows and works out which groups a page should list.
 * reason ranks the causes in a fixed order, and offered filters a group list against the shown set
 * and the caller's own groups. stillShown then tells whether an earlier choice survives that
 * filtering. All three are pure and share only the constant strings.
 */
package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * The wording shown when a page has nothing to show, kept in one place and free of Minecraft
 * imports. The reasons are told apart by what emptied the page: a search, the filter, a switch
 * that is off, or a page that simply holds nothing.
 */
public final class EmptyPage {

    private EmptyPage() {}

    /** The player's search matched nothing. */
    public static final String SEARCH = "No setting matches this search";

    /** The filter hides every row on the page. */
    public static final String FILTER = "Nothing on this page passes the filter - choose All to see"
            + " every row";

    /** A page whose rows all wait on a switch. */
    public static final String SWITCHED_OFF = "Every setting on this page waits on a switch that is"
            + " off - turn it on to see them";

    /** The page holds nothing to set. */
    public static final String NOTHING = "Nothing to set on this page";

    /** The reasons, in the order {@link #reason} checks them. */
    public static final List<String> LINES = List.of(SEARCH, FILTER, SWITCHED_OFF, NOTHING);

    /** The reason for an empty page: search first, then the filter, then a switch, else nothing to set. */
    public static String reason(boolean searching, boolean filtered, boolean behindSwitch) {
        // The order sets priority, so a page that is both searched and filtered reports the
        // search.
        if (searching) return SEARCH;
        if (filtered) return FILTER;
        if (behindSwitch) return SWITCHED_OFF;
        return NOTHING;
    }

    /**
     * The groups to offer, in the given order: every non-null group that is shown or in
     * {@code ownRoad}. Null or empty groups give an empty list.
     */
    public static List<String> offered(List<String> groups, Set<String> shown, Collection<String> ownRoad) {
        // This early return gives an immutable empty list; every other path returns a fresh,
        // modifiable one.
        if (groups == null || groups.isEmpty()) return List.of();
        ArrayList<String> out = new ArrayList<>(groups.size());
        for (String group : groups) {
            // Null entries are skipped even when shown or ownRoad holds null.
            if (group == null) continue;
            // A group passes if either collection holds it; a group listed twice in groups is
            // offered twice.
            if ((shown != null && shown.contains(group)) || (ownRoad != null && ownRoad.contains(group))) {
                out.add(group);
            }
        }
        return out;
    }

    /** Whether the chosen group is still offered; no choice (null or empty) always counts as shown. */
    public static boolean stillShown(String chosen, List<String> offered) {
        // With a null offered list, only a null or empty choice counts as shown.
        return chosen == null || chosen.isEmpty() || (offered != null && offered.contains(chosen));
    }
}
