package com.teldavo.configext.client;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * The player's saved Golden Finger loadouts, read from {@code config/teldavo_config_ext/loadouts.txt}:
 * line n is slot n, as {@code name=id,id,...}; a blank or missing line is an empty slot.
 */
public final class LoadoutManager {

    private LoadoutManager() {
    }

    static final Path FILE = PerksInPlace.DIR.resolve("loadouts.txt");

    /** The number of loadout slots; a plain choice, as the base mod's count is not visible here. */
    private static final int SLOTS = 5;

    /** One slot: its name, whether it holds nothing, and its perk ids in order. */
    public static final class Loadout {
        public final String name;
        public final boolean empty;
        public final List<Integer> perkIds;

        Loadout(String name, List<Integer> perkIds) {
            this.name = name;
            this.perkIds = perkIds;
            this.empty = perkIds.isEmpty();
        }
    }

    public static int getNumSlots() {
        return SLOTS;
    }

    /** The slot at this index, read from the file; an empty slot when the file or line is missing. */
    public static Loadout getSlot(int i) {
        List<String> lines = List.of();
        try {
            if (Files.exists(FILE)) lines = Files.readAllLines(FILE, StandardCharsets.UTF_8);
        } catch (Exception unreadable) {
            // read as no loadouts at all
        }
        String line = i >= 0 && i < lines.size() ? lines.get(i) : "";
        int eq = line.indexOf('=');
        String name = eq < 0 ? "" : line.substring(0, eq).trim();
        return new Loadout(name, PerksInPlace.idsOf(line.substring(eq + 1)));
    }
}
