package com.teldavo.configext.client;

import java.util.List;
import java.util.Locale;

/**
 * Where a custom HUD panel sits — a 3x3 grid (corners, edge midpoints and
 * centre).
 *
 * <p>Each constant carries the column/row it occupies as a small pure value, so
 * {@link #x(int, int, int)} / {@link #y(int, int, int, int)} are plain arithmetic
 * any drawing or editing code can reuse — no {@code net.minecraft} involved.
 */
public enum HudAnchor {

    /** Top-left corner. */
    TOP_LEFT(0, 0),
    /** Top edge, horizontally centred. */
    TOP_CENTER(1, 0),
    /** Top-right corner. */
    TOP_RIGHT(2, 0),
    /** Left edge, vertically centred. */
    MIDDLE_LEFT(0, 1),
    /** Dead centre of the screen. */
    CENTER(1, 1),
    /** Right edge, vertically centred. */
    MIDDLE_RIGHT(2, 1),
    /** Bottom-left corner. */
    BOTTOM_LEFT(0, 2),
    /** Bottom edge, horizontally centred. */
    BOTTOM_CENTER(1, 2),
    /** Bottom-right corner. */
    BOTTOM_RIGHT(2, 2);

    private final int column;
    private final int row;

    HudAnchor(int column, int row) {
        this.column = column;
        this.row = row;
    }

    /**
     * Label for an anchor, with spaces rather than underscores
     * ({@code "TOP CENTER"}). Returns {@code ""} for {@code null}.
     */
    public static String prettyName(HudAnchor anchor) {
        return anchor == null ? "" : anchor.name().replace('_', ' ');
    }

    /** 0 = left column, 1 = centre column, 2 = right column. */
    public int column() {
        return column;
    }

    /** 0 = top row, 1 = middle row, 2 = bottom row. */
    public int row() {
        return row;
    }

    /** Whether this anchor is horizontally centred (middle column). */
    public boolean centredHorizontally() {
        return column == 1;
    }

    /** Whether this anchor is vertically centred (middle row). */
    public boolean centredVertically() {
        return row == 1;
    }

    /**
     * The anchor names as strings, in grid order (row by row).
     */
    public static java.util.List<String> names() {
        return java.util.List.of(TOP_LEFT.name(), TOP_CENTER.name(), TOP_RIGHT.name(),
            MIDDLE_LEFT.name(), CENTER.name(), MIDDLE_RIGHT.name(),
            BOTTOM_LEFT.name(), BOTTOM_CENTER.name(), BOTTOM_RIGHT.name());
    }

    /**
     * Parse an anchor from free-text input:
     * <ul>
     *   <li>underscore/space/dash: {@code TOP_LEFT}, {@code top left}, {@code TOP-LEFT};</li>
     *   <li>{@code CENTRE} (British) as well as {@code CENTER}, {@code MID_} for {@code MIDDLE_};</li>
     *   <li>{@code MIDDLE} or {@code MIDDLE_CENTER} → {@link #CENTER};</li>
     *   <li>word order flipped: {@code LEFT_TOP} → {@link #TOP_LEFT};</li>
     *   <li>{@code CENTER_LEFT}/{@code CENTER_RIGHT} → the side edges.</li>
     * </ul>
     * Case-insensitive. Returns {@code fallback} for {@code null}/unrecognised
     * input rather than guessing.
     */
    public static HudAnchor parse(String value, HudAnchor fallback) {
        if (value == null) {
            return fallback;
        }
        String key = value.trim().toUpperCase(java.util.Locale.ROOT)
            .replace('-', '_')
            .replace(' ', '_')
            .replace("CENTRE", "CENTER")
            .replace("MID_", "MIDDLE_");
        for (HudAnchor anchor : values()) {
            if (anchor.name().equals(key)) {
                return anchor;
            }
        }
        if (key.equals("MIDDLE") || key.equals("MIDDLE_CENTER")) {
            return CENTER;
        }
        if (key.equals("CENTER_LEFT")) {
            return MIDDLE_LEFT;
        }
        if (key.equals("CENTER_RIGHT")) {
            return MIDDLE_RIGHT;
        }
        if (key.equals("LEFT_TOP")) {
            return TOP_LEFT;
        }
        if (key.equals("RIGHT_TOP")) {
            return TOP_RIGHT;
        }
        if (key.equals("LEFT_BOTTOM")) {
            return BOTTOM_LEFT;
        }
        if (key.equals("RIGHT_BOTTOM")) {
            return BOTTOM_RIGHT;
        }
        return fallback;
    }

