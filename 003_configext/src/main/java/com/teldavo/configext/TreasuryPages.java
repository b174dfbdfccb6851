/*
 * Pure paging arithmetic for the treasury, holding no state. It turns a capacity and a count of
 * held items into a number of 54-slot pages kept within 6..1000, converts between pages, slots and
 * page numbers, and searches or lists a per-page array of search hits.
 */
package com.teldavo.configext;

// 库房分页的计算：每页 54 格，至少 6 页。
public final class TreasuryPages {
    public static final int PAGE_SLOTS = 54;
    public static final int BASE_PAGES = 6;
    public static final int BASE_SLOTS = BASE_PAGES * PAGE_SLOTS;
    public static final int MOST_SLOTS = 5400;
    public static final int MOST_PAGES = 1000;
    public static final int SORT_ROOM = Integer.MAX_VALUE;

    private TreasuryPages() {}

    // 容量设定夹到 1..上限。
    public static int capacity(int setting) {
        return Math.max(1, Math.min(MOST_SLOTS, setting));
    }

    // 页数：取容量与现存件数中较大者；少于 6 页即保底撑开到 6。
    public static int pagesFor(int capacity, int held) {
        // Negative inputs count as zero, and the sum runs in long so adding 53 cannot overflow.
        // Capacity 324 with 400 items held needs (400 + 53) / 54 = 8 pages, while capacity 100
        // with nothing held gives 2 pages, which is raised to 6.
        long need = Math.max(Math.max(0, capacity), Math.max(0, held));
        long pages = (need + PAGE_SLOTS - 1) / PAGE_SLOTS;
        return (int) Math.max(BASE_PAGES, Math.min((long) MOST_PAGES, pages));
    }

    public static int slotsShown(int capacity, int held) {
        return pagesFor(capacity, held) * PAGE_SLOTS;
    }

    // 显示的格数折回页数。
    public static int pagesOfShown(int shown) {
        // Division rounds down, so 440 shown slots give 8 pages.
        return Math.max(1, Math.min(MOST_PAGES, Math.max(0, shown) / PAGE_SLOTS));
    }

    public static int clampPage(int page, int pages) {
        // A page count below 1 counts as 1, so the result is always at least 0.
        return Math.max(0, Math.min(Math.max(1, pages) - 1, page));
    }

    // 槽位所在之页。
    public static int pageOf(int place) {
        return Math.max(0, place) / PAGE_SLOTS;
    }

    // 自 from 起循 step（正进反退）找下一个命中的页；无则 -1。hits 按页记命中。
    public static int nextPageWith(boolean[] hits, int from, int step) {
        if (hits == null || step == 0) {
            return -1;
        }
        int dir = step > 0 ? 1 : -1;
        // The search starts one step past from and never returns from itself. It stops at either
        // end without wrapping; from = -1 with a positive step starts at page 0.
        for (int p = from + dir; p >= 0 && p < hits.length; p += dir) {
            if (hits[p]) {
                return p;
            }
        }
        return -1;
    }

    public static int pagesWith(boolean[] hits) {
        int n = 0;
        if (hits != null) {
            for (boolean h : hits) {
                if (h) {
                    n++;
                }
            }
        }
        return n;
    }

    // 命中的页号（自一起号），至多 most 个、逗号列之；超出以省略号结尾。
    public static String pageList(boolean[] hits, int most) {
        StringBuilder out = new StringBuilder();
        int shown = 0;
        if (hits == null) {
            return "";
        }
        for (int p = 0; p < hits.length; p++) {
            if (!hits[p]) {
                continue;
            }
            // A limit below 1 counts as 1. With hits on pages 0, 2 and 5 and most 2, the result is
            // "1, 3, …".
            if (shown == Math.max(1, most)) {
                out.append(", \u2026");
                break;
            }
            if (shown > 0) {
                out.append(", ");
            }
            out.append(p + 1);
            shown++;
        }
        return out.toString();
    }
}
