/*
 * Places, draws and answers a discard box beside container screens. Placement takes only values:
 * boxX and boxY give one corner's offset from the window, and cornersFrom orders the four corners
 * starting at the configured one. spot turns those into screen rectangles for
 * ScreenRoom.firstClear, and spotOn feeds it a live screen, so the mouse hook and the draw always
 * work from the same rectangle. decide and stillArmed hold the click rule as plain logic. The
 * client handlers share owner and armedAt: a click sets or clears armedAt, the draw reads it to
 * pick colours, and follow or a closing screen resets it.
 */
package com.teldavo.configext.client;

import java.util.List;

/**
 * A discard box drawn beside container screens (not the creative inventory).
 * Clicking it while carrying a stack asks the server to discard that stack;
 * with confirmation on, the first click arms the box for a few seconds and a
 * second click discards.
 *
 * <p>The box is drawn over the screen and answered at the mouse, so the menu
 * itself never sees it.
 *
 * <p>{@link #cornersFrom} and {@link #spot} decide where it lands.
 */
public final class TrashSlot {

    /** 16px, vanilla slot. */
    private static final int SIZE = 16;
    /** Distance from the window's side. */
    private static final int GAP = 6;
    /** Inset from the window's top or bottom edge. */
    private static final int EDGE_INSET = 4;

    /** Z offset that lifts the box above the items. */
    private static final int ABOVE_ITEMS = 300;

    /**
     * The frame colour is chosen in draw with armed taking precedence over carrying, and carrying
     * over idle; the fill has only two states.
     */
    private static final int FRAME_IDLE = 0xFF5A5A5A;   // empty: quiet
    private static final int FRAME_READY = 0xFFE3B341;  // carrying a stack
    private static final int FRAME_ARMED = 0xFFD64545;  // second click sheds it
    private static final int FILL_IDLE = 0x66101010;
    private static final int FILL_ARMED = 0x66D64545;
    private static final int GLYPH = 0xFFBFBFBF;

    /** How long an armed box waits for the second click, in milliseconds. */
    private static final long ARM_WINDOW = 3000L;

    /**
     * Static helpers only; no instances.
     */
    private TrashSlot() {}

    /**
     * X offset of the box from the window's left edge: just past the right
     * side for the right corners, just before the left side otherwise. A null
     * corner counts as LEFT_BOTTOM.
     */
    public static int boxX(final com.teldavo.configext.config.TrashCorner chosen, final int windowWidth) {
        // For a 176-wide window, a right corner gives 176 + 6 = 182, so the box starts six pixels
        // past the right edge. A left corner gives -(16 + 6) = -22, so the box ends six pixels
        // before the left edge.
        return switch (chosen == null ? com.teldavo.configext.config.TrashCorner.LEFT_BOTTOM : chosen) {
            case RIGHT_TOP, RIGHT_BOTTOM -> windowWidth + GAP;
            default -> -(SIZE + GAP);
        };
    }

    /** Y offset of the box: near the window's top or bottom, never above the top inset. */
    public static int boxY(final com.teldavo.configext.config.TrashCorner chosen, final int windowHeight) {
        // For a 166-tall window, a bottom corner gives max(4, 166 - 16 - 4) = 146. A window only
        // 10 tall would give -10, which the max lifts back to 4, so a short window never pushes
        // the box above the top inset.
        return switch (chosen == null ? com.teldavo.configext.config.TrashCorner.LEFT_BOTTOM : chosen) {
            case RIGHT_TOP, LEFT_TOP -> EDGE_INSET;
            default -> Math.max(EDGE_INSET, windowHeight - SIZE - EDGE_INSET);
        };
    }

