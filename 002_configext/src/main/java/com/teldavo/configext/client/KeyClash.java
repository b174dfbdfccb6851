package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiPredicate;

/**
 * Decides which key binds conflict with each other.
 *
 * <p>Everything here is pure: it reads only {@link Bind} values, so the clash
 * rule (context overlap, modifiers held as keys, the bare-key exception) can be
 * tested without a running game.
 */
public final class KeyClash {

    /** Fires everywhere — conflicts with everything. Mirrors Forge {@code KeyConflictContext.UNIVERSAL}. */
    public static final String UNIVERSAL = "UNIVERSAL";
    /** Mirrors Forge {@code KeyConflictContext.GUI}. */
    public static final String GUI = "GUI";
    /** Mirrors Forge {@code KeyConflictContext.IN_GAME}. */
    public static final String IN_GAME = "IN_GAME";

    /** No modifier. Mirrors Forge {@code KeyModifier.NONE}. */
    public static final String NONE = "NONE";
    /** Mirrors Forge {@code KeyModifier.SHIFT}. */
    public static final String SHIFT = "SHIFT";
    /** Mirrors Forge {@code KeyModifier.CONTROL} (Command on macOS). */
    public static final String CONTROL = "CONTROL";
    /** Mirrors Forge {@code KeyModifier.ALT}. */
    public static final String ALT = "ALT";

    /** Key code of an unbound mapping. An unbound mapping clashes with nothing. */
    public static final int UNBOUND = -1;

    private KeyClash() {
    }

    /**
     * One key bind, reduced to the values the clash rule needs.
     */
    public static final class Bind {
        /** A stable handle identifying the bind. */
        public final String id;
        /** Owning mod id. */
        public final String mod;
        /** One of {@link #UNIVERSAL} / {@link #GUI} / {@link #IN_GAME}. */
        public final String context;
        /** One of {@link #NONE} / {@link #SHIFT} / {@link #CONTROL} / {@link #ALT}. */
        public final String modifier;
        /** Input type name — {@code KEYSYM} by default. */
        public final String keyKind;
        /** Key code; {@link #UNBOUND} when unbound. */
        public final int code;

        public Bind(String id, String mod, String context, String modifier, String keyKind, int code) {
            this.id = id;
            this.mod = mod;
            this.context = context == null ? UNIVERSAL : context;
            this.modifier = modifier == null ? NONE : modifier;
            this.keyKind = keyKind == null ? "KEYSYM" : keyKind;
            this.code = code;
        }

        /** An unbound bind cannot conflict with anything. */
        public boolean unbound() {
            return code == UNBOUND;
        }

        /** True when the two binds use the same physical key. */
        public boolean sameKey(Bind other) {
            return code == other.code && keyKind.equals(other.keyKind);
        }

        @Override
        public String toString() {
            return id + "=" + (modifier.equals(NONE) ? "" : modifier + "+") + keyKind + ":" + code;
        }
    }

    /**
     * Forge's context overlap: {@code UNIVERSAL} overlaps everything, any other
     * context only itself.
     */
    public static final BiPredicate<String, String> FORGE =
            (a, b) -> UNIVERSAL.equals(a) || a.equals(b);

    /**
     * Whether {@code key} is bound to one of the physical keys of {@code modifier}.
     * On macOS {@link #CONTROL} is the Command keys.
     */
    public static boolean modifierIsKey(String modifier, Bind key) {
        return switch (modifier) {
            case SHIFT -> key.code == 340 || key.code == 344;
            case CONTROL -> onOsx
                    ? key.code == 343 || key.code == 347
                    : key.code == 341 || key.code == 345;
            case ALT -> key.code == 342 || key.code == 346;
            default -> false;
        };
    }

    /** True on macOS; changes which keys count as {@link #CONTROL}. */
    public static volatile boolean onOsx = false;

    /**
     * Whether the two binds conflict under Forge's context rules.
     */
    public static boolean same(Bind a, Bind b) {
        return sameWith(a, b, FORGE);
    }

    /** {@link #same} with the context-overlap rule passed in. */
    public static boolean sameWith(Bind a, Bind b, BiPredicate<String, String> contextsConflict) {
        boolean contextOverlaps =
                contextsConflict.test(a.context, b.context) || contextsConflict.test(b.context, a.context);
        if (!contextOverlaps) {
            // Without overlapping contexts only the identical key counts.
            return a.sameKey(b);
        }
        // One side's modifier is the other side's bound key.
        if (modifierIsKey(a.modifier, b) || modifierIsKey(b.modifier, a)) {
            return true;
        }
        if (!a.sameKey(b)) {
            return false;
        }
        if (a.modifier.equals(b.modifier)) {
            return true;
        }
        // Same key with different modifiers: a clash only when the first bind is
        // live in-game and one of the two has no modifier.
        return contextsConflict.test(a.context, IN_GAME)
                && (NONE.equals(a.modifier) || NONE.equals(b.modifier));
    }

    /**
     * For each bind id, the ids of the other binds it clashes with, in input order.
     * Unbound binds and binds sharing the same id are skipped; binds without a clash
     * are absent.
     */
    public static Map<String, List<String>> clashes(List<Bind> all, BiPredicate<String, String> contextsConflict) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        for (int i = 0; i < all.size(); i++) {
            Bind a = all.get(i);
            if (a.unbound()) {
                continue;
            }
            for (int j = 0; j < all.size(); j++) {
                if (i == j) {
                    continue;
                }
                Bind b = all.get(j);
                if (b.unbound() || a.id.equals(b.id)) {
                    continue;
                }
                if (sameWith(a, b, contextsConflict)) {
                    out.computeIfAbsent(a.id, k -> new ArrayList<>()).add(b.id);
                }
            }
        }
        return out;
    }

    /** {@link #clashes(List, BiPredicate)} under {@link #FORGE}. */
    public static Map<String, List<String>> clashes(List<Bind> all) {
        return clashes(all, FORGE);
    }

    /**
     * The binds belonging to {@code mod} that conflict with at least one bind owned
     * by a <em>different</em> mod. Same-mod clashes are left alone.
     */
    public static Set<String> clashesWithOthers(String mod, List<Bind> all) {
        Set<String> out = new LinkedHashSet<>();
        Map<String, Bind> byId = new LinkedHashMap<>();
        for (Bind b : all) {
            byId.put(b.id, b);
        }
        for (Map.Entry<String, List<String>> e : clashes(all).entrySet()) {
            Bind a = byId.get(e.getKey());
            if (a == null || !mod.equals(a.mod)) {
                continue;
            }
            for (String other : e.getValue()) {
                Bind b = byId.get(other);
                if (b != null && !mod.equals(b.mod)) {
                    out.add(a.id);
                    break;
                }
            }
        }
        return Collections.unmodifiableSet(out);
    }
}
