/*
 * Holds a fixed help reference for the screen: titled sections of gesture, effect and optional
 * note entries, all built once in the static block when the class loads. Each entry goes through
 * the helper c into a per-section list, and each section is appended to one static list in the
 * order it should be read. Callers get that list as a read-only view, a total entry count, or a
 * plain-text rendering in which gestures are padded into a column. No method in this class changes
 * the content after loading.
 */
package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every way there is to drive this screen, written down so that nobody has to remember one.
 */
public final class ControlsReference {

    /** One way to do something, named as you would use it rather than as the code does it. */
    public static final class Control {
        /** How it is done: a gesture, as someone with their hands on the machine would say it. */
        public final String gesture;
        /** What it does. */
        public final String effect;
        /** When it differs from the obvious, or null. */
        public final String note;

        /**
         * Package-private, so entries are made only from this package, in practice through c; the
         * strings are stored as given, and note may be null.
         */
        Control(String gesture, String effect, String note) {
            this.gesture = gesture;
            this.effect = effect;
            this.note = note;
        }
    }

    /**
     * A titled group of controls with a one-line blurb; the controls keep the order in which they
     * were added.
     */
    public static final class Section {
        public final String title;
        /** One sentence on what the section is for, so it is read rather than skimmed past. */
        public final String blurb;
        public final List<Control> controls;

        /**
         * Keeps the caller's list itself rather than a copy, so the ArrayList filled in the static
         * block is exactly what readers of controls see.
         */
        Section(String title, String blurb, List<Control> controls) {
            this.title = title;
            this.blurb = blurb;
            this.controls = controls;
        }
    }

    /**
     * Written only by the static block below; the order of its add calls is the order used by
     * sections() and asPlainText.
     */
    private static final List<Section> SECTIONS = new ArrayList<>();

    static {
        // Ordered by when a reader reaches for them: before anything else, learn to read the screen.
        List<Control> reading = new ArrayList<>();
        // A null note means the effect needs no qualifier; asPlainText prints neither notes nor
        // blurbs, so they reach a reader only through the Section and Control fields.
        reading.add(c("Hover a setting", "What it does, and which way to move it", null));
        reading.add(c("Hover a cyan word", "A second panel explaining that term",
                "Words with a dotted underline have their own explanation"));
        reading.add(c("Hover inside that panel", "A third panel, and a fourth",
                "Four levels deep - learn a term without leaving the setting"));
        reading.add(c("Click a panel", "Pins it open",
                "So you can scroll or look away without losing it"));
        reading.add(c("Click again", "Dismisses the whole chain", null));
        reading.add(c("Hover a tab", "What lives inside it", null));
        reading.add(c("Hover a (?) icon", "Extra context for that one row", null));
        reading.add(c("Hover 5 seconds", "The tooltip becomes a draggable window",
                "Drag it anywhere; it stays until you close it"));
        SECTIONS.add(new Section("Reading", "Almost everything on this screen explains itself if you rest on it.", reading));

        List<Control> editing = new ArrayList<>();
        // These entries only describe the step sizes as text; nothing here applies a step, so a
        // change to the real key handling needs a matching edit to these lines.
        editing.add(c("Ctrl + scroll", "Step by 1", "The badge on the row shows the current step"));
        editing.add(c("Ctrl + C + scroll", "Step by 0.01", "For values where a whole number is too coarse"));
        editing.add(c("Ctrl + Shift + scroll", "Step by 10", null));
        editing.add(c("Shift + scroll", "Step by 100", null));
        editing.add(c("Ctrl + Shift + C + scroll", "Step by 1,000", null));
        editing.add(c("Alt + scroll", "Step by 100,000", "For max-Qi values and the like"));
        editing.add(c("Click the number", "Type it in directly",
                "1.5k, 2m and 3b work; the box keeps it inside the range shown under it"));
        editing.add(c("Enter on a selected row", "Edit it", "Flips a switch, opens a number's box"));
        editing.add(c("Left / Right", "Step the selected value", "Shift for ten steps"));
        editing.add(c("Click the ↺ on a changed row", "Back to its default", "Delete does the same for the selected row; Shift for a locked one"));
        editing.add(c("Ctrl + Z", "Undo", "50 changes deep; a whole Reset Tab is one step"));
        editing.add(c("Ctrl + Y", "Redo", null));
        editing.add(c("Escape", "Deselect, changing nothing", null));
        editing.add(c("Right-click a setting", "Favourite it", "Stars it to the top of the list"));
        editing.add(c("Shift + right-click", "Lock it", "Stops it being changed by accident"));
        SECTIONS.add(new Section("Changing Values", "Hold a key while scrolling to pick how big a step you take.", editing));

        List<Control> finding = new ArrayList<>();
        finding.add(c("Just start typing", "Searches every mod's every page at once",
                "Every word counts, in any order; names rank above descriptions"));
        finding.add(c("Click where a result lives", "Opens that page with the row lit",
                "Or Down into the results, then Enter"));
        finding.add(c("Up / Down", "Move between rows", "Tab and Shift + Tab too; Home and End for the ends"));
        finding.add(c("Page Up / Page Down", "A screenful at a time", null));
        finding.add(c("Ctrl + Tab", "Next sub-tab",
                "Ctrl + Shift + Tab for the one before"));
        finding.add(c("Ctrl + Page Up / Down", "Previous or next main tab", null));
        finding.add(c("Ctrl + F", "To the search box", null));
        finding.add(c("Escape", "Step back one layer",
                "Search box, then selection, then the search, then the group, then the screen"));
        finding.add(c("Diff button", "Every changed setting, on every page", null));
        finding.add(c("Filter buttons", "Modified, Boolean, Numeric, Colour, Favourites",
                "Narrow a long page to the rows you care about"));
        SECTIONS.add(new Section("Finding Things", "There are over a thousand settings. These are how you get to one.", finding));

        List<Control> editMode = new ArrayList<>();
        editMode.add(c("Edit button", "Turns the screen into something you can rearrange",
                "Top-right, beside Theme and Cfg"));
        editMode.add(c("Hold a tab, then drag", "Move it", "A line shows exactly where it will land"));
        editMode.add(c("A short click", "Still just opens the tab", "Hold to drag, click to open"));
        editMode.add(c("Right-click anything", "Rename, colour, shading, precise moves",
                "Works on tabs, sub-tabs and groups"));
        editMode.add(c("Right-click a tier header", "The same, for that WHOLE row",
                "Including gradients across the row"));
        editMode.add(c("Undo / Reset", "Step back, or return everything to standard",
                "Beside the Edit button. Ctrl+Z works too"));
        editMode.add(c("Escape", "Leave edit mode", null));
        SECTIONS.add(new Section("Rearranging The Screen",
                "None of this changes a game value. It changes whose screen it looks like.",
                editMode));

        List<Control> menus = new ArrayList<>();
        menus.add(c("Hover a submenu arrow", "Opens it", "No click needed"));
        menus.add(c("Scroll inside a menu", "Scrolls it", "Long menus scroll rather than overflow"));
        menus.add(c("Arrow keys", "Move the highlight", "Right opens a submenu, Left closes it"));
        menus.add(c("Enter", "Pick the highlighted row", null));
        menus.add(c("Escape", "Close one level at a time", null));
        menus.add(c("Click outside", "Closes the menu, and nothing else",
                "The click is swallowed, so you never hit what was behind it"));
        SECTIONS.add(new Section("Menus", "The right-click menus behave the way desktop menus have for thirty years.", menus));

        List<Control> warnings = new ArrayList<>();
        warnings.add(c("A slow red pulse", "That setting is not attached to anything",
                "The cultivation mod moved what it used to change"));
        warnings.add(c("Follow it down", "Tab, then sub-tab, then group, then the row",
                "The pulse appears at every level above the problem"));
        warnings.add(c("Hover the row", "Why it is idle", null));
        warnings.add(c("A gold stripe on a row", "You have changed this from its default",
                "The gold number on a tab counts the changed rows inside it"));
        warnings.add(c("A red left edge", "The value is above the safe maximum", null));
        SECTIONS.add(new Section("When Something Is Wrong",
                "This screen tells you when a setting has stopped working, rather than letting you find out.", warnings));
    }

