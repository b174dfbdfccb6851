/*
 * Works out from plain bind values which binds to move so that binds of different mods stop
 * clashing, and returns bind id mapped to a new keysym code without touching the game. fixes walks
 * the mods from the lowest-ranked to the highest. For each bind that clashes with another mod's
 * bind, it asks freeKey for the first SPARE_KEYS entry that clashes with nothing, trying each
 * entry as a bare keysym through movedTo. A moved bind replaces the old one in a working copy, so
 * later checks see the keys already handed out. Clash tests go through KeyClash.sameWith under a
 * context rule that defaults to KeyClash.FORGE.
 */
package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;

/**
 * Moves binds that clash with another mod's binds onto spare keys.
 *
 * <p>Pure: binds in, new key codes out. Writing the new keys is left to the caller.
 */
public final class KeyFix {
    private  KeyFix() {}

    /**
     * Trial order for freeKey: the first entry that clashes with nothing wins, so letters are
     * offered before punctuation, and both before the numpad and function keys.
     */
    public static final int[] SPARE_KEYS = {
            // letters
            org.lwjgl.glfw.GLFW.GLFW_KEY_A, org.lwjgl.glfw.GLFW.GLFW_KEY_B,
            org.lwjgl.glfw.GLFW.GLFW_KEY_C, org.lwjgl.glfw.GLFW.GLFW_KEY_D, org.lwjgl.glfw.GLFW.GLFW_KEY_E,
            org.lwjgl.glfw.GLFW.GLFW_KEY_F, org.lwjgl.glfw.GLFW.GLFW_KEY_G, org.lwjgl.glfw.GLFW.GLFW_KEY_H,
            org.lwjgl.glfw.GLFW.GLFW_KEY_I, org.lwjgl.glfw.GLFW.GLFW_KEY_J, org.lwjgl.glfw.GLFW.GLFW_KEY_K,
            org.lwjgl.glfw.GLFW.GLFW_KEY_L, org.lwjgl.glfw.GLFW.GLFW_KEY_M, org.lwjgl.glfw.GLFW.GLFW_KEY_N,
            org.lwjgl.glfw.GLFW.GLFW_KEY_O, org.lwjgl.glfw.GLFW.GLFW_KEY_P, org.lwjgl.glfw.GLFW.GLFW_KEY_Q,
            org.lwjgl.glfw.GLFW.GLFW_KEY_R, org.lwjgl.glfw.GLFW.GLFW_KEY_S, org.lwjgl.glfw.GLFW.GLFW_KEY_T,
            org.lwjgl.glfw.GLFW.GLFW_KEY_U, org.lwjgl.glfw.GLFW.GLFW_KEY_V, org.lwjgl.glfw.GLFW.GLFW_KEY_W,
            org.lwjgl.glfw.GLFW.GLFW_KEY_X, org.lwjgl.glfw.GLFW.GLFW_KEY_Y, org.lwjgl.glfw.GLFW.GLFW_KEY_Z,
            // punctuation
            org.lwjgl.glfw.GLFW.GLFW_KEY_SEMICOLON, org.lwjgl.glfw.GLFW.GLFW_KEY_APOSTROPHE,
            org.lwjgl.glfw.GLFW.GLFW_KEY_COMMA, org.lwjgl.glfw.GLFW.GLFW_KEY_PERIOD,
            org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_BRACKET, org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT_BRACKET,
            org.lwjgl.glfw.GLFW.GLFW_KEY_BACKSLASH, org.lwjgl.glfw.GLFW.GLFW_KEY_MINUS,
            org.lwjgl.glfw.GLFW.GLFW_KEY_EQUAL, org.lwjgl.glfw.GLFW.GLFW_KEY_GRAVE_ACCENT,
            // numpad and function keys
            org.lwjgl.glfw.GLFW.GLFW_KEY_KP_0, org.lwjgl.glfw.GLFW.GLFW_KEY_KP_1,
            org.lwjgl.glfw.GLFW.GLFW_KEY_KP_2, org.lwjgl.glfw.GLFW.GLFW_KEY_KP_3,
            org.lwjgl.glfw.GLFW.GLFW_KEY_KP_4, org.lwjgl.glfw.GLFW.GLFW_KEY_KP_5,
            org.lwjgl.glfw.GLFW.GLFW_KEY_KP_6, org.lwjgl.glfw.GLFW.GLFW_KEY_KP_7,
            org.lwjgl.glfw.GLFW.GLFW_KEY_KP_8, org.lwjgl.glfw.GLFW.GLFW_KEY_KP_9,
            org.lwjgl.glfw.GLFW.GLFW_KEY_F6, org.lwjgl.glfw.GLFW.GLFW_KEY_F7,
            org.lwjgl.glfw.GLFW.GLFW_KEY_F8, org.lwjgl.glfw.GLFW.GLFW_KEY_F9,
            org.lwjgl.glfw.GLFW.GLFW_KEY_F10, org.lwjgl.glfw.GLFW.GLFW_KEY_F12
    };

