package com.teldavo.configext.client;

import com.teldavo.configext.mixin.ContainerScreenAccessor;
import com.teldavo.configext.mixin.ExtendedInventorySlotAccessor;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ContainerScreenEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The client side of the extended inventory screen: sizing, painting,
 * scrolling and the lock tooltips.
 */
public final class ExtendedInventoryPanel {

    // Texture v and height of the row band drawn once per visible extended row.
    private static final int BAND_V = 83;
    private static final int BAND_H = 18;
    // Texture v and height of the bottom band, drawn below the visible rows.
    private static final int BOTTOM_V = 137;
    private static final int BOTTOM_H = 29;
    // The recipe book button's x offset and size, and the y it is moved to.
    private static final int RECIPE_BUTTON_X = 104;
    private static final int RECIPE_BUTTON_Y = 61;
    private static final int RECIPE_BUTTON_W = 20;
    private static final int RECIPE_BUTTON_H = 18;

    private ExtendedInventoryPanel() {
    }

    /** Scrollbar layout, recomputed every frame while drawing. */
    private static int[] bar;
    /** Whether the scrollbar is being dragged. */
    private static boolean held;
    /** The button whose release is to be cancelled, or -1. */
    private static int swallowed = -1;

    /** Clears the scrollbar state. */
    private static void reset() {
        bar = null;
        held = false;
        swallowed = -1;
    }

    /** Our slots, if this is an inventory screen the extension is on. */
    static ExtendedInventoryMenuBridge bridgeOf(Screen screen) {
        if (!(screen instanceof InventoryScreen)) return null;
        Object menu = ((InventoryScreen) screen).m_6262_();
        if (!(menu instanceof ExtendedInventoryMenuBridge)) return null;
        return ((ExtendedInventoryMenuBridge) menu).teldavo$hasExtension()
            ? (ExtendedInventoryMenuBridge) menu : null;
    }

