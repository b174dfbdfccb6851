/*
 * Works out where a four-column grid of cards sits on the screen that isIdentityScreen matches,
 * how many of its rows fit above an anchor line, and which rows are scrolled into view, and runs
 * the mouse input for its scrollbar. All instances share one static scroll state. layout clamps
 * the offset, drawn records the grid and scrollbar rectangles through placed, and the
 * ClientHandler listeners feed wheel, press, drag and release into that state. press and wheel
 * need those recorded rectangles, so they do nothing until placed has run. reset clears it all
 * when the screen closes.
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
    public static final int LABEL_SPACE = 12;
    public static final int BELOW_ROOM_02 = 14;

    private static int offset;
    /**
     * Scrollbar geometry built by placed from ScrollBar.layout; null until the first placed call
     * and again after reset.
     */
    private static int[] bar;
    private static boolean held;
    /**
     * Grid hit rectangle as {x, y, width, height}, used by overGrid.
     */
    private static int[] grid;

    private IdentityStarterGrid() {
    }

    public static int rowsFor(int availableCount) {
        // Ceiling division, e.g. 9 cards give (9 + 3) / 4 = 3 rows; zero or negative counts give
        // 0.
        return availableCount <= 0 ? 0 : (availableCount + PER_ROW - 1) / PER_ROW;
    }

    public static int visibleRows(int totalRows, int bottomY, int topLimit) {
        if (totalRows <= 0) {
            return 0;
        }
        // Integer.MIN_VALUE is the "no upper limit" sentinel, so every row is shown.
        if (topLimit == Integer.MIN_VALUE) {
            return totalRows;
        }
        int room = bottomY - topLimit;
        // The bottom row always fits, and each further ROW_PITCH of room adds one, e.g. bottom
        // 200, limit 150 gives 1 + 50 / 20 = 3; negative room still yields 1.
        int fits = 1 + Math.max(0, room / ROW_PITCH);
        return Math.max(1, Math.min(totalRows, fits));
    }

    public static int visibleRows(int totalRows, int anchorBottomY, int topLimit, int reachBelow) {
        if (totalRows <= 0) {
            return 0;
        }
        if (topLimit == Integer.MIN_VALUE) {
            return totalRows;
        }
        // reachBelow lets the grid grow down past the anchor, adding to the room; negative values
        // count as 0.
        int room = anchorBottomY + Math.max(0, reachBelow) - topLimit;
        int fits = 1 + Math.max(0, room / ROW_PITCH);
        return Math.max(1, Math.min(totalRows, fits));
    }

    public static int topY(int anchorBottomY, int visibleRows, int topLimit, int reachBelow) {
        int top = anchorBottomY - Math.max(0, visibleRows - 1) * ROW_PITCH;
        // When the rows stacked up from the anchor would cross topLimit, the grid is placed
        // halfway between topLimit and the lowest allowed top. E.g. anchor 200, reachBelow 14, 3
        // rows, limit 170: top 160 < 170, lowest 174, result 170 + 2 = 172.
        if (visibleRows > 1 && topLimit != Integer.MIN_VALUE && top < topLimit) {
            int lowest = anchorBottomY + Math.max(0, reachBelow) - (visibleRows - 1) * ROW_PITCH;
            return topLimit + Math.max(0, lowest - topLimit) / 2;
        }
        return top;
    }

    public static int labelAbove(int cardLabelY, int topY, int visibleRows) {
        // A single row stays on the card's own label line; taller grids put the label LABEL_SPACE
        // above the grid top.
        if (visibleRows <= 1) {
            return cardLabelY;
        }
        return topY - LABEL_SPACE;
    }

    public static int clamp(int requestedOffset, int totalRows, int visibleRows) {
        // E.g. 5 rows with 3 visible allow offsets 0..2, so a request of 4 becomes 2 and -1
        // becomes 0.
        int max = Math.max(0, totalRows - visibleRows);
        return Math.max(0, Math.min(requestedOffset, max));
    }

    public static int topY(int panelBottomY, int visibleRows) {
        return panelBottomY - Math.max(0, visibleRows - 1) * ROW_PITCH;
    }

    public static int labelY(int cardLabelY, int panelBottomY, int visibleRows) {
        if (visibleRows <= 1) {
            return cardLabelY;
        }
        return topY(panelBottomY, visibleRows) - LABEL_SPACE;
    }

    public static int topLimitWithLabel(int descriptionBottom) {
        // Passes the sentinel through unchanged so visibleRows still treats it as "no limit".
        if (descriptionBottom == Integer.MIN_VALUE) {
            return descriptionBottom;
        }
        return descriptionBottom + LABEL_SPACE;
    }

    public static int descriptionBottom02(int cardY, int descriptionLines) {
        // Only 0 to 7 description lines count, so 10 lines are treated as 7.
        int shown = Math.max(0, Math.min(7, descriptionLines));
        return cardY + 16 + 93 + shown * 9 + 2;
    }

    public static int descriptionBottom01(int cardY) {
        // Math.ceil rounds this up to 21, so the result is cardY + 95.
        return cardY + 70 + (int) Math.ceil(20.8799991607666d) + 4;
    }

    public static boolean showing(int row, int first, int visibleRows) {
        // The argument is a card index, not a row: index 9 becomes row 2, shown when first is 1
        // and 2 rows are visible.
        row /= PER_ROW;
        return row >= first && row < first + visibleRows;
    }

    public static int rowY(int row, int first, int topY) {
        // Same index-to-row step as showing; index 9 with first 1 lands one ROW_PITCH below topY.
        row /= PER_ROW;
        return topY + (row - first) * ROW_PITCH;
    }

    public static int[] layout(int availableCount, int panelBottomY, int topLimit) {
        return layout(availableCount, panelBottomY, topLimit, 0);
    }

    public static int[] layout(int availableCount, int anchorBottomY, int topLimit, int reachBelow) {
        int rows = rowsFor(availableCount);
        int visible = visibleRows(rows, anchorBottomY, topLimit, reachBelow);
        // Stores the clamped offset back into shared state, which also bounds any overshoot left
        // by wheel.
        offset = clamp(offset, rows, visible);
        return new int[] {offset, visible};
    }

    public static void drawn(GuiGraphics g, int gridX, int topY, int visibleRows, int totalRows, int mouseX, int mouseY) {
        // Rebuilds the hit rectangles each frame so press, wheel and overGrid use the current
        // geometry.
        placed(gridX, topY, visibleRows, totalRows);
        // The themed look may draw its own scrollbar; otherwise use the plain one.
        if (CultivationLook.cardScrollbar(g, bar)) return;
        ScrollBar.draw(g, bar, ScrollBar.hot(bar, mouseX, mouseY), held);
    }

    public static void reset() {
        // Null rectangles make press, wheel and overGrid return false until the next placed call.
        offset = 0;
        bar = null;
        held = false;
        grid = null;
    }

    public static boolean overGrid(double mouseX, double mouseY) {
        // Half-open bounds: the right and bottom edges are outside.
        return grid != null
            && mouseX >= grid[0] && mouseX < grid[0] + grid[2]
            && mouseY >= grid[1] && mouseY < grid[1] + grid[3];
    }

    public static boolean overBar(double mouseX, double mouseY) {
        return ScrollBar.grabbed(bar, mouseX, mouseY);
    }

    public static boolean press(double mouseX, double mouseY, int button) {
        // Only button 0 grabs the bar, and the click jumps the offset straight to the pointer
        // position.
        if (button == 0 && bar != null && ScrollBar.grabbed(bar, mouseX, mouseY)) {
            held = true;
            offset = ScrollBar.offsetAt(bar, mouseY);
            return true;
        }
        return false;
    }

    public static boolean drag(double mouseY) {
        // No button check here; only a preceding press that set held lets drags through.
        if (held && bar != null) {
            offset = ScrollBar.offsetAt(bar, mouseY);
            return true;
        }
        return false;
    }

    public static boolean release(int button) {
        // Releases with nothing held return false so they reach the screen.
        if (held && button == 0) {
            held = false;
            return true;
        }
        return false;
    }

    public static boolean wheel(double mouseX, double mouseY, double delta) {
        if (bar == null || delta == 0) {
            return false;
        }
        if (!overGrid(mouseX, mouseY) && !overBar(mouseX, mouseY)) {
            return false;
        }
        // Positive delta scrolls up one row; only the lower bound is clamped here, the upper one
        // on the next layout call.
        offset += delta > 0 ? -1 : 1;
        if (offset < 0) {
            offset = 0;
        }
        return true;
    }

    public static boolean held() {
        return held;
    }

    public static int offset() {
        return offset;
    }

    public static void placed(int gridX, int topY, int visibleRows, int totalRows) {
        // Rectangle starts 2 pixels left of and above the grid; width is 4 * 19 + 1 = 77.
        grid = new int[] {gridX - 2, topY - 2, PER_ROW * COL_PITCH + 1, visibleRows * ROW_PITCH};
        // Bar x works out to gridX + 85: the grid's right edge, BAR_GAP, then 6 more pixels.
        bar = ScrollBar.layout(
            gridX - 2 + PER_ROW * COL_PITCH + 1 + BAR_GAP + 6,
            topY - 2,
            visibleRows * ROW_PITCH,
            visibleRows,
            totalRows,
            offset);
    }

    public static int[] barRect() {
        // Returns a copy so callers cannot change the stored bar.
        return bar == null ? null : bar.clone();
    }

    static boolean isIdentityScreen(Screen screen) {
        return screen != null && isIdentityClass(screen.getClass());
    }

    public static boolean isIdentityClass(Class<?> screenClass) {
        // Walks the superclass chain, so subclasses of the named screen also match.
        for (Class<?> type = screenClass; type != null && type != Object.class; type = type.getSuperclass()) {
            if ("com.teldavo.cultivation.client.screen.IdentityDrawScreen".equals(type.getName())) {
                return true;
            }
        }
        return false;
    }

    public static final String IDENTITY_SCREEN = "com.teldavo.cultivation.client.screen.IdentityDrawScreen";

    @Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class ClientHandler {
        private ClientHandler() {
        }

        @SubscribeEvent(priority = EventPriority.HIGH)
        public static void onMouseScrolled(ScreenEvent.MouseScrolled.Pre event) {
            // Throwables are swallowed so a failure here never breaks the screen's own input
            // handling.
            try {
                if (!isIdentityScreen(event.getScreen())) {
                    return;
                }
                if (wheel(event.getMouseX(), event.getMouseY(), event.getScrollDelta())) {
                    // Cancelling the Pre event keeps the screen from also scrolling on the same
                    // wheel turn.
                    event.setCanceled(true);
                }
            } catch (Throwable ignored) {
            }
        }

        @SubscribeEvent(priority = EventPriority.HIGH)
        public static void onMousePressed(ScreenEvent.MouseButtonPressed.Pre event) {
            try {
                if (!isIdentityScreen(event.getScreen())) {
                    return;
                }
                if (press(event.getMouseX(), event.getMouseY(), event.getButton())) {
                    event.setCanceled(true);
                }
            } catch (Throwable ignored) {
            }
        }

        @SubscribeEvent(priority = EventPriority.HIGH)
        public static void onMouseDragged(ScreenEvent.MouseDragged.Pre event) {
            try {
                // No screen check: drag and release rely only on the held state set by press.
                if (drag(event.getMouseY())) {
                    event.setCanceled(true);
                }
            } catch (Throwable ignored) {
            }
        }

        @SubscribeEvent(priority = EventPriority.HIGH)
        public static void onMouseReleased(ScreenEvent.MouseButtonReleased.Pre event) {
            try {
                if (release(event.getButton())) {
                    event.setCanceled(true);
                }
            } catch (Throwable ignored) {
            }
        }

        @SubscribeEvent
        public static void onScreenClosing(ScreenEvent.Closing event) {
            try {
                if (isIdentityScreen(event.getScreen())) {
                    // Clears state so the next opening starts at offset 0 with no stale
                    // rectangles.
                    reset();
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
