package com.teldavo.configext.client;

import com.teldavo.configext.config.IdentityStartingItems;

import java.util.List;

/**
 * Where each identity setting belongs on the Identity tab: its page, its section and its order.
 *
 * <p>Everything here is a pure path classifier, with no game types.</p>
 */
public final class IdentityPages {
    private IdentityPages() {
    }

    /** The Identity tab itself. */
    public static final String TAB = "Identity";

    /** The tab's pages, in the order they are shown. */
    public static final String ORIGINS = "Origins";
    public static final String STORIES = "Stories";
    public static final String STARTING_ITEMS = "Starting Items";
    public static final String LIFESPANS = "Lifespans";
    public static final String CUSTOM = "Custom Identities";
    public static final List<String> PAGES =
            List.of(ORIGINS, STORIES, STARTING_ITEMS, LIFESPANS, CUSTOM);

    public static final String GROUP_OFFERED = "Origins Offered";
    public static final String GROUP_RANDOM = "Random Origin";
    public static final String GROUP_EVERY = "Every Identity";
    public static final String GROUP_DEFAULT = "Default";
    public static final String GROUP_STORIES = "Origin Stories";
    public static final String GROUP_CUSTOM = "Custom Identities";

    private static final String ITEMS = ".startingItems";

    /** Whether the path belongs on the Identity tab at all. Everything else stays where it was filed. */
    public static boolean onTab(String path) {
        return pageOf(path) != null;
    }

    /** The page an identity path belongs on, or null for anything outside the family. */
    public static String pageOf(String path) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("identityDraw.")) {
            return ORIGINS;
        }
        if (!path.startsWith("identity.")) {
            return null;
        }
        if (path.equals("identity.custom.identities") || path.equals("identity.custom.items")) {
            // These two rows are not placed on any identity page.
            return null;
        }
        if (path.equals("identity.sameItemsForEveryIdentity")) {
            return STARTING_ITEMS;
        }
        if (path.startsWith("identity.story.") || path.equals("identity.custom.stories")) {
            return STORIES;
        }
        if (path.startsWith("identity.custom_")) {
            return CUSTOM;
        }
        String key = sectionOf(path);
        if (key != null && path.endsWith(ITEMS)) {
            return STARTING_ITEMS;
        }
        if (key != null && (path.endsWith(".minLifespan") || path.endsWith(".maxLifespan"))) {
            return LIFESPANS;
        }
        return ORIGINS;
    }

    /** The named section a row sits under. Empty off the tab. */
    public static String groupOf(String path) {
        String page = pageOf(path);
        if (page == null) {
            return "";
        }
        switch (page) {
            case ORIGINS:
                return path.equals("identityDraw.deckSize") ? GROUP_OFFERED : GROUP_RANDOM;
            case STORIES:
                return GROUP_STORIES;
            case CUSTOM:
                return GROUP_CUSTOM;
            case STARTING_ITEMS: {
                if (path.equals("identity.sameItemsForEveryIdentity")) {
                    return GROUP_EVERY;
                }
                String key = sectionOf(path);
                return "default".equals(key) ? GROUP_EVERY : identityGroup(key);
            }
            default: {
                String key = sectionOf(path);
                return key == null ? "" : identityGroup(key);
            }
        }
    }

    /** The title for an identity id, identity.default becoming Default. */
    public static String identityGroup(String key) {
        if (key == null || key.isEmpty()) {
            return "";
        }
        if ("default".equals(key)) {
            return GROUP_DEFAULT;
        }
        return Character.toUpperCase(key.charAt(0)) + key.substring(1);
    }

    /** Order between two sections; Default closes the page. */
    public static int groupRank(String group) {
        if (group == null) {
            return Integer.MAX_VALUE;
        }
        switch (group) {
            case GROUP_EVERY:
            case GROUP_OFFERED:
            case GROUP_STORIES:
            case GROUP_CUSTOM:
                return 0;
            case GROUP_RANDOM:
                return 1;
            case GROUP_DEFAULT:
                return 1000;
            default:
                for (int i = 0; i < IdentityStartingItems.IDS.size(); i++) {
                    if (identityGroup(IdentityStartingItems.IDS.get(i)).equals(group)) {
                        return 10 + i;
                    }
                }
                return 500;
        }
    }

    /** Order inside a section: the toggle and the default list first, minimum lifespan before maximum, stories by identity. */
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
        if (path.endsWith(".minLifespan")) {
            return 0;
        }
        if (path.endsWith(".maxLifespan")) {
            return 1;
        }
        if (path.startsWith("identity.story.")) {
            int at = IdentityStartingItems.IDS.indexOf(path.substring("identity.story.".length()));
            return at < 0 ? 900 : at;
        }
        if (path.equals("identity.custom.stories")) {
            return 950;
        }
        return 100;
    }

    /** The section an identity path names, when the key is a known identity or Default and exactly one level deep. */
    static String sectionOf(String path) {
        if (path == null || !path.startsWith("identity.")) {
            return null;
        }
        String rest = path.substring("identity.".length());
        int dot = rest.indexOf('.');
        if (dot <= 0 || rest.indexOf('.', dot + 1) >= 0) {
            return null;
        }
        String key = rest.substring(0, dot);
        if (!IdentityStartingItems.IDS.contains(key) && !"default".equals(key)) {
            return null;
        }
        return key;
    }

    /**
     * True when a starting-items row's whole list should be read from the default list, decided from the
     * path alone.
     */
    public static boolean sharesDefaultList(String path, boolean sameForAll, boolean defaultListEmpty) {
        if (!sameForAll || defaultListEmpty) {
            return false;
        }
        if (!STARTING_ITEMS.equals(pageOf(path))) {
            return false;
        }
        String key = sectionOf(path);
        // The Default section edits the default list itself and must stay editable.
        return key != null && !"default".equals(key) && path.endsWith(IdentityPages.ITEMS);
    }
}
