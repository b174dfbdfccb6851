/*
 * Reads and writes the overlay options held in ExtendedConfig, falling back to defaults when the
 * config values cannot be used yet.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

/** The player's overlay choices, read from the client config each time they are asked.
 * @see OverlayMover#on() */
public final class OverlaySettings
{
    private OverlaySettings() {}

    /** Whether overlays are moved at all; true before the config is loaded. */
    public static boolean on()
    {
        try
        {
            // Any RuntimeException from get, not only one from an unloaded config, yields true.
            return ExtendedConfig.CLIENT_OVERLAYS_ENABLED.get();
        }
        catch (RuntimeException notLoadedYet)
        {
            return true;
        }
    }

    /** Whether dragging snaps; true before the config is loaded. */
    public static boolean snap()
    {
        try
        {
            return ExtendedConfig.CLIENT_OVERLAYS_SNAP.get();
        }
        catch (RuntimeException notLoadedYet)
        {
            return true;
        }
    }

    /** Sets and saves the snap choice. */
    public static void setSnap(boolean snap)
    {
        try
        {
            ExtendedConfig.CLIENT_OVERLAYS_SNAP.set(snap);
            // save follows set at once, so the choice is stored immediately; if set throws, save
            // is skipped.
            ExtendedConfig.CLIENT_OVERLAYS_SNAP.save();
        }
        catch (RuntimeException unloaded)
        {
            // Ignored before the client config is loaded.
        }
    }
}
