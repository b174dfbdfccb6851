package com.teldavo.configext.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import org.lwjgl.glfw.GLFW;

/**
 * A cascading right-click menu, styled like the rest of this screen.
 *
 * <p>A menu is a list of {@link Item}s. An item may have children, and its
 * children may have children, nesting to any depth, each level opening beside its
 * parent. The whole chain is open at once.
 *
 * <p>Interaction is deliberately the desktop one: open a submenu by clicking
 * its row (or hovering, after a short beat), and a click anywhere that is not
 * the menu closes the entire chain. One click, gone: you never have to
 * dismiss a stack of windows by hand.
 */
public final class ContextMenu {

    /** Row height. */
    private static final int ROW_H = 13;
    /** A separator's height: a line centred in it. */
    private static final int SEP_H = 5;
    /** Horizontal padding around the longest label. */
    private static final int PAD_X = 8;
    /** Narrowest a menu is allowed to be, so a one-word menu is not a sliver. */
    private static final int MIN_W = 96;
    /** Width reserved for the {@code >} on a row with children. */
    private static final int ARROW_W = 10;
    /** How long the pointer must rest on a row before its submenu opens. */
    private static final long SUBMENU_DELAY_MS = 180;

    /** One row of a menu. Build these with the static factories. */
    public static final class Item {
        final String label;
        /** Run when the row is chosen. Null for a parent or a separator. */
        final Runnable action;
        /** Children: opening them is hovering the parent, and they may have their own. */
        final java.util.List<Item> children;
        /** A greyed row is information, not a control. */
        final boolean enabled;
        /** A separator draws a line and cannot be chosen. */
        final boolean separator;
        /** A colour swatch to draw before the label, or 0 for "no swatch". */
        final int swatch;

        private Item(String label, Runnable action, boolean enabled,
                     boolean separator, int swatch, java.util.List<Item> children) {
            this.label = label;
            this.action = action;
            this.enabled = enabled;
            this.separator = separator;
            this.swatch = swatch;
            this.children = children;
        }

        /** A plain, clickable row. */
        public static Item of(String label, Runnable action) {
            return new Item(label, action, true, false, 0, null);
        }

        /** A colour row, drawn with its swatch so the choice is a colour and not a word. */
        public static Item of(String label, int swatch, Runnable action) {
            return new Item(label, action, true, false, swatch, null);
        }

        /** A row you can read but not press. */
        public static Item disabled(String label) {
            return new Item(label, null, false, false, 0, null);
        }

        /** A gap, so that a menu is not one undifferentiated wall of text. */
        public static Item separator() {
            return new Item(null, null, false, true, 0, null);
        }

        /** A row that opens a submenu, or a disabled row while there are no children to offer. */
        public static Item submenu(String label, java.util.List<Item> children) {
            boolean on = children != null && !children.isEmpty();
            return new Item(label, null, on, false, 0, on ? children : null);
        }

        boolean hasChildren() {
            return children != null && !children.isEmpty();
        }
    }

    /** One open menu: its items, where it sits, and what is highlighted. */
    private static final class Level {
        final java.util.List<Item> items;
        final String title;
        int x, y, w, h;
        int highlighted = -1;
        /** First item drawn. A menu is scrolled when it has to be: a group's menu can run to the length of the panel. */
        int scroll = 0;
        /** How many rows fit once the titles and padding are taken off. */
        int maxRows;
        /** Which of this level's rows has its child open, or -1. */
        int openChild = -1;

        Level(java.util.List<Item> items, String title) {
            this.items = items;
            this.title = title;
        }

        /** Whether there is more of the menu above or below than is on the screen. */
        boolean scrollable() {
            return items.size() > maxRows;
        }
    }

    private boolean open = false;
    private final java.util.List<Level> levels = new java.util.ArrayList<>();

    /** The font and screen size, for measuring and for keeping the menu where it can be seen. */
    private Font font;
    private int screenW, screenH;

    /** The submenu the pointer last settled on, and when it arrived there. */
    private int pendingLevel = -1;
    private int pendingRow = -1;
    private long pendingSince = 0;

    public boolean isOpen() { return open; }
    public void close() { open = false; levels.clear(); pendingLevel = -1; pendingRow = -1; }

