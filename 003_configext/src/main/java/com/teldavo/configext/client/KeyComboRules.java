/*
 * Rules for key combinations in which up to three held keys and one trigger fire a single action.
 * held cleans the keys pressed alongside a trigger into a sorted, deduplicated list of at most
 * three. text and parse convert that list to and from a comma-separated kind:code string, down
 * checks whether every kept key is still pressed, and label builds the display text. Left and
 * right variants of a modifier count as the same key throughout, through modifier and otherSide.
 */
package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

/**
 * Pure rules for holding several keys at once to trigger ONE action — plain Java, no Minecraft types,
 * so unit-testable standalone.
 *
 * <p>Covers which held keys a combination keeps, whether the whole combination is still down, and the
 * stored and displayed forms. Only {@link #label} puts the trigger last after the held keys.
 */
public final class KeyComboRules
{
    /** The most keys in one combination, the trigger included. */
    public static final int MOST = 4;

    /** The most keys HELD alongside the trigger — {@link #MOST} minus the trigger itself. */
    public static final int HELD_MOST = 3;

    /** The kinds of key a combination may be built from — InputConstants.Type names. */
    public static final String KEYSYM = "KEYSYM";
    public static final String SCANCODE = "SCANCODE";
    public static final String MOUSE = "MOUSE";

    // GLFW codes of the eight modifier keys.
    public static final int LEFT_SHIFT   = 340;
    public static final int LEFT_CONTROL = 341;
    public static final int LEFT_ALT     = 342;
    public static final int LEFT_SUPER   = 343;
    public static final int RIGHT_SHIFT   = 344;
    public static final int RIGHT_CONTROL = 345;
    public static final int RIGHT_ALT     = 346;
    public static final int RIGHT_SUPER   = 347;

    private KeyComboRules() {}

    /**
     * One held key — the kind + code pair {@link #parse} reads and {@link #text} writes.
     */
    public record Input(String kind, int code)
    {
        /**
         * A null kind becomes KEYSYM, so Input(null, 65) equals Input(KEYSYM, 65).
         */
        public Input { kind = kind == null ? KEYSYM : kind; }

        /** The stored form — {@code kind:code}. */
        public String text()
        {
            return kind + ":" + code;
        }
    }

    /**
     * Which modifier this is — 0 Shift, 1 Control, 2 Alt, 3 Super, either side — or {@code -1} when it
     * is not one. Mouse buttons and scancodes are never modifiers, whatever their numbers.
     */
    public static int modifier(final Input in)
    {
        if (in == null || !KEYSYM.equals(in.kind()))
        {
            return -1;
        }

        final int c = in.code();

        // Both halves map to 0..3 by offset: 341 gives 1 (Control) and 346 gives 2 (Alt).
        if (c >= LEFT_SHIFT && c <= LEFT_SUPER)     return c - LEFT_SHIFT;
        if (c >= RIGHT_SHIFT && c <= RIGHT_SUPER)   return c - RIGHT_SHIFT;

        return -1;
    }

    /**
     * The other key of the same modifier, or {@code null} when {@code in} is not a modifier. GLFW lays
     * the eight out left-then-right (340..343, 344..347), so the partner is four away.
     */
    public static Input otherSide(final Input in)
    {
        final int m = modifier(in);

        if (m < 0)
        {
            return null;
        }

        // For example, 341 (left Control) gives 345, and 346 (right Alt) gives 342.
        return new Input(KEYSYM, in.code() < RIGHT_SHIFT ? in.code() + 4 : in.code() - 4);
    }

    /**
     * Sort rank of a held key, lower first. Modifiers come first in Shift, Control, Alt, Super order;
     * then keyboard keys, scancodes and mouse buttons, each by code.
     */
    static long rank(final Input in)
    {
        final int m = modifier(in);

        if (m >= 0)
        {
            return m;
        }

        // Keyboard keys, then scancodes, then mouse buttons; by code within each.
        final int group = MOUSE.equals(in.kind()) ? 2 : SCANCODE.equals(in.kind()) ? 1 : 0;
        // Non-modifiers start at 10, above every modifier rank, and each kind gets a band 100000
        // wide: KEYSYM 65 ranks 75, SCANCODE 30 ranks 100040, MOUSE 0 ranks 200010. Negative codes
        // rank as 0 within their band.
        return 10L + (long) group * 100000L + Math.max(0, in.code());
    }

