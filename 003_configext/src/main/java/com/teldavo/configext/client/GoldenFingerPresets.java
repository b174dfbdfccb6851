/*
 * Holds the non-drawing logic of the golden-finger setup screen: the choosable perks, the views
 * over them and what each view lists, and the named sets a player can pick. Those sets are the
 * built-in starts, saved loadouts and preset slots. toggled edits a selection against cap, and
 * putInPlace commits it. It either asks the server, or it undoes the previous application,
 * rewrites PerkSelectionScreen.selectedPerkIds, applies locally and mirrors the result to the
 * server when inWorld. Failures reading storage, config or the network are swallowed, so the
 * screen works with whatever it could read.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.PerkGrants;
import com.teldavo.configext.config.ExtendedConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraftforge.network.PacketDistributor;

/**
 * The rules of the golden-finger setup screen, kept apart from the drawing of it.
 */
public final class GoldenFingerPresets {

    /** Views that are not one of the perk categories.  The NUL keeps them from colliding with a category name. */
    public static final String VIEW_CHOSEN = "\0chosen";
    public static final String VIEW_STARTS = "\0starts";
    public static final String VIEW_SAVED  = "\0saved";

    /** Views laid out across this many fixed columns. */
    public static final int VIEWS_A_ROW = 4;

    private GoldenFingerPresets() {}

    /** A named set of perks. */
    public record GoldenSet(String key, String name, String line, List<Integer> perkIds, boolean own) {}

    /** Perk id for a name, or null.  Case-insensitive, and the name is trimmed. */
    public static Integer idByName(String name) {
        // Scans ALL_PERKS in order and returns the first perk whose name matches; only the
        // argument is trimmed, so a perk name with stray spaces never matches.
        if (name == null) {
            return null;
        }
        for (GoldenFingerPerks.Perk perk : GoldenFingerPerks.ALL_PERKS) {
            if (perk.name.equalsIgnoreCase(name.trim())) {
                return perk.id;
            }
        }
        return null;
    }

    /** The starting setups, resolved to perk ids by name. */
    public static List<GoldenSet> starts() {
        List<GoldenSet> out = new ArrayList<>();
        for (PresetPanes.GoldenStart s : PresetPanes.GOLDEN_STARTS) {
            // Start keys carry the start's name, so two starts sharing a name share a key; own is
            // false to mark them as built in.
            out.add(new GoldenSet("start:" + s.name(), s.name(), s.line(),
                    PresetPanes.idsOf(s, GoldenFingerPresets::idByName), false));
        }
        return out;
    }

    /**
     * Sets you saved: non-empty loadouts first, then non-empty preset slots.
     */
    public static List<GoldenSet> saved() {
        List<GoldenSet> out = new ArrayList<>();
        // Each source has its own try, so a failure partway through the loadouts keeps those
        // already added and still lists the preset slots.
        try {
            for (int i = 0; i < LoadoutManager.getNumSlots(); i++) {
                LoadoutManager.Loadout lo = LoadoutManager.getSlot(i);
                if (lo == null || lo.empty || lo.perkIds.isEmpty()) continue;
                // An unnamed loadout is labelled with its one-based position, so index 0 shows as
                // the localised form of "Loadout 1".
                String name = lo.name != null && !lo.name.isEmpty()
                        ? lo.name
                        : Localisation.ui("Loadout {n}").replace("{n}", Integer.toString(i + 1));
                out.add(new GoldenSet("loadout:" + i, name, "", new ArrayList<>(lo.perkIds), true));
            }
        } catch (Throwable ignore) {}
        try {
            Map<Integer, java.util.Set<Integer>> slots = PerkPresetStorage.loadAll();
            for (Map.Entry<Integer, java.util.Set<Integer>> slot : slots.entrySet()) {
                if (slot.getValue().isEmpty()) continue;
                int i = slot.getKey();
                // Slot indexes outside SLOT_NAMES fall back to a one-based label, e.g. index 7
                // with five names gives "Slot 8".
                String name = i >= 0 && i < PerkPresetStorage.SLOT_NAMES.length
                        ? PerkPresetStorage.SLOT_NAMES[i]
                        : "Slot " + (i + 1);
                out.add(new GoldenSet("slot:" + i, name, "", new ArrayList<>(slot.getValue()), true));
            }
        } catch (Throwable ignore) {}
        return out;
    }

