/*
 * Client-side Forge-bus handlers that deal with other building mods whose keys overlap ours.
 * present() finds which of SharedKeys.MODS are loaded and caches the result. A login sets pending,
 * and the next END tick that has a player and HUD posts a chat notice with a link. A left click on
 * that link inside the chat screen is intercepted and opens the config screen's building page.
 * While answering() holds, each key event, mouse button event and tick start runs quietTheirs,
 * which drains and releases the other mods' mappings that SharedKeys says clash with ours. All
 * state is static: the two caches and the noticed and pending flags.
 */
package com.teldavo.configext.builder;

import com.teldavo.configext.client.CustomConfigScreen;
import com.teldavo.configext.config.ExtendedConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

/**
 * The notice that another building mod shares our keys, and the silencing of
 * its keys where they overlap ours.
 *
 * <p>The notice is shown once per session, after the first login with such a
 * mod present; its link opens the building page of the config screen.
 */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BuilderPresence {

    private BuilderPresence() {
    }

    /** The command the link carries; a click on it is caught and opens the page instead. */
    static final String OPEN_PAGE =
            "/configext describe client.building.answerSharedKeys";

    /** Set once the notice has been shown. */
    private static boolean noticed;

    /** Set at login, cleared when the notice goes out on a later tick. */
    private static boolean pending;

    /**
     * Null until present() first runs; never reset afterwards.
     */
    private static List<String> present;

    /** The other mods' key mappings, found once and kept. */
    private static List<KeyMapping> theirs;

    /** The sharing mods that are loaded, computed once. */
    public static List<String> present() {
        if (present == null) {
            List<String> loaded = new ArrayList<>();
            ModList mods = ModList.get();
            // Only ids listed in SharedKeys.MODS are checked, and SharedKeys.present gets the
            // final say over the loaded ones.
            if (mods != null) for (String id : SharedKeys.MODS) {
                if (mods.isLoaded(id)) loaded.add(id);
            }
            present = SharedKeys.present(loaded);
        }
        return present;
    }

    /** The present mods' display names, comma-separated; the id stands in when no container is found. */
    public static String names() {
        StringBuilder out = new StringBuilder();
        for (String id : present()) {
            // For example, with ids a and b where only a has a container whose display name is A,
            // the result is "A, b".
            String name = ModList.get().getModContainerById(id)
                    .map(c -> c.getModInfo().getDisplayName())
                    .orElse(id);
            // A separator goes only between entries, so an empty list gives "".
            if (out.length() > 0) out.append(", ");
            out.append(name);
        }
        return out.toString();
    }

    /**
     * Whether we are taking our keys back: both the shared-keys option and
     * the builder itself must be on. Read each time rather than cached.
     */
    public static boolean answering() {
        // The config values may throw before the config is loaded; that counts as off, so the
        // banner uses the off text and quietTheirs does nothing.
        try {
            return ExtendedConfig.CLIENT_BUILDER_ANSWERS_SHARED_KEYS.get()
                    && ExtendedConfig.BUILDER_ENABLED.get();
        } catch (RuntimeException notLoaded) {
            // config not loaded yet: not answering
            return false;
        }
    }

    /** The banner text for the config screen, or null when no other building mod is present. */
    public static String banner() {
        if (present().isEmpty()) return null;
        String key = answering() ? "screen.teldavo_config_ext.building.presence"
                : "screen.teldavo_config_ext.building.presence_off";
        // The chosen key's text is filled with the mod names and flattened to a plain string with
        // getString().
        return Component.m_237110_(key, names()).getString();
    }

    /** Only a flag here; the message goes out from the tick once the player and HUD exist. */
    @SubscribeEvent
    public static void onBuildingPresenceJoin(ClientPlayerNetworkEvent.LoggingIn event) {
        // noticed is never cleared in this class, so later logins in the same run raise no second
        // notice.
        if (!noticed && !present().isEmpty()) pending = true;
    }

    @SubscribeEvent
    public static void onBuildingPresenceTick(TickEvent.ClientTickEvent event) {
        // Acts only in the END phase and only while a notice is waiting.
        if (event.phase != TickEvent.Phase.END || !pending) return;

        Minecraft mc = Minecraft.m_91087_();
        // If either is still null, pending stays set and the check repeats on later ticks.
        if (mc.f_91074_ == null || mc.f_91065_ == null) return;
        // Both flags change before the message is built, so the notice goes out at most once even
        // if building it fails.
        pending = false;
        noticed = true;

        // The text follows the answering state at the moment of sending, not at login.
        String key = answering() ? "message.teldavo_config_ext.builder.presence"
                : "message.teldavo_config_ext.builder.presence_off";
        MutableComponent button = Component.m_237115_(
                        "message.teldavo_config_ext.builder.presence_link")
                .m_130948_(Style.f_131099_
                        .m_131140_(ChatFormatting.GOLD)
                        .m_131162_(true)
                        .m_131142_(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, OPEN_PAGE))
                        .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_,
                                Component.m_237115_("message.teldavo_config_ext.builder.presence_hover"))));
        // The yellow notice and a space come first, then the styled link, all as one chat line.
        mc.f_91065_.m_93076_().m_93785_(Component.m_237110_(key, names())
                .m_130940_(ChatFormatting.YELLOW)
                .m_130946_(" ")
                .m_7220_(button));
    }

    /**
     * A left click on the notice's link in the chat screen: cancelled, and
     * the config screen's building page opened instead.
     */
    @SubscribeEvent
    public static void onBuildingNoticeClick(ScreenEvent.MouseButtonPressed.Pre event) {
        // Only a left button press (button 0) while the chat screen is open is looked at.
        if (event.getButton() != 0 || !(event.getScreen() instanceof ChatScreen)) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91065_ == null) return;

        // Style of the chat text under the pointer; when nothing is there, click stays null and
        // the event is let through.
        Style style = mc.f_91065_.m_93076_().m_93800_(event.getMouseX(), event.getMouseY());
        ClickEvent click = style == null ? null : style.m_131182_();
        // Any other clickable chat text is left to its normal handling.
        if (click == null || !OPEN_PAGE.equals(click.m_130623_())) return;

        // Cancelling keeps the chat screen from acting on the click, so the command is not placed
        // in the input box; the config page opens instead.
        event.setCanceled(true);
        mc.m_91152_(CustomConfigScreen.onBuildingPage(null));
    }

    /** Silences their overlapping keys on every key event. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onSharedKeysKey(InputEvent.Key event) {
        // Highest priority puts this ahead of other listeners on the same event.
        quietTheirs();
    }

    /** Silences their overlapping keys on every mouse button event. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onSharedKeysMouse(InputEvent.MouseButton.Post event) {
        // Runs on the Post event, after the mouse button has been handled.
        quietTheirs();
    }

    /** Silences their overlapping keys at the start of every client tick. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onSharedKeysTick(TickEvent.ClientTickEvent event) {
        // Only the START phase, so clashing keys are released before the rest of the tick reads
        // them.
        if (event.phase == TickEvent.Phase.START) quietTheirs();
    }

    /**
     * For each of their keys that SharedKeys says to quiet against one of
     * ours, drains its pending clicks and releases it.
     */
    static void quietTheirs() {
        // Does nothing when no sharing mod is loaded or the option or builder is off.
        if (present().isEmpty() || !answering()) return;
        KeyMapping[] ours = BuilderKeys.all();
        for (KeyMapping key : theirKeys()) {
            for (KeyMapping mine : ours) {
                // all() holds nulls before registration; those are skipped.
                if (mine == null) continue;
                // an unbound key never counts as the same key as another
                boolean unbound = mine.m_90862_() || key.m_90862_();
                // A key that is unbound on either side never counts as a match; the same-key check
                // runs only when both are bound.
                if (SharedKeys.quiets(true, true, unbound, !unbound && mine.m_90850_(key))) {
                    // Each call uses up one pending click, so the loop ends once none remain.
                    while (key.m_90859_()) { }
                    // Released as well, so a held key also stops reading as down.
                    key.m_7249_(false);
                    // One match is enough to silence this key; the remaining mappings of ours are
                    // not checked.
                    break;
                }
            }
        }
    }

    /** The player's key mappings that belong to the other mods, found once and kept. */
    private static List<KeyMapping> theirKeys() {
        // After the first full scan the list is reused, so mappings added later are never seen.
        if (theirs != null) return theirs;
        Minecraft mc = Minecraft.m_91087_();
        // With no options yet, an empty list is returned without caching, so a later call scans
        // again.
        if (mc.f_91066_ == null) return List.of();
        List<KeyMapping> found = new ArrayList<>();
        for (KeyMapping key : mc.f_91066_.f_92059_)
            if (key != null && SharedKeys.isTheirs(key.m_90860_(), present())) found.add(key);
        return theirs = found;
    }
}
