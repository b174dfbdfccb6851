/*
 * Keeps a four-column grid scrollable on the screen whose class chain includes the named
 * identity-draw screen, with its state held in static fields. The screen's code calls layout to
 * get the first and visible rows, then drawn each frame, which records the grid and scrollbar
 * rectangles. Forge mouse handlers on that screen feed wheel, press, drag and release into the
 * same offset and held state, and closing the screen resets it. Input does nothing until drawn has
 * set the rectangles.
 */
package com.teldavo.configext.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public final class IdentityStarterGrid {
    public static final int PER_ROW = 4;
    public static final int COL_PITCH = 19;
    public static final int ROW_PITCH = 20;
    public static final int BAR_GAP = 4;

    /** First visible row; scrolls over any row count. */
    private static int offset;
    /**
     * Scrollbar rectangle from ScrollBar.layout; null until the first placed call and after reset,
     * which turns off the press, drag and wheel handling.
     */
    private static int[] bar;
    /**
     * Set by a left press on the bar and cleared by a left release; drag moves the offset only
     * while it is set.
     */
    private static boolean held;
    /**
     * Hit box as x, y, width, height, used by the wheel to decide whether the cursor is over the
     * grid.
     */
    private static int[] grid;
    public static final String IDENTITY_SCREEN = "com.teldavo.cultivation.client.screen.IdentityDrawScreen";

    private IdentityStarterGrid() {}

    /**
     * Ceiling division: 9 items gives (9 + 3) / 4 = 3 rows, and zero or a negative count gives 0.
     */
    public static int rowsFor(int count) {
        return count <= 0 ? 0 : (count + PER_ROW - 1) / PER_ROW;
    }

    /**
     * Integer.MIN_VALUE means no top limit. The bottom row always fits, so bottomY 200 and
     * topLimit 145 give room 55, 1 + 55 / 20 = 3 rows. At least one row shows even when room is
     * negative.
     */
    public static int visibleRows(int rows, int bottomY, int topLimit) {
        if (rows <= 0) return 0;
        if (topLimit == Integer.MIN_VALUE) return rows;
        int room = bottomY - topLimit;
        int fits = 1 + Math.max(0, room / ROW_PITCH);
        return Math.max(1, Math.min(rows, fits));
    }

    /**
     * The largest first row leaves a full page: 10 rows with 3 visible allow offsets 0 to 7.
     */
    public static int clamp(int wanted, int rows, int visible) {
        int max = Math.max(0, rows - visible);
        return Math.max(0, Math.min(wanted, max));
    }

    /**
     * Rows stack upward from bottomY, so 3 visible rows start 40 pixels above it.
     */
    public static int topY(int bottomY, int visible) {
        return bottomY - Math.max(0, visible - 1) * ROW_PITCH;
    }

    public static boolean showing(int index, int first, int visible) {
        int row = index / PER_ROW;
        return row >= first && row < first + visible;
    }

    /**
     * Index 9 with first row 1 and topY 100 is row 2, drawn at y 120.
     */
    public static int rowY(int index, int first, int topY) {
        return topY + (index / PER_ROW - first) * ROW_PITCH;
    }

    /**
     * Writes the clamped offset back, since wheel only stops it at zero and a scroll past the last
     * row is pulled back here.
     */
    public static int[] layout(int count, int bottomY, int topLimit) {
        int rows = rowsFor(count);
        int visible = visibleRows(rows, bottomY, topLimit);
        offset = clamp(offset, rows, visible);
        return new int[] {offset, visible};
    }

    /**
     * Rebuilds both rectangles before drawing, so hit tests use this frame's size and offset.
     */
    public static void drawn(GuiGraphics g, int x, int topY, int visible, int rows, int mouseX, int mouseY) {
        placed(x, topY, visible, rows);
        ScrollBar.draw(g, bar, ScrollBar.hot(bar, mouseX, mouseY), held);
    }

    public static void reset() {
        offset = 0;
        bar = null;
        held = false;
        grid = null;
    }

    public static boolean overGrid(double mouseX, double mouseY) {
        return grid != null
                && mouseX >= grid[0] && mouseX < grid[0] + grid[2]
                && mouseY >= grid[1] && mouseY < grid[1] + grid[3];
    }

    public static boolean overBar(double mouseX, double mouseY) {
        return ScrollBar.grabbed(bar, mouseX, mouseY);
    }

    public static boolean press(double mouseX, double mouseY, int button) {
        if (button != 0 || bar == null) return false;
        if (!ScrollBar.grabbed(bar, mouseX, mouseY)) return false;
        held = true;
        // The offset jumps to the row under the pointer instead of waiting for a drag.
        offset = ScrollBar.offsetAt(bar, mouseY);
        return true;
    }

    public static boolean drag(double mouseY) {
        if (!held || bar == null) return false;
        offset = ScrollBar.offsetAt(bar, mouseY);
        return true;
    }

    public static boolean release(int button) {
        if (!held || button != 0) return false;
        held = false;
        return true;
    }

    public static boolean wheel(double mouseX, double mouseY, double delta) {
        if (bar == null || delta == 0) return false;
        if (!overGrid(mouseX, mouseY) && !overBar(mouseX, mouseY)) return false;
        // A positive delta scrolls up one row.
        offset += delta > 0 ? -1 : 1;
        if (offset < 0) offset = 0;
        return true;
    }

    public static boolean held() {
        return held;
    }

    public static int offset() {
        return offset;
    }

    public static void placed(int x, int topY, int visible, int rows) {
        grid = new int[] {x - 2, topY - 2, 77, visible * ROW_PITCH};
        int barX = x - 2 + 76 + 1 + BAR_GAP + 6;
        bar = ScrollBar.layout(barX, topY - 2, visible * ROW_PITCH, visible, rows, offset);
    }

    public static int[] barRect() {
        return bar == null ? null : bar.clone();
    }

    static boolean isIdentityScreen(Screen screen) {
        return screen != null && isIdentityClass(screen.getClass());
    }

    public static boolean isIdentityClass(Class<?> type) {
        // Compares class names up the superclass chain, so subclasses match without the screen's
        // class being referenced directly.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            if (IDENTITY_SCREEN.equals(c.getName())) return true;
        }
        return false;
    }

    @Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class ClientHandler {
        private ClientHandler() {}

        /**
         * Runs at high priority, and cancelling keeps the screen and later listeners from handling
         * a scroll the grid used.
         */
        @SubscribeEvent(priority = EventPriority.HIGH)
        public static void onMouseScrolled(ScreenEvent.MouseScrolled.Pre event) {
            try {
                if (!isIdentityScreen(event.getScreen())) return;
                if (wheel(event.getMouseX(), event.getMouseY(), event.getScrollDelta())) {
                    event.setCanceled(true);
                }
            } catch (Throwable ignored) {
            }
        }

        @SubscribeEvent(priority = EventPriority.HIGH)
        public static void onMousePressed(ScreenEvent.MouseButtonPressed.Pre event) {
            try {
                if (!isIdentityScreen(event.getScreen())) return;
                if (press(event.getMouseX(), event.getMouseY(), event.getButton())) {
                    event.setCanceled(true);
                }
            } catch (Throwable ignored) {
            }
        }

        @SubscribeEvent(priority = EventPriority.HIGH)
        public static void onMouseDragged(ScreenEvent.MouseDragged.Pre event) {
            try {
                // No screen check: drag and release act only while held is set, and only a press
                // on the identity screen sets it.
                if (drag(event.getMouseY())) event.setCanceled(true);
            } catch (Throwable ignored) {
            }
        }

        @SubscribeEvent(priority = EventPriority.HIGH)
        public static void onMouseReleased(ScreenEvent.MouseButtonReleased.Pre event) {
            try {
                if (release(event.getButton())) event.setCanceled(true);
            } catch (Throwable ignored) {
            }
        }

        @SubscribeEvent
        public static void onScreenClosing(ScreenEvent.Closing event) {
            try {
                // Clears the offset and rectangles so the next opening starts at the top with no
                // stale hit areas.
                if (isIdentityScreen(event.getScreen())) reset();
            } catch (Throwable ignored) {
            }
        }
    }
}