    /**
     * The order corners get tried in: the choice, then the other end of its
     * side, then the other side at the same end, then the other end of that.
     */
    public static List<com.teldavo.configext.config.TrashCorner> cornersFrom(
            final com.teldavo.configext.config.TrashCorner chosen) {
        // Null falls back to LEFT_BOTTOM, matching boxX, boxY and corner(), so every path agrees
        // on the default.
        final com.teldavo.configext.config.TrashCorner first = chosen == null ? com.teldavo.configext.config.TrashCorner.LEFT_BOTTOM : chosen;
        final boolean left = first == com.teldavo.configext.config.TrashCorner.LEFT_TOP || first == com.teldavo.configext.config.TrashCorner.LEFT_BOTTOM;
        final boolean top = first == com.teldavo.configext.config.TrashCorner.LEFT_TOP || first == com.teldavo.configext.config.TrashCorner.RIGHT_TOP;
        // For RIGHT_TOP, left is false and top is true, so this yields RIGHT_BOTTOM. The two lines
        // below yield LEFT_TOP and LEFT_BOTTOM, giving the order RIGHT_TOP, RIGHT_BOTTOM,
        // LEFT_TOP, LEFT_BOTTOM.
        final com.teldavo.configext.config.TrashCorner sameSideOtherEnd = left
                ? (top ? com.teldavo.configext.config.TrashCorner.LEFT_BOTTOM : com.teldavo.configext.config.TrashCorner.LEFT_TOP)
                : (top ? com.teldavo.configext.config.TrashCorner.RIGHT_BOTTOM : com.teldavo.configext.config.TrashCorner.RIGHT_TOP);
        final com.teldavo.configext.config.TrashCorner otherSide = left
                ? (top ? com.teldavo.configext.config.TrashCorner.RIGHT_TOP : com.teldavo.configext.config.TrashCorner.RIGHT_BOTTOM)
                : (top ? com.teldavo.configext.config.TrashCorner.LEFT_TOP : com.teldavo.configext.config.TrashCorner.LEFT_BOTTOM);
        final com.teldavo.configext.config.TrashCorner otherSideOtherEnd = left
                ? (top ? com.teldavo.configext.config.TrashCorner.RIGHT_BOTTOM : com.teldavo.configext.config.TrashCorner.RIGHT_TOP)
                : (top ? com.teldavo.configext.config.TrashCorner.LEFT_BOTTOM : com.teldavo.configext.config.TrashCorner.LEFT_TOP);
        // All four corners appear exactly once, so spot always has four candidates to offer.
        return java.util.List.of(first, sameSideOtherEnd, otherSide, otherSideOtherEnd);
    }

    /**
     * Picks the box's first clear spot, trying the corners in the order of
     * {@link #cornersFrom}. Returns {x, y, size, size} in screen coordinates,
     * or null. Drawing and clicking both go through {@link #spotOn}, so they
     * always agree.
     */
    public static int[] spot(final com.teldavo.configext.config.TrashCorner chosen,
                              final int left, final int top,
                              final int windowWidth, final int windowHeight,
                              final int screenW, final int screenH,
                              final java.util.Collection<int[]> theirs,
                              final int margin) {
        // Candidates are added in cornersFrom order, so firstClear sees the preferred corner
        // first. Each offset from boxX and boxY is shifted by the window's left and top into
        // screen coordinates.
        final java.util.List<int[]> places = new java.util.ArrayList<>();
        for (final com.teldavo.configext.config.TrashCorner corner : cornersFrom(chosen))
            places.add(new int[]{left + boxX(corner, windowWidth), top + boxY(corner, windowHeight), SIZE, SIZE});
        return ScreenRoom.firstClear(places, theirs, margin, screenW, screenH);
    }

    /** The same decision aimed at a live screen: shared by the drawing and the mouse hook. */
    static int[] spotOn(final net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<?> screen) {
        // The live screen's f_96543_ and f_96544_ fill the screenW and screenH positions. Every
        // call rebuilds the rectangle from the current config and window position, so nothing
        // cached can go stale.
        return spot(corner(), screen.getGuiLeft(), screen.getGuiTop(),
                screen.getXSize(), screen.getYSize(), screen.f_96543_, screen.f_96544_,
                ScreenRoom.theirs(screen, null),
                ScreenRoom.margin());
    }

    /** Whether a point falls inside the box whose top-left corner is at boxX/boxY. */
    public static boolean hit(final double mouseX, final double mouseY, final int boxX, final int boxY) {
        // The range is half-open: with boxX 100, x = 100 hits and x = 116 does not, which is
        // exactly SIZE pixels wide.
        return mouseX >= boxX && mouseX < boxX + SIZE && mouseY >= boxY && mouseY < boxY + SIZE;
    }

    /** What a click on the slot means. See {@link #decide}. */
    public enum Outcome { IGNORE, ARM, DISCARD }

