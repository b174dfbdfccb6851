/*
 * Places config rows on the Identity tab using only their dotted paths. pageOf picks the page,
 * groupOf the header within it, groupRank orders headers and orderOf orders rows inside a header.
 * sectionOf pulls out the identity id that these rely on and accepts only ids in
 * IdentityStartingItems.IDS or "default". The two share checks let the caller treat an origin's
 * own starting-item rows differently when every identity uses a non-empty default list. A path
 * outside this tab gets a null page, an empty header and the largest order.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.config.IdentityStartingItems;

import java.util.List;

/**
 * The Identity tab of the config book, by page: which page and group each option row sits on,
 * and in which order.
 */
public final class IdentityPages {
    private IdentityPages() {
    }

    public static final String TAB = "Identity";
    public static final String ORIGINS = "Origins";
    public static final String STORIES = "Stories";
    public static final String STARTING_ITEMS = "Starting Items";
    public static final String LIFESPANS = "Lifespans";
    /** The page for custom identities. */
    public static final String CUSTOM = "Custom Identities";

    /**
     * Tab page order.
     */
    public static final List<String> PAGES = List.of(ORIGINS, STORIES, STARTING_ITEMS, LIFESPANS, CUSTOM);

    // Group headers shown on the pages.
    public static final String GROUP_OFFERED = "Origins Offered";
    public static final String GROUP_RANDOM = "Random Origin";
    public static final String GROUP_EVERY = "Every Identity";
    public static final String GROUP_DEFAULT = "Default";
    /** Stories page. */
    public static final String GROUP_STORIES = "Origin Stories";
    /** Custom Identities page. */
    public static final String GROUP_CUSTOM = "Custom Identities";

    /** Suffixes of the per-identity starting-item options. */
    private static final String ITEMS = ".startingItems";
    private static final String ADD = ".addToOriginalKit";

    /** True when {@code path} is an entry of the Identity tab. */
    public static boolean onTab(String path) {
        return pageOf(path) != null;
    }

    /** The page a row sits on, or null for anything that is not an entry of this tab. */
    public static String pageOf(String path) {
        if (path == null) {
            return null;
        }
        // Every identityDraw.* row goes to Origins, whatever follows the prefix.
        if (path.startsWith("identityDraw.")) {
            return ORIGINS;
        }
        if (!path.startsWith("identity.")) {
            return null;
        }

        // These two are not shown on any page of this tab.
        if (path.equals("identity.custom.items")) {
            return null;
        }
        if (path.equals("identity.custom.identities")) {
            return null;
        }
        // Checked before the section rules, because this path has no identity id in it.
        if (path.equals("identity.sameItemsForEveryIdentity")) {
            return STARTING_ITEMS;
        }
        if (path.startsWith("identity.story.") || path.equals("identity.custom.stories")) {
            return STORIES;
        }
        // The underscore form is separate from the identity.custom.* rows handled above.
        if (path.startsWith("identity.custom_")) {
            return CUSTOM;
        }

        // A null key means the path is not identity.<known id>.<option>, so the suffix checks
        // below are skipped and the row falls through to Origins.
        String key = sectionOf(path);
        // For example, identity.default.startingItems and identity.default.addToOriginalKit both
        // land on Starting Items.
        if (key != null && (path.endsWith(ITEMS) || path.endsWith(ADD))) {
            return STARTING_ITEMS;
        }
        if (key != null && (path.endsWith(".minLifespan") || path.endsWith(".maxLifespan"))) {
            return LIFESPANS;
        }
        // Every other identity.* row, including ones with unknown ids or deeper paths, stays on
        // Origins.
        return ORIGINS;
    }

    /**
     * The header a row groups under on its page, or an empty string when it has none.
     */
    public static String groupOf(String path) {
        String page = pageOf(path);
        if (page == null) {
            return "";
        }

        switch (page) {
            case STARTING_ITEMS:
                if (path.equals("identity.sameItemsForEveryIdentity")) {
                    return GROUP_EVERY;
                }
                String items = sectionOf(path);
                // The default list and its switch go under Every Identity; an origin's rows go
                // under its capitalised id.
                return "default".equals(items) ? GROUP_EVERY : identityGroup(items);
            case STORIES:
                return GROUP_STORIES;
            case CUSTOM:
                return GROUP_CUSTOM;
            case ORIGINS:
                // Only deckSize is under Origins Offered; every other Origins row, including
                // identity.* rows that fall through pageOf, is under Random Origin.
                return path.equals("identityDraw.deckSize") ? GROUP_OFFERED : GROUP_RANDOM;
            default:
                // Only the Lifespans page reaches here, grouping each row under its identity.
                String section = sectionOf(path);
                return section == null ? "" : identityGroup(section);
        }
    }