    /**
     * Private so the class is never instantiated; everything it offers is static.
     */
    private ControlsReference() {}

    /**
     * A short factory that keeps each entry above on one line; it passes its arguments through
     * unchanged.
     */
    private static Control c(String gesture, String effect, String note) {
        return new Control(gesture, effect, note);
    }

    /**
     * The view blocks adding or removing sections, but it is backed by SECTIONS, and each
     * Section's controls list is the original ArrayList, not wrapped.
     */
    public static List<Section> sections() {
        return Collections.unmodifiableList(SECTIONS);
    }

    /**
     * Adds up every section's control count; with the entries above that is 8 + 15 + 10 + 7 + 6 +
     * 5 = 51.
     */
    public static int totalControls() {
        int n = 0;
        for (Section s : SECTIONS) n += s.controls.size();
        return n;
    }

    /**
     * The whole reference as one block of text: each section's title in capitals,
     * then its gestures padded into a column beside their effects.
     */
    public static String asPlainText() {
        // Builds the text section by section, in the same order as SECTIONS.
        StringBuilder sb = new StringBuilder();
        for (Section s : SECTIONS) {
            // The title goes out in capitals on a line of its own, with no blurb.
            sb.append(s.title.toUpperCase()).append('\n');
            for (Control c : s.controls) {
                // A four-space indent, then the gesture padded to 28 characters, then one space,
                // so every effect starts at column 33: "Ctrl + Z" (8 characters) gets 20 spaces of
                // padding before " Undo".
                sb.append("    ").append(pad(c.gesture, 28)).append(' ').append(c.effect).append('\n');
            }
            // Leaves a blank line after each section, including the last, so the text ends with
            // two newlines.
            sb.append('\n');
        }
        return sb.toString();
    }

    /**
     * Appends spaces until the length reaches width; a string already that long or longer comes
     * back unchanged, never cut, so an over-long gesture pushes its effect out of the column.
     */
    private static String pad(String s, int width) {
        StringBuilder sb = new StringBuilder(s);
        while (sb.length() < width) sb.append(' ');
        return sb.toString();
    }
}
