/*
 * Builds the in-screen controls reference as six titled sections of gesture, effect and note rows,
 * with the wording of step sizes and optional gestures taken from a step table and a Gestures
 * value. The no-argument sections() reads both from ControlsSettings on every call. The
 * two-argument form takes explicit values and uses standard ones in place of null. Only the effect
 * and label text change with the settings: steps are spelled out through ScrollSteps, and
 * switched-off gestures gain an "(off)" suffix, so the number and order of rows stay fixed.
 * totalControls and asPlainText each rebuild the whole list from current settings.
 */
package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The controls reference: every gesture the config screen understands,
 * grouped into titled sections.
 */
public final class ControlsReference {

    private ControlsReference() { }

    /** One thing a player can press and what it does. */
    public static final class Control {
        public final String gesture;
        public final String effect;
        /**
         * Null for rows that have no note; asPlainText leaves notes out entirely, so only callers
         * reading this field show them.
         */
        public final String note;

        Control(String gesture, String effect, String note) {
            this.gesture = gesture;
            this.effect = effect;
            this.note = note;
        }
    }

    /** A titled group of controls, in the order shown. */
    public static final class Section {
        public final String title;
        public final String blurb;
        /**
         * The ArrayList built in sections(); only the outer list of sections is wrapped
         * unmodifiable.
         */
        public final List<Control> controls;

        Section(String title, String blurb, List<Control> controls) {
            this.title = title;
            this.blurb = blurb;
            this.controls = controls;
        }
    }

    /**
     * The optional gestures, as values rather than method calls, so the
     * reference can be built against any set of them.
     */
    public static final class Gestures {

        /**
         * Matches the 2.5 literal that standard() passes for hoverPinSeconds and the fallback used
         * by ControlsSettings.hoverPinSeconds.
         */
        public static final double PIN_SECONDS = 2.5;

        public final boolean rightClickFavourites;
        public final boolean shiftRightClickLocks;
        public final boolean holdToDrag;
        public final boolean typeToSearch;
        public final boolean hoverPinsTooltip;
        /**
         * Only used as text in the Reading section, and not range-checked here, unlike
         * ControlsSettings.hoverPinSeconds, which replaces values outside 1 to 30 with 2.5.
         */
        public final double hoverPinSeconds;
        public final boolean ctrlTabCyclesPages;

        /** Whether a plain wheel turn over a setting's row steps it. */
        public final boolean wheelOverRowSteps;

        /**
         * Seven of the eight arguments are booleans passed by position, so two swapped flags still
         * compile; keep this order in step with ControlsSettings.gestures() and standard().
         */
        public Gestures(boolean rightClickFavourites,
                        boolean shiftRightClickLocks,
                        boolean holdToDrag,
                        boolean typeToSearch,
                        boolean hoverPinsTooltip,
                        double hoverPinSeconds,
                        boolean ctrlTabCyclesPages,
                        boolean wheelOverRowSteps) {
            this.rightClickFavourites = rightClickFavourites;
            this.shiftRightClickLocks = shiftRightClickLocks;
            this.holdToDrag = holdToDrag;
            this.typeToSearch = typeToSearch;
            this.hoverPinsTooltip = hoverPinsTooltip;
            this.hoverPinSeconds = hoverPinSeconds;
            this.ctrlTabCyclesPages = ctrlTabCyclesPages;
            this.wheelOverRowSteps = wheelOverRowSteps;
        }

        /** Every gesture on, pinning after 2.5 seconds. */
        public static Gestures standard() {
            // In order: favourites, locks, drag, search, pin, 2.5 seconds, Ctrl+Tab, wheel.
            return new Gestures(true, true, true, true, true, 2.5, true, true);
        }
    }

    /** The marker for a gesture that is switched off. */
    public static final String OFF = "(off)";

    /** The whole reference, resolved against the player's current settings. */
    public static List<Section> sections() {
        // Both values are read from the config on every call, so the text follows settings changed
        // since the last build; ControlsSettings returns defaults while the config is not loaded.
        return sections(ControlsSettings.table(), ControlsSettings.gestures());
    }

