package com.teldavo.configext.config;

/**
 * What the HUD shows for the player's status: the mod's bars or the vanilla hearts.
 */
public enum HudChoice {
    /** The mod's status bars. */
    BARS,
    /** Vanilla's hearts. */
    HEARTS
}
