/*
 * Resizes the player's inventory screen to hold extra scrollable slot rows and drives them through
 * Forge client events. Before a screen initialises, size fits the row count to the window and sets
 * the image height. On every background render, sync refreshes the view, moves the extension slots
 * and pushes the hotbar down, and then the bands, the scroll bar and the lock overlays are drawn.
 * The mouse handlers scroll by wheel or by dragging the bar, and they test the bar layout that the
 * last draw cached in the static bar field. The shared bar, held and swallowed fields are cleared
 * by reset on every screen init and close.
 */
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
 * Client side of the extended inventory: sizes the inventory screen, places the extension slots,
 * draws the extra rows, the scroll bar and the lock overlays, and handles scrolling.
 */
public final class ExtendedInventoryPanel {

    /**
     * Holds only static state and handlers, so it is never instantiated.
     */
    private ExtendedInventoryPanel() {
    }

    /** Texture row of one slot band in the inventory background. */
    private static final int BAND_V = 83;
    /**
     * Used both as the band's height in the texture and as the vertical step between drawn bands.
     */
    private static final int BAND_H = 18;
    /** Texture row where the hotbar section of the inventory background starts. */
    private static final int BOTTOM_V = 137;
    /**
     * The hotbar section is copied from BOTTOM_V in the texture and drawn at BOTTOM_V plus the
     * view's shift.
     */
    private static final int BOTTOM_H = 29;
    /** Position and size of the vanilla recipe book button. */
    private static final int RECIPE_BUTTON_X = 104;
    /**
     * nudgeRecipeButton recognises the button only when its x, y, width and height all match these
     * values, so changing any of them stops the button from being found.
     */
    private static final int RECIPE_BUTTON_Y = 61;
    private static final int RECIPE_BUTTON_W = 20;
    private static final int RECIPE_BUTTON_H = 18;

    /** The scroll bar drawn this frame; {@code null} while the extension is not shown. */
    private static int[] bar;

    /** Holding the bar's slider. */
    private static boolean held;
    /** Button whose release is cancelled along with its press, or -1. */
    private static int swallowed = -1;

    /** Colour of the lock icon. */
    private static final int LOCK_GREY = 0xFF8A8A9A;

    /**
     * Clears all per-screen input state, so a drag or a swallowed release never carries over into
     * the next screen.
     */
    private static void reset() {
        bar = null;
        held = false;
        swallowed = -1;
    }

    /** The bridge of the inventory screen's menu, or {@code null} if the screen is not an inventory screen with an extension. */
    static ExtendedInventoryMenuBridge bridgeOf(Screen screen) {
        if (!(screen instanceof InventoryScreen)) return null;
        var menu = ((InventoryScreen) screen).m_6262_();
        if (!(menu instanceof ExtendedInventoryMenuBridge)) return null;
        var bridge = (ExtendedInventoryMenuBridge) menu;
        // A bridge that reports no extension is treated like no bridge, so every caller needs only
        // a null check.
        return bridge.teldavo$hasExtension() ? bridge : null;
    }