    /**
     * The keys to hold alongside {@code key}, from the keys held while it went down, ordered by
     * {@link #rank}. A held key is dropped when it IS {@code key} — the trigger must not require
     * itself — or is already listed, and so is a modifier whose other side is already in the list or is
     * the trigger.
     *
     * <p>Only the first {@link #HELD_MOST} keys are kept.
     */
    public static List<Input> held(final List<Input> held, final Input key)
    {
        final List<Input> out = new ArrayList<>();

        if (held == null)
        {
            return out;
        }

        // Works on a copy, so the caller's list is neither filtered nor reordered.
        final List<Input> sorted = new ArrayList<>(held);
        sorted.removeIf(i -> i == null);
        // Sorting first makes the kept list independent of press order, so one set of keys always
        // yields one stored text. List.sort is stable, so both sides of a modifier, which share a
        // rank, keep their input order.
        sorted.sort((a, b) -> Long.compare(rank(a), rank(b)));

        for (final Input in : sorted)
        {
            if (in.equals(key) || out.contains(in))
            {
                continue;
            }

            final Input other = otherSide(in);

            // For example, with left and right Shift both held, the first in sorted order is kept
            // and the other is dropped. A Shift held while the trigger is the other Shift is
            // dropped too.
            if (other != null && (out.contains(other) || other.equals(key)))
            {
                continue;
            }

            // The cap is checked after the skips, so a dropped duplicate never takes up one of the
            // three places.
            if (out.size() >= HELD_MOST)
            {
                break;
            }

            out.add(in);
        }

        return Collections.unmodifiableList(out);
    }

    /**
     * Whether the held keys are ones the game handles itself: none at all, or a single Shift, Control
     * or Alt (modifier indices below 3).
     */
    public static boolean gamesOwn(final List<Input> held)
    {
        // A modifier index below HELD_MOST means Shift (0), Control (1) or Alt (2). A lone Super
        // (3), or any single non-modifier, is not one the game handles itself.
        return held.isEmpty()
                || (held.size() == 1
                    && modifier(held.get(0)) >= 0
                    && modifier(held.get(0)) < HELD_MOST);
    }

    /**
     * Is the whole combination still among the keys held? {@code isHeld} is asked per key; for a
     * modifier either side counts.
     */
    public static boolean down(final List<Input> kept, final Predicate<Input> isHeld)
    {
        for (final Input in : kept)
        {
            final Input other = otherSide(in);

            // A key fails only when neither it nor, for a modifier, its other side is held. For
            // example, a kept left Control passes while only right Control is down.
            if (!isHeld.test(in) && (other == null || !isHeld.test(other)))
            {
                return false;
            }
        }

        // An empty combination always counts as down.
        return true;
    }

    /** The button's face — held keys first, trigger last, joined with {@code " + "}. */
    public static String label(final List<String> heldNames, final String keyName)
    {
        final StringBuilder b = new StringBuilder();

        for (final String n : heldNames)
        {
            b.append(n).append(" + ");
        }

        // A null trigger name adds nothing, so ["Shift"] with null gives "Shift + ".
        return b.append(keyName == null ? "" : keyName).toString();
    }

    /**
     * The stored form — one {@link Input#text()} per key, {@code ','}-joined.
     */
    public static String text(final List<Input> held)
    {
        final StringBuilder b = new StringBuilder();

        for (final Input in : held)
        {
            if (b.length() > 0)
            {
                b.append(',');
            }

            b.append(in.text());
        }

        // For example, left Shift then KEYSYM 65 gives "KEYSYM:340,KEYSYM:65", and an empty list
        // gives empty text.
        return b.toString();
    }

    /**
     * The stored form, read back — a malformed entry or unknown kind is dropped rather than bound to
     * some key.
     */
    public static List<Input> parse(final String text)
    {
        final List<Input> out = new ArrayList<>();

        if (text == null || text.isBlank())
        {
            return out;
        }

        for (final String part : text.split(","))
        {
            final int colon = part.indexOf(':');

            // colon <= 0 drops parts with no colon or an empty kind, such as "65" or ":65".
            if (colon <= 0)
            {
                continue;
            }

            // Whitespace around the kind and the code is tolerated, so " MOUSE : 1" parses as
            // MOUSE 1.
            final String kind = part.substring(0, colon).trim();

            if (!KEYSYM.equals(kind) && !SCANCODE.equals(kind) && !MOUSE.equals(kind))
            {
                continue;
            }

            try
            {
                // Code text that is not an int drops only that part; the rest of the list still
                // loads.
                out.add(new Input(kind, Integer.parseInt(part.substring(colon + 1).trim())));
            }
            catch (final NumberFormatException ignored) { /* malformed → skip */ }
        }

        // For inputs of the three known kinds, parse(text(list)) gives back the same list in the
        // same order.
        return out;
    }
}