    /** Decides what a click on the slot does. */
    public static Outcome decide(final boolean enabled, final boolean carrying,
                                 final boolean needConfirmation, final boolean armed) {
        // Checks run in this order, so disabled or empty-handed always wins over the arm state.
        // With confirmation on, an unarmed click returns ARM and a click inside the window returns
        // DISCARD.
        if (!enabled) return Outcome.IGNORE;     // the off switch must switch it off fully
        if (!carrying) return Outcome.IGNORE;    // nothing to bin: no clicks spent
        if (!needConfirmation) return Outcome.DISCARD;
        return armed ? Outcome.DISCARD : Outcome.ARM;
    }

    /** Pure arm window: false with no arming or once the window has passed. */
    public static boolean stillArmed(final long armedAt, final long now) {
        // A zero armedAt means not armed. With armedAt 1000, now 3999 gives 2999 < 3000 and stays
        // armed; now 4000 has expired.
        return armedAt > 0 && now - armedAt < ARM_WINDOW;
    }

    /**
     * Any failure reading the config reports the box as off, so neither hook draws it or consumes
     * clicks.
     */
    public static boolean isEnabled() {
        try {
            return Boolean.TRUE.equals(com.teldavo.configext.config.ExtendedConfig.TRASH_ENABLED.get());
        } catch (final Throwable notLoadedYet) {
            return false;
        }
    }

    /**
     * On a read failure this reports true, so the box keeps the two-click path rather than
     * discarding on one click.
     */
    public static boolean needsConfirmation() {
        try {
            return Boolean.TRUE.equals(com.teldavo.configext.config.ExtendedConfig.TRASH_CONFIRM.get());
        } catch (final Throwable notLoadedYet) {
            return true;
        }
    }

    /**
     * Both a null value and a read failure fall back to LEFT_BOTTOM.
     */
    public static com.teldavo.configext.config.TrashCorner corner() {
        try {
            final com.teldavo.configext.config.TrashCorner chosen =
                    com.teldavo.configext.config.ExtendedConfig.TRASH_CORNER.get();
            return chosen == null ? com.teldavo.configext.config.TrashCorner.LEFT_BOTTOM : chosen;
        } catch (final Throwable notLoadedYet) {
            return com.teldavo.configext.config.TrashCorner.LEFT_BOTTOM;
        }
    }

    // ---- client ----

    private static net.minecraft.client.gui.screens.Screen owner;
    /**
     * Timestamp of the arming click, with 0 meaning none. It is only meaningful while owner is the
     * same screen, which follow enforces.
     */
    private static long armedAt;

    /** The arm belongs to the screen it was made on. */
    private static void follow(final net.minecraft.client.gui.screens.Screen screen) {
        // Both handlers call this before reading armedAt, so an arm made on one screen never
        // carries over to the next.
        if (owner != screen) { owner = screen; armedAt = 0; }
    }

    /**
     * Registered on the Forge bus for the client only; the handlers below share owner and armedAt
     * with the static methods above.
     */
    @net.minecraftforge.fml.common.Mod.EventBusSubscriber(
            modid = "teldavo_config_ext",
            value = net.minecraftforge.api.distmarker.Dist.CLIENT,
            bus = net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus.FORGE)
    public static final class ClientHandler {

        private ClientHandler() {}

        @net.minecraftforge.eventbus.api.SubscribeEvent
        public static void onTrashSlotMousePressed(
                final net.minecraftforge.client.event.ScreenEvent.MouseButtonPressed.Pre event) {
            try {
                // Only button 0 is handled; other buttons pass straight through to the screen.
                if (event.getButton() != 0) return;
                if (!isEnabled()) return;   // the off switch must switch it off fully — not even consume a click
                if (!(event.getScreen() instanceof
                        net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<?> screen)) return;
                // Not offered on the creative inventory.
                if (screen instanceof net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen) return;
                // follow runs before the hit test, so simply clicking on a new screen drops any
                // old arm.
                follow(screen);
                final int[] at = spotOn(screen);
                // A miss, or no clear spot, returns without cancelling, so the screen handles the
                // click normally.
                if (at == null || !hit(event.getMouseX(), event.getMouseY(), at[0], at[1])) return;

                final net.minecraft.world.inventory.AbstractContainerMenu menu = screen.m_6262_();
                // carrying is true only when the menu exists and m_142621_().m_41619_() returns
                // false.
                final boolean carrying = menu != null && !menu.m_142621_().m_41619_();
                final long now = System.currentTimeMillis();
                // The window is measured at click time. A second click more than ARM_WINDOW after
                // the first counts as unarmed and re-arms instead of discarding.
                final Outcome outcome = decide(isEnabled(), carrying, needsConfirmation(),
                        stillArmed(armedAt, now));
                // ARM stores the time; DISCARD clears it before sending, so the next click starts
                // a fresh cycle.
                if (outcome == Outcome.ARM) {
                    armedAt = now;
                } else if (outcome == Outcome.DISCARD) {
                    armedAt = 0;
                    // The server does the discarding.
                    PerkNetwork.CHANNEL.sendToServer(new DiscardPacket());
                }
                // This runs for every outcome, IGNORE included, so any left click that lands on
                // the box is cancelled and the screen beneath never receives it.
                event.setCanceled(true);
            } catch (final Throwable ignored) {
                // a hook exception escapes into the event and crashes the screen
            }
        }

