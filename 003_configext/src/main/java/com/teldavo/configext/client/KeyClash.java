/*
 * Decides whether two key bindings fire on the same physical input, using only strings and ints.
 * Bind holds one binding's context, modifier, key kind, code and held-key text. sameWith compares
 * two binds under a context rule, clashes applies it to every ordered pair of a list, and
 * clashesWithOthers narrows the result to one mod's binds that collide with another mod's. onOsx
 * is shared mutable state read by modifierIsKey, so setting it changes Control matching for every
 * later check.
 */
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
 * Pure key-clash detection — plain Java, no Minecraft types, so it is unit-testable standalone.
 *
 * <p>A clash is two actions answering to the same physical chord. What counts as the <em>same chord</em>
 * is decided from these details:
 *
 * <ul>
 *   <li><b>Held keys</b> — two binds only clash when their held combination keys are identical.</li>
 *   <li><b>Context</b> — {@code KeyConflictContext}, judged by a pluggable rule ({@link #FORGE} by
 *       default). When the contexts do not conflict in either direction, only the key itself is
 *       compared.</li>
 *   <li><b>Modifier</b> ({@link #modifierIsKey}) — {@code KeyModifier}. A modifier that is itself the
 *       other bind's key is genuine overlap. Control is matched against the Super keys on OSX.</li>
 *   <li><b>Key kind</b> — {@code InputConstants.Type} namespaces codes, so keyboard code 65 is not
 *       mouse-button 65. Two keys are the same only on the same kind.</li>
 * </ul>
 */
public final class KeyClash
{
    // KeyConflictContext names (layer-independent strings).
    public static final String UNIVERSAL = "UNIVERSAL";
    public static final String GUI = "GUI";
    public static final String IN_GAME = "IN_GAME";

    // KeyModifier names.
    public static final String NONE = "NONE";
    public static final String SHIFT = "SHIFT";
    public static final String CONTROL = "CONTROL";
    public static final String ALT = "ALT";

    /** The "unbound" key code — bound to nothing, so it can never clash. */
    public static final int UNBOUND = -1;

    private KeyClash() {}

    /**
     * A bind reduced to exactly what clash-detection needs:
     *
     * @param id       stable identity (e.g. {@code "minecraft:key.jump"}), for naming both parties.
     * @param mod      owning mod id (used only for filtering a single-side report).
     * @param context  KeyConflictContext, by name.
     * @param modifier KeyModifier, by name.
     * @param keyKind  InputConstants.Type name, {@code KEYSYM} when not given.
     * @param code     the key code; {@link #UNBOUND} for an unbound bind.
     * @param held     the combination's HELD keys, as {@link KeyComboRules#text} — {@code ""} for a
     *                 single key.
     */
    public static final class Bind
    {
        public final String id;
        public final String mod;
        public final String context;
        public final String modifier;
        public final String keyKind;
        public final int code;
        public final String held;

        public Bind(String id, String mod, String context, String modifier, String keyKind, int code)
        {
            // Short form for a single-key bind with no held keys.
            this(id, mod, context, modifier, keyKind, code, "");
        }

        public Bind(String id, String mod, String context, String modifier, String keyKind, int code, String held)
        {
            this.id = id;
            this.mod = mod;
            // Null details fall back to UNIVERSAL, NONE and KEYSYM. Under FORGE a bind with no
            // context therefore conflicts with every context.
            this.context = context == null ? UNIVERSAL : context;
            this.modifier = modifier == null ? NONE : modifier;
            this.keyKind = keyKind == null ? "KEYSYM" : keyKind;
            this.code = code;
            // sameWith compares held text as an exact string, so the same keys in another order
            // count as a different chord; KeyComboRules.held sorts keys by rank before text writes
            // them, giving one form per key set.
            this.held = held == null ? "" : held;
        }

        /** Is this the unbound sentinel? */
        public boolean unbound()
        {
            return code == UNBOUND;
        }

        /** Same physical key — code and kind (modifier/context are compared separately). */
        public boolean sameKey(Bind other)
        {
            // Kind must match as well: KEYSYM 65 and MOUSE 65 are different keys.
            return code == other.code && keyKind.equals(other.keyKind);
        }

        @Override
        public String toString()
        {
            // For example, a bind with modifier SHIFT, no held keys, kind KEYSYM and code 32
            // prints as id=SHIFT+KEYSYM:32.
            return id + "=" + (held.isEmpty() ? "" : held + "+")
                    + (modifier.equals(NONE) ? "" : modifier + "+")
                    + keyKind + ":" + code;
        }
    }

    /**
     * Forge's context-conflict rule: {@code UNIVERSAL} conflicts with everything, otherwise only equal
     * contexts conflict.
     *
     * <p>{@code a} is the first bind's context, {@code b} the other's.
     */
    public static final BiPredicate<String,String> FORGE =
        (a, b) -> UNIVERSAL.equals(a) || a.equals(b);

    /** True when running on OSX, where the Control modifier is matched against the Super keys. */
    public static volatile boolean onOsx = false;

    /**
     * True when {@code key} is one of the physical keys of {@code modifier} — e.g. a Shift+K bind and a
     * bind on Shift itself, which fire together whenever Shift+K is pressed. On OSX Control means the
     * Super keys.
     */
    public static boolean modifierIsKey(String modifier, Bind key)
    {
        // The codes are the GLFW left and right keys listed in KeyComboRules: 340/344 Shift,
        // 341/345 Control, 342/346 Alt, 343/347 Super.
        switch (modifier)
        {
            case SHIFT:
                return key.code == 340 || key.code == 344;
            case CONTROL:
                // On OSX a CONTROL modifier matches only the Super codes 343 and 347, not 341 or
                // 345.
                return onOsx ? (key.code == 343 || key.code == 347) : (key.code == 341 || key.code == 345);
            case ALT:
                return key.code == 342 || key.code == 346;
            // NONE, or any other name, never matches.
            default:
                return false;
        }
    }

    /**
     * Do two binds answer to the same chord? Defaults to {@link #FORGE}; see {@link #sameWith}.
     */
    public static boolean same(Bind a, Bind b)
    {
        return sameWith(a, b, FORGE);
    }

    /**
     * Do two binds answer to the same chord, under {@code contextsConflict}? Context-aware, kind-aware,
     * directional.
     */
    public static boolean sameWith(Bind a, Bind b, BiPredicate<String,String> contextsConflict)
    {
        // Held keys must match exactly: a different held set is a different chord.
        if (!a.held.equals(b.held)) return false;

        // Contexts that do not conflict in either direction: only the key itself is compared.
        if (!contextsConflict.test(a.context, b.context) && !contextsConflict.test(b.context, a.context))
        {
            // For example, under FORGE an IN_GAME bind and a GUI bind conflict in neither
            // direction, so they clash here on equal code and kind whatever their modifiers.
            return a.sameKey(b);
        }

        // A modifier that IS the other bind's key: pressing the chord fires both binds. Checked in
        // both directions.
        if (modifierIsKey(a.modifier, b) || modifierIsKey(b.modifier, a))
        {
            // For example, a SHIFT+K bind and a bind on left Shift (340) clash here even though
            // their keys differ, as long as their held keys match and their contexts overlap.
            return true;
        }

        // Past this line the keys are equal and at least one context direction conflicts.
        if (!a.sameKey(b)) return false;

        // Same key, overlapping contexts: the same modifier is a clash.
        if (a.modifier.equals(b.modifier)) return true;

        // Different modifiers still clash when the first context conflicts with IN_GAME and one of the
        // two binds has no modifier at all.
        boolean overlaps = contextsConflict.test(a.context, IN_GAME)
                        && (NONE.equals(a.modifier) || NONE.equals(b.modifier));

        // The result depends on argument order. Under FORGE, UNIVERSAL K with no modifier against
        // GUI SHIFT+K clashes, because UNIVERSAL conflicts with IN_GAME. With the arguments
        // swapped it does not clash, because GUI does not conflict with IN_GAME.
        return overlaps;
    }

    /**
     * Cluster a list of binds into collisions — for EACH bind, the OTHER binds sharing its chord, under
     * {@code contextsConflict}.
     *
     * <p>Returns {@code bindId -> [other bind ids]} only for binds that actually clash.
     */
    public static Map<String, List<String>> clashes(List<Bind> all, BiPredicate<String,String> contextsConflict)
    {
        // Insertion-ordered, so the report lists binds in input order.
        Map<String, List<String>> out = new LinkedHashMap<>();

        for (int i = 0; i < all.size(); i++)
        {
            Bind a = all.get(i);

            if (a.unbound()) continue; // unbound is never a clash.

            // Every ordered pair is tested because sameWith is directional; a bind can list a
            // partner that does not list it back.
            for (int j = 0; j < all.size(); j++)
            {
                if (i == j) continue;

                Bind b = all.get(j);

                if (b.unbound()) continue;

                // Two binds sharing one id are not a clash with each other.
                if (a.id.equals(b.id)) continue;

                if (sameWith(a, b, contextsConflict))
                {
                    // Each partner of a is appended in list order. A partner that appears twice
                    // under different positions is listed twice.
                    out.computeIfAbsent(a.id, k -> new ArrayList<>()).add(b.id);
                }
            }
        }

        return out;
    }

    /**
     * {@link #clashes(List, BiPredicate)} under {@link #FORGE}.
     */
    public static Map<String, List<String>> clashes(List<Bind> all)
    {
        return clashes(all, FORGE);
    }

    /**
     * The binds belonging to {@code mod} that clash, under {@link #FORGE}, with a bind of a DIFFERENT
     * mod. A bind clashing only with other {@code mod} binds is not reported; a single cross-mod
     * partner is enough.
     *
     * @return bind ids owned by {@code mod} that clash across a mod border.
     */
    public static Set<String> clashesWithOthers(String mod, List<Bind> all)
    {
        Set<String> out = new LinkedHashSet<>();
        Map<String, Bind> byId = new LinkedHashMap<>();

        // A later bind with a repeated id replaces the earlier one here, so ownership is read from
        // the last bind with that id.
        for (Bind b : all) byId.put(b.id, b);

        for (Map.Entry<String, List<String>> e : clashes(all).entrySet())
        {
            Bind a = byId.get(e.getKey());
            if (a == null || !mod.equals(a.mod)) continue;

            for (String other : e.getValue())
            {
                Bind b = byId.get(other);
                // One partner from another mod is enough, so the scan of a's partners stops there.
                if (b != null && !mod.equals(b.mod)) { out.add(a.id); break; }
            }
        }

        // Callers get a read-only view of the insertion-ordered set.
        return Collections.unmodifiableSet(out);
    }
}
