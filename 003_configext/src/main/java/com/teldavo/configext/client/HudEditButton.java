/*
 * Adds an edit button to the inventory screen on init when the overlay or HUD overrides are on,
 * and keeps that one button and its screen in static fields. The render hook places it again on
 * every frame of that same screen, and the closing hook forgets both. Pressing it opens the
 * overlay editor or the HUD editor, depending on OverlaySettings.on() at press time. spot works
 * out the position by testing candidate places against the other panels that ScreenRoom reports.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The edit button that appears beside the inventory.
 *
 * <p>Added as a real widget of the screen, and placed every frame in a spot clear of other mods'
 * panels, or hidden when there is none.
 */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class HudEditButton {

    public static final int WIDTH = 34;
    public static final int HEIGHT = 14;
    public static final int GAP = 2;

    /**
     * Only one button is tracked: a new inventory init replaces both fields, and they are cleared
     * only when that same screen closes.
     */
    private static Button shown;
    private static InventoryScreen on;

    private HudEditButton() {}

    /**
     * Lowest priority runs this after the other handlers of the init event, so their widgets are
     * already present when place first reads the panels.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        try {
            if (!(event.getScreen() instanceof InventoryScreen inv)) return;
            if (!OverlaySettings.on() && !ExtendedConfig.ENABLE_HUD_OVERRIDES.get()) return;

            // Built at the window's right edge first; place then moves or hides it before it is
            // added to the screen.
            Button button = Button.m_253074_(
                Component.m_237115_("screen.teldavo_config_ext.hud_edit.button"),
                b -> open(inv))
                .m_252987_(inv.getGuiLeft() + inv.getXSize() + GAP, inv.getGuiTop(), 34, 14)
                .m_253136_();

            place(inv, button);

            event.addListener(button);
            shown = button;
            on = inv;
        } catch (Throwable ignore) {
        }
    }

    /**
     * Other mods may move their panels while the inventory is open, so the button is placed again
     * every frame.
     */
    @SubscribeEvent
    public static void onHudEditButtonFrame(ScreenEvent.Render.Pre event) {
        try {
            // Frames of any other screen are ignored, so the tracked button is never moved for a
            // screen it does not belong to.
            if (shown == null || event.getScreen() != on) return;
            place(on, shown);
        } catch (Throwable ignore) {
        }
    }

    @SubscribeEvent
    public static void onHudEditButtonClosed(ScreenEvent.Closing event) {
        if (event.getScreen() == on) {
            shown = null;
            on = null;
        }
    }

    /**
     * Read the panels it would overlap and place the button in the first clear spot, or hide it when
     * there is none.
     */
    static void place(InventoryScreen inv, Button button) {
        int[] spot = spot(inv.getGuiLeft(), inv.getGuiTop(), inv.getXSize(),
            inv.f_96543_, inv.f_96544_, ScreenRoom.theirs(inv, List.of(button)), ScreenRoom.margin());
        // With no clear spot, f_93624_ is set false and the last position is kept; a later frame
        // with room sets it true again.
        button.f_93624_ = spot != null;
        if (spot == null) {
            return;
        }
        button.m_252865_(spot[0]);
        button.m_253211_(spot[1]);
    }

    /**
     * The places tried, in order: beside the window, then below each panel of theirs whose bottom lies
     * under the window's top, then on the other side.
     */
    public static int[] spot(int left, int top, int windowWidth, int screenW, int screenH, List<int[]> theirs,
                      int margin) {
        List<int[]> places = new java.util.ArrayList<>();
        // Candidates are 34 by 14, the same as WIDTH and HEIGHT. With left 100, width 176 and GAP
        // 2, the right column is at x 278.
        int right = left + windowWidth + GAP;
        places.add(new int[] {right, top, 34, 14});
        List<int[]> below = new java.util.ArrayList<>();
        for (int[] t : theirs) {
            // A panel at y 40 with height 60 and margin 10 offers y 110; only spots lower than the
            // window top are tried, in rising y order.
            int y = t[1] + t[3] + margin;
            if (y > top) {
                below.add(new int[] {right, y, 34, 14});
            }
        }
        below.sort((a, b) -> Integer.compare(a[1], b[1]));
        places.addAll(below);
        // The left side is tried last, at left minus GAP minus 34, e.g. x 64 for left 100.
        places.add(new int[] {left - GAP - 34, top, 34, 14});
        return ScreenRoom.firstClear(places, theirs, margin, screenW, screenH);
    }

    public static int[] spot(int left, int top, int windowWidth, int screenW, int screenH, List<int[]> theirs) {
        // Fills in a margin of 10.
        return spot(left, top, windowWidth, screenW, screenH, theirs, 10);
    }

    static void open(InventoryScreen from) {
        Minecraft.m_91087_().m_91152_(
            OverlaySettings.on() ? new OverlayEditScreen(from) : new HudEditScreen(from));
    }
}
