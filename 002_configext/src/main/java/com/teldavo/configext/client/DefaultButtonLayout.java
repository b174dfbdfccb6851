package com.teldavo.configext.client;

/**
 * The geometry for the little "back to default" button on a config screen row.
 *
 * <p>The button sits a fixed distance left of the row's control (toggle, stepper, colour swatch or
 * button), kept clear of the option's name. When the name reaches too far, it drops onto the lower
 * text line if there is room there; otherwise it is pushed right of the name, never past the row's
 * right edge.
 */
public final class DefaultButtonLayout {

    /** Which control a row shows, and how far from the row's right edge it begins. */
    public enum Control {
        TOGGLE(60),
        STEPPER(180),
        COLOUR(200),
        BUTTON(120);

        public final int fromRight;

        Control(int fromRight) { this.fromRight = fromRight; }
    }

    /** The button's size. */
    public static final int W = 13;
    public static final int H = 14;

    /** Clear space between the button and its neighbours. */
    public static final int GAP = 4;

    /** The button's top is nudged down onto the first text line. */
    public static final int LINE_PAD = 3;

    /** The least space kept between the button and the row's right edge. */
    public static final int EDGE = 2;

    private DefaultButtonLayout() {}

    /** The control an option shows, which fixes how far the button sits from the row's right edge. */
    public static Control controlFor(String field, boolean isColor, boolean isButton) {
        if ("boolean".equals(field)) return Control.TOGGLE;
        if (isButton) return Control.BUTTON;
        if (isColor) return Control.COLOUR;
        return Control.STEPPER;
    }

    /**
     * The button's {@code {x, y, w, h}}.
     *
     * @param rowRight      the row's right edge
     * @param rowTop        the row's top
     * @param rowH          the row's height
     * @param lineH         one text line's height
     * @param control       ask {@link #controlFor}
     * @param nameRight     the right edge of the name
     * @param reviewRight   the right edge of the lower text line
     * @param hasDescription whether the row has a lower text line to fall back onto
     */
    public static int[] place(int rowRight, int rowTop, int rowH, int lineH, Control control,
                              int nameRight, int reviewRight, boolean hasDescription) {
        int h = H;
        int w = W;
        int lineY = rowTop + LINE_PAD;
        int x = rowRight - control.fromRight - GAP - w;
        int max = rowRight - EDGE - w;
        if (x > max) x = max;

        if (x >= nameRight + GAP) return new int[] {x, lineY, w, h};
        if (hasDescription) {
            int descY = rowTop + rowH - h - 1;
            if (descY >= rowTop + LINE_PAD + lineH && x >= reviewRight + GAP) {
                return new int[] {x, descY, w, h};
            }
        }

        int ox = Math.max(x, nameRight + GAP);
        if (ox > max) ox = max;
        return new int[] {ox, lineY, w, h};
    }

    /** Whether the button overlaps the name's area. */
    public static boolean overText(int[] rect, int nameRight, int nameBottom) {
        return rect[0] < nameRight && rect[1] < nameBottom;
    }
}
