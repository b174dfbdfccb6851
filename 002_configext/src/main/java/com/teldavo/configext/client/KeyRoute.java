package com.teldavo.configext.client;

/**
 * The keys screen's keyboard map, as pure decisions over plain values.
 *
 * <p>Modifiers cross as booleans so every method stays unit-testable.
 */
public final class KeyRoute {

    // GLFW key codes.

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

    /** What a key press does. */
    public enum Action {
        /** Hand it to the box being typed into. */
        TEXT,
        /** Not handled here. */
        PASS,
        /** Leave the search box for the result rows. */
        INTO_RESULTS,
        /** Focus the search box. */
        FOCUS_SEARCH,
        /** Previous row. */
        ROW_PREV,
        /** Next row. */
        ROW_NEXT,
        /** A page of rows up. */
        PAGE_UP,
        /** A page of rows down. */
        PAGE_DOWN,
        /** Jump to the first row. */
        ROW_FIRST,
        /** Jump to the last row. */
        ROW_LAST,
        /** Activate the selected row. */
        ACTIVATE,
        /** Step the selected row's value down one. */
        STEP_DOWN,
        /** Step the selected row's value up one. */
        STEP_UP,
        /** Reset the selected row. */
        RESET_ROW,
        /** The previous sub-tab. */
        SUBTAB_PREV,
        /** The next sub-tab. */
        SUBTAB_NEXT,
        /** The previous main tab. */
        TAB_PREV,
        /** The next main tab. */
        TAB_NEXT,
        /** Undo one step. */
        UNDO,
        /** Redo one step. */
        REDO,
        /** Go back one step; see {@link #back}. */
        BACK
    }

    /**
     * Route a key press.
     *
     * <p>An open value box takes every key but Escape. A focused search box takes
     * every key but Escape, Enter, Down and Tab without Ctrl, which move into the
     * results. Otherwise the key maps to row navigation, tab switching and
     * Ctrl shortcuts.
     */
    public static Action route(int key, boolean ctrl, boolean shift, boolean alt,
                               boolean searchFocused, boolean valueBoxOpen) {
        if (valueBoxOpen) {
            return key == ESCAPE ? Action.BACK : Action.TEXT;
        }
        if (searchFocused) {
            switch (key) {
                case ESCAPE:
                    return Action.BACK;
                case ENTER:
                case DOWN:
                case KEYPAD_ENTER:
                    return Action.INTO_RESULTS;
                case TAB:
                    return ctrl ? Action.TEXT : Action.INTO_RESULTS;
                default:
                    return Action.TEXT;
            }
        }
        switch (key) {
            case F:
                return ctrl ? Action.FOCUS_SEARCH : Action.PASS;
            case Y:
                return ctrl ? Action.REDO : Action.PASS;
            case Z:
                return ctrl ? (shift ? Action.REDO : Action.UNDO) : Action.PASS;
            case ESCAPE:
                return Action.BACK;
            case ENTER:
                return Action.ACTIVATE;
            case KEYPAD_ENTER:
                return Action.ACTIVATE;
            case TAB:
                if (ctrl) {
                    return shift ? Action.SUBTAB_PREV : Action.SUBTAB_NEXT;
                }
                return shift ? Action.ROW_PREV : Action.ROW_NEXT;
            case DELETE:
                return Action.RESET_ROW;
            case BACKSPACE:
                return Action.RESET_ROW;
            case RIGHT:
                return Action.STEP_UP;
            case LEFT:
                return Action.STEP_DOWN;
            case DOWN:
                return Action.ROW_NEXT;
            case UP:
                return Action.ROW_PREV;
            case PAGE_UP:
                return ctrl ? Action.TAB_PREV : Action.PAGE_UP;
            case PAGE_DOWN:
                return ctrl ? Action.TAB_NEXT : Action.PAGE_DOWN;
            case HOME:
                return Action.ROW_FIRST;
            case END:
                return Action.ROW_LAST;
            default:
                return Action.PASS;
        }
    }

    /** Where a typed character goes. */
    public enum Typed {
        /** The focused box takes it. */
        TO_FOCUSED_BOX,
        /** The search box takes it. */
        TO_SEARCH,
        /** Swallow it: a control character or whitespace. */
        IGNORE
    }

    /**
     * Route a typed character: a focused box takes everything; otherwise control
     * characters and whitespace are dropped and the rest goes to search.
     */
    public static Typed typed(char c, boolean anyBoxFocused) {
        if (anyBoxFocused) {
            return Typed.TO_FOCUSED_BOX;
        }
        if (Character.isISOControl(c)) {
            return Typed.IGNORE;
        }
        if (Character.isWhitespace(c)) {
            return Typed.IGNORE;
        }
        return Typed.TO_SEARCH;
    }

    /** What going back undoes, one step only. */
    public enum Back {
        /** Clear the search text. */
        CLEAR_SEARCH,
        /** The search box was empty — focus leaves it, the screen stays. */
        LEAVE_SEARCH_BOX,
        /** Deselect the selected row. */
        DESELECT_ROW,
        /** Drop the group filter. */
        ALL_GROUPS,
        /** Nothing was in play: close the screen. */
        CLOSE
    }

    public static Back back(boolean searchFocused, boolean searchHasText, boolean rowSelected,
                            boolean groupFiltered) {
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
