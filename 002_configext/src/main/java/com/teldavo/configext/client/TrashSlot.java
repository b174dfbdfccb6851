/*
 * Draws a small trash box beside a container window and, on a left click inside it, sends a
 * discard request for what the cursor holds. The geometry methods place the box relative to the
 * window, decide and stillArmed turn one click into ignore, arm or discard, and the config readers
 * fall back to fixed values when reading fails. The client handlers tie these together: the press
 * handler works out the box in screen coordinates and cancels clicks that hit it, the foreground
 * handler draws it in window-local coordinates, and the closing handler clears state. owner and
 * armedAt are shared static state, reset whenever the handled screen changes or closes.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.configext.config.TrashCorner;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ContainerScreenEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 垃圾桶槽位：把鼠标带着的物品直接丢弃——点击被整体拦下，不会触发原有的槽位逻辑。
 *
 * <h3>放哪</h3>
 * <p>窗口四角之一（{@link TrashCorner}）——画在容器窗口紧贴外缘处，挨着窗口放，鼠标几乎不用移。</p>
 *
 * <h3>3 秒待命</h3>
 * <p>开启确认时：第一次点击只进入待命（变红），3 秒内再点一次才真正丢弃；关闭确认时一点即丢。</p>
 *
 * <h3>确认流程</h3>
 * <p>鼠标空 → 忽略；有东西且未待命 → 变红待命；待命内再点一次 → 丢弃；超时 → 回到未待命。</p>
 *
 * <h3>容错</h3>
 * <p>每个事件钩子整体 try/catch，出错静默放过。创造模式物品栏不处理。</p>
 *
 * <p>放在 client 包：只碰客户端类，永不进专服。网包走共享 {@link PerkNetwork}。</p>
 */
public final class TrashSlot {

    /** 槽位边长（与原版槽位同尺寸）。 */
    private static final int SIZE = 16;
    /** 离窗口外缘的间距。 */
    private static final int GAP = 6;
    /** 贴角间距——不贴边，留出一点呼吸。 */
    private static final int EDGE_INSET = 4;
    /** 渲染 Z 位移——把槽位抬到物品之上。 */
    private static final int ABOVE_ITEMS = 300;

    /**
     * In draw the frame color goes by priority: armed, then carrying, then idle.
     */
    private static final int FRAME_IDLE = 0xFF5A5A5A;      // 空闲：灰色描线
    private static final int FRAME_READY = 0xFFE3B341;     // 有物可丢：琥珀
    private static final int FRAME_ARMED = 0xFFD64545;     // 已点过一次：红
    /**
     * The fill turns red only while armed; carrying alone keeps the idle fill.
     */
    private static final int FILL_IDLE = 0x66101010;
    private static final int FILL_ARMED = 0x66D64545;
    private static final int GLYPH = 0xFFBFBFBF;

    /** 待命时长：3 秒内再点一次即丢弃。 */
    private static final long ARM_WINDOW = 3000L;

    // —— 客户端状态 ——
    private static Screen owner;      // 当前槽位归谁
    /**
     * Written only by the press handler, follow and the closing handler; the two fields are reset
     * together whenever the owning screen changes or closes.
     */
    private static long armedAt;      // 进入待命的时刻；0=未待命

    private TrashSlot() {}

    // —— 几何（纯函数——单测友好） ——

    /** 槽位左上角 x（相对窗口）：贴在窗口认定角对应的那条外缘上。 */
    public static int boxX(TrashCorner corner, int windowWidth) {
        // A null corner counts as LEFT_BOTTOM. Left corners place the box 16 + 6 = 22 pixels left
        // of the window, so its right edge sits 6 pixels outside; right corners start 6 pixels
        // past the window width.
        switch (corner == null ? TrashCorner.LEFT_BOTTOM : corner) {
            case RIGHT_TOP:
            case RIGHT_BOTTOM:
                return windowWidth + GAP;
            case LEFT_TOP:
            case LEFT_BOTTOM:
            default:
                return -(SIZE + GAP);
        }
    }

    /** 槽位左上角 y（相对窗口）：上角贴 {@link #EDGE_INSET}；下角距下缘同样留 {@link #EDGE_INSET}。 */
    public static int boxY(TrashCorner corner, int windowHeight) {
        switch (corner == null ? TrashCorner.LEFT_BOTTOM : corner) {
            case RIGHT_TOP:
            case LEFT_TOP:
                return EDGE_INSET;
            case RIGHT_BOTTOM:
            case LEFT_BOTTOM:
            default:
                // Bottom corners keep 4 pixels above the lower edge: a window 166 tall gives 166 -
                // 16 - 4 = 146. For windows shorter than 24 pixels the max keeps the box at the
                // top inset.
                return Math.max(EDGE_INSET, windowHeight - SIZE - EDGE_INSET);
        }
    }