    /** The same bind moved to the bare keysym {@code code}, with no modifier. */
    static KeyClash.Bind movedTo(KeyClash.Bind key, int code) {
        // Keeps id, mod and context but resets the modifier to NONE and the kind to KEYSYM, so a
        // bind with a modifier always lands on a bare key.
        return new KeyClash.Bind(key.id, key.mod, key.context,
                "NONE", "KEYSYM", code);
    }

    /**
     * Whether {@code key} clashes with any other bound bind in {@code all}, under the
     * {@code contexts} rule.
     */
    public static boolean sharesWithAny(KeyClash.Bind key, List<KeyClash.Bind> all,
                                        BiPredicate<String, String> contexts) {
        // A null or unbound bind never clashes.
        if (key == null || key.unbound()) return false;
        for (KeyClash.Bind other : all) {
            // Skipping the same id keeps the moved copy that freeKey tests from being compared
            // with its own original entry.
            if (other == null || other.unbound() || other.id.equals(key.id)) continue;
            if (KeyClash.sameWith(key, other, contexts)) return true;
        }
        return false;
    }

    /**
     * Like {@link #sharesWithAny}, but only against binds that belong to another mod.
     */
    static boolean sharesWithOthers(KeyClash.Bind key, List<KeyClash.Bind> all,
                                    BiPredicate<String, String> contexts) {
        if (key == null || key.unbound()) return false;
        for (KeyClash.Bind other : all) {
            if (other == null || other.unbound() || other.id.equals(key.id)) continue;
            // Mods are compared as exact strings, so binds whose mod is empty (as bindsOf gives
            // unowned binds) count as one mod and are never tested against each other.
            if (other.mod.equals(key.mod)) continue;
            if (KeyClash.sameWith(key, other, contexts)) return true;
        }
        return false;
    }

    /**
     * The first spare key {@code key} can move to without clashing, or {@code -1} if all are taken.
     *
     * <p>{@code null} contexts fall back to {@link KeyClash#FORGE}.
     */
    public static int freeKey(KeyClash.Bind key, List<KeyClash.Bind> all,
                              BiPredicate<String, String> contexts) {
        if (key == null) return -1;
        // contexts is null-checked here, unlike in sharesWithAny, so freeKey can be called with
        // null.
        BiPredicate<String, String> rule = contexts == null ? KeyClash.FORGE : contexts;
        for (int code : SPARE_KEYS) {
            // A bind already bare on this spare would simply find its own spot, so this skip stops
            // a clashing bind from being told to stay put. A bind on the same code with a modifier
            // may still move there bare.
            if (code == key.code && "KEYSYM".equals(key.keyKind)
                    && "NONE".equals(key.modifier)) continue; // not where it already is
            // The candidate is tested against every other bind of any mod, so a move never creates
            // a new clash, even within its own mod.
            if (!sharesWithAny(movedTo(key, code), all, rule)) return code;
        }
        return -1;
    }

    /** {@link #freeKey(KeyClash.Bind, List, BiPredicate)} with {@link KeyClash#FORGE}. */
    public static int freeKey(KeyClash.Bind key, List<KeyClash.Bind> all) {
        return freeKey(key, all, KeyClash.FORGE);
    }

    /**
     * The moves that resolve clashes between mods, as {@code id -> new key code}.
     *
     * <p>{@code order} ranks the mods; binds of later mods are moved first.
     */
    public static Map<String, Integer> fixes(List<KeyClash.Bind> all, List<String> order,
                                             BiPredicate<String, String> contexts) {
        Map<String, Integer> out = new LinkedHashMap<>();
        // Null input gives no moves.
        if (all == null || order == null) return out;
        BiPredicate<String, String> rule = contexts == null ? KeyClash.FORGE : contexts;

        // Move from the end of the priority order, so earlier mods keep their keys.
        List<KeyClash.Bind> now = new ArrayList<>(all);
        // Example: order [a, b], with a bind of a and a bind of b both on K. Rank 1 runs first and
        // moves b's bind to the first free spare, so when rank 0 runs, a's bind no longer clashes
        // and keeps K. Mods absent from order are never moved.
        for (int rank = order.size() - 1; rank >= 0; rank--) {
            String mod = order.get(rank);
            // Index, not for-each: a move replaces the bind in the list.
            for (int i = 0; i < now.size(); i++) {
                KeyClash.Bind key = now.get(i);
                if (key == null || !mod.equals(key.mod)) continue;
                // Across mods only.
                if (!sharesWithOthers(key, now, rule)) continue;

                // The search runs against now, so two binds moved in one pass cannot be given the
                // same spare.
                int code = freeKey(key, now, rule);
                // With no free spare, the bind stays where it is and no entry is produced for it.
                if (code == -1) continue;

                now.set(i, movedTo(key, code));
                // LinkedHashMap keeps the moves in the order they were made.
                out.put(key.id, code);
            }
        }
        return out;
    }

    /** {@link #fixes(List, List, BiPredicate)} with {@link KeyClash#FORGE}. */
    public static Map<String, Integer> fixes(List<KeyClash.Bind> all, List<String> order) {
        return fixes(all, order, KeyClash.FORGE);
    }
}