    /** The whole reference, resolved against the given steps and gestures; null means standard. */
    public static List<Section> sections(ScrollSteps.Table steps, Gestures on) {
        // Each null is replaced on its own, so a caller can supply only steps or only gestures and
        // get standard values for the other.
        ScrollSteps.Table t = steps != null ? steps : ScrollSteps.Table.standard();
        Gestures g = on != null ? on : Gestures.standard();

        List<Section> sections = new ArrayList<>();

        // Reading rows carry fixed text except the pin row, whose label and effect both depend on
        // the gestures.
        List<Control> here = new ArrayList<>();
        here.add(c("Hover a setting",
                "What it does, and which way to move it",
                null));
        here.add(c("Hover a cyan word",
                "A second panel explaining that term",
                "Words with a dotted underline have their own explanation"));
        here.add(c("Hover inside that panel",
                "A third panel, and a fourth",
                "Four levels deep - learn a term without leaving the setting"));
        here.add(c("Click a panel",
                "Pins it open",
                "So you can scroll or look away without losing it"));
        here.add(c("Click again",
                "Dismisses the whole chain",
                null));
        here.add(c("Hover a tab",
                "What lives inside it",
                null));
        here.add(c("Hover a (?) icon",
                "Extra context for that one row",
                null));
        // The label embeds the delay through ScrollSteps.words, and the effect is marked off
        // separately: with hoverPinsTooltip false the effect reads "The tooltip becomes a
        // draggable window (off)".
        here.add(c("Hover " + ScrollSteps.words(g.hoverPinSeconds) + " seconds",
                gesture("The tooltip becomes a draggable window", g.hoverPinsTooltip),
                "Drag it anywhere; it stays until you close it"));
        sections.add(new Section("Reading",
                "Almost everything on this screen explains itself if you rest on it.",
                here));

        List<Control> values = new ArrayList<>();
        // Only the PLAIN, SHIFT and ALT wheel rows depend on wheelOverRowSteps; the rows that need
        // Ctrl held are never marked off, whatever that flag holds.
        values.add(c("Scroll over a number",
                gesture(stepBy(t, ScrollSteps.Slot.PLAIN), g.wheelOverRowSteps),
                "The - and + beside it take the same step"));
        values.add(c("Ctrl + scroll",
                stepBy(t, ScrollSteps.Slot.CTRL),
                "The badge on the row shows the current step"));
        values.add(c("Ctrl + C + scroll",
                stepBy(t, ScrollSteps.Slot.CTRL_C),
                "For values where a whole number is too coarse"));
        values.add(c("Ctrl + Shift + scroll",
                stepBy(t, ScrollSteps.Slot.CTRL_SHIFT),
                null));
        values.add(c("Shift + scroll",
                gesture(stepBy(t, ScrollSteps.Slot.SHIFT), g.wheelOverRowSteps),
                null));
        values.add(c("Ctrl + Shift + C + scroll",
                stepBy(t, ScrollSteps.Slot.CTRL_SHIFT_C),
                null));
        values.add(c("Alt + scroll",
                gesture(stepBy(t, ScrollSteps.Slot.ALT), g.wheelOverRowSteps),
                "For max-Qi values and the like"));
        values.add(c("Click the number",
                "Type it in directly",
                "1.5k, 2m and 3b work; the box keeps it inside the range shown under it"));
        values.add(c("Enter on a selected row",
                "Edit it",
                "Flips a switch, opens a number's box"));
        values.add(c("Left / Right",
                "Step the selected value",
                "Shift for 10 steps"));
        values.add(c("Click the \u21ba on a changed row",
                "Back to its default",
                "Delete does the same for the selected row; Shift for a locked one"));
        values.add(c("Ctrl + Z",
                "Undo",
                "50 changes deep; a whole Reset Tab is one step"));
        values.add(c("Ctrl + Y",
                "Redo",
                null));
        values.add(c("Escape",
                "Deselect, changing nothing",
                null));
        values.add(c("Right-click a setting",
                gesture("Favourite it", g.rightClickFavourites),
                "Stars it to the top of the list"));
        values.add(c("Shift + right-click",
                gesture("Lock it", g.shiftRightClickLocks),
                "Stops it being changed by accident"));
        sections.add(new Section("Changing Values",
                "Hold a key while scrolling to pick how big a step you take. "
                        + "UI > Controls sets each one.",
                values));

        List<Control> nav = new ArrayList<>();
        // Like the other optional gestures, this row stays in the list when switched off; only its
        // effect text gains the suffix.
        nav.add(c("Just start typing",
                gesture("Searches every mod's every page at once", g.typeToSearch),
                "Every word counts, in any order; names rank above descriptions"));
        nav.add(c("Click where a result lives",
                "Opens that page with the row lit",
                "Or Down into the results, then Enter"));
        nav.add(c("Up / Down",
                "Move between rows",
                "Tab and Shift + Tab too; Home and End for the ends"));
        nav.add(c("Page Up / Page Down",
                "A screenful at a time",
                null));
        nav.add(c("Ctrl + Tab",
                gesture("Next sub-tab", g.ctrlTabCyclesPages),
                "Ctrl + Shift + Tab for the one before"));
        nav.add(c("Ctrl + Page Up / Down",
                "Previous or next main tab",
                null));
        nav.add(c("Ctrl + F",
                "To the search box",
                null));
        nav.add(c("Escape",
                "Step back one layer",
                "Search box, then selection, then the search, then the group, then the screen"));
        nav.add(c("Diff button",
                "Every changed setting, on every page",
                null));
        nav.add(c("Filter buttons",
                "Modified, Boolean, Numeric, Colour, Favourites",
                "Narrow a long page to the rows you care about"));
        sections.add(new Section("Finding Things",
                "There are over a thousand settings. These are how you get to one.",
                nav));

        List<Control> edit = new ArrayList<>();
        edit.add(c("Edit button",
                "Turns the screen into something you can rearrange",
                "Top-right, beside Theme and Cfg"));
        edit.add(c("Hold a tab, then drag",
                gesture("Move it", g.holdToDrag),
                "A line shows exactly where it will land"));
        edit.add(c("A short click",
                "Still just opens the tab",
                "Hold to drag, click to open"));
        edit.add(c("Right-click anything",
                "Rename, colour, shading, precise moves",
                "Works on tabs, sub-tabs and groups"));
        edit.add(c("Right-click a tier header",
                "The same, for that WHOLE row",
                "Including gradients across the row"));
        edit.add(c("Undo / Reset",
                "Step back, or return everything to standard",
                "Beside the Edit button. Ctrl+Z works too"));
        edit.add(c("Escape",
                "Leave edit mode",
                null));
        sections.add(new Section("Rearranging The Screen",
                "None of this changes a game value. It changes whose screen it looks like.",
                edit));

        List<Control> menus = new ArrayList<>();
        menus.add(c("Hover a submenu arrow", "Opens it", "No click needed"));
        menus.add(c("Scroll inside a menu", "Scrolls it",
                "Long menus scroll rather than overflow"));
        menus.add(c("Arrow keys", "Move the highlight",
                "Right opens a submenu, Left closes it"));
        menus.add(c("Enter", "Pick the highlighted row", null));
        menus.add(c("Escape", "Close one level at a time", null));
        menus.add(c("Click outside", "Closes the menu, and nothing else",
                "The click is swallowed, so you never hit what was behind it"));
        sections.add(new Section("Menus",
                "The right-click menus behave the way desktop menus have for thirty years.",
                menus));

        List<Control> warn = new ArrayList<>();
        warn.add(c("A slow red pulse", "That setting is not attached to anything",
                "The cultivation mod moved what it used to change"));
        warn.add(c("Follow it down", "Tab, then sub-tab, then group, then the row",
                "The pulse appears at every level above the problem"));
        warn.add(c("Hover the row", "Why it is idle", null));
        warn.add(c("A gold stripe on a row", "You have changed this from its default",
                "The gold number on a tab counts the changed rows inside it"));
        warn.add(c("A red left edge", "The value is above the safe maximum", null));
        sections.add(new Section("When Something Is Wrong",
                "This screen tells you when a setting has stopped working, "
                + "rather than letting you find out.",
                warn));

        // Wrapping stops callers adding or removing sections, but each Section's controls list is
        // still the mutable ArrayList built above.
        return Collections.unmodifiableList(sections);
    }

