package com.teldavo.configext.client;

/**
 * Which of the panel's own fields is allowed to LISTEN — pure routing, no Minecraft.
 *
 * <p>Every mouse press, key press and typed character is routed under ONE rule: the search strip
 * only holds focus while it is shown, and a hidden strip lets go of it.
 */
public final class StripFocus {

    public static final int ESCAPE = 256;
    public static final int ENTER = 257;
    public static final int KEYPAD_ENTER = 335;

    /** What a mouse press should do first. */
    public enum Press {
        /** Put focus in the box — and have the screen do NOTHING else with the press. */
        FOCUS,
        /** The box held focus and the press is not on the shown strip: let go of it. */
        LET_GO,
        /** The box holds no focus and the press is not for it: hand the press to the screen untouched. */
        PASS
    }

    /** What a key press should do first. */
    public enum Key {
        /** This is ours: the box types it. */
        TYPE,
        /** Let go. */
        LET_GO,
        /** Not ours: the screen keeps the key. */
        PASS
    }

    private StripFocus() {}

    /**
     * A press lands ON the strip itself, not anywhere in the panel: only then is focus OURS to
     * give, and only then is the press kept off the screen.
     */
    public static Press press(boolean shown, boolean onStrip, boolean focused) {
        if (!shown) {
            // A strip may never hold focus while it cannot be seen.
            return focused ? Press.LET_GO : Press.PASS;
        }
        if (onStrip) return Press.FOCUS;
        return focused ? Press.LET_GO : Press.PASS;
    }

    /** Whether the press continues to the Screen we patched. */
    public static boolean screenGetsPress(Press press) {
        return press != Press.FOCUS;
    }

    /** Every key press goes through the same gate, including escape. */
    public static Key key(boolean ourFocus, boolean shown, int keyCode) {
        if (!ourFocus) return Key.PASS;
        if (!shown) return Key.LET_GO;
        if (keyCode == ESCAPE
                || keyCode == ENTER
                || keyCode == KEYPAD_ENTER) {
            return Key.LET_GO;
        }
        return Key.TYPE;
    }

    /** Whether the key continues to the Screen we patched. */
    public static boolean screenGetsKey(Key key) {
        return key == Key.PASS;
    }

    /** Whether the patched {@code charTyped} takes the char at all. */
    public static boolean takesChar(boolean ourFocus, boolean shown, boolean theSearchKey) {
        return ourFocus && shown;
    }

    /**
     * Whether the char still needs writing into our own box: the search key itself is taken but
     * not written, so one pressed key writes at most ONE character.
     */
    public static boolean writesChar(boolean ourFocus, boolean shown, boolean theSearchKey) {
        return takesChar(ourFocus, shown, theSearchKey) && !theSearchKey;
    }
}
