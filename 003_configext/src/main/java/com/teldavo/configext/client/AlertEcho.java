/*
 * Receives alerts from hooks on the action bar, titles and toasts, holds them for a client tick,
 * then posts each one to the chat with a prefix and a tag. An alert is skipped if its kind is
 * switched off, if it matches a quiet word, if the chat already carried it, or if it was echoed
 * recently. The public entry points only queue work: WAITING holds action-bar and toast events
 * stamped with the current tick, and TITLE_WAIT only notes that a title is due. The end-of-tick
 * listener advances the counter and judges what has become due. The chat listener feeds system
 * lines into MEMORY as they arrive, so they are known before the held events are judged.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.configext.mixin.AdvancementToastAccessor;
import com.teldavo.configext.mixin.GuiTitleAccessor;
import com.teldavo.configext.mixin.SystemToastAccessor;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.client.GuiMessageTag;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.AdvancementToast;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.client.gui.components.toasts.Toast;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.ChatVisiblity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Copies alerts shown outside the chat (action bar, titles, toasts) into the
 * chat, unless the chat already carried the same line recently.
 *
 * <p>Events are held until the next client tick before they are judged, so a
 * chat line that arrives just after its toast still reaches the memory. A title
 * and its subtitle arrive as separate calls, so the title is judged once as a
 * whole a tick after its first part arrived.
 */
public final class AlertEcho {

    private AlertEcho() {
    }

    /** Colour of the tag that marks an echoed line in the chat. */
    private static final int MARK_COLOUR = 0xE0B050;

    /** Lines recently seen in the chat or already echoed. */
    private static final AlertEchoRules.Memory MEMORY = new AlertEchoRules.Memory();

    /** The events from this tick, judged at the next. */
    private static final AlertEchoRules.Waiting<Shown> WAITING = new AlertEchoRules.Waiting<>();

    /** The title whose parts may still be arriving. */
    private static final AlertEchoRules.TitleWait TITLE_WAIT = new AlertEchoRules.TitleWait();

    /**
     * Client tick counter, advanced only at the end of each client tick. Every queued event is
     * stamped with this value, so it can be held until the end of the following tick.
     */
    private static volatile long tick;

    /** The last title seen, used when the title cannot be read back from the GUI. */
    private static volatile Component lastTitle;

    /** One event, reduced to what survives it. */
    private record Shown(AlertEchoRules.Kind kind, Component text, String chatProbe) {}

    /**
     * A line the action bar carried.
     *
     * @param text What it said.
     */
    public static void actionBar(Component text) {
        // The switch is checked on arrival as well as when the event is judged, so events of a
        // disabled kind are never even queued.
        if (text == null || !wanted(AlertEchoRules.Kind.ACTION_BAR)) {
            return;
        }
        WAITING.add(new Shown(AlertEchoRules.Kind.ACTION_BAR, text, null), tick);
    }

    /**
     * A title. It is remembered and judged together with its subtitle once both
     * have had a tick to arrive.
     *
     * @param text The line.
     */
    public static void title(Component text) {
        if (text == null) {
            return;
        }
        // The title is saved before the switch is checked, so the fallback in titleLine holds the
        // newest title even if titles were switched off when it arrived.
        lastTitle = text;

        if (wanted(AlertEchoRules.Kind.TITLE)) {
            // Only the timing is queued. The text is read back from the GUI when the title is due,
            // so a subtitle that arrives later in the same tick is included.
            TITLE_WAIT.arrived(tick);
        }
    }

    /**
     * The words under a title. Kept only while a title is showing.
     *
     * @param text         The line.
     * @param titleShowing Whether a title is showing.
     */
    public static void subtitle(Component text, boolean titleShowing) {
        // A subtitle counts as a part only while a title is showing. If it arrives first, it can
        // start the wait itself. Its text is read from the GUI later, not from this argument.
        if (text != null && titleShowing && wanted(AlertEchoRules.Kind.TITLE)) {
            TITLE_WAIT.arrived(tick);
        }
    }

    /**
     * A toast being added. System toasts and advancement toasts are read through
     * their accessors; other toasts are ignored.
     *
     * @param toast The toast.
     */
    public static void toast(Toast toast) {
        if (toast == null || !wanted(AlertEchoRules.Kind.TOAST)) {
            return;
        }

        try {
            // A system notice joins its title with its message lines. A notice with neither gives
            // null and is not queued.
            if (toast instanceof SystemToast notice) {
                SystemToastAccessor accessor = (SystemToastAccessor) notice;
                Component line = joined(accessor.configExt$title(), lines(accessor.configExt$messageLines()));

                if (line != null) {
                    WAITING.add(new Shown(AlertEchoRules.Kind.TOAST, line, null), tick);
                }

                return;
            }

            // Toasts of any other type end here without being echoed.
            if (!(toast instanceof AdvancementToast)) {
                return;
            }

            Advancement advancement = ((AdvancementToastAccessor) toast).configExt$advancement();
            // Each step allows for a missing piece: if there is no advancement or no display info,
            // the echo ends quietly.
            DisplayInfo display = advancement == null ? null : advancement.m_138320_();

            if (display == null || display.m_14977_() == null) {
                return;
            }

            // The line is two of the display's text parts joined by a single space.
            MutableComponent line = display.m_14992_().m_15553_().m_6881_()
                .m_7220_(Component.m_237113_(" ")).m_7220_(display.m_14977_().m_6881_());
            // An advancement that announces itself in chat is matched against the
            // chat by its title alone.
            String probe = display.m_14996_() ? display.m_14977_().getString() : null;

            // The probe travels with the event; consider checks it against remembered chat lines
            // before the general duplicate check.
            WAITING.add(new Shown(AlertEchoRules.Kind.TOAST, line, probe), tick);
        } catch (Throwable ignored) {
            // An unreadable toast is simply not echoed.
        }
    }

