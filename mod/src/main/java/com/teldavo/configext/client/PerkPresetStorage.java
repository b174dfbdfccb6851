package com.teldavo.configext.client;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The Golden Finger preset slots, read from {@code config/teldavo_config_ext/perk_presets.txt}, one
 * {@code slot=id,id,...} line each.
 */
public final class PerkPresetStorage {

    private PerkPresetStorage() {
    }

    static final Path FILE = PerksInPlace.DIR.resolve("perk_presets.txt");

    /** The names of the preset slots; plain choices, as the base mod's are not visible here. */
    public static final String[] SLOT_NAMES = {"Slot 1", "Slot 2", "Slot 3", "Slot 4", "Slot 5"};

    /** Every stored slot by index, with its perk ids in order; empty when there is no file. */
    public static Map<Integer, Set<Integer>> loadAll() {
        Map<Integer, Set<Integer>> out = new TreeMap<>();
        try {
            if (!Files.exists(FILE)) return out;
            for (String line : Files.readAllLines(FILE, StandardCharsets.UTF_8)) {
                int eq = line.indexOf('=');
                if (eq < 0) continue;
                try {
                    Set<Integer> ids = new LinkedHashSet<>();
                    for (String part : line.substring(eq + 1).split(",")) {
                        if (!part.isBlank()) ids.add(Integer.parseInt(part.trim()));
                    }
                    out.put(Integer.parseInt(line.substring(0, eq).trim()), ids);
                } catch (NumberFormatException junk) {
                    // a broken line is skipped; the others still load
                }
            }
        } catch (Exception unreadable) {
            // read as no presets
        }
        return out;
    }
}
