package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The pure geometry of the presets window: where its lists sit, how a list
 * scrolls, and which screen rectangle each part of a row occupies. Kept free
 * of Minecraft imports so it can be tested.
 *
 * <p>Every coordinate comes out already placed inside a frame, so the screen
 * only paints and hit-tests.
 */
public final class PresetsLayout {
    private PresetsLayout() {
    }

    public static final int ROW_H = 34;
    public static final int TITLE_H = 20;
    public static final int FOOTER_H = 26;

    /** A frame never shows fewer rows than this, so a short list still reads as a box. */
    public static final int MIN_ROWS = 3;
    /** Rows shown when the window is tall enough; more than this scrolls. */
    public static final int MAX_ROWS = 8;

    public static final int MARGIN = 8;
    public static final int PAD = 6;
    public static final int MAX_W = 420;

    public static final int BUTTON_W = 46;
    public static final int BUTTON_H = 16;
    public static final int GAP = 4;
    public static final int SAVE_W = 118;
    public static final int CLOSE_W = 52;
    /** Size of the title bar's close box. */
    public static final int X_SIZE = 14;

    /** The scrollbar's width in the layout's own units (the drawn bar is thinner). */
    public static final int BAR_ROOM = 8;

    // ---- The three-pane window -----------------------------------------------

    /** Panes the window shows. */
    public static final int PANES = PresetPanes.COUNT;
    /** Widest the three-pane window grows. */
    public static final int MAX_W3 = 960;
    /** Smallest width a pane is given in a split window. */
    public static final int MIN_PANE_W = 200;
    /** Gap between two panes — and the width of the draggable seam between them. */
    public static final int DIVIDER_W = 10;
    /** Height of one pane's title row. */
    public static final int PANE_HEAD_H = 20;
    /** Room left in the footer before a pane's save choices start. */
    public static final int SAVE_TO_W = 60;
    public static final int CHOICE_W = 70;
    /** At most this many page names are listed before the rest is summarised. */
    public static final int NAMED_PAGES = 3;

    /** One list's geometry, in absolute screen coordinates. */
    public record Frame(int x, int y, int w, int h, int rows, int total) {
        /** True when {@code total} outgrows {@code rows} — the list can turn pages. */
        public boolean scrolls() {
            return total > rows;
        }

        /** Top of the first row. */
        public int listY() {
            return y + TITLE_H;
        }

        /** Height of the rows area. */
        public int listH() {
            return rows * ROW_H;
        }

        /** Top of the action row. */
        public int footerY() {
            return y + h - FOOTER_H;
        }

        /** The scrollbar's right edge. */
        public int barRight() {
            return x + w - 2;
        }

        /** The largest valid scroll offset. */
        public int maxOffset() {
            return Math.max(0, total - rows);
        }
    }

    /**
     * A list box of up to {@link #MAX_ROWS} rows (never fewer than
     * {@link #MIN_ROWS} when the screen allows, never more than the list
     * holds), centred on the screen. When the screen is too short, the row
     * count shrinks toward {@link #MIN_ROWS} and the rest scrolls.
     */
    public static Frame frame(int screenW, int screenH, int rowCount) {
        int w = Math.min(MAX_W, screenW - 2 * MARGIN);
        int roomRows = (screenH - 2 * MARGIN - TITLE_H - FOOTER_H) / ROW_H;
        int fit = Math.max(MIN_ROWS, Math.min(MAX_ROWS, roomRows));
        int rows = Math.min(fit, Math.max(1, rowCount));
        int h = TITLE_H + rows * ROW_H + FOOTER_H;
        int x = screenW / 2 - w / 2;
        int y = Math.max(MARGIN, screenH / 2 - h / 2);
        return new Frame(x, y, w, h, rows, rowCount);
    }

    /** Top of the row occupying slot {@code shownIndex} of the visible window. */
    public static int rowY(Frame f, int shownIndex) {
        return f.listY() + shownIndex * ROW_H;
    }

    /**
     * The Apply button of one row: pinned to the box's inner right edge, so a
     * scrollbar in view is stepped over rather than sat on.
     */
    public static int[] applyRect(Frame f, int rowY) {
        int x = f.x() + f.w() - PAD - (f.scrolls() ? 8 : 0) - BUTTON_W;
        return new int[]{x, rowY + (ROW_H - BUTTON_H) / 2, BUTTON_W, BUTTON_H};
    }

