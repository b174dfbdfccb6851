package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The persisted set of locks for the navigation editor.
 *
 * <p>Two independent lock kinds, both keyed by a tab path / group key:
 * <ul>
 *   <li><b>Values</b> — persisted with the {@code v:} prefix.</li>
 *   <li><b>Style</b> — persisted with the {@code s:} prefix.</li>
 * </ul>
 * Each lock set is idempotent and safe to toggle repeatedly. Not thread-safe; meant for
 * single-threaded UI use.
 */
public final class NavLock {
    /**
     * Which lock set a value applies to.
     * {@link #VALUES} = the value lock set; {@link #STYLE} = the style lock set.
     */
    public enum Kind { VALUES, STYLE }

    /** Value locks ({@code v:}), persisted in {@code CLIENT_NAV_LOCKS}. */
    private static final Set<String> VALUE_LOCKED = new LinkedHashSet<>();
    /** Style locks ({@code s:}), persisted in {@code CLIENT_NAV_LOCKS}. */
    private static final Set<String> STYLE_LOCKED = new LinkedHashSet<>();

    private static boolean loaded = false;

    private NavLock() {}

    private static Set<String> setFor(Kind kind) {
        return kind == Kind.VALUES ? VALUE_LOCKED : STYLE_LOCKED;
    }

    // ── queries ──────────────────────────────────────────────────────────────

    public static boolean isLocked(String key, Kind kind) {
        return key != null && setFor(kind).contains(key);
    }

    public static boolean isValueLocked(String key) {
        return isLocked(key, Kind.VALUES);
    }

    public static boolean isStyleLocked(String key) {
        return isLocked(key, Kind.STYLE);
    }

    /** True if the key carries ANY lock (value or style). */
    public static boolean isEitherLocked(String key) {
        return isValueLocked(key) || isStyleLocked(key);
    }

    /**
     * True if <em>any</em> lock of <em>either</em> kind is set; for a per-kind check use
     * {@link #anyOf(Kind)}.
     */
    public static boolean any() {
        return !VALUE_LOCKED.isEmpty() || !STYLE_LOCKED.isEmpty();
    }

    public static boolean anyOf(Kind kind) {
        return !setFor(kind).isEmpty();
    }

    public static int count() {
        return VALUE_LOCKED.size() + STYLE_LOCKED.size();
    }

    public static int count(Kind kind) {
        return setFor(kind).size();
    }

    /** Snapshot of one kind's locked keys. */
    public static List<String> lockedKeys(Kind kind) {
        return new ArrayList<>(setFor(kind));
    }

    /** True if any of the given keys is locked under the given kind. */
    public static boolean anyLocked(List<String> keys, Kind kind) {
        Set<String> set = setFor(kind);
        for (String k : keys) if (set.contains(k)) return true;
        return false;
    }

    /**
     * The subset of {@code keys} that are NOT style-locked. Preserves input order.
     * Value locks are not consulted here.
     */
    public static List<String> styleEditable(List<String> keys) {
        List<String> out = new ArrayList<>(keys.size());
        for (String k : keys) if (!STYLE_LOCKED.contains(k)) out.add(k);
        return out;
    }

    // ── mutations (each persists immediately) ────────────────────────────────

    /** Toggles a lock; returns the new state (locked = true). */
    public static boolean toggle(String key, Kind kind) {
        if (key == null || key.isEmpty()) return false;
        Set<String> set = setFor(kind);
        boolean nowLocked;
        if (set.remove(key)) {
            nowLocked = false;
        } else {
            set.add(key);
            nowLocked = true;
        }
        save();
        return nowLocked;
    }

    /** Sets a lock to an explicit state (no-op if unchanged). */
    public static void set(String key, Kind kind, boolean locked) {
        if (key == null || key.isEmpty()) return;
        Set<String> set = setFor(kind);
        boolean changed = locked ? set.add(key) : set.remove(key);
        if (changed) save();
    }

    /** Clears one lock set. */
    public static void unlockAll(Kind kind) {
        Set<String> set = setFor(kind);
        if (set.isEmpty()) return;
        set.clear();
        save();
    }

    /**
     * Clears both lock sets with just one persisted save.
     * (A no-op when nothing is locked.)
     */
    public static void unlockEverything() {
        if (!any()) return;
        VALUE_LOCKED.clear();
        STYLE_LOCKED.clear();
        save();
    }

    // ── persistence (Forge config) ───────────────────────────────────────────

    /**
     * Loads both persisted lock sets. Entries without a {@code v:}/{@code s:} prefix are
     * treated as value locks.
     */
    public static void loadFromConfig() {
        VALUE_LOCKED.clear();
        STYLE_LOCKED.clear();
        loaded = true;
        String raw;
        try {
            raw = ExtendedConfig.CLIENT_NAV_LOCKS.get();
        } catch (Throwable notLoadedYet) {
            return;
        }
        if (raw == null || raw.isEmpty()) return;
        for (String entry : raw.split(";")) {
            String e = entry.trim();
            if (e.isEmpty()) continue;
            if (e.startsWith("v:")) {
                String k = e.substring(2).trim();
                if (!k.isEmpty()) VALUE_LOCKED.add(k);
            } else if (e.startsWith("s:")) {
                String k = e.substring(2).trim();
                if (!k.isEmpty()) STYLE_LOCKED.add(k);
            } else {
                VALUE_LOCKED.add(e);
            }
        }
    }

    /** True once config has been loaded. */
    public static boolean isLoaded() {
        return loaded;
    }

    /** Persists both lock sets. Failures (e.g. config not loaded yet) are ignored. */
    public static void save() {
        try {
            StringBuilder sb = new StringBuilder();
            for (String k : VALUE_LOCKED) {
                if (sb.length() > 0) sb.append(';');
                sb.append("v:").append(k);
            }
            for (String k : STYLE_LOCKED) {
                if (sb.length() > 0) sb.append(';');
                sb.append("s:").append(k);
            }
            ExtendedConfig.CLIENT_NAV_LOCKS.set(sb.toString());
            ExtendedConfig.CLIENT_NAV_LOCKS.save();
        } catch (Throwable ignored) {}
    }
}