    /**
     * A toast given as two parts, joined into one line.
     *
     * @param title   The first part.
     * @param message The second.
     */
    public static void toastWords(Component title, Component message) {
        if (!wanted(AlertEchoRules.Kind.TOAST)) {
            return;
        }

        // The two parts arrive already split, so nothing is queued when both are blank.
        Component line = joined(title, message);

        if (line != null) {
            WAITING.add(new Shown(AlertEchoRules.Kind.TOAST, line, null), tick);
        }
    }

    /** Forge bus listeners. */
    @Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class Events {

        private Events() {
        }

        /**
         * Advances the tick counter and judges whatever has become due.
         *
         * @param event The tick.
         */
        @SubscribeEvent
        public static void onAlertEchoTick(TickEvent.ClientTickEvent event) {
            // Only the END phase counts, so the counter moves once per client tick.
            if (event.phase != TickEvent.Phase.END) {
                return;
            }

            // Example: an event raised while the counter was 5 is not due when now is 5. It
            // becomes due at the next call, when now is 6, which gives a full tick for its chat
            // line to arrive.
            long now = tick;
            tick = now + 1L;

            List<Shown> due = WAITING.due(now);
            // TITLE_WAIT.due clears its wait when it fires, so each title is read and judged once,
            // even if it stays on screen.
            Shown title = TITLE_WAIT.due(now) ? titleLine() : null;

            if (due.isEmpty() && title == null) {
                return;
            }

            // Due events are dropped when nothing could be posted.
            if (!postable()) {
                return;
            }

            // Held events go first, in arrival order, then the title. If a toast and a title carry
            // the same key, only the first one is echoed.
            for (Shown shown : due) {
                consider(shown);
            }

            if (title != null) {
                consider(title);
            }
        }

        /**
         * Remembers system chat lines, so alerts the chat already carried are not
         * echoed again.
         *
         * @param event The message.
         */
        @SubscribeEvent(priority = EventPriority.LOWEST)
        public static void onAlertEchoChat(ClientChatReceivedEvent event) {
            // Only system lines are remembered, so player chat never suppresses an echo.
            if (!event.isSystem()) {
                return;
            }

            // The overlay is the action bar, which is echoed rather than remembered.
            if (event instanceof ClientChatReceivedEvent.System system && system.isOverlay()) {
                return;
            }

            Component message = event.getMessage();

            if (message == null) {
                return;
            }

            // Lines are stored by key with wall-clock millis. A later alert that differs only in
            // its numbers or formatting therefore still counts as carried.
            MEMORY.inChat(AlertEchoRules.key(message.getString()), Util.m_137550_());
        }
    }

    /**
     * Judges one event in a fixed order: switch, empty text, quiet words, chat probe, then the
     * duplicate check. Only the last step records anything, so events turned away earlier never
     * enter MEMORY.
     */
    private static void consider(Shown shown) {
        // The switch is checked again because the setting may have changed during the tick the
        // event waited.
        if (!wanted(shown.kind())) {
            return;
        }

        String words = AlertEchoRules.plain(shown.text().getString());

        if (words.isEmpty()) {
            return;
        }

        if (AlertEchoRules.quiet(words, quietWords())) {
            return;
        }

        long now = Util.m_137550_();

        // Only advancement toasts carry a probe. A remembered chat line whose key contains the
        // probe's key blocks the echo.
        if (shown.chatProbe() != null && MEMORY.chatHolds(AlertEchoRules.key(shown.chatProbe()), now)) {
            return;
        }

        // fresh also records the line. A line already remembered within the forget window, from
        // the chat or from an earlier echo, is dropped. Example: action-bar text repeated every
        // second is echoed once, then stays quiet while it keeps repeating, because each sighting
        // refreshes its time.
        if (!MEMORY.fresh(AlertEchoRules.key(words), now)) {
            return;
        }

        post(shown.text());
    }

