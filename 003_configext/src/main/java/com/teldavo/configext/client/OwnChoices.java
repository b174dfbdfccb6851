/*
 * Lists the config paths whose values must come from a fixed set of names, currently both the
 * HudAnchor names. For any other field it returns null, meaning free text.
 */
package com.teldavo.configext.client;

import java.util.List;
import java.util.Map;

/**
 * Config fields whose values must be one of the screen's own names, such as
 * the {@link HudAnchor} corners.
 */
public final class OwnChoices {

    private OwnChoices() {}

    /** Field → the names it may hold. */
    private static final Map<String, List<String>> CHOICES = Map.of(
            "client.hud.corner", HudAnchor.names(),
            "client.lookCard.corner", HudAnchor.names());

    /** The names a field accepts, or null when the field takes free text. */
    public static List<String> optionsFor(String path) {
        // A null path returns null before the lookup, because Map.of maps throw on a null key.
        return path == null ? null : CHOICES.get(path);
    }

    public static List<String> paths() { return List.copyOf(CHOICES.keySet()); }
}