    /** Perk names in the given order, comma separated; unknown ids are skipped. */
    public static String perkNames(List<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            GoldenFingerPerks.Perk perk = GoldenFingerPerks.getById(id);
            if (perk == null) continue;
            // A separator is written only between names, so a skipped unknown id leaves no doubled
            // comma.
            if (sb.length() > 0) sb.append(", ");
            sb.append(perk.name);
        }
        return sb.toString();
    }

    /**
     * Put {@code ids} in place and return what the game did about it.
     *
     * <p>Undo-then-apply, rather than additive: these are choices you replace, not perks you accumulate.
     * Empty strips them.  When the server keeps the choice it is only asked; otherwise the perks are
     * applied locally and, in a world, sent to the server.
     */
    public static List<String> putInPlace(List<Integer> ids) {
        // LinkedHashSet keeps the caller's order while dropping duplicates, and the loop below
        // drops unknown ids.
        LinkedHashSet<Integer> valid = new LinkedHashSet<>();
        int cap = cap();
        if (ids != null) {
            for (int id : ids) {
                // The cap check comes before the known-id check, so once cap ids are kept the rest
                // are ignored: with cap 2, [1, 999, 1, 4, 5] with 999 unknown keeps {1, 4}.
                if (valid.size() >= cap) break;
                if (GoldenFingerPerks.getById(id) != null) valid.add(id);
            }
        }
        // The server keeps this world's choice: ask it and stop.
        if (FingerClient.serverKeeps()) {
            // The server is asked for the filtered set; nothing local changes, and no change lines
            // are returned.
            FingerClient.ask(valid);
            return List.of();
        }

        // The last application is undone first, so the new set replaces it rather than stacking on
        // it.
        if (AppliedPerkTracker.hasPerks() && PerkApplier.canUndo()) {
            PerkApplier.undo();
        }
        PerkSelectionScreen.selectedPerkIds.clear();
        PerkSelectionScreen.selectedPerkIds.addAll(valid);

        // Empty is "strip what I have".
        if (valid.isEmpty()) {
            // Clearing sends the empty set to the server, clears the tracker and saves, without
            // calling applyPerks.
            if (inWorld()) {
                sendToServer(valid);
            }
            AppliedPerkTracker.clear();
            PerksInPlace.save();
            return List.of();
        }

        // The change lines from applyPerks are returned unchanged; the server is told only after
        // local application.
        List<String> changes = PerkApplier.applyPerks(valid);
        if (inWorld()) {
            sendToServer(valid);
        }
        return changes;
    }

    /**
     * How many perks may be chosen.  0 from the server means it has not said, and must not read as
     * "none allowed" - so it falls back to the client's own config.
     */
    public static int cap() {
        // A positive server value always wins. The result is never below 1: with no server value,
        // overrides off and maxPerkCount 0, cap is 1.
        int serverCap = FingerClient.serverCap();
        if (serverCap > 0) return serverCap;
        try {
            if (ExtendedConfig.ENABLE_GOLDEN_FINGER_OVERRIDES.get()) {
                return Math.max(1, ExtendedConfig.GOLDEN_FINGER_PERK_COUNT.get());
            }
        } catch (Throwable ignore) {}
        // Also reached when reading the override config throws.
        return Math.max(1, PerkSelectionScreen.maxPerkCount);
    }

    /**
     * Take one perk from or add it to a choice, subject to the limit.
     *   adding over limit  -> null
     *   removing at limit  -> allowed, one less
     *   already chosen     -> removed
     */
    public static List<Integer> toggled(Collection<Integer> chosen, int perkId, int cap) {
        List<Integer> out = new ArrayList<>();
        if (chosen != null) {
            for (Integer id : chosen) {
                // The input is de-duplicated and nulls are dropped first, so [3, 5, 3] becomes [3,
                // 5].
                if (id != null && !out.contains(id)) out.add(id);
            }
        }
        // Removing is always allowed: toggling 5 in [3, 5] with cap 2 gives [3].
        if (out.contains(perkId)) {
            out.remove(Integer.valueOf(perkId));
            return out;
        }
        // Adding at the cap gives null rather than an unchanged list: toggling 7 in [3, 5] with
        // cap 2 is refused.
        if (out.size() >= cap) return null;
        out.add(perkId);
        return out;
    }

    /**
     * Every perk worth choosing: one that changes something when applied, or one that gives items.
     */
    public static List<GoldenFingerPerks.Perk> choosable() {
        List<GoldenFingerPerks.Perk> out = new ArrayList<>();
        for (GoldenFingerPerks.Perk perk : GoldenFingerPerks.ALL_PERKS) {
            boolean moves = false;
            try {
                // A perk whose changes cannot be worked out counts as changing nothing, and stays
                // only if it gives items.
                moves = !PerkApplier.changesOf(List.of(perk.id)).isEmpty();
            } catch (Throwable ignore) {}
            if (!moves && !PerkGrants.givesItems(perk.name)) continue;
            out.add(perk);
        }
        return out;
    }

    /**
     * The views the screen offers, in order: chosen, starts, saved, then each category of the offered
     * perks in the order first seen.
     */
    public static List<String> views(List<GoldenFingerPerks.Perk> offered) {
        // The three fixed views always come first, so category views start at index 3 whatever
        // perks are offered.
        List<String> out = new ArrayList<>(List.of(VIEW_CHOSEN, VIEW_STARTS, VIEW_SAVED));
        java.util.LinkedHashSet<String> categories = new java.util.LinkedHashSet<>();
        if (offered != null) {
            for (GoldenFingerPerks.Perk p : offered) categories.add(p.category);
        }
        out.addAll(categories);
        return out;
    }

    /**
     * The view shown for {@code pressed}: that view if it is on offer, otherwise the chosen view when
     * something is chosen and the starts view when nothing is.
     */
    public static String viewShown(String pressed, List<String> views, int chosen) {
        // A pressed view no longer on offer, such as a category with no offered perks left, falls
        // back by the chosen count.
        if (pressed != null && views.contains(pressed)) return pressed;
        return chosen > 0 ? VIEW_CHOSEN : VIEW_STARTS;
    }

    /** Offered perks belonging to one view, in the order they were offered. */
    public static List<GoldenFingerPerks.Perk> inView(List<GoldenFingerPerks.Perk> offered, String view) {
        List<GoldenFingerPerks.Perk> out = new ArrayList<>();
        if (offered == null || view == null) return out;
        for (GoldenFingerPerks.Perk p : offered) {
            // Matching is by category string, so the fixed views, whose names begin with NUL, list
            // no perk unless a category has the same name.
            if (view.equals(p.category)) out.add(p);
        }
        return out;
    }

    /** Whether there is a player with a connection to a server. */
    public static boolean inWorld() {
        try {
            Minecraft mc = Minecraft.m_91087_();
            // True only when the client instance, its f_91074_ field and m_91403_() are all
            // non-null; anything thrown reads as not in a world.
            return mc != null && mc.f_91074_ != null && mc.m_91403_() != null;
        } catch (Throwable t) {
            return false;
        }
    }

    private static void sendToServer(java.util.Set<Integer> ids) {
        try {
            // Send failures are ignored, so a local application stands even if the server never
            // hears of it.
            PerkNetwork.CHANNEL.send(
                PacketDistributor.SERVER.noArg(),
                new PerkNetwork.PerkSelectionPacket(ids));
        } catch (Throwable ignore) {}
    }
}