    /** The bridge of the local player's inventory menu, or {@code null} if it has no extension. */
    private static ExtendedInventoryMenuBridge ownMenu() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // No bridge when no local player is set.
        if (player == null) return null;
        var menu = player.f_36095_;
        if (!(menu instanceof ExtendedInventoryMenuBridge)) return null;
        var bridge = (ExtendedInventoryMenuBridge) menu;
        return bridge.teldavo$hasExtension() ? bridge : null;
    }

    /** Marks whether the player's inventory menu is currently shown on an inventory screen. */
    private static void present(Screen screen) {
        var bridge = ownMenu();
        if (bridge == null) return;
        var view = bridge.teldavo$view();
        // When called with null or with any non-inventory screen, the view is marked as not
        // presenting.
        if (view != null) view.setPresenting(screen instanceof InventoryScreen);
    }

    /** Updates the view from the menu, places the extension slots and shifts the hotbar below them. */
    static ExtendedInventoryView sync(AbstractContainerScreen<?> screen, ExtendedInventoryMenuBridge bridge) {
        var view = bridge.teldavo$view();
        var slots = screen.m_6262_().f_38839_;
        int first = bridge.teldavo$firstExtendedSlot();
        int rows = rowsOf(slots, first, bridge);

        // Keep the visible row count chosen at init; only fit it anew when none is set yet
        int guiHeight = view.visibleRows() > 0 ? view.visibleRows()
            : ExtendedInventoryView.fitRows(ExtendedInventory.visibleRows(), rows, screen.f_96544_);
        // The third argument is a visible row count, not pixels: it comes either from
        // visibleRows() or from fitRows, the same source that size uses.
        view.update(rows, bridge.teldavo$unlockedMain(), guiHeight);
        // Set on every frame, so presenting is true whenever this screen renders, even if present
        // did not run for it.
        view.setPresenting(true);

        // place must follow update so that slotY uses the new offset, and drop must follow it so
        // that it reads the new shift.
        place(slots, first, view);
        drop(slots, view);
        return view;
    }

    /** Moves the hotbar slots down by the view's shift, measured from their remembered home position. */
    private static void drop(List<Slot> slots, ExtendedInventoryView view) {
        int shift = view.shift();
        for (var slot : slots) {
            // Only slots backed by an Inventory whose slot index is 0 to 8 are moved.
            if (slot == null || !(slot.f_40218_ instanceof Inventory)) continue;
            if (!(slot instanceof SlotPosition)) continue;
            int col = slot.getSlotIndex();
            if (col < 0 || col >= 9) continue;
            var position = (SlotPosition) slot;
            position.teldavo$rememberHome();
            // The new y is homeY plus shift rather than the current y plus shift, so repeating
            // this every frame gives the same place instead of adding the shift again. For
            // example, home 142 and shift 36 give 178 on every call, as long as homeY keeps its
            // first remembered value.
            position.teldavo$moveTo(slot.f_40220_, position.teldavo$homeY() + shift);
        }
    }

    /** Sizes the view before the screen initialises and sets the screen's image height to match. */
    private static void size(InventoryScreen screen) {
        var bridge = bridgeOf(screen);
        if (bridge == null) return;
        var view = bridge.teldavo$view();
        if (view == null) return;

        List<Slot> slots = screen.m_6262_().f_38839_;
        int rows = rowsOf(slots, bridge.teldavo$firstExtendedSlot(), bridge);
        // fitRows ignores any visible row count already set, so each init refits the rows to the
        // current window height. sync then keeps this value instead of refitting.
        int guiHeight = ExtendedInventoryView.fitRows(ExtendedInventory.visibleRows(), rows, screen.f_96544_);

        view.update(rows, bridge.teldavo$unlockedMain(), guiHeight);

        // Runs in the Pre init event, before the screen places its window, so the window's top is
        // computed from the taller height.
        if (screen instanceof ContainerScreenAccessor) ((ContainerScreenAccessor) screen).teldavo$setImageHeight(view.windowHeight());
    }

    /**
     * Keeps the recipe book button at its usual offset from the window's top: vanilla places it relative to the
     * screen's middle, which no longer matches once the window is taller.
     */
    private static void nudgeRecipeButton(InventoryScreen screen, List<GuiEventListener> widgets) {
        var bridge = bridgeOf(screen);
        if (bridge == null) return;
        var view = bridge.teldavo$view();
        // With no shift the window keeps its height and vanilla placement already fits.
        if (view == null || view.shift() == 0) return;

        int expectX = screen.getGuiLeft() + RECIPE_BUTTON_X;
        // Repeats the vanilla placement so that only an unmoved button matches. For example, a
        // screen height of 240 gives 120 - 18 - 4 = 98.
        int expectY = screen.f_96544_ / 2 - RECIPE_BUTTON_H - 4;

        for (var widget : widgets) {
            if (!(widget instanceof ImageButton)) continue;

            var button = (ImageButton) widget;
            if (button.m_252754_() != expectX || button.m_252907_() != expectY
                    || button.m_5711_() != RECIPE_BUTTON_W || button.m_93694_() != RECIPE_BUTTON_H) continue;

            // Only y changes; x already equals guiLeft + 104 because it was part of the match.
            button.m_253211_(screen.getGuiTop() + RECIPE_BUTTON_Y);
        }
    }

    /** Number of extension rows, from the menu's extended rows and the highest row holding an item. */
    private static int rowsOf(List<Slot> slots, int first, ExtendedInventoryMenuBridge bridge) {
        // -1 stands for no extension slot reporting m_6657_.
        int highest = -1;
        // Scans at most 540 extension slots and stops at the end of the list, so a short menu is
        // never indexed past its size.
        for (int k = 0; k < 540 && first + k < slots.size(); k++) {
            // Slots are scanned in index order, so highest ends as the row of the last slot whose
            // m_6657_ is true.
            if (slots.get(first + k).m_6657_()) highest = ExtendedInventoryView.rowOf(k);
        }
        return ExtendedInventoryView.rowCount(bridge.teldavo$extendedRows(), highest);
    }

    /** Moves each extension slot to the y the view assigns it. */
    private static void place(List<Slot> slots, int first, ExtendedInventoryView view) {
        // Same bounds as rowsOf. Slots without the accessor keep their current position.
        for (int k = 0; k < 540 && first + k < slots.size(); k++) {
            var slot = slots.get(first + k);
            if (slot instanceof ExtendedInventorySlotAccessor) {
                ((ExtendedInventorySlotAccessor) slot).teldavo$setY(view.slotY(k));
            }
        }
    }

    /** Draws the extra row bands, the shifted hotbar section and the scroll bar. */
    private static void draw(GuiGraphics g, AbstractContainerScreen<?> screen,
                             ExtendedInventoryView view, int mouseX, int mouseY) {
        int guiLeft = screen.getGuiLeft();
        int guiTop = screen.getGuiTop();

        // Each visible row copies the same band from texture row 83 and stacks it downward from
        // BOTTOM_V. For example, with 3 rows the bands start at guiTop + 137, 155 and 173.
        for (int i = 0; i < view.visibleRows(); i++) {
            g.m_280218_(AbstractContainerScreen.f_97725_, guiLeft, guiTop + BOTTOM_V + i * BAND_H,
                    0, BAND_V, 176, BAND_H);
        }

        // The hotbar section, moved below the extra rows
        g.m_280218_(AbstractContainerScreen.f_97725_,
            guiLeft, guiTop + BOTTOM_V + view.shift(), 0, BOTTOM_V, 176, BOTTOM_H);

        // The layout is kept in the shared bar field so that the press and drag handlers test
        // against the exact rectangle drawn this frame.
        bar = ScrollBar.layout(guiLeft + view.barRight(), guiTop + view.trackTop(),
                view.trackHeight(), view.visibleRows(), view.rowCount(), view.offset());
        // Styles the bar by whether the mouse is over it and whether it is being dragged.
        ScrollBar.draw(g, bar, ScrollBar.hot(bar, mouseX, mouseY), held);
    }

    /** Draws a lock over every locked, empty extension slot in the visible rows. */
    private static void locks(GuiGraphics g, AbstractContainerScreen<?> screen,
                              ExtendedInventoryMenuBridge bridge, ExtendedInventoryView view) {
        var slots = screen.m_6262_().f_38839_;
        int first = bridge.teldavo$firstExtendedSlot();
        // Draws nothing when the first extension index is negative.
        if (first < 0) return;

        int guiLeft = screen.getGuiLeft();
        int guiTop = screen.getGuiTop();
        for (int r = 0; r < view.visibleRows(); r++) {
            // r is the row on screen and row is the extension row. For example, offset 2 with r 0
            // gives row 2, which is slot indices 18 to 26.
            int row = view.offset() + r;
            // Stops early when fewer rows remain below the offset than are visible.
            if (row >= view.rowCount()) break;
            for (int c = 0; c < 9; c++) {
                int k = row * 9 + c;
                // Only locked slots that exist in the list and whose m_6657_ is false get the
                // overlay.
                if (!view.isLocked(k) || first + k >= slots.size() || slots.get(first + k).m_6657_()) continue;

                int x = guiLeft + ExtendedInventoryView.slotX(k);
                // y sits one pixel below frameY, and the tint covers a 16 by 16 square from there.
                int y = guiTop + view.frameY(row) + 1;
                // Dark tint over the slot
                g.m_280509_(x, y, x + 16, y + 16, 0xB0101018);

                // Padlock: shackle, body and keyhole
                g.m_280509_(x + 5, y + 4, x + 11, y + 5, LOCK_GREY);
                g.m_280509_(x + 5, y + 4, x + 6, y + 8, LOCK_GREY);
                g.m_280509_(x + 10, y + 4, x + 11, y + 8, LOCK_GREY);
                // The body is 8 by 5 pixels below the shackle's two legs, and the keyhole is drawn
                // last so it sits on top of the body.
                g.m_280509_(x + 4, y + 8, x + 12, y + 13, LOCK_GREY);
                g.m_280509_(x + 7, y + 10, x + 9, y + 12, 0xFF101018);
            }
        }
    }

    /** Why an extension slot is locked: the level it opens at, or the setting that keeps it closed. */
    static Component lockedReason(int extendedIndex, int playerLevel) {
        // The extension index is offset by 27 before the opening level is looked up.
        int level = InventorySlots.levelToOpen(27 + extendedIndex,
            InventorySlots.alwaysOpenNow(), InventorySlots.perLevelNow());

        // A positive level produces the message with the required level and the player's current
        // level; any other result falls back to the setting message.
        if (level > 0) {
            return Component.m_237110_("screen.teldavo_config_ext.inventory.locked_level", level, playerLevel);
        }
        return Component.m_237115_("screen.teldavo_config_ext.inventory.locked_setting");
    }

    /**
     * Client-only Forge bus handlers. Each one catches any Throwable and discards it, so a failure
     * in the panel never reaches the event bus.
     */
    @Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class ClientHandler {

        private ClientHandler() {
        }

        @SubscribeEvent
        public static void onScreenSizing(ScreenEvent.Init.Pre event) {
            try {
                if (!(event.getScreen() instanceof InventoryScreen)) return;
                // Must run in the Pre event, the only point where a new image height still affects
                // where the window is placed.
                size((InventoryScreen) event.getScreen());
            } catch (Throwable anything) {
            }
        }

        @SubscribeEvent
        public static void onScreenInit(ScreenEvent.Init.Post event) {
            try {
                // reset runs for every screen, not only inventory screens, so input state from any
                // earlier screen is dropped.
                reset();
                present(event.getScreen());
                // Done after init because the recipe button exists only once the screen has added
                // its widgets.
                if ((event.getScreen() instanceof InventoryScreen)) nudgeRecipeButton((InventoryScreen) event.getScreen(), event.getListenersList());
            } catch (Throwable anything) {
            }
        }

        @SubscribeEvent
        public static void onExtendedInventoryPanelScreenClosing(ScreenEvent.Closing event) {
            try {
                reset();
                // Passing null marks the view as not presenting, which turns off the tooltip,
                // scroll and click handlers until the next render.
                present(null);
            } catch (Throwable anything) {
            }
        }

        @SubscribeEvent
        public static void onRenderBackground(ContainerScreenEvent.Render.Background event) {
            try {
                var screen = event.getContainerScreen();
                var bridge = bridgeOf(screen);
                if (bridge == null) return;

                // Runs every frame, so slot positions follow scrolling and item changes as they
                // happen.
                var view = sync(screen, bridge);

                if (!view.isShown()) {
                    // Clears the cached layout so the mouse handlers no longer see the last
                    // frame's bar.
                    bar = null;
                    return;
                }

                draw(event.getGuiGraphics(), screen, view, event.getMouseX(), event.getMouseY());
                // Called after draw so the lock overlays are painted over the bands.
                locks(event.getGuiGraphics(), screen, bridge, view);
            } catch (Throwable anything) {
            }
        }

        /** Shows the lock reason while the mouse is over a locked, empty extension slot. */
        @SubscribeEvent
        public static void onRenderPost(ScreenEvent.Render.Post event) {
            try {
                var bridge = bridgeOf(event.getScreen());
                if (bridge == null) return;

                // The cast holds because bridgeOf returns non-null only for an InventoryScreen.
                var screen = (InventoryScreen) event.getScreen();
                var view = bridge.teldavo$view();

                if (view == null || !view.isShown() || !view.isPresenting()) return;

                // slotAt takes coordinates relative to the window, and a negative result means no
                // extension slot.
                int k = view.slotAt(event.getMouseX() - screen.getGuiLeft(), event.getMouseY() - screen.getGuiTop());
                if (k < 0 || !view.isLocked(k)) return;

                var slots = screen.m_6262_().f_38839_;
                int first = bridge.teldavo$firstExtendedSlot();
                // Mirrors the checks in locks, so the tooltip appears only where a lock is drawn.
                if (first < 0 || first + k >= slots.size() || slots.get(first + k).m_6657_()) return;

                LocalPlayer player = Minecraft.m_91087_().f_91074_;
                // Shows level 0 when there is no local player.
                int level = player == null ? 0 : player.f_36078_;
                event.getGuiGraphics().m_280557_(
                    Minecraft.m_91087_().f_91062_, lockedReason(k, level), event.getMouseX(), event.getMouseY());
            } catch (Throwable anything) {
            }
        }

        /** Scrolls the extension rows when the wheel turns over them. */
        @SubscribeEvent(priority = EventPriority.HIGH)
        public static void onExtendedInventoryPanelMouseScrolled(ScreenEvent.MouseScrolled.Pre event) {
            try {
                var bridge = bridgeOf(event.getScreen());
                if (bridge == null) return;

                var screen = (InventoryScreen) event.getScreen();
                var view = bridge.teldavo$view();

                if (view == null || !view.isShown() || !view.isPresenting()) return;

                if (!view.contains(event.getMouseX() - screen.getGuiLeft(),
                    event.getMouseY() - screen.getGuiTop())) return;

                double delta = event.getScrollDelta();
                if (delta == 0) return;

                // A positive delta (wheel up) moves one row toward the top; any size of delta
                // counts as exactly one row.
                view.scrollBy(delta > 0 ? -1 : 1);
                // Cancelled so the screen does not also handle the scroll.
                event.setCanceled(true);
            } catch (Throwable anything) {
            }
        }

        /** Grabs the scroll bar on a left click and jumps to the clicked position. */
        @SubscribeEvent(priority = EventPriority.HIGH)
        public static void onExtendedInventoryPanelMousePressed(ScreenEvent.MouseButtonPressed.Pre event) {
            try {
                var bridge = bridgeOf(event.getScreen());
                if (bridge == null) return;

                var screen = (InventoryScreen) event.getScreen();
                var view = bridge.teldavo$view();

                if (view == null || !view.isShown() || !view.isPresenting()) return;

                double mouseX = event.getMouseX();
                double mouseY = event.getMouseY();

                // Only a left click (button 0) on the bar layout from the last draw is taken.
                if (event.getButton() != 0 || !ScrollBar.grabbed(bar, mouseX, mouseY)) return;

                held = true;
                // Marks the release of button 0 to be cancelled along with this press.
                swallowed = 0;
                view.scrollTo(ScrollBar.offsetAt(bar, mouseY));
                // Cancelled so the click does not reach the slots under the bar.
                event.setCanceled(true);
            } catch (Throwable anything) {
            }
        }

        @SubscribeEvent(priority = EventPriority.HIGH)
        public static void onExtendedInventoryPanelMouseDragged(ScreenEvent.MouseDragged.Pre event) {
            try {
                if (!held) return;

                var bridge = bridgeOf(event.getScreen());
                if (bridge == null) return;

                var view = bridge.teldavo$view();
                if (view == null) return;

                // Follows the mouse y against the last drawn bar layout for as long as held is
                // true.
                view.scrollTo(ScrollBar.offsetAt(bar, event.getMouseY()));
                event.setCanceled(true);
            } catch (Throwable anything) {
            }
        }

        /** Releases the scroll bar and swallows the release of a press the panel took. */
        @SubscribeEvent(priority = EventPriority.HIGH)
        public static void onExtendedInventoryPanelMouseReleased(ScreenEvent.MouseButtonReleased.Pre event) {
            try {
                // Ending a drag also clears swallowed, so the second check below is never reached
                // for this release.
                if (held && event.getButton() == 0) {
                    held = false;
                    swallowed = -1;
                    event.setCanceled(true);
                    return;
                }
                // Otherwise, a release of the swallowed button is cancelled once. -1 never
                // matches, since mouse button numbers are not negative.
                if (swallowed == event.getButton()) {
                    swallowed = -1;
                    event.setCanceled(true);
                }
            } catch (Throwable anything) {
            }
        }
    }
}
