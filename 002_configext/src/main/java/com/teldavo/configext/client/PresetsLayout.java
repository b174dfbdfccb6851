package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Pure geometry and text budgets for {@link PresetsPopup}. Every width, height
 * and offset the popup draws is computed here, so a value can be tuned in exactly one place.
 */
public final class PresetsLayout {
    public static final int ROW_H = 34;
    public static final int TITLE_H = 20;
    public static final int FOOTER_H = 26;
    public static final int MIN_ROWS = 3;
    public static final int MAX_ROWS = 8;
    public static final int MARGIN = 8;
    public static final int PAD = 6;
    public static final int MAX_W = 420;
    public static final int BUTTON_W = 46;
    public static final int BUTTON_H = 16;
    public static final int GAP = 4;
    public static final int SAVE_W = 118;
    public static final int CLOSE_W = 52;
    public static final int X_SIZE = 14;
    public static final int BAR_ROOM = 8;
    public static final int NAMED_PAGES = 3;

    private PresetsLayout() {}

    /** The popup as laid out on a given screen. */
    public record Frame(int x, int y, int w, int h, int rows, int total) {
        public boolean scrolls() { return total > rows; }

        /** The row list sits between the title bar and the footer. */
        public int listY() { return y + TITLE_H; }

        public int listH() { return rows * ROW_H; }

        /** Where the footer (save + close) starts. */
        public int footerY() { return y + h - FOOTER_H; }

        /** The scroll bar hugs the popup's own right border. */
        public int barRight() { return x + w - 2; }

        public int maxOffset() { return Math.max(0, total - rows); }
    }

    public static Frame frame(int screenW, int screenH, int rowCount) {
        int w = Math.min(MAX_W, screenW - MARGIN * 2);
        int room = (screenH - MARGIN * 2 - TITLE_H - FOOTER_H) / ROW_H;
        int rows = Math.max(MIN_ROWS, Math.min(MAX_ROWS, room));
        rows = Math.min(rows, Math.max(1, rowCount));
        int h = TITLE_H + rows * ROW_H + FOOTER_H;
        int x = screenW / 2 - w / 2;
        int y = Math.max(MARGIN, screenH / 2 - h / 2);
        return new Frame(x, y, w, h, rows, rowCount);
    }

    /** Top edge of the Nth on-screen row, counted from zero. */
    public static int rowY(Frame f, int shownIndex) {
        return f.listY() + shownIndex * ROW_H;
    }

    /** Apply button on a row: x, y, w, h. Never underlaps the scroll bar. */
    public static int[] applyRect(Frame f, int rowY) {
        int right = f.x() + f.w() - PAD - (f.scrolls() ? BAR_ROOM : 0);
        return new int[] {right - BUTTON_W, rowY + (ROW_H - BUTTON_H) / 2, BUTTON_W, BUTTON_H};
    }

    /** Delete button, immediately left of the apply button. */
    public static int[] deleteRect(Frame f, int rowY) {
        int[] apply = applyRect(f, rowY);
        return new int[] {apply[0] - GAP - BUTTON_W, apply[1], BUTTON_W, BUTTON_H};
    }

    /** Where name and description text begins. */
    public static int textX(Frame f) {
        return f.x() + PAD + 2;
    }

    /**
     * Width text may occupy on a row: from the text origin to just left of whichever
     * buttons that row shows. This is the one budget every string on a row is clipped to.
     */
    public static int textBudget(Frame f, boolean hasDelete, boolean hasApply) {
        int right = f.x() + f.w() - PAD - (f.scrolls() ? BAR_ROOM : 0);
        if (hasApply) right -= BUTTON_W + GAP;
        if (hasDelete) right -= BUTTON_W + GAP;
        return Math.max(0, right - textX(f));
    }

    public static int[] saveRect(Frame f) {
        return new int[] {f.x() + PAD, f.footerY() + (FOOTER_H - BUTTON_H) / 2, SAVE_W, BUTTON_H};
    }

    public static int[] closeRect(Frame f) {
        return new int[] {f.x() + f.w() - PAD - CLOSE_W, f.footerY() + (FOOTER_H - BUTTON_H) / 2, CLOSE_W, BUTTON_H};
    }

    public static int[] titleCloseRect(Frame f) {
        return new int[] {f.x() + f.w() - PAD - X_SIZE, f.y() + (TITLE_H - X_SIZE) / 2, X_SIZE, X_SIZE};
    }

    /**
     * The strip between the two footer buttons, for the short status line. Returns
     * {@code {x, width}}; a width of zero means there is no room and nothing
     * should be drawn.
     */
    public static int[] statusRoom(Frame f) {
        int[] save = saveRect(f);
        int[] close = closeRect(f);
        int left = save[0] + save[2] + PAD;
        int width = close[0] - PAD - left;
        return new int[] {left, width >= 24 ? width : 0};
    }

    /** Whether a button rectangle contains a point. */
    public static boolean inside(int[] r, double mx, double my) {
        return r != null && mx >= r[0] && mx < r[0] + r[2] && my >= r[1] && my < r[1] + r[3];
    }

    /** Whether two rectangles overlap. */
    public static boolean overlap(int[] a, int[] b) {
        return a[0] < b[0] + b[2] && b[0] < a[0] + a[2]
            && a[1] < b[1] + b[3] && b[1] < a[1] + a[3];
    }

    // ========== Preset change descriptions ==========

    /**
     * The config pages a preset touches, in first-seen order with duplicates folded.
     * Pure and static: it is handed its path-to-page mapping, so it needs no config
     * screen.
     */
    public static List<String> pages(Collection<String> paths, Function<String, String> pageOf) {
        Map<String, Boolean> seen = new LinkedHashMap<>();
        if (paths != null) {
            for (String path : paths) {
                String page = pageOf == null ? null : pageOf.apply(path);
                if (page != null && !page.isEmpty()) seen.putIfAbsent(page, Boolean.TRUE);
            }
        }
        return new ArrayList<>(seen.keySet());
    }

    /**
     * One summary line describing a change, e.g. "12 settings on Gameplay, Combat".
     * {@code one}/{@code many} are the nouns; the sentence template is
     * passed in so translations shape their own word order. Pure and static.
     */
    public static String changes(int count, List<String> pages, String one, String many, String template, String andMore) {
        String what = count + " " + (count == 1 ? one : many);
        if (pages == null || pages.isEmpty()) return what;
        StringBuilder names = new StringBuilder();
        int named = Math.min(NAMED_PAGES, pages.size());
        for (int i = 0; i < named; i++) {
            if (i > 0) names.append(", ");
            names.append(pages.get(i));
        }
        int rest = pages.size() - named;
        if (rest > 0) names.append(' ').append(andMore.replace("{n}", Integer.toString(rest)));
        return template.replace("{what}", what).replace("{pages}", names.toString());
    }
}
