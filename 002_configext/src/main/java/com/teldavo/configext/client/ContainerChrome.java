package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ContainerScreenEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The search strip drawn above container screens, and the regrouping of the
 * player inventory slots hidden by the slot lock.
 * <p>
 * Active slots of the main inventory and the hotbar close over the slots the
 * lock hides. Nothing moves when slots are hidden for any other reason, or
 * when the lock or the reflow option is off. The creative catalogue is left
 * alone.
 */
public final class ContainerChrome {

    private ContainerChrome() {}

    /** Height of the strip. */
    public static final int STRIP_HEIGHT = 20;
    /** Space between the strip and the container. */
    public static final int GAP = 3;
    /** Space between the strip's edge and the search box. */
    public static final int BOX_INSET = 3;
    /** Longest query the search box accepts. */
    public static final int MAX_QUERY = 64;

    private static final int STRIP_FILL = 0x66101010;
    private static final int STRIP_FRAME = 0xFF5A5A5A;
    private static final int PANEL = 0xFFC6C6C6;
    private static final int SLOT_DARK = 0xFF373737;
    private static final int SLOT_LIGHT = 0xFFFFFFFF;
    private static final int SLOT_INNER = 0xFF8B8B8B;

    /** Where the strip's top edge sits, held off the screen at the top. */
    public static int stripTop(int topPos) {
        return Math.max(0, topPos - GAP - STRIP_HEIGHT);
    }

    /** {x, y, width, height} of the strip. */
    public static int[] stripRect(int leftPos, int topPos, int imageWidth) {
        return new int[]{leftPos, stripTop(topPos), Math.max(1, imageWidth), STRIP_HEIGHT};
    }

    /** The part of the strip the search box keeps. */
    public static int[] boxRect(int[] strip) {
        int width = Math.max(1, strip[2] - BOX_INSET * 2);
        int height = Math.max(1, strip[3] - BOX_INSET * 2);
        return new int[]{strip[0] + BOX_INSET, strip[1] + BOX_INSET, width, height};
    }

    public static boolean inside(int[] rect, double pointX, double pointY) {
        if (rect == null) return false;
        return pointX >= rect[0] && pointX < rect[0] + rect[2]
                && pointY >= rect[1] && pointY < rect[1] + rect[3];
    }

    /** Whether the search strip is switched on; false while the config is not loaded. */
    public static boolean barShown() {
        try {
            return Boolean.TRUE.equals(ExtendedConfig.SEARCH_BAR_SHOWN.get());
        } catch (Throwable notLoadedYet) {
            return false;
        }
    }

    /** Off leaves the slots where the containers put them. */
    public static boolean reflows() {
        try {
            return Boolean.TRUE.equals(ExtendedConfig.SLOTS_REFLOW.get());
        } catch (Throwable notLoadedYet) {
            return false;
        }
    }

    /** Container screens get the chrome, except the creative catalogue. */
    public static boolean applies(Screen screen) {
        return screen instanceof AbstractContainerScreen && !(screen instanceof CreativeModeInventoryScreen);
    }

    /** Whether this screen shows the search strip: the chrome applies and the strip is on. */
    public static boolean barOn(Screen screen) {
        return applies(screen) && barShown();
    }

    /** Which keys a focused box keeps from the screen. */
    public static final class Typing {

        private Typing() {}

        public static final int ESCAPE = 256;

        /** Only escape still reaches the screen while a box is typed in. */
        public static boolean reachesScreen(int keyCode) {
            return keyCode == ESCAPE;
        }

        /** Remembers that a key focused the bar, so its character is swallowed. */
        public static final class OwnLetter {

            private boolean armed;

            public void arm() { armed = true; }

            public void giveUp() { armed = false; }

            /** Whether it was armed; disarms it. */
            public boolean drop() {
                boolean was = armed;
                armed = false;
                return was;
            }
        }
    }

    /** Armed when a key focuses the bar. */
    private static final Typing.OwnLetter LETTER = new Typing.OwnLetter();

    /** A new key press cancels any pending letter. */
    public static void keyDown() {
        LETTER.giveUp();
    }

    /** The screen's own focused edit box that takes input, or null. */
    public static EditBox screenBox(Screen screen) {
        if (screen == null) return null;
        GuiEventListener focused = screen.m_7222_();
        return focused instanceof EditBox box && box.m_94204_() ? box : null;
    }

