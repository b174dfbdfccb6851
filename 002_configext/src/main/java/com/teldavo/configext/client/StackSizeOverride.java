package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Which stack size an item contributes to a slot. {@link #resolve} is the pure policy; the rest
 * reads it against the live config.
 *
 * <p>Order: a per-item override wins, then the group for the item's natural stack size (1, 16, 64,
 * or any other size), then the single figure for everything. Un-stackable items are left alone by
 * the single figure unless singles are included.
 */
public final class StackSizeOverride {

    /** The largest stack size an override may set. Nothing the user asks for is allowed past it. */
    public static final int CEILING = 1024;

    private StackSizeOverride() {}

    /**
     * Resolve the stack size a single item contributes to a slot.
     *
     * @param natural       the stack size the item already has
     * @param itemId        its registry id, lower or any case
     * @param enabled       the master switch
     * @param everything    the single figure for every item; zero or less for none
     * @param includeSingles whether {@code everything} also reaches un-stackable items
     * @param perItem       per item overrides, keyed by registry id
     * @return the size this item contributes
     */
    public static int resolve(int natural, String itemId, boolean enabled,
                               int everything, boolean includeSingles,
                               Map<String, Integer> perItem) {
        return resolve(natural, itemId, enabled, everything, includeSingles, perItem, null);
    }

    /**
     * The full resolver — {@link #resolve(int,String,boolean,int,boolean,Map)} plus the
     * size-group ladder {@code byNaturalSize}, keyed by natural size with {@link #OTHER} for the rest.
     *
     * <p>The NAMED item always beats every size group, and a size group beats the single figure.
     */
    public static int resolve(int natural, String itemId, boolean enabled,
                               int everything, boolean includeSingles,
                               Map<String, Integer> perItem,
                               Map<Integer, Integer> byNaturalSize) {
        if (!enabled) return natural;

        // A NAMED item wins outright.
        if (perItem != null && itemId != null) {
            Integer named = perItem.get(itemId.toLowerCase(Locale.ROOT));
            if (named != null) return clamp(named);
        }

        // BEFORE the single figure: the range is the more specific thing the player said.
        if (byNaturalSize != null) {
            Integer group = byNaturalSize.get(natural);
            if (group != null && group > 0) return clamp(group);
            // Sizes other than 1, 16 and 64 fall to the OTHER rung; zero or less leaves the
            // single figure to decide.
            if (natural != 1 && natural != 16 && natural != 64) {
                Integer other = byNaturalSize.get(OTHER);
                if (other != null && other > 0) return clamp(other);
            }
        }

        // Un-stackable items keep their size unless the player includes singles.
        if (natural <= 1 && !includeSingles) return natural;

        if (everything <= 0) return natural;
        return clamp(everything);
    }

    /** The size-group key for every natural size other than 1, 16 and 64. */
    public static final Integer OTHER = -1;

    /** Keep a configured size between 1 and {@link #CEILING}. */
    public static int clamp(int size) {
        if (size < 1) return 1;
        return Math.min(size, CEILING);
    }

    /**
     * Turn {@code itemId=size} lines into an override map.
     *
     * <p>Malformed lines are skipped rather than thrown: a config typo should cost one entry,
     * not the whole screen. Comments and blanks are ignored.
     */
    public static Map<String, Integer> parse(List<? extends String> lines) {
        Map<String, Integer> out = new LinkedHashMap<>();
        if (lines == null) return out;
        for (String raw : lines) {
            if (raw == null) continue;
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            int eq = line.indexOf('=');
            if (eq <= 0 || eq == line.length() - 1) continue;
            String id = line.substring(0, eq).trim().toLowerCase(Locale.ROOT);
            if (id.isEmpty()) continue;
            try {
                out.put(id, clamp(Integer.parseInt(line.substring(eq + 1).trim())));
            } catch (NumberFormatException nope) {
                // One bad line is one lost entry, not a lost screen.
            }
        }
        return out;
    }

    // ---- the live values ---------------------------------------------------
    //
    // The master switch is re-read at most once per SWITCH_TTL_MS; the per-item list is re-parsed
    // only when its value CHANGED.

    /** A change to the switch is followed within {@link #SWITCH_TTL_MS}. */
    private static volatile boolean switchedOn = false;
    private static volatile long switchReadAt = 0L;
    private static final long SWITCH_TTL_MS = 500L;

    /** True while stack size overrides are switched on. */
    public static boolean isEnabled() {
        long now = System.currentTimeMillis();
        if (now - switchReadAt > SWITCH_TTL_MS) {
            switchReadAt = now;
            try {
                switchedOn = Boolean.TRUE.equals(ExtendedConfig.STACK_SIZE_ENABLED.get());
            } catch (Throwable notLoadedYet) {
                switchedOn = false;
            }
        }
        return switchedOn;
    }

    private static int everything() {
        try {
            Integer v = ExtendedConfig.STACK_SIZE_EVERYTHING.get();
            return v == null ? 0 : v;
        } catch (Throwable notLoadedYet) {
            return 0;
        }
    }

    private static boolean includeSingles() {
        try {
            return Boolean.TRUE.equals(ExtendedConfig.STACK_SIZE_SINGLES.get());
        } catch (Throwable notLoadedYet) {
            return false;
        }
    }

    /** The four size groups, as the resolver's ladder, in rung order. */
    private static Map<Integer, Integer> byNaturalSize() {
        Map<Integer, Integer> out = new LinkedHashMap<>();
        out.put(1, groupFigure(ExtendedConfig.STACK_SIZE_WHEN_ONE));
        out.put(16, groupFigure(ExtendedConfig.STACK_SIZE_WHEN_SIXTEEN));
        out.put(64, groupFigure(ExtendedConfig.STACK_SIZE_WHEN_SIXTYFOUR));
        out.put(OTHER, groupFigure(ExtendedConfig.STACK_SIZE_WHEN_OTHER));
        return out;
    }

    private static Integer groupFigure(ForgeConfigSpec.IntValue figure) {
        try {
            Integer v = figure.get();
            return v == null ? Integer.valueOf(0) : v;
        } catch (Throwable notLoadedYet) {
            return 0;
        }
    }

    // Keyed by the LIST OBJECT, not a counter: a new list is re-parsed, and a read of the same
    // list costs one reference compare.
    private static List<? extends String> parsedFrom;
    private static Map<String, Integer> parsed = Collections.emptyMap();

    private static synchronized Map<String, Integer> perItem() {
        try {
            List<? extends String> now = ExtendedConfig.STACK_SIZE_PER_ITEM.get();
            if (now != parsedFrom) {
                parsed = parse(now);
                parsedFrom = now;
            }
            return parsed;
        } catch (Throwable notLoadedYet) {
            return Collections.emptyMap();
        }
    }

    /**
     * {@link #resolve} against the live config and the item's registry id. Any failure leaves the
     * natural size.
     */
    public static int forItem(Item item, int natural) {
        try {
            if (!isEnabled()) return natural;
            Map<String, Integer> named = perItem();
            // With no per-item overrides the registry lookup is skipped.
            String id = null;
            if (!named.isEmpty() && item != null) {
                ResourceLocation key = ForgeRegistries.ITEMS.getKey(item);
                if (key != null) id = key.toString();
            }
            return resolve(natural, id, true, everything(), includeSingles(), named, byNaturalSize());
        } catch (Throwable anything) {
            return natural;
        }
    }
}
