package com.teldavo.configext.client;

/**
 * The pure geometry + visibility model for the extended-rows view inside the
 * native inventory.
 *
 * <p>Pure Java with ONLY {@link InventorySlots} as its (also pure) dependency,
 * so it can be tested without Minecraft.
 *
 * <p>Every geometry/visibility fact in the inventory view is derived from a
 * single {@link #visibleRows()} value, so a slot, its border, the track and
 * the hotbar all move in step.
 *
 * <p>Coordinates returned by the layout methods are RELATIVE to the inventory
 * menu's top-left panel origin; callers add the screen-centering origin.
 */
public final class ExtendedInventoryView {

    // ===== geometry (single source of truth) ================================

    public static final int COLUMNS = 9;
    public static final int PITCH = 18;
    /** Slot count of the vanilla player menu. */
    public static final int VANILLA_MENU_SLOTS = 46;
    /** Native panel width and the height of the vanilla (non-extended) frame. */
    public static final int WINDOW_WIDTH = 176;
    public static final int WINDOW_HEIGHT = 166;
    /** Slot-x of the first grid column inside the panel. */
    public static final int GRID_LEFT = 8;
    /** Slot frame of extended logical row 0 (immediately under the 3 visible main rows). */
    public static final int FRAME_TOP = 137;
    /** Slot frame of the hotbar when no extended rows are shown. */
    public static final int HOTBAR_HOME_Y = 142;

    // ===== container-screen geometry (single source of truth) ================

    /** Horizontal gap kept between the window edge and the panel. */
    public static final int SCREEN_MARGIN = 4;
    /** Panel-relative x of the right edge of the extended area, where the side bars start. */
    public static final int BAR_RIGHT = WINDOW_WIDTH;
    /** Y given to slots that must not be drawn. */
    public static final int OFFSCREEN = -10000;

    // ===== visibility state ==================================================

    private int rowCount;
    private int unlockedMain = 27;
    /** Number of extended rows currently drawn. Set by the row-count button; ≤ rowCount. */
    private int visibleRows;
    /** First extended logical row currently on screen (scroll offset), 0..maxOffset. */
    private int offset;

    /**
     * True only while this view is the thing actually on screen; while false,
     * every extended slot is hidden. Callers set it from "is the vanilla player
     * menu up?".
     */
    private boolean presenting;

    /** Gate the whole view — pass {@code menu is the vanilla player menu}. */
    public void setPresenting(boolean presenting) {
        this.presenting = presenting;
    }
    public boolean isPresenting() { return presenting; }

    /**
     * Apply the latest row count, unlocked main-slot count and row-count-button
     * state. Clamps everything consistently.
     */
    public void update(int rowCount, int unlockedMain, int visibleRows) {
        this.rowCount = Math.max(0, Math.min(rowCount, 60));
        this.unlockedMain = Math.max(0, unlockedMain);
        this.visibleRows = Math.max(0, Math.min(visibleRows, this.rowCount));
        clamp();
    }

    public int rowCount() { return rowCount; }
    public int unlockedMain() { return unlockedMain; }
    public int offset() { return offset; }

    /** The largest valid scroll offset: how far rowCount runs past the visible window. */
    public int maxOffset() { return Math.max(0, rowCount - visibleRows); }

    /** Scroll so {@code row} is the first drawn row (clamped). */
    public void scrollTo(int row) {
        this.offset = row;
        clamp();
    }

    /** Scroll by a signed number of rows (clamped). */
    public void scrollBy(int delta) {
        scrollTo(offset + delta);
    }

    private void clamp() {
        if (offset < 0) offset = 0;
        int max = maxOffset();
        if (offset > max) offset = max;
    }

    /** Number of currently-visible extended rows. */
    public int visibleRows() { return visibleRows; }

    /** Total pixel height the extended area adds below the vanilla frame. */
    public int shift() { return visibleRows * PITCH; }

    /** Panel height including the currently-shown extended rows. */
    public int windowHeight() { return WINDOW_HEIGHT + shift(); }

    // ===== show / hide (= visibleRows from the row-count button) =============

    public boolean isShown() { return rowCount > 0 && visibleRows > 0; }

    /** Is this extended logical ROW currently on screen within the scrollable window? */
    public boolean isRowVisible(int row) {
        return row >= 0 && row < rowCount && row >= offset && row < offset + visibleRows;
    }

