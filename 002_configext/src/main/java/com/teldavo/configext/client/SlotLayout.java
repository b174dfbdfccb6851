package com.teldavo.configext.client;

/**
 * The slot sheet's look — pure geometry, no Minecraft calls.
 *
 * <p>The active slots are <b>re-drawn</b> as a packed grid: full rows first, each row centred
 * horizontally, the block centred vertically within the rows the widest layout fills.
 */
public final class SlotLayout {

    /** Pixels between neighbouring slot origins in a vanilla container (16px slot + 2px gap). */
    public static final int PITCH = 18;

    private SlotLayout() {}

    /** Rows needed to pack {@code count} active slots {@code columns} across. */
    public static int rowsFor(int count, int columns) {
        if (count <= 0) return 0;
        int cols = Math.max(1, columns);
        return (count + cols - 1) / cols;
    }

    /**
     * Where the active slots sit in the packed grid.
     *
     * @return one {@code {x, y}} per active slot, IN ORDER, or an empty array when there are no
     *         active slots.
     * @param fullRows how many rows the WIDEST layout in play fills; fewer rows are centred
     *        vertically within that allowance.
     */
    public static int[][] arrange(int count, int columns, int fullRows, int origin, int top, int pitch) {
        if (count <= 0) return new int[0][];
        int cols = Math.max(1, columns);
        int size = Math.max(1, pitch);
        int rows = rowsFor(count, cols);
        int firstRow = top + (Math.max(rows, fullRows) - rows) * size / 2;
        int[][] out = new int[count][];
        for (int row = 0; row < rows; row++) {
            int rowCount = Math.min(cols, count - row * cols);
            int rowLeft = origin + (cols - rowCount) * size / 2;
            for (int column = 0; column < rowCount; column++) {
                out[row * cols + column] = new int[] { rowLeft + column * size, firstRow + row * size };
            }
        }
        return out;
    }

    /**
     * True when the slots already form a {@code columns} x {@code rows} grid, {@code pitch} apart,
     * in order, starting from the first slot's position — checked in EVERY POSITION, not in shape.
     */
    public static boolean isGrid(int[] xs, int[] ys, int columns, int rows, int pitch) {
        if (xs == null || ys == null || columns < 1 || rows < 1) {
            return false;
        }
        int count = columns * rows;
        if (xs.length != count || ys.length != count) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            if (xs[i] != xs[0] + (i % columns) * pitch
                    || ys[i] != ys[0] + (i / columns) * pitch) {
                return false;
            }
        }
        return true;
    }

    /**
     * Did the screen hide nothing but the slots the lock hid?
     *
     * <p>True when every slot that is not active is one the lock accounts for; false on missing
     * or mismatched arrays.
     *
     * @param fromLock which slots the lock hid
     * @param ended    which slots are active
     */
    public static boolean hiddenOnlyByLock(boolean[] ended, boolean[] fromLock) {
        if (ended == null || fromLock == null || ended.length != fromLock.length) return false;
        for (int slot = 0; slot < ended.length; slot++) {
            if (!ended[slot] && !fromLock[slot]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Did any two slots land on the same square? Two slots closer than a pitch on both axes
     * count as a collision.
     */
    public static boolean overlaps(int[][] slots, int pitch) {
        if (slots == null) return false;
        for (int a = 0; a < slots.length; a++) {
            for (int b = a + 1; b < slots.length; b++) {
                if (slots[a] == null || slots[b] == null) continue;
                boolean sameColumn = Math.abs(slots[a][0] - slots[b][0]) < pitch;
                boolean sameRow = Math.abs(slots[a][1] - slots[b][1]) < pitch;
                if (sameColumn && sameRow) return true;
            }
        }
        return false;
    }
}
