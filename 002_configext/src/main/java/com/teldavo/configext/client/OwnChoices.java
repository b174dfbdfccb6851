package com.teldavo.configext.client;

import java.util.List;
import java.util.Map;

/**
 * The fixed-choice options for a launcher's own settings — the ones whose value is NOT free text but
 * one of a small set of named values, so the panel draws a picker instead of an entry box.
 *
 * <p>The names are read from where they are defined (for {@code client.hud.corner}, {@link HudAnchor}),
 * so the picker and the setting cannot drift apart.
 */
public final class OwnChoices {
    private OwnChoices() {
    }

    /** launcher-own path -> its fixed names. A path absent from this map is free text and stays an
     *  entry box. */
    private static final Map<String, List<String>> CHOICES = Map.of(
            "client.hud.corner", HudAnchor.names());

    /** The fixed options for a path, or null when it is plain text. */
    public static List<String> optionsFor(String path) {
        return path == null ? null : CHOICES.get(path);
    }

    /** Every path that currently draws a picker. */
    public static List<String> paths() {
        return List.copyOf(CHOICES.keySet());
    }
}