    /** The Delete button of one row: to the left of Apply. */
    public static int[] deleteRect(Frame f, int rowY) {
        int[] apply = applyRect(f, rowY);
        return new int[]{apply[0] - GAP - BUTTON_W, apply[1], BUTTON_W, BUTTON_H};
    }

    /** Left edge of a row's text. */
    public static int textX(Frame f) {
        return f.x() + PAD + 2;
    }

    /**
     * How wide a row's text may be before it would reach its buttons.
     */
    public static int textBudget(Frame f, boolean hasDelete, boolean hasApply) {
        int right = f.x() + f.w() - PAD - (f.scrolls() ? 8 : 0);
        if (hasApply) {
            right -= BUTTON_W + GAP;
        }
        if (hasDelete) {
            right -= BUTTON_W + GAP;
        }
        return Math.max(0, right - textX(f));
    }

    /** The Save-current button, at the footer's left edge. */
    public static int[] saveRect(Frame f) {
        return new int[]{f.x() + PAD, f.footerY() + (FOOTER_H - BUTTON_H) / 2, SAVE_W, BUTTON_H};
    }

    /** The Close button, at the footer's right edge. */
    public static int[] closeRect(Frame f) {
        return new int[]{f.x() + f.w() - PAD - CLOSE_W, f.footerY() + (FOOTER_H - BUTTON_H) / 2, CLOSE_W, BUTTON_H};
    }

    /** The ✕ in the title bar. */
    public static int[] titleCloseRect(Frame f) {
        return new int[]{f.x() + f.w() - PAD - 14, f.y() + 3, 14, 14};
    }

    /**
     * The strip of the action row no button owns, for the status message.
     * {@code width} is 0 when the footer is too crowded to carry one.
     */
    public static int[] statusRoom(Frame f) {
        int[] save = saveRect(f);
        int[] close = closeRect(f);
        int left = save[0] + save[2] + PAD;
        int width = close[0] - PAD - left;
        return new int[]{left, width >= 24 ? width : 0};
    }

    public static boolean inside(int[] r, double mx, double my) {
        return r != null && mx >= r[0] && mx < r[0] + r[2] && my >= r[1] && my < r[1] + r[3];
    }

    /** True when two rects overlap. */
    public static boolean overlap(int[] a, int[] b) {
        return a[0] < b[0] + b[2] && b[0] < a[0] + a[2]
                && a[1] < b[1] + b[3] && b[1] < a[1] + a[3];
    }

    // ---- The three-pane window & its tabbed fallback --------------------------

    /**
     * The geometry of the whole three-pane window. When the three panes do not
     * fit side by side, the window tabs instead: each pane fills the inner
     * width and only one is shown at a time.
     *
     * @param paneX per-pane (split) / shown-pane (tabs) left edge, absolute
     * @param paneW per-pane (split) / shown-pane (tabs) width
     */
    public record Window(int x, int y, int w, int h, boolean tabs,
                         int[] paneX, int[] paneW, int rows) {
        /** Top of the per-pane title row. */
        public int headY() {
            return y + TITLE_H;
        }

        /** Top of the action row. */
        public int footerY() {
            return y + h - FOOTER_H;
        }
    }

    /**
     * Whether three panes of at least {@link #MIN_PANE_W} plus their dividers
     * fit side by side in a window this wide.
     */
    public static boolean fitsSideBySide(int windowW) {
        return windowW - 2 * PAD >= PANES * MIN_PANE_W + (PANES - 1) * DIVIDER_W;
    }

    /**
     * The three-pane window's geometry. Wide screens split it into three panes;
     * narrow ones tab it.
     *
     * @param pref0 preferred width of the Player pane; 0 or less for an even
     *              share. Adjusted by {@link #fitWidths}. Ignored when the
     *              window tabs.
     * @param pref1 the same for the NPCs pane; Golden Finger takes the rest.
     */
    public static Window window(int screenW, int screenH, int mostRows, int pref0, int pref1) {
        int w = Math.min(MAX_W3, screenW - 2 * MARGIN);
        int roomRows = (screenH - 2 * MARGIN - TITLE_H - PANE_HEAD_H - FOOTER_H) / ROW_H;
        int fit = Math.max(MIN_ROWS, Math.min(MAX_ROWS, roomRows));
        int rows = Math.min(fit, Math.max(1, mostRows));
        int h = TITLE_H + PANE_HEAD_H + rows * ROW_H + FOOTER_H;
        int x = screenW / 2 - w / 2;
        int y = Math.max(MARGIN, screenH / 2 - h / 2);
        int inner = w - 2 * PAD;

        int[] px = new int[PANES];
        int[] pw = new int[PANES];
        if (!fitsSideBySide(w)) {
            // Tabbed: every pane gets the window's full inner width.
            for (int i = 0; i < PANES; i++) {
                px[i] = x + PAD;
                pw[i] = inner;
            }
            return new Window(x, y, w, h, true, px, pw, rows);
        }
        int share = (inner - (PANES - 1) * DIVIDER_W) / PANES;
        int[] want = {pref0 > 0 ? pref0 : share, pref1 > 0 ? pref1 : share};
        int[] fitted = fitWidths(inner, want[0], want[1]);
        int left = x + PAD;
        for (int i = 0; i < PANES; i++) {
            px[i] = left;
            pw[i] = fitted[i];
            left += fitted[i] + DIVIDER_W;
        }
        return new Window(x, y, w, h, false, px, pw, rows);
    }

