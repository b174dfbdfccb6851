/*
 * Keeps an in-memory map of saved places keyed by overlay id. The first call to any accessor fills
 * it from the config file through ensureLoaded. set clamps places through Place.kept and drops own
 * ones, so the map holds only clamped, non-own places. save writes the whole map back through
 * OverlayLayout.write, and failures to read or write are printed to standard error, never thrown.
 */
package com.teldavo.configext.client;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.minecraftforge.fml.loading.FMLPaths;

/** Every overlay's saved place, read once from a file in the config folder and
 *  written back by {@link #save()}.
 * @see OverlayLayout
 * @see OverlaySettings */
public final class OverlayPlaces
{
    private OverlayPlaces() {}

    public static final String FILE_NAME = "teldavo_config_ext_overlays.txt";

    /**
     * set accepts any non-null id, but write leaves out ids that fail OverlayLayout.isId, so such
     * entries are not saved to the file.
     */
    private static final Map<String, OverlayLayout.Place> PLACES = new HashMap<>();
    private static boolean loaded;

    /** The saved place for this id, or {@code null}. */
    public static OverlayLayout.Place get(String id)
    {
        ensureLoaded();
        return PLACES.get(id);
    }

    /** The saved place for this id, or {@link OverlayLayout.Place#OWN}. */
    public static OverlayLayout.Place getOrOwn(String id)
    {
        OverlayLayout.Place p = get(id);
        return p == null ? OverlayLayout.Place.OWN : p;
    }

    /** Saves one overlay's place, clamped; a null or own place removes its entry. */
    public static void set(String id, OverlayLayout.Place place)
    {
        ensureLoaded();
        if (id == null)
        {
            return;
        }
        // kept is applied before the own test, so a size that snaps to 100 with no move removes
        // the entry.
        if (place == null || place.kept().isOwn())
        {
            PLACES.remove(id);
        }
        else
        {
            PLACES.put(id, place.kept());
        }
    }

    /** Forgets one overlay's place. */
    public static void reset(String id)
    {
        ensureLoaded();
        PLACES.remove(id);
    }

    /** Forgets every place. */
    public static void resetAll()
    {
        ensureLoaded();
        PLACES.clear();
    }

    /** Whether any overlay has a saved place. */
    public static boolean any()
    {
        ensureLoaded();
        return !PLACES.isEmpty();
    }

    /** The ids with a saved place, sorted. */
    public static Set<String> ids()
    {
        ensureLoaded();
        // A sorted copy is returned, so callers can iterate it while places change.
        return new TreeSet<>(PLACES.keySet());
    }

    /** Reads the file on first use only. */
    public static void ensureLoaded()
    {
        if (loaded)
        {
            return;
        }

        // loaded is set before the read, so a file that fails to read is not tried again, and the
        // places start empty.
        loaded = true;

        try
        {
            Path path = file();
            if (Files.exists(path))
            {
                PLACES.putAll(OverlayLayout.read(Files.readString(path, StandardCharsets.UTF_8)));
            }
        }
        catch (Exception unreadable)
        {
            // A layout never costs the player a launch.
            System.err.println("[ConfigExt] Could not read the overlay places: "

                + unreadable.getMessage());
        }
    }

    /** Writes every place to the file. */
    public static void save()
    {
        ensureLoaded();
        try
        {
            Files.writeString(file(), OverlayLayout.write(PLACES), StandardCharsets.UTF_8);
        }
        catch (Exception unwritable)
        {
            System.err.println("[ConfigExt] Could not write the overlay places: "
                + unwritable.getMessage());
        }
    }

    // The file in Forge's config folder, or in the working directory when Forge is not there.
    private static Path file()
    {
        try
        {
            return FMLPaths.CONFIGDIR.get().resolve(FILE_NAME);
        }
        catch (Throwable noForge)
        {
            return Paths.get(FILE_NAME);
        }
    }
}