    /**
     * Whether something on this screen is being typed in: our focused bar, the
     * screen's own box, or the container search.
     */
    public static boolean typing(Screen screen) {
        if (!applies(screen)) return false;
        if (owner == screen && state != null && state.box != null
                && state.box.m_93696_() && barShown()) {
            return true;
        }
        return screenBox(screen) != null || ContainerSearch.isOpenOn(screen);
    }

    // ---- state ----

    /** The search box and slot layout of one screen. */
    private static final class State {
        EditBox box;
        long signature;
        boolean laidOut;
        /** Areas painted over where a region was regrouped. */
        int[] mainCover;
        int[] hotbarCover;
    }

    /** The screen the state belongs to. */
    private static Screen owner;
    private static State state;

    private static State of(Screen screen) {
        if (owner != screen || state == null) {
            owner = screen;
            state = new State();
        }
        return state;
    }

    private static void drop(Screen screen) {
        if (owner == screen) {
            owner = null;
            state = null;
        }
    }

    // ---- box ----

    private static EditBox box(AbstractContainerScreen<?> screen, State s) {
        if (s.box == null) {
            Minecraft client = Minecraft.m_91087_();
            EditBox made = new EditBox(client.f_91062_, 0, 0, 100, 14,
                    Component.m_264568_("gui.teldavo_config_ext.search_bar", "Search"));
            made.m_94199_(MAX_QUERY);
            made.m_94182_(true);
            made.m_257771_(Component.m_264568_("gui.teldavo_config_ext.search_bar.hint", "Search this container..."));
            made.m_94151_(text -> ContainerSearch.setQuery(screen, text));
            s.box = made;
        }
        return s.box;
    }

    /** Moves the box into the strip and returns the strip. */
    private static int[] place(AbstractContainerScreen<?> screen, EditBox box) {
        int[] strip = stripRect(screen.getGuiLeft(), screen.getGuiTop(), screen.getXSize());
        int[] rect = boxRect(strip);
        box.m_252865_(rect[0]);
        box.m_253211_(rect[1]);
        box.m_93674_(rect[2]);
        box.setHeight(rect[3]);
        return strip;
    }

    /** Losing the keyboard is what sends the keys back to the screen. */
    private static void letGo(EditBox box) {
        if (box != null && box.m_93696_()) {
            box.m_93692_(false);
        }
    }

    // ---- strip ----