    /**
     * Open a menu at the cursor.
     *
     * @param cursorX   where the pointer was when it asked
     * @param cursorY   the same, vertically
     * @param title     a line naming what this menu is about, or null for none
     * @param items     the menu itself; every row, separators included
     * @param font      the font it is drawn in
     * @param screenW   screen size: a menu near the edge is moved in, not drawn off it
     * @param screenH   as above
     */
    public void open(int cursorX, int cursorY, String title, java.util.List<Item> items,
                     Font font, int screenW, int screenH) {
        close();
        this.font = font;
        this.screenW = screenW;
        this.screenH = screenH;
        this.open = true;

        Level root = new Level(new java.util.ArrayList<>(items), title);
        levels.add(root);
        layoutLevel(root, cursorX, cursorY, true);
    }

    // Geometry

    private int measureWidth(Level level) {
        int inner = MIN_W;
        if (level.title != null) inner = Math.max(inner, font.m_92895_(level.title) + PAD_X * 2);
        for (Item it : level.items) {
            if (it.separator) continue;
            int extra = (it.swatch != 0 ? 12 : 0) + (it.hasChildren() ? ARROW_W : 0);
            inner = Math.max(inner, font.m_92895_(it.label) + PAD_X * 2 + extra);
        }
        return inner;
    }

    private int chromeHeight(Level level) {
        return 4 + 4 + (level.title != null ? ROW_H + 2 : 0);
    }

    private int contentHeight(Level level) {
        int py = 0;
        for (Item it : level.items) py += it.separator ? SEP_H : ROW_H;
        return py;
    }

    /**
     * Work out where a level sits, and how much of it fits.
     *
     * <p>A level that does not fit on the screen is given a scroll of its own instead of being cut off.
     */
    private void layoutLevel(Level level, int atX, int atY, boolean rightSide) {
        level.w = measureWidth(level);

        final int chrome = chromeHeight(level);
        final int natural = contentHeight(level);

        // The body may use whichever side of the anchor has more room.
        final int below = screenH - 4 - atY;
        final int above = atY - 4;
        int maxContent = Math.max(below, above) - chrome;
        // Allow up to three rows even when cramped, as far as the screen permits.
        if (maxContent < ROW_H * 3) maxContent = Math.max(maxContent, Math.min(screenH - 8 - chrome, ROW_H * 3));
        final int contentH = Math.min(natural, Math.max(ROW_H, maxContent));

        level.maxRows = countRowsThatFit(level, contentH);
        level.h = chrome + contentH;

        // x: open to the right of the parent row, or to its left when there is no room.
        level.x = atX;
        if (rightSide && level.x + level.w > screenW - 2) level.x = Math.max(2, atX - level.w);
        if (level.x + level.w > screenW - 2) level.x = Math.max(2, screenW - level.w - 2);
        if (level.x < 2) level.x = 2;

        // y: prefer opening downwards; if it does not fit but the space above is
        // better, open upwards; if neither does, clamp and let the menu scroll.
        level.y = atY;
        if (level.y + level.h > screenH - 2) {
            if (atY - level.h >= 2) level.y = atY - level.h;
            else level.y = Math.max(2, screenH - level.h - 2);
        }
        if (level.y < 2) level.y = 2;
    }

    /** How many rows fit in a body of this height, and never zero, or the menu draws nothing you can touch. */
    private int countRowsThatFit(Level level, int contentH) {
        int used = 0;
        int rows = 0;
        for (Item it : level.items) {
            int h = it.separator ? SEP_H : ROW_H;
            if (used + h > contentH) break;
            used += h;
            rows++;
        }
        return Math.max(1, rows);
    }

    /** Top of the row at {@code index}, or {@code Integer.MIN_VALUE} when it is scrolled out of view.
     *  <p>Measures from the top rather than computing the answer directly, because separators and the titles around them make offsets uneven and it is much less error-prone to add the same heights the draw adds. */
    private int rowY(Level level, int index) {
        if (index < level.scroll) return Integer.MIN_VALUE;
        int off = 4 + (level.title != null ? ROW_H + 2 : 0);
        int cy = level.y + off;
        int bottom = level.y + level.h - 4;
        for (int i = level.scroll; i < level.items.size(); i++) {
            int ih = level.items.get(i).separator ? SEP_H : ROW_H;
            if (cy + ih > bottom) return Integer.MIN_VALUE;
            if (i == index) return cy;
            cy += ih;
        }
        return Integer.MIN_VALUE;
    }