    /**
     * Adds the prefixed line to the chat with a tag in MARK_COLOUR. It is only reached after
     * postable() has passed in the same tick.
     */
    private static void post(Component text) {
        Minecraft mc = Minecraft.m_91087_();

        // Prefixed and tagged, so an echoed line can be told apart from one the
        // game or a mod put in the chat itself.
        MutableComponent line = Component.m_237115_("configext.alert_echo.prefix")
            .m_130940_(ChatFormatting.DARK_GRAY).m_7220_(Component.m_237113_(" ")).m_7220_(text.m_6881_());

        GuiMessageTag mark = new GuiMessageTag(MARK_COLOUR, null,
            Component.m_237115_("configext.alert_echo.tag"), null);

        mc.f_91065_.m_93076_().m_240964_(line, null, mark);
    }

    /**
     * Whether a posted line would reach the player: there is a world, a player and
     * a GUI, and the chat is not hidden. The chat setting is read live.
     *
     * @return Whether anything posted now would be read by anyone.
     */
    private static boolean postable() {
        Minecraft mc = Minecraft.m_91087_();

        // Without a player, a level or a GUI there is no chat to add to.
        if (mc.f_91074_ == null || mc.f_91073_ == null || mc.f_91065_ == null) {
            return false;
        }

        try {
            // If the chat setting cannot be read, posting goes ahead rather than losing the alert.
            return mc.f_91066_.m_232090_().m_231551_() != ChatVisiblity.HIDDEN;
        } catch (Throwable unread) {
            return true;
        }
    }

    /**
     * The title and subtitle currently on screen, or the last title seen when
     * they cannot be read.
     *
     * @return The event, or {@code null} when there is nothing to read it out of.
     */
    private static Shown titleLine() {
        Component title = null;
        Component subtitle = null;

        try {
            GuiTitleAccessor gui = (GuiTitleAccessor) Minecraft.m_91087_().f_91065_;
            title = gui.configExt$title();
            subtitle = gui.configExt$subtitle();
        } catch (Throwable ignored) {
            // Falls back to the last title seen below.
        }

        // When the GUI gives no title, the last title the hook saw is used and any subtitle read
        // is dropped. A subtitle is therefore never joined to a title it was not read with.
        if (title == null) {
            title = lastTitle;
            subtitle = null;
        }

        Component line = joined(title, subtitle);
        // When both parts are blank the result is null, and the tick handler then has no title to
        // judge.
        return line == null ? null : new Shown(AlertEchoRules.Kind.TITLE, line, null);
    }

    /**
     * Joins two parts into one line, skipping blank ones.
     *
     * @return The line, or {@code null} when both parts are blank.
     */
    private static Component joined(Component first, Component second) {
        // Blank means empty or whitespace-only in the plain string, so styled but empty components
        // are skipped.
        boolean hasFirst = first != null && !first.getString().isBlank();
        boolean hasSecond = second != null && !second.getString().isBlank();

        if (!hasFirst && !hasSecond) {
            return null;
        }

        if (!hasSecond) {
            return first;
        }

        if (!hasFirst) {
            return second;
        }

        // Example: "Victory" and "Round 3" become "Victory - Round 3".
        return first.m_6881_().m_7220_(Component.m_237113_(AlertEchoRules.TITLE_JOIN))
            .m_7220_(second.m_6881_());
    }

    /**
     * The plain text of a toast's message lines, joined by spaces.
     *
     * @param lines The lines a system notice carries.
     * @return The words, or {@code null} when there were none.
     */
    private static Component lines(List<FormattedCharSequence> lines) {
        if (lines == null || lines.isEmpty()) {
            return null;
        }

        StringBuilder words = new StringBuilder();

        for (FormattedCharSequence line : lines) {
            // Null lines are skipped without adding a separator.
            if (line == null) {
                continue;
            }

            if (words.length() > 0) {
                words.append(' ');
            }

            // Each line's code points are copied in order and its styling is discarded. Returning
            // true keeps the visit going to the end of the line.
            line.m_13731_((index, style, codePoint) -> {
                words.appendCodePoint(codePoint);
                return true;
            });
        }

        // If the lines held no characters at all, the result is null, so joined falls back to the
        // title alone.
        return words.length() == 0 ? null : Component.m_237113_(words.toString());
    }

    /** Read live, so a change made in the config screen takes effect without the world being reopened. */
    private static boolean wanted(AlertEchoRules.Kind kind) {
        // Any failure while reading the config counts as off, so nothing is queued or echoed until
        // the switches can be read.
        try {
            return ExtendedConfig.ALERT_ECHO_ENABLED.get()
                && AlertEchoRules.echoes(kind,
                    ExtendedConfig.ALERT_ECHO_ACTION_BAR.get(),
                    ExtendedConfig.ALERT_ECHO_TITLES.get(),
                    ExtendedConfig.ALERT_ECHO_TOASTS.get());
        } catch (Throwable notReadYet) {
            return false;
        }
    }

    private static List<? extends String> quietWords() {
        try {
            // An empty list means nothing is silenced while the setting cannot be read.
            return ExtendedConfig.ALERT_ECHO_QUIET_WORDS.get();
        } catch (Throwable notReadYet) {
            return List.of();
        }
    }
}