    /** Generic: is this extended logical SLOT on screen right now? */
    public boolean isActive(int extendedSlot, boolean hasItem) {
        if (!presenting) return false; // another container screen is up: hide every visual
        if (!isRowVisible(rowOf(extendedSlot))) return false;
        return InventorySlots.shouldShow(isLocked(extendedSlot), hasItem);
    }

    // ===== slot placement ===================================================

    /** Is this extended logical slot locked (beyond the gated main-area portion)? */
    public boolean isLocked(int extendedSlot) {
        return InventorySlots.isExtendedLocked(extendedSlot, unlockedMain);
    }

    /** Panel-relative slot-FRAME top y for a given extended ROW. */
    public int frameY(int row) {
        return FRAME_TOP + (row - offset) * PITCH;
    }

    /** Panel-relative slot x for a given extended logical slot. */
    public static int slotX(int extendedSlot) {
        return GRID_LEFT + colOf(extendedSlot) * PITCH;
    }

    /** Panel-relative slot y for a given extended logical slot; hidden slots → offscreen. */
    public int slotY(int extendedSlot) {
        int row = rowOf(extendedSlot);
        if (!isRowVisible(row)) return OFFSCREEN;
        return frameY(row) + 1; // vanilla slot item renders 1px inside its frame
    }

    /** Panel-relative y of the hotbar row (moves down when rows open). */
    public int hotbarY() {
        return HOTBAR_HOME_Y + shift();
    }

    /**
     * The rectangle (panel-relative) covering EXACTLY the currently-shown
     * extended frames, as {x, y, width, height}. Height is 0 when nothing is
     * shown.
     */
    public int[] rowsArea() {
        return new int[]{0, FRAME_TOP, WINDOW_WIDTH, shift()};
    }

    /**
     * The side track (panel-relative): it starts at the right edge of the
     * panel, begins at the first extended row and is exactly as tall as the
     * shown rows, so its height is 0 when no rows are shown.
     */
    public int barRight()   { return BAR_RIGHT; }
    public int trackTop()   { return FRAME_TOP; }
    public int trackHeight() { return shift(); }

    // ===== hit testing ======================================================

    /**
     * Map a panel-relative mouse position to an extended logical slot index, or
     * {@code -1} if it isn't over a currently-displayed extended slot.
     */
    public int slotAt(double panelX, double panelY) {
        if (!contains(panelX, panelY)) return -1;
        // Reject every column outside the grid.
        if (panelX < GRID_LEFT || panelX >= GRID_LEFT + COLUMNS * PITCH) return -1;
        int col = (int) Math.floor((panelX - GRID_LEFT) / PITCH);
        int row = offset + (int) Math.floor((panelY - FRAME_TOP) / PITCH);
        if (col < 0 || col >= COLUMNS || row < 0 || row >= rowCount() || !isRowVisible(row)) return -1;
        return row * COLUMNS + col;
    }

    /** Is {@code (panelX,panelY)} inside the currently-displayed extended area? */
    public boolean contains(double panelX, double panelY) {
        if (!isShown()) return false;
        return panelX >= 0 && panelX < WINDOW_WIDTH
            && panelY >= FRAME_TOP && panelY < FRAME_TOP + shift();
    }

    // ===== row counts =======================================================

    /**
     * Number of extended rows to keep: the configured count, grown so the
     * highest row holding an item is included, capped at 60.
     */
    public static int rowCount(int configuredRows, int highestRowWithItem) {
        int rows = Math.max(configuredRows, highestRowWithItem + 1);
        if (rows < 0) return 0;
        return Math.min(rows, 60);
    }

    /**
     * How many of {@code rows} extended rows to show: the wanted count (at
     * least 1), reduced to what fits below the vanilla panel on a screen of
     * {@code screenHeight}, but never below 1.
     */
    public static int fitRows(int wanted, int rows, int screenHeight) {
        if (rows <= 0) return 0;
        int room = screenHeight - WINDOW_HEIGHT - 8;
        int fits = room / PITCH;
        int visible = Math.min(Math.max(1, wanted), rows);
        if (fits < visible) visible = Math.max(1, fits);
        return visible;
    }

    // ===== extended-index ↔ (logical row, column) ===========================

    public static int rowOf(int extendedSlot) { return InventorySlots.extendedRow(extendedSlot); }

    public static int colOf(int extendedSlot) {
        return extendedSlot < 0 ? 0 : extendedSlot % COLUMNS;
    }
}
