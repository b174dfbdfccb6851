package com.teldavo.configext.client;

/**
 * The labels and story link for the button beside an identity's starting items.
 *
 * <p>One place decides every label. A row that is not an identity's own starting items keeps the
 * plain item-picking name.</p>
 */
public final class IdentityConfigure {
    private IdentityConfigure() {
    }

    /** What the button on an identity row says: it configures the identity, not just the list at hand. */
    public static final String LABEL = "Configure Identity";

    /** The button that takes you to the identity's story. */
    public static final String EDIT_STORY = "Edit the Story";

    /** What the same button is called anywhere that is not an identity's starting items. */
    public static final String PICK_ITEMS = "Pick Items";

    /**
     * True for a row that names an identity's own starting items, and false for the default row, which
     * has no single identity behind it.
     */
    public static boolean isIdentityItemsRow(String path) {
        if (path == null || !path.startsWith("identity.") || !path.endsWith(".startingItems")) {
            return false;
        }
        int dot = path.indexOf('.', "identity.".length());
        return dot == path.length() - ".startingItems".length() && !path.equals("identity.default.startingItems");
    }

    /**
     * The story path an identity's items row points at, or null for a row that has no identity to name.
     * Custom identities keep their story under their own key; the others under {@code identity.story.}.
     */
    public static String storyPathFor(String startingItemsPath) {
        if (!isIdentityItemsRow(startingItemsPath)) {
            return null;
        }
        String id = startingItemsPath.substring("identity.".length(),
                startingItemsPath.length() - ".startingItems".length());
        if (id.isEmpty()) {
            return null;
        }
        return id.startsWith("custom_") ? "identity." + id + ".story" : "identity.story." + id;
    }

    /** The label for a row's button. */
    public static String buttonLabel(String path) {
        return isIdentityItemsRow(path) ? LABEL : PICK_ITEMS;
    }
}
