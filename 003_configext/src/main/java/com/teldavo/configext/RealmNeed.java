/*
 * Carries one (figure, realm, sub-stage) need from the server to a client. On the server, tell
 * passes each reading through Rules.accept and Rules.changed against the TOLD map, which is keyed
 * by player UUID, and untold clears an entry so the next reading is sent again. On the client,
 * receive stores the accepted need in known. answer returns its figure only when the data asked
 * about is the very object the installed local supplier returns and both names match. Both sides
 * use the same Rules, so a need the server refuses to send would also be dropped on arrival.
 */
package com.teldavo.configext;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * The cultivation a breakthrough of (realm, sub-stage) needs, sent by the server to each player's
 * client and answered there only for the local player's own data.
 */
public final class RealmNeed {

    private RealmNeed() {}

    /** What the server last sent. */
    public record Known(long figure, String realm, String subStage) {}

    /** The need last received on this client, or {@code null}. */
    private static volatile Known known;

    /** Supplies the local player's data, to tell it apart from anyone else's. Unset, {@link #answer}
     * gives -1. */
    private static volatile Supplier<Object> local;

    /** Sets the supplier of the local player's data. Client only. */
    public static void installLocal(Supplier<Object> supplier) {
        local = supplier;
    }

    /** Keeps what the server sent, or nothing when it is not acceptable. Client only. */
    public static void receive(long figure, String realm, String subStage) {
        // An unacceptable message replaces the stored need with null instead of leaving the
        // previous one.
        known = Rules.accept(figure, realm, subStage);
    }

    /** Drops what was received. Client only. */
    public static void forget() {
        known = null;
    }

    /** What was received. Client only. */
    public static Known known() {
        return known;
    }

    /** The need for {@code (realm, subStage)} when {@code data} is the local player's own data,
     * otherwise -1. */
    public static long answer(Object data, String realm, String subStage) {
        // The volatile field is read once, so the checks and the use below see the same need even
        // if receive runs meanwhile.
        Known k = known;
        if (k == null || data == null) return -1;
        Supplier<Object> find = local;
        if (find == null) return -1; // no local data supplier set
        Object mine;
        try {
            mine = find.get();
        } catch (Throwable notInAWorld) {
            return -1; // no local data to compare against
        }
        // Identity, not equals: different data that happens to have equal contents still gets -1.
        if (mine != data) return -1;
        return Rules.use(k, realm, subStage);
    }

    // =========================================================================================
    // The server's side.
    // =========================================================================================

    /** What each player was last told. */
    private static final java.util.Map<java.util.UUID, Known> TOLD =
            new java.util.concurrent.ConcurrentHashMap<>();

    /** Records the player's need and returns whether it should be sent: only when it is acceptable
     * and differs from what the player was last told. */
    public static boolean tell(java.util.UUID player, long figure, String realm, String subStage) {
        if (player == null) return false;
        Known now = Rules.accept(figure, realm, subStage);
        // An unacceptable need is neither recorded nor sent, and the previous TOLD entry stays as
        // it was.
        if (now == null) return false;
        Known before = TOLD.get(player);
        if (!Rules.changed(before, now)) return false; // send only changes, not every tick
        // The need is recorded before the caller sends it, so a send that never happens is not
        // retried until untold clears the entry.
        TOLD.put(player, now);
        return true;
    }

    /** Forgets what the player was told, so the need is sent again. Server thread. */
    public static void untold(java.util.UUID player) {
        if (player != null) TOLD.remove(player);
    }

    // =========================================================================================
    // The rules, pure so they can be checked on their own.
    // =========================================================================================

    public static final class Rules {
        private Rules() {}

        /** The need, or {@code null} when the figure is not positive or a name is missing or empty. */
        public static Known accept(long figure, String realm, String subStage) {
            // Examples: accept(0, "a", "b") and accept(5, "", "b") give null, while accept(5, "a",
            // "b") gives a need.
            if (figure <= 0 || realm == null || realm.isEmpty() || subStage == null || subStage.isEmpty())
                return null;
            return new Known(figure, realm, subStage);
        }

        /** The figure when {@code (realm, subStage)} matches {@code known}, otherwise -1. */
        public static long use(Known known, String realm, String subStage) {
            if (known == null) return -1;
            // Matching is exact and case-sensitive on both names.
            if (!known.realm().equals(realm) || !known.subStage().equals(subStage)) return -1;
            return known.figure();
        }

        /** Whether {@code now} differs from {@code before}; never when {@code now} is {@code null}. */
        public static boolean changed(Known before, Known now) {
            if (now == null) return false;
            // Record equality compares all three parts, so a change in the figure alone counts as
            // a change.
            return before == null || !before.equals(now);
        }
    }
}