    /** The step a slot takes, in words. */
    static String stepBy(ScrollSteps.Table t, ScrollSteps.Slot s) {
        // Produces "Step by " followed by ScrollSteps.words of the slot's step in the given table,
        // so the same slot reads differently under a customised table.
        return "Step by " + ScrollSteps.words(t.step(s));
    }

    /** An optional gesture says so when it is switched off. */
    static String gesture(String effect, boolean on) {
        // Appends the same marker text as OFF, with a space: gesture("Lock it", false) returns
        // "Lock it (off)", while true returns "Lock it" unchanged.
        return on ? effect : effect + " (off)";
    }

    /** Shorter at the call site; the gesture words are the point. */
    private static Control c(String gesture, String effect, String note) {
        return new Control(gesture, effect, note);
    }

    public static int totalControls() {
        // Every row in sections() is added without a condition, so this is 52 whatever the
        // settings: 8 + 16 + 10 + 7 + 6 + 5. It still rebuilds the whole list to count it.
        int n = 0;
        for (Section s : sections()) n += s.controls.size();
        return n;
    }

    /**
     * Plain text for anything that wants to show the list outside the panel.
     * Two columns, sections hanging from their title.
     */
    public static String asPlainText() {
        // Blurbs and notes are dropped. Each section becomes its upper-cased title, then one line
        // per control, indented four spaces, with the gesture padded to 28 columns, then a blank
        // line.
        StringBuilder sb = new StringBuilder();
        for (Section s : sections()) {
            sb.append(s.title.toUpperCase()).append('\n');
            for (Control ctl : s.controls) {
                sb.append("    ").append(pad(ctl.gesture, 28)).append(' ')
                  .append(ctl.effect).append('\n');
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    private static String pad(String s, int width) {
        StringBuilder sb = new StringBuilder(s);
        while (sb.length() < width) sb.append(' ');
        return sb.toString();
    }
}