    private int indexAt(Level level, double mouseX, double mouseY) {
        if (mouseX < level.x || mouseX >= level.x + level.w) return -1;
        for (int i = level.scroll; i < level.items.size(); i++) {
            Item it = level.items.get(i);
            if (it.separator) continue;
            int ry = rowY(level, i);
            if (ry == Integer.MIN_VALUE) return -1;
            if (mouseY >= ry && mouseY < ry + ROW_H) return i;
        }
        return -1;
    }

    /** Which level the pointer is over, preferring the deepest. A submenu floats on top of its parent, so it must win. */
    private int levelAt(double mouseX, double mouseY) {
        for (int i = levels.size() - 1; i >= 0; i--) {
            Level l = levels.get(i);
            if (mouseX >= l.x && mouseX < l.x + l.w && mouseY >= l.y && mouseY < l.y + l.h) {
                return i;
            }
        }
        return -1;
    }

    public boolean contains(double mouseX, double mouseY) {
        return open && levelAt(mouseX, mouseY) >= 0;
    }

    // Input

    /**
     * Handle a click. Opens a submenu, runs an action and closes, or dismisses
     * the chain: the last is the desktop rule, and the reason a stray click
     * never leaves you mousing across three windows.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!open) return false;

        int li = levelAt(mouseX, mouseY);
        if (li < 0) {
            close();
            return true;
        }
        // A click inside a level closes everything deeper than it: you have
        // moved on, and the levels you abandoned should not linger behind you.
        while (levels.size() > li + 1) levels.remove(levels.size() - 1);

        Level level = levels.get(li);
        int i = indexAt(level, mouseX, mouseY);
        if (i < 0) return true;

        Item it = level.items.get(i);

        if (it.hasChildren() && it.enabled) {
            openSubmenu(li, i);
            return true;
        }
        if (it.enabled && it.action != null) {
            Runnable act = it.action;
            close();
            act.run();
            return true;
        }
        return true;
    }

    /** Scroll the level under the pointer. Only that level: a menu
     * long enough to scroll should not also drag the one behind it. */
    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        if (!open) return false;
        int li = levelAt(mouseX, mouseY);
        if (li < 0) return false;
        Level level = levels.get(li);
        if (!level.scrollable()) return true;
        int step = delta > 0 ? -1 : 1;
        level.scroll = clampScroll(level, level.scroll + step);
        return true;
    }

    /** The furthest a level may scroll: far enough that the last row is at the bottom edge, never past it. */
    private int clampScroll(Level level, int want) {
        int room = level.h - chromeHeight(level);
        int max = level.items.size();
        int used = 0;
        while (max > 0) {
            int ih = level.items.get(max - 1).separator ? SEP_H : ROW_H;
            if (used + ih > room) break;
            used += ih;
            max--;
        }
        max = Math.min(max, Math.max(0, level.items.size() - 1));
        return want < 0 ? 0 : Math.min(want, max);
    }

    // Keyboard. A menu you can only drive with a mouse is half a menu.

    /**
     * Handle a key while a menu is open. Returns {@code true} when it took the
     * key, so the screen does not also react to it.
     *
     * <p>The map is the one every platform's menus have: arrows move, right and
     * enter go into a submenu, left and escape come back out, escape again
     * closes the lot.
     */
    public boolean keyPressed(int keyCode) {
        if (!open) return false;

        Level level = levels.get(levels.size() - 1);
        switch (keyCode) {
            case GLFW.GLFW_KEY_DOWN:
                move(level, 1);
                return true;
            case GLFW.GLFW_KEY_UP:
                move(level, -1);
                return true;
            case GLFW.GLFW_KEY_RIGHT: {
                if (level.highlighted < 0) return true;
                Item it = level.items.get(level.highlighted);
                if (it.hasChildren() && it.enabled) {
                    openSubmenu(levels.size() - 1, level.highlighted);
                    // Step into it with the highlight already inside: a chain
                    // you have to mouse through to reach its first item is a
                    // chain you cannot leave without the cursor.
                    Level child = levels.get(levels.size() - 1);
                    move(child, 1);
                }
                return true;
            }
            case GLFW.GLFW_KEY_LEFT:
                // Out of a submenu. At the top there is nowhere to go, so stay
                // open rather than closing: Left is about depth, not about
                // leaving, and Escape is the key for leaving.
                if (levels.size() > 1) levels.remove(levels.size() - 1);
                return true;
            case GLFW.GLFW_KEY_ENTER:
            case GLFW.GLFW_KEY_KP_ENTER: {
                if (level.highlighted < 0 || level.highlighted >= level.items.size()) return true;
                Item it = level.items.get(level.highlighted);

                // A row with children opens them, with the highlight on the first child.
                if (it.hasChildren() && it.enabled) {
                    openSubmenu(levels.size() - 1, level.highlighted);
                    move(levels.get(levels.size() - 1), 1);
                    return true;
                }
                if (it.enabled && it.action != null) {
                    Runnable act = it.action;
                    close();
                    act.run();
                }
                return true;
            }
            case GLFW.GLFW_KEY_ESCAPE:
                if (levels.size() > 1) {
                    levels.remove(levels.size() - 1);
                } else {
                    close();
                }
                return true;
            default:
                return false;
        }
    }

    /** Move the highlight by one row, skipping separators and disabled rows. */
    private void move(Level level, int dir) {
        if (level.items.isEmpty()) return;
        int i = level.highlighted;
        for (int tries = 0; tries < level.items.size(); tries++) {
            i += dir;
            if (i < 0) i = level.items.size() - 1;
            if (i >= level.items.size()) i = 0;
            Item it = level.items.get(i);
            if (!it.separator && it.enabled) {
                level.highlighted = i;
                ensureVisible(level, i);
                return;
            }
        }
    }

    /** Keep the highlight in view: keyboard navigation has to bring the row to you, not leave it off-screen below the menu. */
    private void ensureVisible(Level level, int i) {
        if (!level.scrollable()) return;
        if (i < level.scroll) {
            level.scroll = clampScroll(level, i);
        } else if (rowY(level, i) == Integer.MIN_VALUE) {
            level.scroll = clampScroll(level, i - level.maxRows + 1);
            // maxRows is counted from the top, so taller rows above i may still leave it below the edge.
            while (rowY(level, i) == Integer.MIN_VALUE && level.scroll < i) level.scroll++;
        }
    }

    private void openSubmenu(int parentLevel, int row) {
        // Close anything open deeper first: hovering a different parent row
        // retires its sibling's submenu.
        while (levels.size() > parentLevel + 1) levels.remove(levels.size() - 1);

        Level parent = levels.get(parentLevel);
        Item it = parent.items.get(row);
        if (!it.hasChildren()) return;

        parent.openChild = row;
        Level child = new Level(new java.util.ArrayList<>(it.children), null);
        int ry = rowY(parent, row);
        int anchorY = ry == Integer.MIN_VALUE ? parent.y : ry - 4;
        levels.add(child);

        // Try to the right of the row first; fall back to the left when it
        // would run off the screen or cover its parent.
        layoutLevel(child, parent.x + parent.w - 2, anchorY, false);
        if (child.x + child.w > screenW - 2 || overlaps(child, parent)) {
            layoutLevel(child, parent.x - child.w + 2, anchorY, false);
        }
    }

    private boolean overlaps(Level a, Level b) {
        return a.x < b.x + b.w - 2 && a.x + a.w > b.x + 2;
    }

    // Render

    public void render(GuiGraphics g, Font font, int mouseX, int mouseY) {
        if (!open) return;
        this.font = font;

        // Which row the pointer is on, at which level.
        int hoverLevel = levelAt(mouseX, mouseY);
        if (hoverLevel >= 0) {
            Level l = levels.get(hoverLevel);
            int hover = indexAt(l, mouseX, mouseY);
            if (hover >= 0) {
                l.highlighted = hover;

                // Hovering a different row at this level retires whatever was
                // open beside it. Only when the pointer is actually at the
                // submenu should the chain it opened stay.
                if (hoverLevel < levels.size() - 1 && l.openChild != hover) {
                    while (levels.size() > hoverLevel + 1) levels.remove(levels.size() - 1);
                    l.openChild = -1;
                }

                Item it = l.items.get(hover);
                if (it.hasChildren() && it.enabled && levels.size() == hoverLevel + 1) {
                    // A beat of delay, so that sweeping the pointer across a
                    // menu to reach another row does not strobe a column of
                    // submenus open and shut beside it.
                    if (pendingLevel == hoverLevel && pendingRow == hover) {
                        if (System.currentTimeMillis() - pendingSince >= SUBMENU_DELAY_MS) {
                            openSubmenu(hoverLevel, hover);
                            pendingLevel = -1;
                            pendingRow = -1;
                        }
                    } else {
                        pendingLevel = hoverLevel;
                        pendingRow = hover;
                        pendingSince = System.currentTimeMillis();
                    }
                } else {
                    pendingLevel = -1;
                    pendingRow = -1;
                }
            }
        }

        // Shallow first, so that a deeper menu is drawn on top of its parent.
        for (int i = 0; i < levels.size(); i++) {
            drawLevel(g, font, levels.get(i), i, mouseX, mouseY);
        }
    }

    private void drawLevel(GuiGraphics g, Font font, Level level, int depth,
                           int mouseX, int mouseY) {
        // Shadow and frame, in the screen's own language.
        g.m_280509_(level.x + 2, level.y + 2, level.x + level.w + 2, level.y + level.h + 2, 0x80000000);
        g.m_280509_(level.x, level.y, level.x + level.w, level.y + level.h, Theme.HEADER_BG);
        g.m_280637_(level.x, level.y, level.w, level.h, depth == 0 ? Theme.ACCENT : Theme.ACCENT_HOVER);

        int cy = level.y + 4;
        if (level.title != null) {
            String title = FitText.cut(font, level.title, level.w - PAD_X * 2);
            if (title.isEmpty() && !level.title.isEmpty()) title = level.title.substring(0, 1);
            g.m_280056_(font, title, level.x + PAD_X, cy + 2, Theme.TEXT_FAINT, false);
            cy += ROW_H + 2;
            g.m_280509_(level.x + 3, cy - 2, level.x + level.w - 3, cy - 1, Theme.PANEL_BORDER_LIGHT);
        }

        int bottom = level.y + level.h - 4;
        for (int i = level.scroll; i < level.items.size(); i++) {
            Item it = level.items.get(i);
            int ih = it.separator ? SEP_H : ROW_H;
            if (cy + ih > bottom) break;

            if (it.separator) {
                g.m_280509_(level.x + 5, cy + 2, level.x + level.w - 5, cy + 3, Theme.PANEL_BORDER_LIGHT);
                cy += SEP_H;
                continue;
            }

            boolean hot = (i == level.highlighted) && it.enabled;
            if (hot) {
                g.m_280509_(level.x + 2, cy, level.x + level.w - 2, cy + ROW_H, Theme.ACCENT_BG_HOVER);
            }

            int tx = level.x + PAD_X;

            if (it.swatch != 0) {
                g.m_280509_(tx, cy + 3, tx + 8, cy + ROW_H - 3, it.swatch);
                g.m_280637_(tx, cy + 3, 8, ROW_H - 6, 0xFF000000);
                tx += 12;
            }

            int col = !it.enabled ? Theme.TEXT_FAINT
                : hot ? Theme.ACCENT : Theme.TEXT_PRIMARY;
            g.m_280056_(font, it.label, tx, cy + 3, col, false);

            if (it.hasChildren()) {
                g.m_280056_(font, "▶",
                    level.x + level.w - ARROW_W - 2, cy + 3, col, false);
            }
            cy += ROW_H;
        }

        // Say so when there is more of the menu above or below than is on screen. A scrollable menu with no marker is
        // one that merely looks like it ends.
        if (level.scrollable()) {
            if (level.scroll > 0) {
                g.m_280056_(font, "▲", level.x + level.w - ARROW_W, level.y + 2, Theme.ACCENT, false);
            }
            if (level.scroll < clampScroll(level, level.items.size())) {
                g.m_280056_(font, "▼", level.x + level.w - ARROW_W, level.y + level.h - 10, Theme.ACCENT, false);
            }
        }
    }
}
