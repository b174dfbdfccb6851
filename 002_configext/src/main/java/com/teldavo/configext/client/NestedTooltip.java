package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Nested, click-to-pin tooltip for option help.
 *
 * <p>A popup shows a short explanation. Any word that is a glossary keyword is
 * coloured like a link. Hovering such a word opens another popup (a stacked child)
 * next to it, explaining that term; that child may itself contain more terms, so
 * the peek nests up to {@link #MAX_DEPTH} levels.
 *
 * <p>While pinned, the stack ignores hover changes and stays as it is; callers can
 * use {@link #contains} to tell whether the pointer is over any open level.
 *
 * <p>Definitions come from {@link TooltipGlossary}; this class only decides when
 * to open a term and lays the stack out on screen.
 */
public final class NestedTooltip {

    /** Hold this long on a term before its child popup opens. */
    private static final long OPEN_DELAY_MS = 320;
    /** How deep nesting may go — guards against runaway, self-expanding peeks. */
    private static final int MAX_DEPTH = 4;

    private static final int PAD = 6;          // inner padding
    private static final int LINE_H = 12;      // body text line height (GUI scale)
    private static final int TITLE_H = 14;     // title row height
    private static final int WRAP_CHARS = 42;  // ~wrap width for body text
    private static final int POPUP_W = 232;

    // ---- one node in the open stack ----------------------------------------

    private static final class Level {
        final String keyword;
        final List<String> lines;
        int x;
        int y;
        int w;
        int h;
        /** Keyword hit boxes within this level's body, screen-space. */
        final List<WordHit> hits = new ArrayList<>();
        Level(String keyword, List<String> lines) { this.keyword = keyword; this.lines = lines; }
    }

    private static final class WordHit {
        final String term; final int x; final int y; final int w; final int h;
        WordHit(String term, int x, int y, int w, int h) { this.term = term; this.x = x; this.y = y; this.w = w; this.h = h; }
    }

    /** A keyword that was drawn on an owner popup, with its click hit-box. */
    public static final class WordSpan {
        public final String term;
        public final int x;
        public final int y;
        public final int w;
        public final int h;
        WordSpan(String term, int x, int y, int w, int h) {
            this.term = term;
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
        }
    }

    /**
     * Draws {@code text} on an owner popup, colouring any glossary keyword like a
     * hyperlink but WITHOUT highlighting or underlining the whole row under the
     * cursor — only the word itself goes bright on hover, so the popup doesn't read
     * as a big clickable blob. Returns the keyword under the cursor ({@code null}
     * otherwise) so a click can pin it.
     *
     * <p>All matching is whole-word; where several keywords start at the same
     * place, the longest one wins.
     */
    public static WordSpan drawWithKeywords(GuiGraphics g,
                                            Font f, String text, int x, int y,
                                            int lineColor, float alpha, int mx, int my) {
        if (text == null || text.isEmpty()) return null;
        WordSpan over = null;
        int dx = x;
        for (Segment s : segment(text)) {
            if (s.term == null) {
                g.m_280056_(f, s.text, dx, y, lineColor, false);
                dx += f.m_92895_(s.text);
                continue;
            }
            int ww = f.m_92895_(s.text);
            boolean hot = mx >= dx && mx < dx + ww && my >= y - 1 && my < y + LINE_H - 1;
            int col = Theme.textAlpha(hot ? 0xFFFFFFFF : 0xFF55FFFF, alpha);
            g.m_280056_(f, s.text, dx, y, col, false);
            // Dotted underline beneath the keyword.
            for (int um = 0; um < ww; um += 2) g.m_280509_(dx + um, y + 8, dx + um + 1, y + 9, col);
            if (hot && over == null) over = new WordSpan(s.term, dx, y - 1, ww, LINE_H);
            dx += ww;
        }
        return over;
    }

    // ---- per-word segmentation: shared, cached ------------------------------

    /** A contiguous run of a line: either plain text ({@code term == null}) or a glossary keyword. */
    private static final class Segment {
        final String text;
        final String term; // null for plain
        Segment(String text, String term) { this.text = text; this.term = term; }
    }

    /**
     * Splits a text line into plain runs and glossary-keyword runs, so a keyword
     * can be drawn, hit-boxed, hovered and clicked one word at a time. All matching
     * is whole-word and case-insensitive. Results are cached per text (up to 512
     * entries, least recently used dropped first) so per-frame rendering stays cheap.
     */
    private static final LinkedHashMap<String, List<Segment>> CACHE = new LinkedHashMap<String, List<Segment>>(64, 0.75f, true) {
        @Override protected boolean removeEldestEntry(Map.Entry<String, List<Segment>> e) { return size() > 512; }
    };

    private static List<Segment> segment(String text) {
        List<Segment> cached = CACHE.get(text);
        if (cached != null) return cached;
        List<Segment> out = new ArrayList<>();
        String lower = text.toLowerCase();
        int cursor = 0;
        while (cursor < text.length()) {
            // Pick the keyword that occurs EARLIEST; on a tie the LONGEST.
            int bestAt = -1;
            int bestLen = 0;
            String bestTerm = null;
            for (String term : TooltipGlossary.getAllKeywords()) {
                if (term.isEmpty()) continue;
                String lt = term.toLowerCase();
                int at = lower.indexOf(lt, cursor);
                while (at >= 0 && !isWholeWord(text, at, term.length())) at = lower.indexOf(lt, at + 1);
                if (at < 0) continue;
                if (bestAt < 0 || at < bestAt || (at == bestAt && term.length() > bestLen)) {
                    bestAt = at; bestLen = term.length(); bestTerm = term;
                }
            }
            if (bestTerm == null) { out.add(new Segment(text.substring(cursor), null)); break; }
            if (bestAt > cursor) out.add(new Segment(text.substring(cursor, bestAt), null));
            out.add(new Segment(text.substring(bestAt, bestAt + bestLen), bestTerm));
            cursor = bestAt + bestLen;
        }
        CACHE.put(text, out);
        return out;
    }

    // ---- state --------------------------------------------------------------

    private final List<Level> levels = new ArrayList<>();
    private String pendingTerm = null;
    private int pendingFromLevel = -1;
    private long pendingSince = 0L;
    private long leftAt = 0L;          // when the cursor left every level (grace timer)
    private boolean pinned = false;

    private static final long CLOSE_GRACE_MS = 260;

    public boolean isOpen() { return !levels.isEmpty(); }
    public boolean isPinned() { return pinned; }
    public int depth() { return levels.size(); }

    /** Drops the whole stack and unpins. */
    public void clear() {
        levels.clear();
        pendingTerm = null;
        pendingFromLevel = -1;
        pendingSince = 0L;
        leftAt = 0L;
        pinned = false;
    }

    /** Pins or unpins the open stack. */
    public void setPinned(boolean p) { pinned = p; if (p) leftAt = 0L; }

    /**
     * True if a keyword with this name is ALREADY on screen — at any depth. A
     * nested hover child is refused for a term that is already open, and such a
     * term is drawn dimmed and not hoverable; the first occurrence stays.
     */
    private boolean alreadyOpen(String term) {
        for (Level q : levels) if (q.keyword.equalsIgnoreCase(term)) return true;
        return false;
    }

    /** Opens (or replaces) the root popup explaining {@code keyword}. No-op for unknown keywords or one already the root. */
    public void openRoot(String keyword) {
        if (keyword == null) return;
        if (!levels.isEmpty() && levels.get(0).keyword.equalsIgnoreCase(keyword)) return;
        String def = TooltipGlossary.getDefinition(keyword);
        if (def == null) return;
        levels.clear();
        levels.add(new Level(keyword, wrap(def)));
        pendingTerm = null; leftAt = 0L;
    }

    /** True while the pointer is over any open level — callers use this to keep the stack alive. */
    public boolean contains(double mx, double my) {
        for (Level l : levels) {
            if (mx >= l.x && mx < l.x + l.w && my >= l.y && my < l.y + l.h) return true;
        }
        return false;
    }

    /** Index of the LAST level under the pointer, or -1. The deepest-pushed level wins (topmost draw). */
    private int levelAt(double mx, double my) {
        for (int i = levels.size() - 1; i >= 0; i--) {
            Level l = levels.get(i);
            if (mx >= l.x && mx < l.x + l.w && my >= l.y && my < l.y + l.h) return i;
        }
        return -1;
    }

    /**
     * Draws the whole open stack and runs hover logic. The ROOT popup is placed
     * adjacent to its anchor widget; each CHILD sits to the right/left of its parent
     * at the row of the word that opened it, so deeper levels walk across the screen.
     */
    public void render(GuiGraphics g, Font font, int mx, int my, int sw, int sh,
                       int anchorX, int anchorY, int anchorW, int anchorH) {
        if (levels.isEmpty()) return;
        layout(font, sw, sh, anchorX, anchorY, anchorW, anchorH);
        if (!pinned) updateHover(mx, my);
        for (int i = 0; i < levels.size(); i++) {
            drawLevel(g, font, levels.get(i), i, mx, my);
        }
    }

    private void layout(Font font, int sw, int sh, int ax, int ay, int aw, int ah) {
        for (Level l : levels) {
            l.w = POPUP_W;
            l.h = TITLE_H + l.lines.size() * LINE_H + PAD + 10;
        }
        // Root: under the anchor, or flipped to the side, clamped on-screen.
        Level root = levels.get(0);
        root.x = ax;
        root.y = ay + ah + 6;
        if (root.y + root.h > sh - 4) {
            root.y = ay;
            root.x = ax + aw + 6;
            if (root.x + root.w > sw - 4) root.x = ax - root.w - 6;
        }
        clamp(root, sw, sh);

        for (int i = 1; i < levels.size(); i++) {
            Level parent = levels.get(i - 1);
            Level child = levels.get(i);
            // Anchor the child to the row of the word that spawned it.
            int ty = child.y != 0 ? child.y : parent.y;
            child.y = ty;
            int preferX = parent.x + parent.w + 8;
            int flipX = parent.x - child.w - 8;
            if (preferX + child.w <= sw - 4) child.x = preferX;
            else if (flipX >= 4) child.x = flipX;
            else { // no room either side: park it just below, offset
                child.x = Math.max(4, parent.x + 14);
                child.y = parent.y + 16;
            }
            clamp(child, sw, sh);
        }
    }

    private void clamp(Level l, int sw, int sh) {
        if (l.x < 4) l.x = 4;
        if (l.x + l.w > sw - 4) l.x = Math.max(4, sw - l.w - 4);
        if (l.y < 4) l.y = 4;
        if (l.y + l.h > sh - 4) l.y = Math.max(4, sh - l.h - 4);
    }

    private void updateHover(int mx, int my) {
        int over = levelAt(mx, my);
        if (over < 0) {
            // Off every level: cancel pending opens and close the deep levels (keep root)
            // after a short grace, so the mouse can travel between popups first.
            pendingTerm = null;
            if (leftAt == 0L) {
                leftAt = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - leftAt > CLOSE_GRACE_MS) {
                while (levels.size() > 1) levels.remove(levels.size() - 1);
                leftAt = 0L;
            }
            return;
        }
        leftAt = 0L;
        // Truncate anything deeper than the hovered level.
        while (levels.size() > over + 1) levels.remove(levels.size() - 1);

        WordHit hit = hitAt(levels.get(over), mx, my);
        if (hit == null) { pendingTerm = null; return; }

        if (hit.term.equalsIgnoreCase(pendingTerm) && pendingFromLevel == over) {
            if (System.currentTimeMillis() - pendingSince < OPEN_DELAY_MS) return;
            if (levels.size() > MAX_DEPTH) return;
            if (alreadyOpen(hit.term)) return;            // already on screen — keep the first
            String def = TooltipGlossary.getDefinition(hit.term);
            if (def == null) return;                      // no definition → no child
            Level child = new Level(hit.term, wrap(def));
            // Anchor the child to the row of the hovered word.
            child.y = Math.max(4, hit.y - TITLE_H);
            levels.add(child);
            pendingTerm = null;
        } else {
            pendingTerm = hit.term;
            pendingFromLevel = over;
            pendingSince = System.currentTimeMillis();
        }
    }

    private WordHit hitAt(Level l, int mx, int my) {
        for (WordHit h : l.hits) {
            if (mx >= h.x && mx < h.x + h.w && my >= h.y && my < h.y + h.h) return h;
        }
        return null;
    }

    private void drawLevel(GuiGraphics g, Font font, Level l, int index, int mx, int my) {
        l.hits.clear();
        int accent = index == 0 ? 0xFF55FFFF : Theme.lerp(0xFF55FFFF, 0xFFFFFFFF, Math.min(1f, index * 0.22f));
        // Shadow + panel + border
        g.m_280509_(l.x + 2, l.y + 2, l.x + l.w + 2, l.y + l.h + 2, 0x70000000);
        g.m_280509_(l.x, l.y, l.x + l.w, l.y + l.h, 0xFF181818);
        g.m_280637_(l.x, l.y, l.w, l.h, accent);

        // Indent cue: a small ladder on the left edge shows nesting depth.
        for (int d = 0; d < index; d++) g.m_280509_(l.x + 1, l.y + 4 + d * 4, l.x + 3, l.y + 4 + d * 4 + 3, accent);

        int tx = l.x + PAD;
        int ty = l.y + 5;
        g.m_280488_(font, "§b§n" + l.keyword, tx, ty, 0xFF55FFFF);

        ty = l.y + TITLE_H + 4;
        for (String line : l.lines) {
            drawLineWithKeywords(g, font, line, tx, ty, l, mx, my);
            ty += LINE_H;
        }

        String foot = pinned ? "§8[Click to close]"
                : (levels.size() > index + 1 ? "" : "§8[Hover a word · click to pin]");
        if (!foot.isEmpty()) g.m_280488_(font, foot, tx, l.y + l.h - 11, 0xFF606060);
    }

    /** Draws one body line plainly, but any glossary keyword gets its own glowing hyperlink. */
    private void drawLineWithKeywords(GuiGraphics g, Font font, String line, int sx, int sy,
                                      Level owner, int mx, int my) {
        int dx = sx;
        for (Segment s : segment(line)) {
            if (s.term == null) {
                g.m_280056_(font, "§7" + s.text, dx, sy, 0xFFCCCCCC, false);
                dx += font.m_92895_(s.text);
                continue;
            }
            int ww = font.m_92895_(s.text);
            boolean hot = mx >= dx && mx < dx + ww && my >= sy - 1 && my < sy + LINE_H - 1;
            boolean opened = alreadyOpen(s.term);
            // A keyword already open is drawn dim and gets no hit box; an unopened one
            // glows on hover.
            int col = opened ? 0xFF3E7A7A : (hot ? 0xFFFFFFFF : 0xFF55FFFF);
            g.m_280056_(font, s.text, dx, sy, col, false);
            g.m_280509_(dx, sy + 8, dx + ww, sy + 9, opened ? 0xFF2E5C5C : col);
            if (!opened) owner.hits.add(new WordHit(s.term, dx, sy - 1, ww, LINE_H));
            dx += ww;
        }
    }

    /**
     * True if {@code text} contains {@code term} as a whole word starting at
     * {@code at}: the char before (if any) and the char after (if any) must not be
     * letters/digits. Keeps a term from matching inside a longer word.
     */
    private static boolean isWholeWord(String text, int at, int len) {
        if (at > 0 && Character.isLetterOrDigit(text.charAt(at - 1))) return false;
        int end = at + len;
        if (end < text.length() && Character.isLetterOrDigit(text.charAt(end))) return false;
        return true;
    }

    private static List<String> wrap(String text) {
        List<String> out = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        for (String word : text.split(" ")) {
            if (cur.length() + word.length() + 1 > WRAP_CHARS) {
                out.add(cur.toString());
                cur = new StringBuilder(word);
            } else {
                if (cur.length() > 0) cur.append(" ");
                cur.append(word);
            }
        }
        if (cur.length() > 0) out.add(cur.toString());
        return out;
    }
}