    /** Draws the strip and its search box; a hidden bar loses focus. */
    public static void draw(AbstractContainerScreen<?> screen, GuiGraphics graphics,
                            int mouseX, int mouseY, float partialTick) {
        if (!applies(screen)) return;
        State s = of(screen);
        if (!barShown()) {
            letGo(s.box);
            return;
        }
        EditBox box = box(screen, s);
        int[] strip = place(screen, box);
        graphics.m_280509_(strip[0], strip[1], strip[0] + strip[2], strip[1] + strip[3], STRIP_FILL);
        graphics.m_280637_(strip[0], strip[1], strip[2], strip[3], STRIP_FRAME);
        box.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    // ---- input ----

    /**
     * Focuses or releases the bar for a mouse press. True when the press is
     * consumed and the screen must not see it.
     */
    public static boolean pressedOnStrip(Screen screen, double mouseX, double mouseY, int button) {
        if (!applies(screen)) return false;
        AbstractContainerScreen<?> container = (AbstractContainerScreen<?>) screen;
        State s = of(screen);
        boolean shown = barShown();
        boolean focused = s.box != null && s.box.m_93696_();
        // The box is placed before the press is tested against the strip.
        int[] strip = shown ? place(container, box(container, s)) : null;
        StripFocus.Press press = StripFocus.press(shown, strip != null && inside(strip, mouseX, mouseY), focused);

        if (press == StripFocus.Press.LET_GO) {
            letGo(s.box);
        }
        if (press != StripFocus.Press.FOCUS) return false;

        EditBox box = s.box;
        box.m_93692_(true);
        box.m_6375_(mouseX, mouseY, button);
        return !StripFocus.screenGetsPress(press);
    }

    /** Hands a key to the bar. True when the screen must not see it. */
    public static boolean stripKey(Screen screen, int keyCode, int scanCode, int modifiers) {
        if (!applies(screen)) return false;
        if (owner != screen || state == null || state.box == null) return false;
        EditBox box = state.box;
        boolean shown = barShown();
        StripFocus.Key key = StripFocus.key(box.m_93696_(), shown, keyCode);
        if (key == StripFocus.Key.PASS) return false;
        LETTER.giveUp();
        if (key == StripFocus.Key.LET_GO) {
            letGo(box);
            return shown;
        }
        box.m_7933_(keyCode, scanCode, modifiers);
        return !StripFocus.screenGetsKey(key);
    }

    /** A key from the screen: the focused bar first, then the screen's own box. */
    public static boolean key(AbstractContainerScreen<?> screen, int keyCode, int scanCode, int modifiers) {
        LETTER.giveUp();
        if (!applies(screen)) return false;
        State s = of(screen);
        if (s.box != null && s.box.m_93696_() && stripKey(screen, keyCode, scanCode, modifiers)) {
            return true;
        }
        return screenBoxKey(screen, keyCode, scanCode, modifiers);
    }

    /** Sends every key but escape to the screen's focused box. */
    public static boolean screenBoxKey(Screen screen, int keyCode, int scanCode, int modifiers) {
        EditBox own = screenBox(screen);
        if (own != null && !Typing.reachesScreen(keyCode)) {
            own.m_7933_(keyCode, scanCode, modifiers);
            return true;
        }
        return false;
    }

    /**
     * A press outside the strip releases the bar, and a press off the screen's
     * focused box releases that box.
     */
    public static void pressedAnywhere(Screen screen, double mouseX, double mouseY) {
        if (!applies(screen)) return;
        if (owner == screen && state != null && state.box != null && state.box.m_93696_()) {
            AbstractContainerScreen<?> container = (AbstractContainerScreen<?>) screen;
            int[] strip = stripRect(container.getGuiLeft(), container.getGuiTop(), container.getXSize());
            if (!inside(strip, mouseX, mouseY)) {
                letGo(state.box);
            }
        }
        letGoOfScreenBox(screen, mouseX, mouseY);
    }

    /** Releases the screen's focused box when the press was not on it. */
    public static void letGoOfScreenBox(Screen screen, double mouseX, double mouseY) {
        GuiEventListener focused = screen.m_7222_();
        if (!(focused instanceof EditBox box) || !box.m_93696_()) return;
        if (box.m_5953_(mouseX, mouseY)) return; // The same box stays in use.
        box.m_93692_(false);
        if (!box.m_93696_()) {
            screen.m_7522_(null);
        }
    }

    /** Gives a typed character to the bar. True when it is consumed. */
    public static boolean typed(Screen screen, char codePoint, int modifiers) {
        boolean ownLetter = LETTER.drop();
        if (!applies(screen)) return false;
        State s = of(screen);
        boolean focused = s.box != null && s.box.m_93696_();
        if (!StripFocus.takesChar(focused, barShown(), ownLetter)) return false;
        // The character of the key that focused the bar is swallowed, not typed.
        if (!ownLetter) {
            s.box.m_5534_(codePoint, modifiers);
        }
        return true;
    }

    /**
     * Focuses the bar from a key. When the bar was not focused yet, the key's
     * character is swallowed.
     */
    public static void focusFromKey(AbstractContainerScreen<?> screen) {
        if (!applies(screen) || !barShown()) return;
        State s = of(screen);
        EditBox box = box(screen, s);
        place(screen, box);
        if (!box.m_93696_()) {
            LETTER.arm();
        }
        box.m_93692_(true);
    }

    public static void tick(AbstractContainerScreen<?> screen) {
        LETTER.giveUp();
        if (owner != screen || state == null || state.box == null) return;
        state.box.m_94120_();
    }

    public static void removed(AbstractContainerScreen<?> screen) {
        if (owner == screen && state != null && state.laidOut) {
            restore(screen.m_6262_());
        }
        drop(screen);
    }

    // ---- player inventory ----

    /**
     * Regroups the player's main inventory and hotbar slots over the slots the
     * lock hides.
     * <p>
     * Nothing moves unless every player inventory slot supports moving, and
     * every hidden one is hidden by the lock. The layout is redone only when
     * the set of active slots changes.
     */
    static void layout(AbstractContainerScreen<?> screen, State s) {
        AbstractContainerMenu menu = screen.m_6262_();
        if (menu == null) return;

        if (!InventorySlots.isEnabled() || !reflows()) {
            // Reflow is off: put back whatever was moved.
            if (s.laidOut) {
                restore(menu);
                s.laidOut = false;
                s.signature = 0L;
                s.mainCover = null;
                s.hotbarCover = null;
            }
            return;
        }

        Slot[] main = new Slot[27];
        Slot[] hotbar = new Slot[9];
        for (Slot slot : menu.f_38839_) {
            if (slot == null || !(slot.f_40218_ instanceof Inventory)) continue;
            if (!(slot instanceof SlotPosition)) return; // Mixin missing -> vanilla layout
            int index = slot.getSlotIndex();
            if (index >= 9 && index <= 35) {
                if (main[index - 9] == null) {
                    main[index - 9] = slot;
                }
            } else if (index >= 0 && index < 9 && hotbar[index] == null) {
                hotbar[index] = slot;
            }
        }

        long signature = signatureOf(main, hotbar);
        if (s.laidOut && signature == s.signature) return;
        s.signature = signature;
        s.laidOut = true;

        // Slots hidden for any other reason than the lock: move nothing.
        if (!hiddenOnlyByLock(main, hotbar)) {
            restore(menu);
            s.mainCover = null;
            s.hotbarCover = null;
            return;
        }

        s.mainCover = gather(main, 9, 3);
        s.hotbarCover = gather(hotbar, 9, 1);
    }

    /** Whether every hidden region slot is an empty slot hidden by the lock. */
    private static boolean hiddenOnlyByLock(Slot[] main, Slot[] hotbar) {
        boolean[] active = new boolean[main.length + hotbar.length];
        boolean[] byTheLock = new boolean[active.length];
        int i = 0;
        for (Slot[] grid : new Slot[][]{main, hotbar}) {
            for (Slot slot : grid) {
                if (slot == null) {
                    // Malformed layout; gather rejects it.
                    active[i] = true;
                    i++;
                    continue;
                }
                active[i] = slot.m_6659_();
                byTheLock[i] = !active[i]
                        && !slot.m_6657_()
                        && slot.f_40218_ instanceof Inventory inventory
                        && InventorySlots.locked(inventory.f_35978_, slot.getSlotIndex());
                i++;
            }
        }
        return SlotLayout.hiddenOnlyByLock(active, byTheLock);
    }

    /** Which region slots are active. One bit per slot. */
    static long signatureOf(Slot[] main, Slot[] hotbar) {
        long bits = 0L;
        for (int i = 0; i < main.length; i++) {
            if (main[i] != null && main[i].m_6659_()) bits |= 1L << i;
        }
        for (int i = 0; i < hotbar.length; i++) {
            if (hotbar[i] != null && hotbar[i].m_6659_()) bits |= 1L << (main.length + i);
        }
        return bits;
    }

    /**
     * Packs the active slots of one region from its first cell. {@code {x, y, w, h}}
     * measured from the gui origin, or null when the cells are not where a regular
     * inventory puts them, or when nothing needed to move.
     */
    private static int[] gather(Slot[] grid, int columns, int rows) {
        int count = columns * rows;
        int[] xs = new int[count];
        int[] ys = new int[count];
        for (int i = 0; i < count; i++) {
            if (grid[i] == null) return null;
            SlotPosition position = (SlotPosition) grid[i];
            position.teldavo$rememberHome();
            xs[i] = position.teldavo$homeX();
            ys[i] = position.teldavo$homeY();
        }
        if (!SlotLayout.isGrid(xs, ys, columns, rows,
                18)) return null;

        int active = 0;
        for (Slot slot : grid) if (slot.m_6659_()) active++;
        int[][] positions = SlotLayout.arrange(active, columns, rows,
                xs[0], ys[0], 18);

        int placed = 0;
        for (int i = 0; i < count; i++) {
            SlotPosition position = (SlotPosition) grid[i];
            if (grid[i].m_6659_()) {
                position.teldavo$moveTo(positions[placed][0], positions[placed][1]);
                placed++;
            } else {
                position.teldavo$moveTo(xs[i], ys[i]);
            }
        }
        if (active == count) return null; // nothing moved

        return new int[]{xs[0] - 1,
                ys[0] - 1,
                columns * 18, rows * 18};
    }

    /** Moves every slot with a remembered home back to it. */
    static void restore(AbstractContainerMenu menu) {
        if (menu == null) return;
        for (Slot slot : menu.f_38839_) {
            if (!(slot instanceof SlotPosition position) || !position.teldavo$hasHome()) continue;
            position.teldavo$moveTo(position.teldavo$homeX(), position.teldavo$homeY());
        }
    }

    /**
     * Paints over the regrouped regions and draws a frame under each active
     * player slot in them.
     */
    private static void paint(AbstractContainerScreen<?> screen, GuiGraphics graphics, State s) {
        if (s.mainCover == null && s.hotbarCover == null) return;
        int left = screen.getGuiLeft();
        int top = screen.getGuiTop();
        cover(graphics, left, top, s.mainCover);
        cover(graphics, left, top, s.hotbarCover);

        AbstractContainerMenu menu = screen.m_6262_();
        if (menu == null) return;
        for (Slot slot : menu.f_38839_) {
            if (slot == null || !(slot.f_40218_ instanceof Inventory) || !slot.m_6659_()) continue;
            int index = slot.getSlotIndex();
            boolean inMain = index >= 9
                    && index <= 35;
            boolean inHotbar = index >= 0 && index < 9;
            if ((inMain && s.mainCover != null) || (inHotbar && s.hotbarCover != null)) {
                square(graphics, left + slot.f_40220_ - 1,
                        top + slot.f_40221_ - 1);
            }
        }
    }

    /** Panel colour over where a region stood. Width is nine cells, height one or three. */
    private static void cover(GuiGraphics graphics, int left, int top, int[] area) {
        if (area == null) return;
        int x = left + area[0];
        int y = top + area[1];
        graphics.m_280509_(x, y, x + area[2], y + area[3], PANEL);
    }

    /** One empty cell, drawn the way the game draws them. */
    private static void square(GuiGraphics graphics, int x, int y) {
        graphics.m_280509_(x, y, x + 18, y + 18, SLOT_LIGHT);
        graphics.m_280509_(x, y, x + 18 - 1, y + 18 - 1, SLOT_DARK);
        graphics.m_280509_(x + 1, y + 1, x + 18 - 1, y + 18 - 1, SLOT_INNER);
    }

    // ---- events ----

    @Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class ClientHandler {

        private ClientHandler() {}

        @SubscribeEvent
        public static void onDrawBackground(ContainerScreenEvent.Render.Background event) {
            try {
                AbstractContainerScreen<?> screen = event.getContainerScreen();
                if (!applies(screen)) return;
                State s = of(screen);
                layout(screen, s);
                paint(screen, event.getGuiGraphics(), s);
            } catch (Throwable ignored) {}
        }

        @SubscribeEvent(priority = EventPriority.HIGH)
        public static void onCharacterTyped(ScreenEvent.CharacterTyped.Pre event) {
            try {
                if (typed(event.getScreen(), event.getCodePoint(), event.getModifiers())) {
                    event.setCanceled(true);
                }
            } catch (Throwable ignored) {}
        }

        @SubscribeEvent(priority = EventPriority.HIGH)
        public static void onMousePressed(ScreenEvent.MouseButtonPressed.Pre event) {
            try {
                pressedAnywhere(event.getScreen(), event.getMouseX(), event.getMouseY());
                if (pressedOnStrip(event.getScreen(), event.getMouseX(), event.getMouseY(), event.getButton())) {
                    event.setCanceled(true);
                }
            } catch (Throwable ignored) {}
        }

        /** Keys for the focused bar are kept from the screen. */
        @SubscribeEvent(priority = EventPriority.HIGH)
        public static void onKeyPressed(ScreenEvent.KeyPressed.Pre event) {
            try {
                if (stripKey(event.getScreen(), event.getKeyCode(), event.getScanCode(), event.getModifiers())) {
                    event.setCanceled(true);
                }
            } catch (Throwable ignored) {}
        }

        @SubscribeEvent
        public static void onScreenClosing(ScreenEvent.Closing event) {
            try {
                Screen screen = event.getScreen();
                if (screen instanceof AbstractContainerScreen<?>) {
                    ContainerChrome.removed((AbstractContainerScreen<?>) screen);
                }
            } catch (Throwable ignored) {}
        }
    }
}