    /** The header an origin's own options group under, shared by the pages that show them. */
    public static String identityGroup(String identity) {
        if (identity == null || identity.isEmpty()) {
            return "";
        }
        if ("default".equals(identity)) {
            return GROUP_DEFAULT;
        }
        // Only the first character is raised, so "monk" becomes "Monk".
        return Character.toUpperCase(identity.charAt(0)) + identity.substring(1);
    }

    /**
     * The position of a row's group on its page. Origins sort by their place in the identity
     * table rather than by header text.
     */
    public static int groupRank(String group) {
        if (group == null) {
            return Integer.MAX_VALUE;
        }
        switch (group) {
            case GROUP_OFFERED:
            case GROUP_EVERY:
            case GROUP_STORIES:
            case GROUP_CUSTOM:
                // These headers share 0 because groupOf puts each on a different page; on Origins,
                // Offered (0) still comes before Random (1).
                return 0;
            case GROUP_RANDOM:
                return 1;
            case GROUP_DEFAULT:
                return 1000;
            default:
                // An origin's own options, in their place in the table; unknown headers go after them.
                for (int i = 0; i < IdentityStartingItems.IDS.size(); i++) {
                    if (identityGroup(IdentityStartingItems.IDS.get(i)).equals(group)) {
                        return 10 + i;
                    }
                }
                return 500;
        }
    }

    /**
     * The row's place inside its group: the sharing switch first, then the default list and its
     * add switch, then each origin's list before its add switch.
     */
    public static int orderOf(String path) {
        if (path == null) {
            return Integer.MAX_VALUE;
        }
        if (path.equals("identity.sameItemsForEveryIdentity")) {
            return 0;
        }
        if (path.equals(IdentityStartingItems.listPath("default"))) {
            return 1;
        }
        if (path.equals(IdentityStartingItems.addPath("default"))) {
            return 2;
        }
        // Every origin's list shares 100 and every add switch 110, which only orders rows inside
        // one origin's group, since each origin has a group of its own.
        if (sectionOf(path) != null && path.endsWith(ITEMS)) {
            return 100;
        }
        if (sectionOf(path) != null && path.endsWith(ADD)) {
            return 110;
        }
        // On Lifespans the minimum comes before the maximum in each group.
        if (path.endsWith(".minLifespan")) {
            return 0;
        }
        if (path.endsWith(".maxLifespan")) {
            return 1;
        }
        if (path.startsWith("identity.story.")) {
            // Story rows follow the identity table order; a story for an unknown id gets 900, and
            // custom stories 950 come after all of them.
            int at = IdentityStartingItems.IDS.indexOf(path.substring("identity.story.".length()));
            return at < 0 ? 900 : at;
        }
        if (path.equals("identity.custom.stories")) {
            return 950;
        }
        return 1000;
    }

    /**
     * The identity id of an `identity.<id>.<option>` path, or null when the id is neither a
     * known identity nor {@code "default"}.
     */
    static String sectionOf(String path) {
        if (path == null || !path.startsWith("identity.")) {
            return null;
        }
        String rest = path.substring("identity.".length());
        int dot = rest.indexOf('.');
        // Rejects an empty id (a dot right after the prefix), a path with no option, and any
        // deeper path; for example, identity.a.b.c gives null.
        if (dot <= 0 || rest.indexOf('.', dot + 1) >= 0) {
            return null;
        }
        String key = rest.substring(0, dot);
        // An id outside the table gives null even when the path has the right shape.
        if (!IdentityStartingItems.IDS.contains(key) && !"default".equals(key)) {
            return null;
        }
        return key;
    }

    /**
     * True when every identity shares the default list, that list holds something, and the row
     * is an origin's own {@code .startingItems}.
     */
    public static boolean sharesDefaultList(String path, boolean sameForAll, boolean defaultListEmpty) {
        // An empty default list means each origin's own list still applies, so it is not shared.
        if (!sameForAll || defaultListEmpty) {
            return false;
        }
        if (!STARTING_ITEMS.equals(pageOf(path))) {
            return false;
        }
        // The default row itself never counts as sharing, only the origins' own lists.
        String key = sectionOf(path);
        return key != null
            && !"default".equals(key)
            && path.endsWith(ITEMS);
    }

    /**
     * True when every identity shares the default list, that list holds something, and the row
     * is an origin's own {@code .addToOriginalKit}.
     */
    public static boolean addSwitchStandsAside(String path, boolean sameForAll, boolean defaultListEmpty) {
        // Same rule as sharesDefaultList, but for the add switch and with an explicit null check.
        if (!sameForAll || defaultListEmpty || path == null) {
            return false;
        }
        if (!STARTING_ITEMS.equals(pageOf(path))) {
            return false;
        }
        String key = sectionOf(path);
        return key != null
            && !"default".equals(key)
            && path.endsWith(ADD);
    }
}