    /**
     * Three panes' widths for a split window: each wanted width, shrunk so the
     * whole row fits the inner width where possible, and every pane keeps at
     * least {@link #MIN_PANE_W}.
     */
    public static int[] fitWidths(int inner, int want0, int want1) {
        int room = inner - (PANES - 1) * DIVIDER_W;
        int w0 = Math.max(MIN_PANE_W, want0);
        int w1 = Math.max(MIN_PANE_W, want1);
        // Leave the third pane its minimum: take the excess from NPCs first,
        // then from Player, never below the minimum.
        int over = w0 + w1 + MIN_PANE_W - room;
        if (over > 0) {
            int give = Math.min(over, w1 - MIN_PANE_W);
            w1 -= give;
            over -= give;
        }
        if (over > 0) {
            int give = Math.min(over, w0 - MIN_PANE_W);
            w0 -= give;
        }
        int w2 = Math.max(MIN_PANE_W, room - w0 - w1);
        return new int[]{w0, w1, w2};
    }

    /** One pane's frame inside a {@link Window}, for its own row geometry. */
    public static Frame paneFrame(Window win, int pane, int rowCount) {
        return new Frame(win.paneX()[pane], win.y() + TITLE_H, win.paneW()[pane],
                win.h() - TITLE_H, win.rows(), rowCount);
    }

    /** The per-pane title row's button (a tab when tabbed, the pane's title when split). */
    public static int[] paneHeadRect(Window win, int pane) {
        if (win.tabs()) {
            int inner = win.w() - 2 * PAD;
            int tabW = (inner - (PANES - 1) * 4) / PANES;
            int tx = win.x() + PAD + pane * (tabW + 4);
            return new int[]{tx, win.headY() + 2, tabW, BUTTON_H};
        }
        return new int[]{win.paneX()[pane], win.headY() + 2, win.paneW()[pane], BUTTON_H};
    }

    /**
     * The draggable seam's x position — the centre of the gap before pane
     * {@code divider}. -1 when the window tabs or the divider is out of range.
     */
    public static int dividerX(Window win, int divider) {
        if (win.tabs() || divider < 1 || divider >= PANES) {
            return -1;
        }
        return win.paneX()[divider] - DIVIDER_W / 2;
    }

    /** The seam under {@code mx} (a {@link #DIVIDER_W}-wide grab zone), or 0 for none. */
    public static int dividerAt(Window win, double mx, double my) {
        if (win.tabs() || my < win.headY() || my >= win.footerY()) {
            return 0;
        }
        for (int d = 1; d < PANES; d++) {
            int left = win.paneX()[d] - DIVIDER_W;
            int right = win.paneX()[d];
            if (mx >= left && mx < right) {
                return d;
            }
        }
        return 0;
    }

    /**
     * The Player and NPCs pane widths that dragging a seam to {@code mouseX}
     * would set, with both neighbours of the seam keeping at least
     * {@link #MIN_PANE_W}. A tabbed window answers the widths unchanged.
     *
     * @return {w0, w1} for the Player and NPCs panes
     */
    public static int[] dragTo(Window win, int divider, double mouseX) {
        int w0 = win.paneW()[0];
        int w1 = win.paneW()[1];
        if (win.tabs()) {
            return new int[]{w0, w1};
        }
        int pair = divider == 1 ? w0 + w1 : w1 + win.paneW()[2];
        int leftEdge = divider == 1 ? win.paneX()[0] : win.paneX()[1];
        int wantLeft = (int) Math.round(mouseX - leftEdge - DIVIDER_W / 2.0);
        int left = Math.max(MIN_PANE_W, Math.min(pair - MIN_PANE_W, wantLeft));
        return divider == 1 ? new int[]{left, pair - left} : new int[]{w0, left};
    }