        @net.minecraftforge.eventbus.api.SubscribeEvent
        public static void onTrashSlotDrawForeground(
                final net.minecraftforge.client.event.ContainerScreenEvent.Render.Foreground event) {
            try {
                // This matches the mouse hook's checks, so the box is drawn exactly where clicks
                // would be answered.
                if (!isEnabled()) return;
                final net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<?> screen =
                        event.getContainerScreen();
                // Not drawn on the creative inventory, as in the mouse hook.
                if (screen instanceof net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen) return;
                follow(screen);
                draw(screen, event.getGuiGraphics());
            } catch (final Throwable ignored) {
                // a draw failure must never take the screen with it
            }
        }

        @net.minecraftforge.eventbus.api.SubscribeEvent
        public static void onTrashSlotScreenClosing(
                final net.minecraftforge.client.event.ScreenEvent.Closing event) {
            try {
                // The state is cleared only when the closing screen owns the arm; closing any
                // other screen leaves it untouched.
                if (event.getScreen() == owner) { owner = null; armedAt = 0; }
            } catch (final Throwable ignored) {
                // a hook exception escapes into the event and crashes the screen
            }
        }
    }

    /** Drawn in GUI space during the foreground pass, lifted above the items. */
    private static void draw(final net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<?> screen,
                             final net.minecraft.client.gui.GuiGraphics graphics) {
        // Carrying and armed are read fresh every frame, so the frame colour changes as soon as a
        // stack is picked up or the window lapses.
        final net.minecraft.world.inventory.AbstractContainerMenu menu = screen.m_6262_();
        final boolean carrying = menu != null && !menu.m_142621_().m_41619_();
        final boolean armed = stillArmed(armedAt, System.currentTimeMillis());

        final int[] at = spotOn(screen);
        if (at == null) return;   // no clear spot: nothing is drawn rather than drawn on another mod's panel
        // at[0] is left plus boxX(corner, width), so subtracting left recovers the bare offset,
        // for example -22 for a left corner.
        final int boxX = at[0] - screen.getGuiLeft();   // this draw is offset by the GUI origin
        final int boxY = at[1] - screen.getGuiTop();
        final int frame = armed ? FRAME_ARMED : carrying ? FRAME_READY : FRAME_IDLE;
        final int fill = armed ? FILL_ARMED : FILL_IDLE;

        // The calls on m_280168_() at the start and end bracket the ABOVE_ITEMS lift, so only the
        // box is drawn at that depth.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(0.0F, 0.0F, ABOVE_ITEMS);
        graphics.m_280509_(boxX, boxY, boxX + SIZE, boxY + SIZE, fill);
        graphics.m_280637_(boxX, boxY, SIZE, SIZE, frame);
        // A lid, a handle and three staves: the classic trash can, in a box too
        // small for anything more recognisable.
        graphics.m_280509_(boxX + 3, boxY + 4, boxX + SIZE - 3, boxY + 5, GLYPH);
        // Relative to the box, the lid spans x 3 to 13 on row 4, the handle spans x 6 to 10 on row
        // 2, and the staves are one pixel wide at x 5, 8 and 11, running from row 6 to row 13.
        graphics.m_280509_(boxX + 6, boxY + 2, boxX + SIZE - 6, boxY + 3, GLYPH);
        graphics.m_280509_(boxX + 5, boxY + 6, boxX + 6, boxY + SIZE - 3, GLYPH);
        graphics.m_280509_(boxX + 8, boxY + 6, boxX + 9, boxY + SIZE - 3, GLYPH);
        graphics.m_280509_(boxX + 11, boxY + 6, boxX + 12, boxY + SIZE - 3, GLYPH);
        graphics.m_280168_().m_85849_();
    }
}
