package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Function;

/**
 * Small pure helpers behind the presets window. The window shows three panes —
 * Player, NPCs and Golden Finger. These helpers answer which pane a key,
 * an offered preset or a setting belongs to, and which perks each reference
 * start carries.
 */
public final class PresetPanes {
    private PresetPanes() {
    }

    public static final int PLAYER = 0;
    public static final int NPCS = 1;
    public static final int GOLDEN_FINGER = 2;

    /** How many panes the window has. */
    public static final int COUNT = 3;

    /** Stable key each pane stores presets under (order matches the panes). */
    public static final String[] KEYS = {"player", "npcs", "golden_finger"};

    /** Display name of each pane. */
    public static final String[] NAMES = {"Player", "NPCs", "Golden Finger"};

    /** The one-line meaning shown under each pane's name. */
    public static final String[] LINES = {
            "Difficulty for you",
            "Difficulty for cultivators and beasts",
            "What a new character starts with",
    };

    /** Config tabs that configure cultivators and wild creatures — the NPCs pane. */
    public static final Set<String> NPC_TABS = Set.of(
            "NPCs", "Beasts & Bosses", "Beasts", "Bosses");

    /**
     * The pane stored under {@code key} (trimmed, case-insensitive). A null or
     * unknown key falls back to the Player pane.
     */
    public static int paneOfKey(String key) {
        if (key == null) {
            return PLAYER;
        }
        String k = key.trim().toLowerCase(Locale.ROOT);
        for (int i = 0; i < KEYS.length; i++) {
            if (KEYS[i].equals(k)) {
                return i;
            }
        }
        return PLAYER;
    }

    /** The save-file key for a pane number, defaulting to {@link #PLAYER}. */
    public static String keyOf(int pane) {
        return pane >= 0 && pane < COUNT ? KEYS[pane] : KEYS[PLAYER];
    }

    /**
     * The pane a server-offered preset builds on, told by its group title.
     * Golden-finger and perk offers go to the Golden Finger pane; cultivator,
     * NPC, beast and sect offers go to the NPC pane; anything else to the
     * Player pane.
     */
    public static int paneOfOffered(String group) {
        String g = group == null ? "" : group.toLowerCase(Locale.ROOT);
        if (g.contains("golden finger") || g.contains("perk")) {
            return GOLDEN_FINGER;
        }
        if (g.contains("cultivator") || g.contains("npc") || g.contains("beast") || g.contains("sect")) {
            return NPCS;
        }
        return PLAYER;
    }

    /**
     * The pane a server setting belongs to, from the tab it sits on and — as a
     * fallback — the shape of its dotted key. Anything about cultivators and
     * NPCs lands on the NPC pane; the rest lands on the Player pane.
     */
    public static int paneOfSetting(String path, String tab) {
        if (tab != null && NPC_TABS.contains(tab)) {
            return NPCS;
        }
        // No tab (or an unknown one): fall back to the key's shape.
        if (path != null) {
            for (String part : path.split("\\.")) {
                String p = part.toLowerCase(Locale.ROOT);
                if (p.startsWith("wildcultivator") || p.startsWith("npc")) {
                    return NPCS;
                }
            }
        }
        return PLAYER;
    }

    /**
     * The subset of {@code paths} that belongs to one pane, in the order given.
     */
    public static List<String> settingsOf(int pane, Collection<String> paths, Function<String, String> tabOf) {
        List<String> out = new ArrayList<>();
        if (paths == null) {
            return out;
        }
        for (String path : paths) {
            String tab = tabOf == null ? null : tabOf.apply(path);
            if (paneOfSetting(path, tab) == pane) {
                out.add(path);
            }
        }
        return out;
    }

    /**
     * The pane a Save stores under: the NPC pane when the window is open on it,
     * the Player pane otherwise.
     */
    public static int defaultSavePane(int openPane) {
        return openPane == NPCS ? NPCS : PLAYER;
    }

    /** Only the Player and NPC panes take saves. */
    public static boolean takesSaves(int pane) {
        return pane == PLAYER || pane == NPCS;
    }

    // -------------------------------------------------------------------------
    // Golden Finger character presets — a reference list of starts.
    // -------------------------------------------------------------------------

    /**
     * A new-character start: its name, a one-line description, and the perks
     * it begins with by name. {@link #idsOf} resolves the names to perk ids.
     */
    public record GoldenStart(String name, String line, List<String> perks) {
    }

    /** The reference starts. */
    public static final List<GoldenStart> GOLDEN_STARTS = List.of(
            new GoldenStart("No Golden Finger",
                    "No perks at all: the road as the cultivation mod lays it.",
                    List.of()),
            new GoldenStart("Humble Gifts",
                    "Small helps: a head start in Qi Refining, a purse of spirit stones and quick feet.",
                    List.of("Head Start: Qi Refining Peak", "Spirit Stone Hoard", "Movement Technique")),
            new GoldenStart("Rising Talent",
                    "A promising start: a triple spirit root, deep meditation and stronger spells.",
                    List.of("Triple Spirit Root", "Meditation Master", "Spell Damage Boost")),
            new GoldenStart("Heaven's Favourite",
                    "A gifted start: a dual spirit root, faster cultivation and a body that weathers tribulation.",
                    List.of("Dual Spirit Root", "Accelerated Cultivation", "Tribulation Resistance")),
            new GoldenStart("Legendary Start",
                    "The strongest start there is: a heavenly spirit root, the Immortal Body and triple cultivation speed.",
                    List.of("Heavenly Spirit Root", "Immortal Body Physique", "Triple Cultivation Speed")));

    /**
     * Resolves a start's perk names to ids through the given lookup. Names the
     * lookup does not know drop out, and each id is listed once.
     */
    public static List<Integer> idsOf(GoldenStart start, Function<String, Integer> idByName) {
        List<Integer> out = new ArrayList<>();
        if (start == null) {
            return out;
        }
        for (String name : start.perks()) {
            Integer id = idByName == null ? null : idByName.apply(name);
            if (id != null && !out.contains(id)) {
                out.add(id);
            }
        }
        return out;
    }
}
