/*
 * Opens the tablet's game from three triggers: a tablet use through openFromTablet, the open key
 * ticked with no screen shown, and the open key pressed inside a container screen. All three meet
 * in open. The OPENING flag lets only one worker at a time set out and open the file. The worker's
 * outcome is posted back to the game thread, where tell turns it into a chat line. The tick
 * handler clears useHeld so a later tablet use can open again, and both key handlers read
 * TabletKeys.OPEN, which stays null until the mapping is registered.
 */
package com.teldavo.configext.tablet;

import com.teldavo.configext.TeldavoConfigExt;

import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The client side of the jade tablet.
 *
 * <p>Using the tablet or pressing the open key calls {@link #open()}, which sets the game out in
 * the config folder and hands it to the operating system's browser.
 */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TabletClient {

    /**
     * Holds only static handlers and state; never instantiated.
     */
    private TabletClient() {
    }

    /**
     * True while a worker is setting out and opening the game.
     *
     * <p>Set before the worker runs and cleared inside its {@code finally}, so a second request
     * made meanwhile is dropped.
     */
    private static final AtomicBoolean OPENING = new AtomicBoolean();

    /** True after the tablet was used, until the use key is released. */
    private static boolean useHeld;

    /**
     * Opens the game from the tablet's use.
     *
     * <p>Holding the use key opens it once; it can open again only after the key is released.
     */
    public static void openFromTablet() {
        // A repeated use while the flag is set returns here, and only the tick handler resets it,
        // so one hold makes at most one call to open.
        if (useHeld) {
            return;
        }
        // Set before open, so the hold counts as used even when open drops the request because a
        // worker is already busy.
        useHeld = true;
        open();
    }

    /**
     * Sets the game out on the disk and opens it in the operating system's browser.
     *
     * <p>The file work runs on the IO pool; only the chat message comes back to the game thread.
     */
    public static void open() {
        // compareAndSet checks and claims in one step: of two racing callers only the one that
        // flips false to true goes on, and the other returns with no message.
        if (!OPENING.compareAndSet(false, true)) {
            return;
        }
        // Captured here so the worker can post its result back through mc.execute.
        Minecraft mc = Minecraft.m_91087_();
        Util.m_183992_().execute(() -> {
            // If ensure succeeds but openInBrowser throws, both file and failed end up set, which
            // tell treats as a failure.
            Path file = null;
            Throwable failed = null;
            try {
                file = TaoGameFile.ensure();
                openInBrowser(file);
            } catch (Throwable anything) {
                failed = anything;
            } finally {
                // Cleared before the chat line is queued, so a new request can start as soon as
                // the file work is over.
                OPENING.set(false);
            }
            // Copied into effectively final locals because the lambda cannot capture file and
            // failed, which are reassigned above.
            Path opened = file;
            Throwable why = failed;
            // tell works with the chat, so it runs on the game thread rather than on the worker.
            mc.execute(() -> tell(opened, why));
        });
    }

    /**
     * Hands the game to the operating system to open.
     *
     * @param file the unpacked game
     */
    static void openInBrowser(Path file) {
        // Runs on the worker inside open; whatever it throws ends in tell's last branch, logged as
        // a failure to set out.
        Util.m_137581_().m_137644_(file.toFile());
    }

    /**
     * Tells the chat what the tablet did; on success the message carries a clickable file name.
     *
     * @param file where the game was set out, or {@code null} when it could not be
     * @param failed why it could not, when it could not
     */
    private static void tell(Path file, Throwable failed) {
        Component line;
        // Success needs both conditions, so a file that was set out but could not be opened still
        // reports a failure.
        if (failed == null && file != null) {
            // The link shows only the name, e.g. game.html, while its click action carries the
            // full absolute path of the copy.
            Component link = Component.m_237113_(file.getFileName().toString())
                    .m_130940_(ChatFormatting.UNDERLINE)
                    .m_130938_(style -> style.m_131142_(new ClickEvent(
                            ClickEvent.Action.OPEN_FILE, file.toAbsolutePath().toString())));
            line = Component.m_237110_("message.teldavo_config_ext.tablet.opened", link);
        } else if (failed instanceof TaoGameFile.NotCarried) {
            TeldavoConfigExt.LOGGER.warn("[{}] Dao of the Nine Heavens could not be opened: {}",
                    "teldavo_config_ext", failed.getMessage());
            line = Component.m_237115_("message.teldavo_config_ext.tablet.not_carried");
        } else {
            // String.valueOf logs the throwable's class together with its message.
            TeldavoConfigExt.LOGGER.warn(
                    "[{}] Dao of the Nine Heavens could not be set out in the config folder: {}",
                    "teldavo_config_ext", String.valueOf(failed));
            line = Component.m_237115_("message.teldavo_config_ext.tablet.failed");
        }

        Minecraft mc = Minecraft.m_91087_();
        // When this field is null the line is dropped without error, so a result arriving at such
        // a time is lost.
        if (mc.f_91074_ != null) {
            mc.f_91074_.m_5661_(line, false);
        }
    }

    /**
     * Clears the tablet's hold once the use key is released, and opens the game when the open key
     * was clicked with no screen shown.
     *
     * @param event the tick
     */
    @SubscribeEvent
    public static void onJadeTabletClientTick(TickEvent.ClientTickEvent event) {
        // The tick event fires in more than one phase; acting only on END keeps the work to once
        // per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // Polled each tick rather than driven by an event, so re-arming openFromTablet can lag the
        // release by up to one tick.
        if (useHeld && !mc.f_91066_.f_92095_.m_90857_()) {
            useHeld = false;
        }
        KeyMapping key = TabletKeys.OPEN;
        // OPEN is null until TabletKeys registers the mapping; ticks before that do nothing.
        if (key == null) {
            return;
        }
        // If the loop runs more than once in a tick, open is called each time, but OPENING lets
        // only the first start a worker.
        while (key.m_90859_()) {
            // Shown screens are left to onJadeTabletScreenKey, which covers only container
            // screens; in any other screen this path opens nothing.
            if (mc.f_91080_ == null && mc.f_91074_ != null) {
                open();
            }
        }
    }

    /**
     * Opens the game when the open key is pressed in a container screen, unless a text box there
     * has the focus. The key press is then kept from the screen.
     *
     * @param event the key, before the screen sees it
     */
    @SubscribeEvent
    public static void onJadeTabletScreenKey(ScreenEvent.KeyPressed.Pre event) {
        KeyMapping key = TabletKeys.OPEN;
        // A null mapping means registration has not happened yet.
        if (key == null || key.m_90862_()) {
            return;
        }
        Screen screen = event.getScreen();
        // Only container screens are handled; every other screen keeps the key.
        if (!(screen instanceof AbstractContainerScreen<?>)) {
            return;
        }
        // Matches the pressed key code and scan code against the mapping, so a rebound key follows
        // the player's choice.
        if (!key.m_90832_(event.getKeyCode(), event.getScanCode())) {
            return;
        }
        // Checked after the key match, so a focused text box still gets the keystroke.
        if (typing(screen)) {
            return;
        }
        open();
        // Cancelling the Pre event keeps the screen from also acting on the same press.
        event.setCanceled(true);
    }

    /**
     * Whether a text box in this screen holds the focus.
     *
     * @param screen the open screen
     * @return {@code true} when a key press here belongs to whoever is typing
     */
    private static boolean typing(Screen screen) {
        // Returns at the first focused EditBox; a screen with none, or none focused, returns false
        // and lets the key open the game.
        for (GuiEventListener child : screen.m_6702_()) {
            if (child instanceof EditBox box && box.m_93696_()) {
                return true;
            }
        }
        return false;
    }
}
