/*
 * Keeps a stack of small floating panels, each tied to a Target that reports a width/height pair
 * and accepts new values, and routes mouse input to them. open adds or raises a panel, render
 * drops panels whose target is gone and repaints the rest in list order, and each draw records the
 * panel's hit rectangles and button actions. mouseClicked, mouseDragged, mouseScrolled and
 * mouseReleased read those recorded rectangles, so they act on what the last render produced; a
 * panel not yet drawn responds only through its body and title strip. List order is the paint
 * order and the reverse of the hit-test order.
 */
package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * 悬浮小面板容器——可拖拽、可叠加、随手关的临时面板。
 *
 * <h3>设计</h3>
 * <ul>
 *   <li><b>open / closeAll</b>：{@link #open} 幂等——同 key 的面板已开就提到顶层。一次只开一份同 key 面板。</li>
 *   <li><b>拖动</b>：面板顶部标题条按住就能拖；{@link #mouseDragged} 实时调位置。</li>
 *   <li><b>Z 顺序</b>：点到哪个面板，哪个浮到 list 末尾（{@link #render} 按 list 顺序画）。</li>
 *   <li><b>命中判定</b>：{@link #contains} 返回真才让外层 Screen 把 mouseClicked 当被吃掉，不触发底层 slot。</li>
 *   <li><b>关闭按钮</b>：每个面板右上角一个 10x10 "×"，点击即关闭。</li>
 * </ul>
 *
 * <p>面板内容（标题、当前/标准尺寸、调整动作）由调用方通过 {@link Target} 提供——容器只管壳。</p>
 *
 * <p>放在 client 包——纯客户端 UI，不能进专服。</p>
 */
public final class ToolPanel {

    /** 面板内容提供者——容器不关心内容，只管壳。 */
    public interface Target {
        String title();

        /**
         * Read as a pair: index 0 is the width and index 1 the height, both in drawDial and in
         * every apply call below.
         */
        int[] current();

        /**
         * Same pair layout as current; it sets the dial range (0.4x to 3x of each value), the tick
         * mark, the number's color rule and the ×2 button.
         */
        int[] standard();

        /**
         * Every control ends here, and each passes both values, taking the one it does not change
         * from current().
         */
        void apply(int width, int height);

        void reset();

        /**
         * Width the Fit button applies; the height stays at its current value.
         */
        int fitWidth();

        /** 目标是否还存在（槽位被拿走就关闭面板）——每帧调用，返回假则自动关。 */
        boolean stillThere();
    }

    /** 一个开着的面板实例。 */
    public static final class Panel {
        /**
         * Identity that open compares with equals to avoid opening a second panel for the same
         * target.
         */
        final String key;
        final Target target;
        /**
         * x and y are the top-left corner in screen coordinates, kept inside a 2-pixel margin by
         * open and by title dragging.
         */
        int x;
        int y;
        /**
         * Starting size; drawPanel overwrites h on every frame from its content, while w is never
         * changed.
         */
        int w = 168;
        int h = 96;
        // 拖动状态：true 表示按住的是标题条，拖动中跟随鼠标。
        boolean draggingTitle;
        /**
         * Pointer offset from the panel corner when the title was grabbed, so dragging keeps that
         * point under the mouse instead of snapping the corner to it.
         */
        double grabDX;
        double grabDY;
        int draggingDial; // 0=没拖，1=宽滑块，2=高
        // 命中区——按绘制懒填，mouseClicked 用
        int[] closeRect;
        int[] widthTrack;
        int[] heightTrack;
        /**
         * Parallel lists: the action at index b belongs to the rectangle at index b, and both are
         * cleared and refilled on each draw.
         */
        final List<int[]> buttonRects = new ArrayList<>();
        final List<Runnable> buttonActions = new ArrayList<>();

        Panel(String key, Target target, int x, int y) {
            this.key = key;
            this.target = target;
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Bottom to top: the last element is painted last and tested first for clicks and scrolls.
     */
    private final List<Panel> panels = new ArrayList<>();

    // —— 滑块数值范围：标准值的倍数 ——
    private static final float DIAL_MAX_SCALE = 3.0F;
    private static final float DIAL_MIN_SCALE = 0.4F;

    public boolean isEmpty() { return panels.isEmpty(); }

    /** 哪些面板可见？（用于外层决定是否对 Screen 的输入做拦截）*/
    public boolean any() { return !panels.isEmpty(); }

    public void closeAll() { panels.clear(); }

    /**
     * 打开一个面板——幂等：同 key 的已开就提到顶层而不重复开。
     *
     * @param key   唯一键（如 "attr:12"）
     * @param target 面板内容提供者
     * @param nearX 初始 x（一般是点击位置；容器会夹紧到屏幕内）
     * @param nearY 初始 y
     * @param screenW 屏宽（夹紧用）
     * @param screenH 屏高
     */
    public void open(String key, Target target, int nearX, int nearY, int screenW, int screenH) {
        for (Panel p : panels) {
            if (p.key.equals(key)) {
                // 已开 → 浮到顶
                panels.remove(p);
                // Re-adding puts it on top; returning at once matters because the for-each would
                // otherwise continue over a list it just changed.
                panels.add(p);
                return;
            }
        }
        Panel p = new Panel(key, target, nearX, nearY);
        // 多面板叠加时层层偏移
        int bump = 0;
        // Every existing panel whose corner lies within 12 pixels of the requested spot on both
        // axes pushes the new one 14 pixels further down and right; two such panels give a
        // 28-pixel shift.
        for (Panel other : panels) {
            if (Math.abs(other.x - p.x) < 12 && Math.abs(other.y - p.y) < 12) bump += 14;
        }
        // Clamped to a 2-pixel margin using the starting 168×96 size; with screenW 320 the largest
        // x is 320 - 168 - 2 = 150. On a screen narrower than the panel the outer max wins and x
        // becomes 2.
        p.x = Math.max(2, Math.min(screenW - p.w - 2, p.x + bump));
        p.y = Math.max(2, Math.min(screenH - p.h - 2, p.y + bump));
        panels.add(p);
    }

    /** 画所有面板（按 list 顺序——后添加/点过的在上层）。调用方每帧调一次。 */
    public void render(GuiGraphics g, Font font, int mouseX, int mouseY, int screenW, int screenH) {
        // 剔除目标已删的面板——比如装备被拿走
        panels.removeIf(panel -> !panel.target.stillThere());
        // Removal happens before drawing, so a vanished target is neither painted nor left with
        // hit rectangles from an earlier frame.
        for (Panel p : panels) {
            drawPanel(g, font, p, mouseX, mouseY);
        }
    }

    private void drawPanel(GuiGraphics g, Font font, Panel p, int mouseX, int mouseY) {
        // Clearing first leaves the button lists holding only this frame's buttons; button()
        // appends to them as each one is drawn.
        p.buttonRects.clear();
        p.buttonActions.clear();
        // Values are read once per frame for display; the Fit and ×2 actions read again when run,
        // since the click can come after the target changed.
        int[] cur = p.target.current();
        int[] std = p.target.standard();
        // —— 外壳
        g.m_280509_(p.x + 2, p.y + 2, p.x + p.w + 2, p.y + p.h + 2, 0x60000000);
        g.m_280509_(p.x, p.y, p.x + p.w, p.y + p.h, Theme.withAlpha(Theme.PANEL, 0.96F));
        g.m_280637_(p.x, p.y, p.w, p.h, Theme.ACCENT);
        // 标题条
        g.m_280509_(p.x, p.y, p.x + p.w, p.y + 13, Theme.ACCENT_BG);
        // The title is shortened to leave 26 pixels on the right for the close box.
        String title = LayoutEngine.ellipsize(font, p.target.title(), p.w - 26);
        g.m_280056_(font, title, p.x + 5, p.y + 3, Theme.ACCENT, false);
        // 关闭按钮
        int cx = p.x + p.w - 12;
        // The close box is stored for mouseClicked and also drives the hover colors, so what
        // lights up is exactly what a click hits.
        p.closeRect = new int[]{cx, p.y + 2, 10, 10};
        boolean closeHot = inside(p.closeRect, mouseX, mouseY);
        g.m_280509_(cx, p.y + 2, cx + 10, p.y + 12,
                closeHot ? 0xFF803030 : 0x40000000);
        g.m_280637_(cx, p.y + 2, 10, 10, closeHot ? 0xFFFF8080 : Theme.PANEL_BORDER_LIGHT);
        g.m_280056_(font, "×", cx + 3, p.y + 3, closeHot ? 0xFFFFFFFF : Theme.TEXT_FAINT, false);
        // —— 两个拖转滑块
        int y = p.y + 17;
        p.widthTrack = drawDial(g, font, p, "W", cur[0], std[0], p.x + 6, y, p.w - 12,
                mouseX, mouseY, p.draggingDial == 1);
        y += 22;
        p.heightTrack = drawDial(g, font, p, "H", cur[1], std[1], p.x + 6, y, p.w - 12,
                mouseX, mouseY, p.draggingDial == 2);
        // —— 按钮行
        y += 24;
        int bx = p.x + 6;
        // button returns its width, so each following button starts 4 pixels after the previous
        // one.
        bx += button(g, font, p, "Fit", bx, y, mouseX, mouseY, () -> {
            int[] c = p.target.current();
            p.target.apply(p.target.fitWidth(), c[1]);
        }) + 4;
        bx += button(g, font, p, "Std", bx, y, mouseX, mouseY, p.target::reset) + 4;
        // ×2 doubles the standard size, not the current one, on both axes.
        button(g, font, p, "×2", bx, y, mouseX, mouseY, () -> {
            int[] s = p.target.standard();
            p.target.apply(s[0] * 2, s[1] * 2);
        });
        // 面板高度随内容自适应
        p.h = (y + 16) - p.y + 4;
    }

    /** 画一个拖转滑块：左侧是标签，中间是槽，右侧是当前数值。grabbed=true 时拇指高亮。
     *  @return 该滑块的可点击区（整个框）——给 mouseClicked 做命中，竖向上下各放宽一点。 */
    private int[] drawDial(GuiGraphics g, Font font, Panel p, String label, int value, int std,
                           int x, int y, int w, int mouseX, int mouseY, boolean grabbed) {
        int labelW = font.m_92895_(label) + 3;
        int valueText = font.m_92895_("0000");
        int trackX = x + labelW;
        // The track gets what is left after the label and a four-digit value column, but never
        // less than 20 pixels.
        int trackW = Math.max(20, w - labelW - valueText - 4);
        int trackY = y + 4;
        int trackH = 5;
        g.m_280056_(font, label, x, y + 1, Theme.TEXT_FAINT, false);
        // 槽
        g.m_280509_(trackX, trackY, trackX + trackW, trackY + trackH, 0xFF101018);
        g.m_280637_(trackX, trackY, trackW, trackH, Theme.PANEL_BORDER);
        // 标准值位置刻度
        float lo = std * DIAL_MIN_SCALE; // 0.4×
        float hi = std * DIAL_MAX_SCALE; // 3×
        // t places the value on the track: with standard 100 (lo 40, hi 300) a value of 100 gives
        // t = 60 / 260 ≈ 0.23, and values outside the range clamp to the ends. A standard of 0 or
        // below makes hi not exceed lo, so t falls back to 0 instead of dividing by zero.
        float t = (hi <= lo) ? 0 : (value - lo) / (hi - lo);
        if (t < 0) t = 0;
        if (t > 1) t = 1;
        float st = (hi <= lo) ? 0 : (std - lo) / (hi - lo);
        // The tick uses the same 0..trackW-1 scale as the fill, so the fill ends exactly on the
        // tick when the value equals the standard.
        int tickX = trackX + Math.round(st * (trackW - 1));
        g.m_280509_(tickX, trackY - 2, tickX + 1, trackY + trackH + 2, Theme.TEXT_FAINT);
        // 填充条——按当前值
        int fillW = Math.round(t * (trackW - 1));
        g.m_280509_(trackX, trackY, trackX + fillW, trackY + trackH, Theme.setAlpha(Theme.ACCENT, 144));
        // 拇指
        int knobX = trackX + fillW - 2;
        // Hover uses a zone 3 pixels wider on each side and 4 taller than the track; the click
        // rectangle returned below has the same vertical reach but no horizontal widening.
        boolean hot = grabbed || (mouseX >= trackX - 3 && mouseX < trackX + trackW + 3
                && mouseY >= trackY - 4 && mouseY < trackY + trackH + 4);
        g.m_280509_(knobX, trackY - 3, knobX + 5, trackY + trackH + 3,
                hot ? 0xFFFFFFFF : Theme.ACCENT);
        // 数值
        String num = String.valueOf(value);
        // The number stays faint while the value equals the standard and switches to the accent
        // color once it differs.
        g.m_280056_(font, num, trackX + trackW + 4, y + 1,
                value == std ? Theme.TEXT_FAINT : Theme.ACCENT, false);
        // applyDial later reads this rectangle's x and width to turn a pointer position into a
        // value.
        return new int[]{trackX, trackY - 4, trackW, trackH + 8};
    }

    private int button(GuiGraphics g, Font font, Panel p,
                       String label, int x, int y, int mouseX, int mouseY, Runnable action) {
        // Width is the label plus 5 pixels of padding on each side; the height is fixed at 12.
        int w = font.m_92895_(label) + 10;
        int h = 12;
        boolean hot = mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
        g.m_280509_(x, y, x + w, y + h, hot ? Theme.UTIL_BG_HOVER : Theme.UTIL_BG);
        g.m_280637_(x, y, w, h, hot ? Theme.UTIL_BORDER_HOVER : Theme.UTIL_BORDER);
        g.m_280056_(font, label, x + 5, y + 2,
                hot ? Theme.TEXT_PRIMARY : Theme.UTIL_TEXT, false);
        // Registering the rectangle and action in draw order is what makes the button clickable on
        // the next mouseClicked.
        p.buttonRects.add(new int[]{x, y, w, h});
        p.buttonActions.add(action);
        return w;
    }

    /** 点坐标是否落在某个面板范围内（决定外层是否要吃掉 mouseClicked）。 */
    public boolean contains(double mx, double my) {
        for (Panel p : panels) {
            // Any panel counts, whatever its stacking; mouseClicked uses this for non-left
            // buttons, so those clicks are swallowed over a panel without doing anything.
            if (mx >= p.x && mx < p.x + p.w && my >= p.y && my < p.y + p.h) return true;
        }
        return false;
    }

    /** mouseClicked 分发——点标题拖 / 点按钮执行 / 点关闭关。
     *  @return 点到了某个面板（消费）——false 表示的话就继续让外层处理之后再说。 */
    public boolean mouseClicked(double mx, double my, int button) {
        if (button != 0) return contains(mx, my);
        // 自上而下检查（后加入的在上层）
        for (int i = panels.size() - 1; i >= 0; i--) {
            // Walking from the end lets the topmost panel under the pointer take the click; lower
            // panels are never checked once one matches.
            Panel p = panels.get(i);
            if (!(mx >= p.x && mx < p.x + p.w && my >= p.y && my < p.y + p.h)) continue;
            // 关闭按钮
            if (inside(p.closeRect, mx, my)) {
                // Closing removes the panel and skips raise, since its index no longer exists.
                panels.remove(i);
                return true;
            }
            // 自家按钮
            for (int b = 0; b < p.buttonRects.size(); b++) {
                if (inside(p.buttonRects.get(b), mx, my)) {
                    // The action runs before raise, which works on index i and ignores it if it
                    // has gone out of range.
                    p.buttonActions.get(b).run();
                    raise(i);
                    return true;
                }
            }
            // 拖转
            if (inside(p.widthTrack, mx, my)) {
                // The press starts a drag and also sets the value at once, so a single click jumps
                // the dial to the pointer.
                p.draggingDial = 1;
                applyDial(p, 1, mx);
                raise(i);
                return true;
            }
            if (inside(p.heightTrack, mx, my)) {
                p.draggingDial = 2;
                applyDial(p, 2, mx);
                raise(i);
                return true;
            }
            // 标题条 → 拖动
            if (my < p.y + 13) {
                // The title strip is the top 13 pixels; the close box lies inside it and is
                // checked earlier, so the close box wins.
                p.draggingTitle = true;
                p.grabDX = mx - p.x;
                p.grabDY = my - p.y;
                raise(i);
                return true;
            }
            // 面板任何其他地方——至少提到顶
            raise(i);
            // A click anywhere else inside the panel is still consumed so it never reaches the
            // screen beneath.
            return true;
        }
        return false;
    }

    /** 把某个面板从 list 中移到末尾——让它层叠到最上。 */
    private void raise(int index) {
        if (index < 0 || index >= panels.size()) return;
        Panel p = panels.remove(index);
        panels.add(p);
    }

    /** mouseDragged——把标题拖动应用给当前被按住的面板 / 响应滑块拖转。
     *  @return 某个面板消费了拖动（false 表示面板都没吃，外层自己处理）。 */
    public boolean mouseDragged(double mx, double my, int screenW, int screenH) {
        // All panels are visited, not just the top one, because drag flags are kept per panel.
        boolean used = false;
        for (Panel p : panels) {
            if (p.draggingTitle) {
                // The new corner is the pointer minus the grab offset, clamped to a 2-pixel margin
                // using the panel's current size.
                p.x = (int) Math.max(2, Math.min(screenW - p.w - 2, mx - p.grabDX));
                p.y = (int) Math.max(2, Math.min(screenH - p.h - 2, my - p.grabDY));
                used = true;
                // A panel moving by its title skips dial handling for this event.
                continue;
            }
            if (p.draggingDial != 0) {
                applyDial(p, p.draggingDial, mx);
                used = true;
            }
        }
        return used;
    }

    /**
     * Clears drag state on every panel and reports true only if some panel was dragging, so a
     * release is consumed only after a drag a panel started.
     */
    public boolean mouseReleased() {
        boolean used = false;
        for (Panel p : panels) {
            if (p.draggingTitle || p.draggingDial != 0) used = true;
            p.draggingTitle = false;
            p.draggingDial = 0;
        }
        return used;
    }

    /** 滚轮——在最上层命中的面板上按 1 步微调：高度滑块上调高，其他地方调宽。
     *  @return 滚轮给了某个面板（false 表示都不在面板内）。 */
    public boolean mouseScrolled(double mx, double my, double delta) {
        for (int i = panels.size() - 1; i >= 0; i--) {
            Panel p = panels.get(i);
            if (!(mx >= p.x && mx < p.x + p.w && my >= p.y && my < p.y + p.h)) continue;
            int[] cur = p.target.current();
            // The scroll amount is reduced to its sign, so any wheel movement changes the value by
            // exactly 1; a delta of 0 reapplies the current size unchanged.
            int step = (int) Math.signum(delta);
            // 在高度滑块区滚 = 调高，其他区滚 = 调宽
            if (inside(p.heightTrack, mx, my)) {
                // Only the height track area changes height; anywhere else on the panel, the width
                // track included, changes width.
                p.target.apply(cur[0], cur[1] + step);
            } else {
                p.target.apply(cur[0] + step, cur[1]);
            }
            return true;
        }
        return false;
    }

    /** 把当前 x 位置线性映射到对应滑块的数值上。 */
    private void applyDial(Panel p, int which, double mx) {
        // Uses the track recorded at the last draw; before any draw it is null and the call does
        // nothing.
        int[] track = (which == 1) ? p.widthTrack : p.heightTrack;
        if (track == null) return;
        int[] std = p.target.standard();
        int[] cur = p.target.current();
        // 数值范围按 std 的两端放大（0.4x 到 3x）
        int base = (which == 1) ? std[0] : std[1];
        float lo = base * DIAL_MIN_SCALE;
        float hi = base * DIAL_MAX_SCALE;
        // x → [0,1]
        float t = (float) ((mx - track[0]) / Math.max(1, track[2] - 1));
        if (t < 0) t = 0;
        if (t > 1) t = 1;
        int v = Math.round(lo + t * (hi - lo));
        // Only the dragged axis changes; the other is taken from current so it keeps its value.
        if (which == 1) p.target.apply(v, cur[1]);
        else p.target.apply(cur[0], v);
    }

    private static boolean inside(int[] r, double mx, double my) {
        // Rectangles are {x, y, width, height} with left and top edges inclusive and right and
        // bottom exclusive; null or wrong-length arrays count as a miss.
        return r != null && r.length == 4
                && mx >= r[0] && mx < r[0] + r[2] && my >= r[1] && my < r[1] + r[3];
    }
}
