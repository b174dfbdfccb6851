/*
 * Turns raw key codes plus modifier and focus flags into abstract screen actions, decides where a
 * typed character goes, and picks what a back press should undo first. Focus decides first: a
 * focused value box takes all typing, a focused search box takes typing but sends moves into the
 * results, and otherwise keys become row, page, tab and undo commands. The screen acts on the
 * returned enums.
 */
package com.teldavo.configext.client;

public final class KeyRoute {
    /**
     * Key code values as delivered to the screen's key handlers; F, Y and Z are letter key codes.
     */
    public static final int ESCAPE = 256;
    public static final int ENTER = 257;
    public static final int TAB = 258;
    public static final int BACKSPACE = 259;
    public static final int DELETE = 261;
    public static final int RIGHT = 262;
    public static final int LEFT = 263;
    public static final int DOWN = 264;
    public static final int UP = 265;
    public static final int PAGE_UP = 266;
    public static final int PAGE_DOWN = 267;
    public static final int HOME = 268;
    public static final int END = 269;
    public static final int KEYPAD_ENTER = 335;
    public static final int F = 70;
    public static final int Y = 89;
    public static final int Z = 90;

    private KeyRoute() {
    }

    public enum Action {
        TEXT,
        PASS,
        INTO_RESULTS,
        FOCUS_SEARCH,
        ROW_PREV,
        ROW_NEXT,
        PAGE_UP,
        PAGE_DOWN,
        ROW_FIRST,
        ROW_LAST,
        ACTIVATE,
        STEP_DOWN,
        STEP_UP,
        RESET_ROW,
        SUBTAB_PREV,
        SUBTAB_NEXT,
        TAB_PREV,
        TAB_NEXT,
        UNDO,
        REDO,
        BACK
    }

    public static Action route(int keyCode, boolean ctrl, boolean shift, boolean alt,
            boolean searchFocused, boolean valueFocused) {
        // Defaults ctrlPageAccelerators to true, so Ctrl+Tab switches subtabs.
        return route(keyCode, ctrl, shift, alt, searchFocused, valueFocused, true);
    }

    public static Action route(int keyCode, boolean ctrl, boolean shift, boolean alt,
            boolean searchFocused, boolean valueFocused, boolean ctrlPageAccelerators) {
        // A focused value box takes precedence: every key except Escape goes to its text.
        if (valueFocused) {
            return keyCode == ESCAPE ? Action.BACK : Action.TEXT;
        }
        if (searchFocused) {
            return switch (keyCode) {
                case ESCAPE -> Action.BACK;
                case DOWN, ENTER, KEYPAD_ENTER -> Action.INTO_RESULTS;
                // Ctrl+Tab stays with the search box; plain Tab moves into the results.
                case TAB -> ctrl ? Action.TEXT : Action.INTO_RESULTS;
                default -> Action.TEXT;
            };
        }
        return switch (keyCode) {
            case ESCAPE -> Action.BACK;
            // Ctrl+Tab steps subtabs only when accelerators are on; otherwise it is passed
            // through. Plain Tab and Shift+Tab move between rows.
            case TAB -> ctrl
                    ? (ctrlPageAccelerators ? (shift ? Action.SUBTAB_PREV : Action.SUBTAB_NEXT) : Action.PASS)
                    : (shift ? Action.ROW_PREV : Action.ROW_NEXT);
            case DOWN -> Action.ROW_NEXT;
            case UP -> Action.ROW_PREV;
            case PAGE_UP -> ctrl ? Action.TAB_PREV : Action.PAGE_UP;
            case PAGE_DOWN -> ctrl ? Action.TAB_NEXT : Action.PAGE_DOWN;
            case HOME -> Action.ROW_FIRST;
            case END -> Action.ROW_LAST;
            case ENTER, KEYPAD_ENTER -> Action.ACTIVATE;
            case LEFT -> Action.STEP_DOWN;
            case RIGHT -> Action.STEP_UP;
            case BACKSPACE, DELETE -> Action.RESET_ROW;
            case F -> ctrl ? Action.FOCUS_SEARCH : Action.PASS;
            // Both Ctrl+Shift+Z and Ctrl+Y redo; Z or Y without Ctrl is passed through.
            case Z -> ctrl ? (shift ? Action.REDO : Action.UNDO) : Action.PASS;
            case Y -> ctrl ? Action.REDO : Action.PASS;
            default -> Action.PASS;
        };
    }

    public enum Typed {
        TO_FOCUSED_BOX,
        TO_SEARCH,
        IGNORE
    }

    public static Typed typed(char codePoint, boolean valueFocused) {
        if (valueFocused) {
            return Typed.TO_FOCUSED_BOX;
        }
        // Outside a value box, control characters and whitespace are dropped, so a space does not
        // start a search.
        if (Character.isISOControl(codePoint)) {
            return Typed.IGNORE;
        }
        if (Character.isWhitespace(codePoint)) {
            return Typed.IGNORE;
        }
        return Typed.TO_SEARCH;
    }

    public enum Back {
        CLEAR_SEARCH,
        LEAVE_SEARCH_BOX,
        DESELECT_ROW,
        ALL_GROUPS,
        CLOSE
    }

    public static Back back(boolean searchFocused, boolean searchHasText,
            boolean rowSelected, boolean groupFiltered) {
        // Escape unwinds one layer per press: a focused search box first clears its text, then
        // loses focus. Otherwise a selected row is deselected before search text is cleared, then
        // a group filter is dropped, and only then does the screen close.
        if (searchFocused) {
            return searchHasText ? Back.CLEAR_SEARCH : Back.LEAVE_SEARCH_BOX;
        }
        if (rowSelected) {
            return Back.DESELECT_ROW;
        }
        if (searchHasText) {
            return Back.CLEAR_SEARCH;
        }
        if (groupFiltered) {
            return Back.ALL_GROUPS;
        }
        return Back.CLOSE;
    }
}