    /** 命中判定：点在槽位矩形内。 */
    public static boolean hit(double pointX, double pointY, int left, int top) {
        // Left and top edges are inclusive, right and bottom exclusive: a box at left 10 covers x
        // from 10 up to but not including 26.
        return pointX >= left && pointX < left + SIZE
                && pointY >= top && pointY < top + SIZE;
    }

    // —— 点击裁决（纯函数——轻量逻辑单测） ——

    /** 一次点击的裁决结果。 */
    public enum Outcome {
        /** 鼠标空 / 功能关 → 什么都不做。 */
        IGNORE,
        /** 挂着东西但没确认 → 变红待命，不丢。 */
        ARM,
        /** 丢弃——发网包、清待命状态。 */
        DISCARD
    }

    /**
     * 裁决一次点击。
     *
     * @param enabled        功能开关
     * @param carrying       鼠标是否挂着物品
     * @param needsConfirm   是否要求二次确认
     * @param alreadyArmed   是否仍处于待命期（3 秒内已点过一次）
     */
    public static Outcome decide(boolean enabled, boolean carrying,
                                 boolean needsConfirm, boolean alreadyArmed) {
        // Checked in order: disabled or an empty cursor ignores; without confirmation any click
        // while carrying discards; with confirmation only a click inside the armed window
        // discards.
        if (!enabled) return Outcome.IGNORE;
        if (!carrying) return Outcome.IGNORE;
        if (!needsConfirm) return Outcome.DISCARD;
        return alreadyArmed ? Outcome.DISCARD : Outcome.ARM;
    }

    /** 待命是否还持续（距进入待命未满 {@link #ARM_WINDOW}）。0=未待命。 */
    public static boolean stillArmed(long armedAt, long now) {
        // The window is half-open: armed at 1000 it stays armed through 3999 and expires at 4000.
        // An armedAt of 0 never counts.
        return armedAt > 0L && now - armedAt < ARM_WINDOW;
    }

    // —— 配置读取：配置未加载时返回安全默认值，别抛 ——

    public static boolean isEnabled() {
        try {
            // Boolean.TRUE.equals treats a null value as false, and any throwable also gives
            // false, so the feature stays off when the config cannot be read.
            return Boolean.TRUE.equals(ExtendedConfig.TRASH_ENABLED.get());
        } catch (Throwable notLoadedYet) {
            return false;
        }
    }

    public static boolean needsConfirmation() {
        try {
            return Boolean.TRUE.equals(ExtendedConfig.TRASH_CONFIRM.get());
        } catch (Throwable notLoadedYet) {
            // A failure defaults to requiring confirmation, so a read error never lets a first
            // click discard.
            return true;
        }
    }

    public static TrashCorner corner() {
        try {
            TrashCorner value = ExtendedConfig.TRASH_CORNER.get();
            // Null and failure both fall back to LEFT_BOTTOM, the same corner the geometry methods
            // use for null.
            return value == null ? TrashCorner.LEFT_BOTTOM : value;
        } catch (Throwable notLoadedYet) {
            return TrashCorner.LEFT_BOTTOM;
        }
    }

    // —— 事件钩子（@EventBusSubscriber 自动注册；每个钩子整体 try/catch） ——