    /**
     * Whether an option list is the anchor grid (exactly the nine names)
     * rather than some unrelated enum restriction.
     */
    public static boolean isAnchorList(java.util.List<String> options) {
        if (options == null || options.size() != values().length) {
            return false;
        }
        for (HudAnchor anchor : values()) {
            if (!options.contains(anchor.name())) {
                return false;
            }
        }
        return true;
    }

    // -------------------------------------------------------------------- //
    // Mini-grid picker.
    //
    // A compact 3x3 of clickable cells; laying it out and hit-testing a click
    // are plain arithmetic, kept as static helpers here so the cell↔anchor
    // mapping is testable off the render thread.
    // -------------------------------------------------------------------- //

    /**
     * The {@code [x, y, cellW, cellH, gap]} of the mini 3x3 grid for a row,
     * placed 180px left of {@code entryWidth}. Cells are {@code 18px} wide and
     * {@code 5px} tall with a {@code 1px} gap. {@code cellAt} derives its hit
     * areas from this same rect.
     */
    public static int[] gridRect(int entryWidth, int rowY) {
        return new int[]{entryWidth - 180, rowY + 3, 18, 5, 1};
    }

    /**
     * The anchor whose cell contains the given point on the mini grid (each
     * cell's hit area includes the gap after it), or {@code null} when the grid
     * is {@code null} or the point is left of, above, or beyond the nine cells.
     * See {@link #gridRect(int, int)} for the rect.
     */
    public static HudAnchor cellAt(int[] grid, double mouseX, double mouseY) {
        if (grid == null) {
            return null;
        }
        final int pitchX = grid[2] + grid[4];   // cellW + gap
        final int pitchY = grid[3] + grid[4];   // cellH + gap
        final double dx = mouseX - grid[0];
        final double dy = mouseY - grid[1];
        if (dx < 0 || dy < 0) {
            return null;
        }
        final int column = (int) (dx / pitchX);
        final int row = (int) (dy / pitchY);
        if (column > 2 || row > 2) {
            return null;
        }
        for (HudAnchor anchor : values()) {
            if (anchor.column() == column && anchor.row() == row) {
                return anchor;
            }
        }
        return null;  // unreachable
    }

    /**
     * The x coordinate a panel of {@code panelWidth} is drawn at inside a
     * {@code screenWidth}-wide screen, nudged in {@code marginX} pixels from the
     * anchored edge. Centred anchors ignore the margin.
     */
    public int x(int screenWidth, int panelWidth, int marginX) {
        int margin = Math.max(0, marginX);
        switch (column) {
            case 0: // LEFT
                return margin;
            case 2: // RIGHT
                return screenWidth - panelWidth - margin;
            default: // CENTER
                return (screenWidth - panelWidth) / 2;
        }
    }

    /**
     * The y coordinate a panel of {@code panelHeight} is drawn at inside a
     * {@code screenHeight}-tall screen, nudged in {@code marginY} pixels from
     * the anchored edge. Centred anchors ignore the margin; bottom anchors are
     * additionally lifted by {@code bottomClearance}.
     */
    public int y(int screenHeight, int panelHeight, int marginY, int bottomClearance) {
        int margin = Math.max(0, marginY);
        switch (row) {
            case 0: // TOP
                return margin;
            case 2: // BOTTOM
                return screenHeight - panelHeight - margin - Math.max(0, bottomClearance);
            default: // MIDDLE
                return (screenHeight - panelHeight) / 2;
        }
    }
}