    /**
     * The pane a point lands in: the open pane when tabbed and inside the
     * window, the pane under the point when split, -1 outside the area between
     * the title row and the footer or between panes.
     */
    public static int paneAt(Window win, int openPane, double mx, double my) {
        if (my < win.headY() || my >= win.footerY()) {
            return -1;
        }
        if (win.tabs()) {
            return mx >= win.x() && mx < win.x() + win.w() ? openPane : -1;
        }
        for (int i = 0; i < PANES; i++) {
            if (mx >= win.paneX()[i] && mx < win.paneX()[i] + win.paneW()[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The footer's save line: {@code choices} buttons of {@link #CHOICE_W},
     * packed left to right after {@link #SAVE_TO_W}, then one last button of
     * {@link #CLOSE_W}.
     */
    public static int[][] saveChoiceRects(Window win, int choices) {
        int[][] out = new int[choices + 1][];
        int y = win.footerY() + (FOOTER_H - BUTTON_H) / 2;
        int x = win.x() + PAD + SAVE_TO_W;
        for (int i = 0; i < choices; i++) {
            out[i] = new int[]{x, y, CHOICE_W, BUTTON_H};
            x += CHOICE_W + GAP;
        }
        out[choices] = new int[]{x, y, CLOSE_W, BUTTON_H};
        return out;
    }

    /** The footer's Save button, at its left edge. */
    public static int[] saveRect(Window win) {
        return new int[]{win.x() + PAD, win.footerY() + (FOOTER_H - BUTTON_H) / 2, SAVE_W, BUTTON_H};
    }

    /** The footer's Close button, at the right edge. */
    public static int[] closeRect(Window win) {
        return new int[]{win.x() + win.w() - PAD - CLOSE_W,
                win.footerY() + (FOOTER_H - BUTTON_H) / 2, CLOSE_W, BUTTON_H};
    }

    /** The footer's Close button as drawn — absent while a save pane is being chosen. */
    public static int[] footerCloseRect(Window win, boolean choosingPane) {
        return choosingPane ? null : closeRect(win);
    }

    /** The ✕ in the window title bar. */
    public static int[] titleCloseRect(Window win) {
        return new int[]{win.x() + win.w() - PAD - 14, win.y() + 3, 14, 14};
    }

    /**
     * The strip of the window's footer between Save and Close, for the status
     * message. {@code width} is 0 when the footer is too crowded to carry one.
     */
    public static int[] statusRoom(Window win) {
        int[] save = saveRect(win);
        int[] close = closeRect(win);
        int left = save[0] + save[2] + PAD;
        int width = close[0] - PAD - left;
        return new int[]{left, width >= 24 ? width : 0};
    }

    /**
     * The distinct non-empty pages of the given paths, in first-seen order.
     */
    public static List<String> pages(Collection<String> paths, Function<String, String> pageOf) {
        Map<String, Boolean> seen = new LinkedHashMap<>();
        if (paths != null) {
            for (String path : paths) {
                String page = pageOf == null ? null : pageOf.apply(path);
                if (page != null && !page.isEmpty()) {
                    seen.putIfAbsent(page, Boolean.TRUE);
                }
            }
        }
        return new ArrayList<>(seen.keySet());
    }

    /**
     * A one-line "changes" summary. Returns just the count and its noun
     * (e.g. "3 changes") when there are no pages; otherwise fills
     * {@code template} with the count and up to {@link #NAMED_PAGES} page
     * names, summarising the rest via {@code andMore}.
     *
     * @param one      the noun used for a count of 1
     * @param many     the noun used for any other count
     * @param template joins the count and the page list through {@code {what}}
     *                 and {@code {pages}}
     * @param andMore  the overflow summary, with {@code {n}} for how many pages
     *                 the named list leaves out
     */
    public static String changes(int count, List<String> pages,
                                 String one, String many, String template, String andMore) {
        String what = count + " " + (count == 1 ? one : many);
        if (pages == null || pages.isEmpty()) {
            return what;
        }
        StringBuilder names = new StringBuilder();
        int named = Math.min(NAMED_PAGES, pages.size());
        for (int i = 0; i < named; i++) {
            if (i > 0) {
                names.append(", ");
            }
            names.append(pages.get(i));
        }
        int rest = pages.size() - named;
        if (rest > 0) {
            names.append(' ').append(andMore.replace("{n}", Integer.toString(rest)));
        }
        return template.replace("{what}", what).replace("{pages}", names.toString());
    }
}
