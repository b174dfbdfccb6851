/*
 * Ties the other mod's almanac screen to this mod's page in both directions, as client-side Forge
 * event handlers. On the almanac's Init.Post a button is placed in the first clear spot beside the
 * centred almanac frame, and the button, its screen and an adder for it are kept in static fields.
 * The render handler uses these to put the button back whenever the screen loses it, and the
 * closing handler clears them. Opening the page sets refreshOnReturn, which the almanac's next
 * build spends on a reflective update request.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.compat.SectsTidePacket;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Links Sects & Beasts' Beast Tide Almanac and this mod's page for it: a button on the almanac opens
 * the page, and a press on the page asks the server to open the almanac.
 */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SectsAlmanacLink {

    private SectsAlmanacLink() {}

    /** The tabs the almanac is offered on. */
    public static final List<String> TABS = List.of("Beast Tide", "Worlds", "Biomes and Hours");

    public static final String LABEL = "Almanac";

    // The almanac's size and least top edge, and the button's least width, height and padding.
    public static final int ALMANAC_W = 500;
    public static final int ALMANAC_H = 404;
    public static final int ALMANAC_LEAST_TOP = 2;
    public static final int LEAST_W = 60;
    public static final int H = 20;
    public static final int PAD = 20;

    private static Button shown;
    private static net.minecraft.client.gui.screens.Screen on;
    private static Consumer<GuiEventListener> addTo;

    /**
     * Set when the page is opened from the almanac, and spent on the almanac's next build, which
     * then asks for a fresh update.
     */
    private static volatile boolean refreshOnReturn;

    /** Whether this tab offers the almanac: only once the server takes changes at once. */
    public static boolean offers(String modId, String tab, SectsAlmanac.Status status) {
        // A null status offers nothing, and only the three states that send at once qualify.
        return "teldavo_sects".equals(modId) && tab != null && TABS.contains(tab)
                && status != null && status.sendsNow();
    }

    /**
     * Every place the button may stand, best first: right of the almanac at its top and at its
     * bottom, then left of it at its top and at its bottom.
     */
    public static List<int[]> spots(int screenW, int screenH, int w, int h) {
        // Example on an 854 by 480 screen with w 80 and h 20: the frame sits at left 177, top 38,
        // so right is 679, left is 95, top is 38 and bottom is 38 + 404 - 20 = 422.
        int[] win = window(screenW, screenH);
        int right = win[0] + win[2] + 2;
        int left = win[0] - 2 - w;
        int top = win[1];
        int bottom = win[1] + win[3] - h;
        List<int[]> out = new ArrayList<>();
        out.add(new int[]{right, top, w, h});
        out.add(new int[]{right, bottom, w, h});
        out.add(new int[]{left, top, w, h});
        out.add(new int[]{left, bottom, w, h});
        return out;
    }

    /** The almanac's centred frame, as {@code {left, top, width, height}}. */
    public static int[] window(int screenW, int screenH) {
        int left = (screenW - ALMANAC_W) / 2;
        // Only the top is held at ALMANAC_LEAST_TOP: a 400-high screen gives (400 - 404) / 2 = -2,
        // raised to 2, while a screen narrower than 500 leaves left negative.
        int top = Math.max(ALMANAC_LEAST_TOP, (screenH - ALMANAC_H) / 2);
        return new int[]{left, top, ALMANAC_W, ALMANAC_H};
    }

    /** Like {@link #offers}, reading the status itself; false when it cannot be read. */
    public static boolean offered(String modId, String tab) {
        // The same string checks as offers run before SectsBeastTide is touched.
        if (!"teldavo_sects".equals(modId) || tab == null || !TABS.contains(tab)) {
            return false;
        }
        try {
            // Any Throwable from reading the other mod's state, linkage errors included, turns
            // into false rather than reaching the caller.
            return SectsBeastTide.present() && offers(modId, tab, SectsBeastTide.status());
        } catch (Throwable unreadable) {
            return false;
        }
    }

    /** What the button that opens the almanac says. */
    public static String word() {
        return Localisation.or("configext.sects.almanac.open", LABEL);
    }

    /** Asks the server to open the almanac, then closes the screen that carried the click. */
    public static void press(Screen from) {
        UiSoundHelper.onTabClick();
        try {
            PerkNetwork.CHANNEL.sendToServer(SectsTidePacket.openAlmanac());
        } catch (Throwable notConnected) {
            // A packet into no connection is nothing the page can do about; the page stays open.
            return;
        }
        // After the send, so that a refusal to send keeps the page on screen.
        if (from != null) from.m_7379_();
    }

    /** Adds the settings button to the almanac once it is built, where there is room for it. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onSectsAlmanacInit(ScreenEvent.Init.Post event) {
        // At LOWEST priority this runs after other Init.Post handlers, so their widgets are
        // already on the screen when ScreenRoom.theirs looks at it.
        try {
            Screen screen = event.getScreen();
            if (screen == null) {
                return;
            }
            // Named rather than instanced, because the other mod's class only resolves when it is loaded.
            if (!"com.teldavo.sectaddon.client.screen.BeastAlmanacScreen".equals(screen.getClass().getName())) {
                return;
            }
            // The flag is cleared before refresh, so one page visit yields one update request even
            // if refresh fails.
            if (refreshOnReturn) {
                refreshOnReturn = false;
                refresh();
            }
            String label = Localisation.or("configext.sects.almanac.settings", "All Settings");
            // w is the label's measured value plus PAD, never under LEAST_W, and the same width
            // serves both the spot search and the button.
            int w = Math.max(LEAST_W, Minecraft.m_91087_().f_91062_.m_92895_(label) + PAD);

            int[] at = ScreenRoom.firstClear(spots(screen.f_96543_, screen.f_96544_, w, H),
                    ScreenRoom.theirs(screen, null),
                    ScreenRoom.margin(), screen.f_96543_, screen.f_96544_);

            // Forget any earlier button before placing this one.
            shown = null;
            on = null;
            addTo = null;

            // With no clear spot the fields stay null, so the render handler has nothing to
            // restore for this screen.
            if (at == null) {
                return;
            }

            Button button = Button.m_253074_(Component.m_237113_(label), b -> openPage(screen))
                    .m_257505_(Tooltip.m_257550_(Component.m_237113_(Localisation.or(
                            "configext.sects.almanac.settings.tip",
                            "The Config Extension's page for Sects & Beasts: the beast tide, its worlds, biomes and hours, its domains and its bounty board."))))
                    .m_252987_(at[0], at[1], w, H).m_253136_();

            event.addListener(button);

            shown = button;
            on = screen;
            // Keeps the event's addListener as a method reference so onSectsAlmanacFrame can
            // re-add the button after this event is over.
            addTo = ((ScreenEvent.Init) (Object) event)::addListener;
        } catch (Throwable e) {
            // A missing button is better than a broken screen.
        }
    }

    /** Puts the button back, in a free spot, when the almanac has lost it. */
    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void onSectsAlmanacFrame(ScreenEvent.Render.Pre event) {
        // Registered at HIGHEST with receiveCanceled, so it runs even when another handler cancels
        // the frame.
        try {
            net.minecraft.client.gui.screens.Screen screen = on;
            Button button = shown;
            Consumer<GuiEventListener> add = addTo;
            // Acts only on the screen that holds the button, and only while all three fields are
            // set by a successful init.
            if (screen == null || button == null || add == null || event.getScreen() != screen) {
                return;
            }
            // While the button is still among the screen's children nothing is done, so a placed
            // button is not moved each frame.
            if (screen.m_6702_().contains(button)) {
                return;
            }
            // The button itself is excluded from what counts as occupied, so its own old place
            // does not block it, and its built width and height are reused.
            int[] at = ScreenRoom.firstClear(spots(screen.f_96543_, screen.f_96544_, button.m_5711_(),
                    button.m_93694_()), ScreenRoom.theirs(screen, java.util.List.of(button)),
                    ScreenRoom.margin(), screen.f_96543_, screen.f_96544_);
            if (at == null) {
                return;
            }
            button.m_252865_(at[0]);
            button.m_253211_(at[1]);
            add.accept(button);
        } catch (Throwable e) {
            // A missing button is better than a broken frame.
        }
    }

    /** Forgets the button when its screen closes. */
    @SubscribeEvent
    public static void onSectsAlmanacClosed(ScreenEvent.Closing event) {
        // Only the closing of the screen that holds the button clears the fields; other screens
        // closing leave them.
        if (event.getScreen() == on) {
            shown = null;
            on = null;
            addTo = null;
        }
    }

    /** Opens this mod's beast tide page from the almanac; the almanac refreshes when it is built again. */
    static void openPage(net.minecraft.client.gui.screens.Screen from) {
        // Set before the screen switch, so the almanac's next Init.Post, whenever it comes,
        // triggers the refresh.
        refreshOnReturn = true;
        Minecraft.m_91087_().m_91152_(CustomConfigScreen.onSectsTidePage(from));
    }

    /** Calls the other mod's {@code sendUpdate} with no values. */
    static void refresh() {
        try {
            Class<?> network = Class.forName("com.teldavo.sectaddon.compat.tm.SpawnNetwork");
            // The two-parameter form is looked up on every call; false with an empty array carries
            // no values to the other mod.
            Method update = network.getMethod("sendUpdate", boolean.class, int[].class);
            update.invoke(null, false, new int[0]);
        } catch (Throwable gone) {
            // The other mod no longer offers this; nothing is refreshed.
        }
    }
}