    /** The local player's own inventory menu, if it carries the extension - or null. */
    private static ExtendedInventoryMenuBridge ownMenu() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return null;
        Object menu = player.f_36095_;
        if (!(menu instanceof ExtendedInventoryMenuBridge)) return null;
        return ((ExtendedInventoryMenuBridge) menu).teldavo$hasExtension()
            ? (ExtendedInventoryMenuBridge) menu : null;
    }

    /** Tells the view whether the screen shown is the inventory. */
    private static void present(Screen screen) {
        ExtendedInventoryMenuBridge menu = ownMenu();
        if (menu == null) return;
        ExtendedInventoryView view = menu.teldavo$view();
        if (view != null) view.setPresenting(screen instanceof InventoryScreen);
    }

    /** Push the geometry onto our slots and hand back the view. */
    static ExtendedInventoryView sync(AbstractContainerScreen<?> screen,
                                      ExtendedInventoryMenuBridge bridge) {
        ExtendedInventoryView view = bridge.teldavo$view();
        List<Slot> slots = screen.m_6262_().f_38839_;
        int first = bridge.teldavo$firstExtendedSlot();

        int rows = rowsOf(slots, first, bridge);
        // Keep the visible row count already set; otherwise fit the configured
        // rows to the screen height.
        int visible = view.visibleRows() > 0
            ? view.visibleRows()
            : ExtendedInventoryView.fitRows(
                ExtendedInventory.visibleRows(), rows, screen.f_96544_);
        view.update(rows, bridge.teldavo$unlockedMain(), visible);
        view.setPresenting(true);

        place(slots, first, view);
        drop(slots, view);
        return view;
    }

    /** Rows to display, taking the highest occupied extended row into account. */
    private static int rowsOf(List<Slot> slots, int first, ExtendedInventoryMenuBridge bridge) {
        int highest = -1;
        for (int k = 0; k < 540 && first + k < slots.size(); k++) {
            if (!slots.get(first + k).m_6657_()) continue;
            highest = ExtendedInventoryView.rowOf(k);
        }
        return ExtendedInventoryView.rowCount(bridge.teldavo$extendedRows(), highest);
    }

    /** Move the hotbar slots down by the view's shift, from their remembered home. */
    private static void drop(List<Slot> slots, ExtendedInventoryView view) {
        int shift = view.shift();
        for (Slot slot : slots) {
            if (slot == null || !(slot.f_40218_ instanceof Inventory)) continue;
            if (!(slot instanceof SlotPosition)) continue;
            // Only the hotbar: player inventory indices 0-8.
            int index = slot.getSlotIndex();
            if (index < 0 || index >= 9) continue;
            SlotPosition position = (SlotPosition) slot;
            position.teldavo$rememberHome();
            position.teldavo$moveTo(slot.f_40220_, position.teldavo$homeY() + shift);
        }
    }

    /** Grow the backdrop height to fit the visible extended rows. */
    private static void size(InventoryScreen screen) {
        ExtendedInventoryMenuBridge menu = bridgeOf(screen);
        if (menu == null) return;
        ExtendedInventoryView view = menu.teldavo$view();
        if (view == null) return;
        List<Slot> slots = ((InventoryMenu) screen.m_6262_()).f_38839_;
        int rows = rowsOf(slots, menu.teldavo$firstExtendedSlot(), menu);
        int visibleRows =
            ExtendedInventoryView.fitRows(ExtendedInventory.visibleRows(), rows, screen.f_96544_);
        view.update(rows, menu.teldavo$unlockedMain(), visibleRows);
        if (screen instanceof ContainerScreenAccessor) {
            ((ContainerScreenAccessor) screen).teldavo$setImageHeight(view.windowHeight());
        }
    }

    // Finds the vanilla recipe book button by its position and size and moves
    // it to a fixed y within the grown window.
    private static void nudgeRecipeButton(InventoryScreen screen, List<GuiEventListener> listenersList) {
        ExtendedInventoryMenuBridge menu = bridgeOf(screen);
        if (menu == null) return;
        ExtendedInventoryView view = menu.teldavo$view();
        if (view == null || view.shift() == 0) return;
        int expectX = screen.getGuiLeft() + RECIPE_BUTTON_X;
        int expectY = screen.f_96544_ / 2 - RECIPE_BUTTON_H - 4;
        for (GuiEventListener child : listenersList) {
            if (!(child instanceof ImageButton)) continue;
            ImageButton btn = (ImageButton) child;
            if (btn.m_252754_() != expectX || btn.m_252907_() != expectY) continue;
            if (btn.m_5711_() != RECIPE_BUTTON_W || btn.m_93694_() != RECIPE_BUTTON_H) continue;
            btn.m_253211_(screen.getGuiTop() + RECIPE_BUTTON_Y);
        }
    }

    /** Write each slot's current y into its accessor. */
    private static void place(List<Slot> slots, int first, ExtendedInventoryView view) {
        for (int k = 0; k < 540 && first + k < slots.size(); k++) {
            Slot slot = slots.get(first + k);
            if (!(slot instanceof ExtendedInventorySlotAccessor)) continue;
            ((ExtendedInventorySlotAccessor) slot).teldavo$setY(view.slotY(k));
        }
    }

    /** Window backdrop and scrollbar. Slots themselves draw normally. */
    private static void draw(GuiGraphics g, AbstractContainerScreen<?> screen,
                             ExtendedInventoryView view, int mouseX, int mouseY) {
        int left = screen.getGuiLeft();
        int top = screen.getGuiTop();

        // One band per visible row.
        for (int i = 0; i < view.visibleRows(); i++) {
            g.m_280218_(AbstractContainerScreen.f_97725_,
                left, top + 137 + i * BAND_H, 0, BAND_V, 176, BAND_H);
        }
        // The bottom band, below them all.
        g.m_280218_(AbstractContainerScreen.f_97725_,
            left, top + 137 + view.shift(),
            0, BOTTOM_V, 176, BOTTOM_H);

        bar = ScrollBar.layout(left + view.barRight(), top + view.trackTop(),
            view.trackHeight(), view.visibleRows(), view.rowCount(), view.offset());
        ScrollBar.draw(g, bar, ScrollBar.hot(bar, mouseX, mouseY), held);
    }

    /** Grey out the locked slots that are empty. */
    private static void locks(GuiGraphics g, AbstractContainerScreen<?> screen,
                              ExtendedInventoryMenuBridge menu, ExtendedInventoryView view) {
        List<Slot> slots = screen.m_6262_().f_38839_;
        int first = menu.teldavo$firstExtendedSlot();
        if (first < 0) return;
        int left = screen.getGuiLeft();
        int top = screen.getGuiTop();
        for (int r = 0; r < view.visibleRows(); r++) {
            int row = view.offset() + r;
            if (row >= view.rowCount()) break;
            for (int c = 0; c < 9; c++) {
                int k = row * 9 + c;
                if (!view.isLocked(k) || first + k >= slots.size()
                        || slots.get(first + k).m_6657_()) continue;
                int x = left + ExtendedInventoryView.slotX(k);
                int y = top + view.frameY(row) + 1;
                // A translucent dim over the slot.
                g.m_280509_(x, y, x + 16, y + 16, 0xB0101018);
                // A small padlock drawn from flat fills: shackle, body, keyhole.
                g.m_280509_(x + 5, y + 4, x + 11, y + 5, LOCK_GREY);
                g.m_280509_(x + 5, y + 4, x + 6, y + 8, LOCK_GREY);
                g.m_280509_(x + 10, y + 4, x + 11, y + 8, LOCK_GREY);
                g.m_280509_(x + 4, y + 8, x + 12, y + 13, LOCK_GREY);
                g.m_280509_(x + 7, y + 10, x + 9, y + 12, 0xFF101018);
            }
        }
    }

    /** The padlock's grey. */
    private static final int LOCK_GREY = 0xFF8A8A9A;

    /**
     * Why the slot is locked: the level it opens at, else that the setting
     * keeps it closed.
     */
    static Component lockedReason(int extendedIndex, int playerLevel) {
        int need = InventorySlots.levelToOpen(
            27 + extendedIndex,
            InventorySlots.alwaysOpenNow(), InventorySlots.perLevelNow());
        return need > 0
            ? Component.m_237110_("screen.teldavo_config_ext.inventory.locked_level",
                  new Object[]{need, playerLevel})
            : Component.m_237115_("screen.teldavo_config_ext.inventory.locked_setting");
    }

    // ---------------------- Forge events ----------------------
    @Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class ClientHandler {

        private ClientHandler() {
        }

        /** Resize the backdrop before the screen initialises. */
        @SubscribeEvent
        public static void onScreenSizing(ScreenEvent.Init.Pre event) {
            try {
                if (event.getScreen() instanceof InventoryScreen) {
                    size((InventoryScreen) event.getScreen());
                }
            } catch (Throwable ignored) {}
        }

        @SubscribeEvent
        public static void onScreenInit(ScreenEvent.Init.Post event) {
            try {
                reset();  // every open starts clean
                present(event.getScreen());
                if (event.getScreen() instanceof InventoryScreen) {
                    nudgeRecipeButton((InventoryScreen) event.getScreen(), event.getListenersList());
                }
            } catch (Throwable ignored) {}
        }

        @SubscribeEvent
        public static void onScreenClosing(ScreenEvent.Closing event) {
            try {
                reset();
                present(null);
            } catch (Throwable ignored) {}
        }

        /** The bands, the scrollbar and the lock marks. */
        @SubscribeEvent
        public static void onRenderBackground(ContainerScreenEvent.Render.Background event) {
            try {
                AbstractContainerScreen<?> screen = event.getContainerScreen();
                ExtendedInventoryMenuBridge menu = bridgeOf(screen);
                if (menu == null) return;
                ExtendedInventoryView view = sync(screen, menu);
                if (!view.isShown()) {
                    bar = null;
                    return;
                }
                draw(event.getGuiGraphics(), screen, view, event.getMouseX(), event.getMouseY());
                locks(event.getGuiGraphics(), screen, menu, view);
            } catch (Throwable ignored) {}
        }

        /** Tooltip for an empty locked slot under the cursor: why it is locked. */
        @SubscribeEvent
        public static void onRenderPost(ScreenEvent.Render.Post event) {
            try {
                ExtendedInventoryMenuBridge menu = bridgeOf(event.getScreen());
                if (menu == null) return;
                InventoryScreen screen = (InventoryScreen) event.getScreen();
                ExtendedInventoryView view = menu.teldavo$view();
                if (view == null || !view.isShown() || !view.isPresenting()) return;
                int k = view.slotAt(event.getMouseX() - screen.getGuiLeft(),
                    event.getMouseY() - screen.getGuiTop());
                if (k < 0 || !view.isLocked(k)) return;
                // No tooltip over a filled slot.
                List<Slot> slots = ((InventoryMenu) screen.m_6262_()).f_38839_;
                int first = menu.teldavo$firstExtendedSlot();
                if (first < 0 || first + k >= slots.size() || slots.get(first + k).m_6657_()) return;
                LocalPlayer player = Minecraft.m_91087_().f_91074_;
                event.getGuiGraphics().m_280557_(Minecraft.m_91087_().f_91062_,
                    lockedReason(k, player == null ? 0 : player.f_36078_),
                    event.getMouseX(), event.getMouseY());
            } catch (Throwable ignored) {}
        }

        // ---------------------- Scrollbar events ----------------------
        // HIGH priority, so the scrollbar sees the mouse before default handlers.

        @SubscribeEvent(priority = EventPriority.HIGH)
        public static void onMouseScrolled(ScreenEvent.MouseScrolled.Pre event) {
            try {
                ExtendedInventoryMenuBridge menu = bridgeOf(event.getScreen());
                if (menu == null) return;
                InventoryScreen screen = (InventoryScreen) event.getScreen();
                ExtendedInventoryView view = menu.teldavo$view();
                if (view == null || !view.isShown() || !view.isPresenting()) return;
                if (!view.contains(event.getMouseX() - screen.getGuiLeft(),
                                   event.getMouseY() - screen.getGuiTop())) return;
                double dir = event.getScrollDelta();
                if (dir == 0) return;
                view.scrollBy(dir > 0 ? -1 : 1);
                event.setCanceled(true);
            } catch (Throwable ignored) {}
        }

        @SubscribeEvent(priority = EventPriority.HIGH)
        public static void onMousePressed(ScreenEvent.MouseButtonPressed.Pre event) {
            try {
                ExtendedInventoryMenuBridge menu = bridgeOf(event.getScreen());
                if (menu == null) return;
                InventoryScreen screen = (InventoryScreen) event.getScreen();
                ExtendedInventoryView view = menu.teldavo$view();
                if (view == null || !view.isShown() || !view.isPresenting()) return;

                double mx = event.getMouseX(), my = event.getMouseY();
                // Only the left button grabs the bar.
                if (event.getButton() != 0
                        || !ScrollBar.grabbed(bar, mx, my)) return;

                held = true;
                // The matching release is cancelled too.
                swallowed = 0;
                view.scrollTo(ScrollBar.offsetAt(bar, my));
                event.setCanceled(true);
            } catch (Throwable ignored) {}
        }

        @SubscribeEvent(priority = EventPriority.HIGH)
        public static void onMouseDragged(ScreenEvent.MouseDragged.Pre event) {
            try {
                if (!held) return;
                ExtendedInventoryMenuBridge menu = bridgeOf(event.getScreen());
                if (menu == null) return;
                ExtendedInventoryView view = menu.teldavo$view();
                if (view == null) return;
                view.scrollTo(ScrollBar.offsetAt(bar, event.getMouseY()));
                event.setCanceled(true);
            } catch (Throwable ignored) {}
        }

        @SubscribeEvent(priority = EventPriority.HIGH)
        public static void onMouseReleased(ScreenEvent.MouseButtonReleased.Pre event) {
            try {
                // Releasing the left button ends a grab.
                if (held && event.getButton() == 0) {
                    held = false;
                    swallowed = -1;
                    event.setCanceled(true);
                } else if (swallowed == event.getButton()) {
                    swallowed = -1;
                    event.setCanceled(true);
                }
            } catch (Throwable ignored) {}
        }
    }
}
