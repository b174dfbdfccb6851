/*
 * Keeps, in static maps, the owner each player has from FingerSets.Rules and the factors carried
 * for everyone, and answers factor queries through FingerSets.Rules.share. put publishes an owner,
 * and an owner via settings makes its player the host whose factors become the carried ones. carry
 * sets the carried factors only while no host exists, and forget and forgetAll undo both. A
 * per-thread map records which player is asking about each path, so askingFactor can answer
 * without the player being passed in.
 */
package com.teldavo.configext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.player.Player;

/**
 * The owners currently known per player, and the factors they give per path.
 * <p>
 * Everything here is static; a missing player or path reads as a factor of 1.
 */
public final class FingerOwners {

    private FingerOwners() {}

    /** Every player with at least one entry in force. */
    private static final Map<UUID, FingerSets.Rules.Owner> OWNERS = new ConcurrentHashMap<>();
    /** The factors carried for everyone. */
    private static volatile Map<String, Double> carried = Map.of();
    /** The player whose settings-based owner supplies the carried factors, if any. */
    private static volatile UUID host = null;
    /**
     * Path-to-asker map for each thread; entries stay until cleared with a null player.
     */
    private static final ThreadLocal<Map<String, UUID>> ASKING = ThreadLocal.withInitial(HashMap::new);

    // ─── the board ────────────────────────────────────────────────

    /** Publishes a player's owner; one via settings also becomes the carried factors. */
    public static synchronized void put(UUID id, FingerSets.Rules.Owner owner) {
        if (id == null) return;
        // A settings-based owner replaces the carried factors with a copy of its own. A host whose
        // new owner is not via settings gives them up, and they reset to empty.
        if (owner != null && owner.viaSettings()) {
            host = id;
            carried = Map.copyOf(owner.factors());
        } else if (id.equals(host)) {
            host = null;
            carried = Map.of();
        }
        // Only owners with entries in force are stored, so a null owner or an empty one removes
        // the player.
        if (owner != null && !owner.inForce().isEmpty()) OWNERS.put(id, owner);
        else OWNERS.remove(id);
    }

    /**
     * Sets the carried factors. Ignored while a host's owner supplies them.
     */
    public static synchronized void carry(Map<String, Double> figures) {
        // While a host is set, its owner's factors win over anything passed here.
        if (host != null) return;
        carried = figures == null ? Map.of() : Map.copyOf(figures);
    }

    /** Forgets a player's owner, and the carried factors if that player was the host. */
    public static void forget(UUID id) {
        if (id == null) return;
        OWNERS.remove(id);
        if (id.equals(host)) {
            host = null;
            carried = Map.of();
        }
    }

    /** Forgets every owner and the carried factors. */
    public static void forgetAll() {
        OWNERS.clear();
        host = null;
        carried = Map.of();
    }

    /** A player's owner, or {@link FingerSets.Rules.Owner#NONE} while none is known. */
    public static FingerSets.Rules.Owner of(UUID id) {
        FingerSets.Rules.Owner owner = id == null ? null : OWNERS.get(id);
        return owner == null ? FingerSets.Rules.Owner.NONE : owner;
    }

    /**
     * The effective factor for a path, or {@code 1} without a player.
     */
    public static double factor(Player player, String path) {
        return player == null ? 1d : factor(player.m_20148_(), path);
    }

    /** The same, by player id; {@code 1} when nothing is known at all. */
    public static double factor(UUID id, String path) {
        // With no owners and no carried factors the answer is 1 without calling share; otherwise
        // share gets the player's owner, possibly null, together with the carried factors.
        if (id == null || (OWNERS.isEmpty() && carried.isEmpty())) return 1d;
        return FingerSets.Rules.share(OWNERS.get(id), carried, path);
    }

    // ─── the path being asked about ───────────────────────────────

    /**
     * Records, for the current thread, which player is asking about a path;
     * a {@code null} player clears it.
     */
    public static void asking(Player player, String path) {
        asking(player == null ? null : player.m_20148_(), path);
    }

    /** The same, by player id. */
    static void asking(UUID id, String path) {
        if (path == null) return;
        Map<String, UUID> asked = ASKING.get();
        // One asker per path per thread; a later ask for the same path replaces the earlier one.
        if (id == null) asked.remove(path);
        else asked.put(path, id);
    }

    /**
     * The factor for a path for the player currently asking about it on this
     * thread, or {@code 1} without a path.
     */
    public static double askingFactor(String path) {
        if (path == null) return 1d;
        // With no asker recorded the id is null, so factor returns 1.
        return factor(ASKING.get().get(path), path);
    }

    // ─── read through the board ───────────────────────────────────

    /** The entries in force for a player. */
    public static List<Integer> inForce(UUID id) { return of(id).inForce(); }

    /** The cultivation value of a player's owner. */
    public static int cultivation(UUID id) { return of(id).cultivation(); }
}