    @Mod.EventBusSubscriber(
            modid = "teldavo_config_ext",
            value = Dist.CLIENT,
            bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class ClientHandler {

        private ClientHandler() {}

        /** 拦截点击——槽位区内的点击事件就此吃掉，不传给原有槽位逻辑。 */
        @SubscribeEvent
        public static void onMousePressed(ScreenEvent.MouseButtonPressed.Pre event) {
            try {
                // 只认左键——右键/中键照常处理，不占它们的语义。
                if (event.getButton() != 0) return;
                // 提前退出层第一道：功能关则完全不拦，点击原样放行。
                if (!isEnabled()) return;
                Screen screen = event.getScreen();
                // Only container screens have a window to attach the box to; the creative
                // inventory is excluded here and in drawing.
                if (!(screen instanceof AbstractContainerScreen<?>)) return;
                if (screen instanceof CreativeModeInventoryScreen) return;

                AbstractContainerScreen<?> container = (AbstractContainerScreen<?>) screen;
                // Moving ownership before the hit test drops any armed state from another screen,
                // so the first click on a new screen can only arm.
                follow(screen);
                TrashCorner where = corner();
                // The window's screen position plus the window-local offset gives screen
                // coordinates comparable with the event's mouse position.
                int left = container.getGuiLeft() + boxX(where, container.getXSize());
                int top = container.getGuiTop() + boxY(where, container.getYSize());
                if (!hit(event.getMouseX(), event.getMouseY(), left, top)) return;

                // 命中了——吃掉事件（无论丢不丢，都不能让原有逻辑处理这一下）。
                AbstractContainerMenu menu = container.m_6262_();
                // A null menu counts as not carrying.
                boolean carrying = menu != null && !menu.m_142621_().m_41619_();
                long now = System.currentTimeMillis();
                Outcome outcome = decide(isEnabled(), carrying, needsConfirmation(),
                        stillArmed(armedAt, now));
                // Arming stores the click time, a discard clears it so the next drop needs arming
                // again, and IGNORE leaves any running window as it is.
                if (outcome == Outcome.ARM) {
                    armedAt = now;
                } else if (outcome == Outcome.DISCARD) {
                    armedAt = 0L;
                    // The client only sends the request through the PerkNetwork channel; nothing
                    // here chooses or removes the item.
                    PerkNetwork.CHANNEL.sendToServer(new DiscardPacket());
                }
                // IGNORE：什么都不做——只是落在槽区的一次点击。
                event.setCanceled(true);
            } catch (Throwable ignored) {
            }
        }

        /**
         * 画槽位：容器前景阶段。
         * <p>注意这里是容器内局部坐标（以窗口左上角为原点）。</p>
         */
        @SubscribeEvent
        public static void onDrawForeground(ContainerScreenEvent.Render.Foreground event) {
            try {
                if (!isEnabled()) return;
                AbstractContainerScreen<?> screen = event.getContainerScreen();
                if (screen instanceof CreativeModeInventoryScreen) return;
                // Drawing also calls follow, so merely rendering a new container screen resets any
                // armed state before a click arrives.
                follow(screen);
                draw(screen, event.getGuiGraphics());
            } catch (Throwable ignored) {
            }
        }

        /** 关界面清状态——归属跟着界面走，别把待命带进下一个界面。 */
        @SubscribeEvent
        public static void onScreenClosing(ScreenEvent.Closing event) {
            try {
                // Only the owning screen's closing clears state; closing any other screen leaves
                // it untouched.
                if (event.getScreen() == owner) {
                    owner = null;
                    armedAt = 0L;
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /** 界面变了就把归属转过去——一次只归一个界面。 */
    private static void follow(Screen screen) {
        // Identity comparison: the same screen object keeps its armed state across frames and
        // clicks.
        if (owner != screen) {
            owner = screen;
            armedAt = 0L;
        }
    }

    /** 画槽位：空闲灰框 / 有物琥珀框 / 待命红框并填红底，内画一只小垃圾桶。 */
    private static void draw(AbstractContainerScreen<?> screen, GuiGraphics graphics) {
        AbstractContainerMenu menu = screen.m_6262_();
        boolean carrying = menu != null && !menu.m_142621_().m_41619_();
        // Armed state is recomputed from the clock every frame, so the red look ends by itself 3
        // seconds after arming even without another click.
        boolean armed = stillArmed(armedAt, System.currentTimeMillis());

        TrashCorner where = corner();
        // Coordinates are window-local here, unlike in the press handler, because the foreground
        // stage draws relative to the window corner.
        int x = boxX(where, screen.getXSize());
        int y = boxY(where, screen.getYSize());
        int frame = armed ? FRAME_ARMED : (carrying ? FRAME_READY : FRAME_IDLE);
        int fill = armed ? FILL_ARMED : FILL_IDLE;

        // ABOVE_ITEMS is applied as the third coordinate inside a block that the call after the
        // glyph closes, so the lift covers only this box.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(0, 0, ABOVE_ITEMS);
        graphics.m_280509_(x, y, x + SIZE, y + SIZE, fill);
        graphics.m_280637_(x, y, SIZE, SIZE, frame);
        // 小垃圾桶图标
        graphics.m_280509_(x + 3, y + 4, x + SIZE - 3, y + 5, GLYPH);     // 桶沿
        graphics.m_280509_(x + 6, y + 2, x + SIZE - 6, y + 3, GLYPH);     // 提手横杆
        graphics.m_280509_(x + 5, y + 6, x + 6, y + SIZE - 3, GLYPH);     // 桶壁左
        graphics.m_280509_(x + 8, y + 6, x + 9, y + SIZE - 3, GLYPH);     // 桶壁
        graphics.m_280509_(x + 11, y + 6, x + 12, y + SIZE - 3, GLYPH);   // 桶壁右
        graphics.m_280168_().m_85849_();
    }
}
