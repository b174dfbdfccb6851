/*
 * Runs a modal password prompt drawn on top of whatever screen is showing, and driven entirely
 * through Forge screen events rather than its own widget. Static fields hold the one open state,
 * the host screen it sits on, the typed characters and the note kind. The Events handlers route
 * key, character, click and render events to key, typedChar, click and draw, but only while
 * overThis confirms the host is still the current screen. A correct password unlocks DevAccess and
 * sends the held key to the server, and locking again sends a locked packet. Over the bare game it
 * installs a non-pausing Host screen and removes it again on close.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.config.DevAccess;
import com.teldavo.configext.config.DevAccessPacket;
import com.teldavo.configext.config.PastCeiling;

/**
 * A small password box in the middle of the screen, with one line to type into and a Lock button once
 * unlocked. It opens on Ctrl+Shift+` over the current screen, or over the game through a stand-in screen.
 * A wrong password leaves it open so the player can try again.
 *
 * The hit rectangles and key handling are kept apart from the drawing.
 */
public final class DevAccessBox {

    private DevAccessBox() {}

    // -------------------------------------------------------------------------------------------
    // Geometry. One small centred panel; the lock button sits in its bottom-right corner.
    // -------------------------------------------------------------------------------------------

    static final int WIDTH = 200;
    static final int HEIGHT = 80;
    /**
     * MARGIN is the inset of the title and note text and also the gap between the lock button and
     * the panel's bottom-right corner; the field's text starts at twice it.
     */
    static final int MARGIN = 10;
    static final int BUTTON_W = 60;
    static final int BUTTON_H = 20;

    /** Drawn above whatever is already there. */
    static final int LIFT = 500;

    // Whether the box is showing.
    private static boolean open = false;

    /** The screen under it, or a host it made over the game. Null when closed. */
    private static net.minecraft.client.gui.screens.Screen host = null;

    /** Whether {@link #host} is one WE created (a game-level host), so we tear it down on close. */
    private static boolean ownHost = false;

    /** What has been typed so far this visit. Cleared on open and on close, never stored. */
    private static final StringBuilder typed = new StringBuilder();

    /** The line under the field after a try. */
    enum Note { NONE, WRONG, WAIT, UNLOCKED, LOCKED }

    /**
     * Set on every open from the unlock and wait state, then changed by attempt and lockAgain;
     * close leaves it as it is, but the next openOver always overwrites it.
     */
    private static Note note = Note.NONE;

    /** The wrong-try counter and its wait. */
    private static final DevAccess.Tries TRIES = new DevAccess.Tries();

    // -------------------------------------------------------------------------------------------
    // The chord. Ctrl+Shift+` (Cmd also counts as Ctrl on macOS).
    // -------------------------------------------------------------------------------------------

    /** True on Ctrl+Shift+`. */
    static boolean opensOn(int key, int modifiers) {
        // Only the grave-accent key qualifies; the modifiers are then tested bit by bit, so extra
        // modifiers such as Alt held alongside still open the box.
        if (key != org.lwjgl.glfw.GLFW.GLFW_KEY_GRAVE_ACCENT) {
            return false;
        }
        // On macOS the Super bit stands in for Control; elsewhere Super alone does not count as
        // Ctrl.
        boolean ctrl = (modifiers & org.lwjgl.glfw.GLFW.GLFW_MOD_CONTROL) != 0
                || (net.minecraft.client.Minecraft.f_91002_
                && (modifiers & org.lwjgl.glfw.GLFW.GLFW_MOD_SUPER) != 0);
        boolean shift = (modifiers & org.lwjgl.glfw.GLFW.GLFW_MOD_SHIFT) != 0;
        return ctrl && shift;
    }

    public static boolean isOpen() { return open; }

    // -------------------------------------------------------------------------------------------
    // Opening and closing. The box sits on one screen; over the game it brings its own empty host
    // screen so the same screen events drive it there too.
    // -------------------------------------------------------------------------------------------

    static void openOver(net.minecraft.client.gui.screens.Screen screen) {
        open = true;
        host = screen;
        // ownHost comes from the screen's type, so openOver on any Host, not only the one made by
        // openOverGame, marks it for removal on close.
        ownHost = screen instanceof Host;
        typed.setLength(0);
        // A box reopened during a wait shows the countdown at once, and one reopened while
        // unlocked shows the unlocked line and the Lock button.
        note = DevAccess.unlocked() ? Note.UNLOCKED
                : (TRIES.waitLeft(net.minecraft.Util.m_137550_()) > 0 ? Note.WAIT : Note.NONE);
    }

    /** Open it over the running game. */
    static void openOverGame() {
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
        Host empty = new Host();
        // The host must be the current screen, because every handler acts only when the event's
        // screen is the recorded host.
        mc.m_91152_(empty);
        openOver(empty);
    }

    static void close() {
        // host and ownHost are copied before being reset, so the teardown below can still compare
        // against them.
        boolean wasOwn = ownHost;
        net.minecraft.client.gui.screens.Screen was = host;
        open = false;
        host = null;
        ownHost = false;
        typed.setLength(0);
        if (wasOwn) {
            net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
            // The Host is removed only if it is still current; a screen that has replaced it is
            // left alone.
            if (mc.f_91080_ == was) {
                mc.m_91152_(null);
            }
        }
    }

    /** True when this screen is the one the box sits on. Otherwise it has been replaced under us: close. */
    private static boolean overThis(net.minecraft.client.gui.screens.Screen screen) {
        // Besides answering, this closes the box when the event's screen differs from the host; it
        // resets the same fields as close but never calls setScreen, since that screen has already
        // gone.
        if (!open) {
            return false;
        }
        if (screen != host) {
            // The screen was replaced; the box goes with it and does not follow onto another screen.
            open = false;
            host = null;
            ownHost = false;
            typed.setLength(0);
            return false;
        }
        return true;
    }

    // -------------------------------------------------------------------------------------------
    // Typing
    // -------------------------------------------------------------------------------------------

    /** keyPressed: Enter tries (or closes once unlocked), Escape closes, Backspace deletes. */
    static void key(int keyCode) {
        // Only Escape, both Enter keys and Backspace act here; printable input arrives separately
        // through typedChar, and while unlocked Enter just closes because there is no field.
        switch (keyCode) {
            case org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE -> close();
            case org.lwjgl.glfw.GLFW.GLFW_KEY_ENTER, org.lwjgl.glfw.GLFW.GLFW_KEY_KP_ENTER -> {
                if (DevAccess.unlocked()) {
                    close();
                } else {
                    attempt();
                }
            }
            case org.lwjgl.glfw.GLFW.GLFW_KEY_BACKSPACE -> {
                // Without this guard Backspace on an empty line would call setLength with -1,
                // which throws.
                if (typed.length() > 0) {
                    typed.setLength(typed.length() - 1);
                }
            }
            default -> {
                // anything else: not typing, so nothing.
            }
        }
    }

    /**
     * charTyped: adds a printable character to the line, up to 40. Ignored while unlocked, while Ctrl is
     * held without Alt, and for control characters.
     */
    static void typedChar(char c) {
        if (DevAccess.unlocked()) {
            return; // unlocked has no field to type into: only Enter, Escape and the click do anything
        }
        // Ctrl together with Alt is let through, since AltGr reports as Ctrl+Alt on Windows and
        // produces real characters.
        if (net.minecraft.client.gui.screens.Screen.m_96637_()
                && !net.minecraft.client.gui.screens.Screen.m_96639_()) {
            return; // a chord is never typing
        }
        // Rejects control characters below space and DEL; anything above, including non-ASCII
        // letters, is accepted.
        if (c < ' ' || c == 127) {
            return; // a codepoint that is not a real character
        }
        // Characters past 40 are dropped silently; nothing tells the player the line is full.
        if (typed.length() >= 40) {
            return;
        }
        typed.append(c);
    }

    /** Check what was typed. The line is cleared whatever the verdict. */
    private static void attempt() {
        // Enter on an empty line does nothing: no try is counted and the note stays as it was.
        if (typed.length() == 0) {
            return;
        }
        String word = typed.toString();
        // The line is cleared before the check, so even a check that throws leaves no typed text
        // behind.
        typed.setLength(0);

        // The check goes in as a supplier together with the current time, so TRIES decides whether
        // to run it; only its verdict sets the note.
        DevAccess.Verdict v = TRIES.attempt(() -> DevAccess.opens(word), net.minecraft.Util.m_137550_());
        switch (v) {
            case OPENED -> {
                // The unlock is stored from DevAccess.key(word), and the server is then sent
                // DevAccess.heldKey() rather than the typed word.
                DevAccess.unlock(DevAccess.key(word));
                note = Note.UNLOCKED;
                // Keep the server in step.
                tellServer(new DevAccessPacket(DevAccess.heldKey()));
            }
            case WRONG -> note = Note.WRONG;
            case WAIT -> note = Note.WAIT;
            // Any other verdict leaves the note unchanged.
            default -> { }
        }
    }

    /** Put it back to locked. */
    static void lockAgain() {
        // Works whether or not the box is open; an open box stays open, showing LOCKED with an
        // empty field and no Lock button.
        DevAccess.lock();
        typed.setLength(0);
        note = Note.LOCKED;
        // Take it off the server too.
        tellServer(DevAccessPacket.locked());
    }

    /** Send to the server if we are on a world, quietly. A missing world or a torn-down channel is a no. */
    static void tellServer(DevAccessPacket packet) {
        try {
            // With no connection there is no world to tell, so nothing is sent; any failure,
            // including one from the channel, is swallowed so callers need no handling.
            if (net.minecraft.client.Minecraft.m_91087_().m_91403_() == null) {
                return;
            }
            PerkNetwork.CHANNEL.sendToServer(packet);
        } catch (Throwable ignored) {
            // quietly
        }
    }

    /**
     * Also give a change to the server, when connected to one that is not this game's own singleplayer
     * server and the setting lives on the server.
     *
     * <p>It is sent as a command on behalf of the player: an operator's change goes to the server as well,
     * and a plain player is told that only an operator can change the server's settings.
     *
     * <p>Never throws.
     */
    public static void alsoOnServer(String path, String plainValue) {
        try {
            net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
            if (mc.f_91074_ == null || mc.m_91091_()
                    || !PastCeiling.livesOnServer(path)) {
                return; // no world, our own server, or a setting that lives here and only here
            }
            // Permission level 2 is the vanilla operator level for commands; below it no command
            // goes out and the player only sees a warning.
            if (mc.f_91074_.m_8088_() >= 2) {
                // Path and value are joined with single spaces and no quoting; for path a.b and
                // value 3 this sends configext set a.b 3.
                mc.f_91074_.f_108617_.m_246623_("configext set " + path + " " + plainValue);
                NotificationSystem.showInfo(Localisation.ui("Sent to the server as well"));
            } else {
                NotificationSystem.showWarning(Localisation.ui(
                        "On a server only an operator can change the server's settings"));
            }
        } catch (Throwable ignored) {
            // quietly: the client side has already saved what it had
        }
    }

    // -------------------------------------------------------------------------------------------
    // Drawing. The hit rectangles and the note text are kept separate from the drawing itself.
    // -------------------------------------------------------------------------------------------

    /** What the line under the field says. */
    static String noteWords(Note kind, long waitLeft) {
        // The wait text is built once: WRONG with no wait left shows just the message and
        // otherwise both joined by a dash, while WAIT with nothing left gives an empty line.
        String wait = waitLeft > 0 ? waitWords(waitLeft) : "";
        return switch (kind) {
            case WRONG -> wait.isEmpty() ? Localisation.ui("Wrong password")
                    : Localisation.ui("Wrong password") + " - " + wait;
            case WAIT -> wait;
            case UNLOCKED -> Localisation.ui("Unlocked until you close the game");
            case LOCKED -> Localisation.ui("Locked");
            case NONE -> "";
        };
    }

    /** The line's colour. */
    private static int noteInk(Note kind) {
        return switch (kind) {
            case WRONG -> Theme.ERROR;
            case WAIT -> Theme.WARNING;
            case UNLOCKED -> Theme.SUCCESS;
            default -> Theme.TEXT_MUTED;
        };
    }

    /** The wait in whole seconds, rounded up and at least one. */
    private static String waitWords(long millis) {
        // Rounds up: 1001 ms gives (1001 + 999) / 1000 = 2 s and 1000 ms gives 1 s; the max
        // matters only for zero or negative input, which would otherwise give 0.
        long seconds = Math.max(1, (millis + 999) / 1000);
        return Localisation.ui("Wait {n} s").replace("{n}", String.valueOf(seconds));
    }

    /** The panel, centred. Returns {x, y, w, h}. */
    static int[] rect(int screenW, int screenH) {
        // Integer halving centres the panel: on a 427x240 screen it lands at (113, 80); a screen
        // narrower than WIDTH gives a negative x.
        return new int[]{(screenW - WIDTH) / 2, (screenH - HEIGHT) / 2, WIDTH, HEIGHT};
    }

    /** The lock-again button, bottom-right of the panel. */
    static int[] lockRect(int[] box) {
        // With the panel at (113, 80) the button sits at 113+200-10-60 = 243 and 80+80-10-20 =
        // 130, sized 60x20.
        return new int[]{
                box[0] + box[2] - MARGIN - BUTTON_W,
                box[1] + box[3] - MARGIN - BUTTON_H,
                BUTTON_W, BUTTON_H};
    }

    static boolean inside(int[] r, double x, double y) {
        // Half-open test: left and top edges count as inside, right and bottom edges do not, so
        // adjacent rectangles never both claim a pixel.
        return x >= r[0] && x < r[0] + r[2] && y >= r[1] && y < r[1] + r[3];
    }

    /**
     * A click outside the panel closes it. Inside, only the lock button answers, and only while unlocked.
     */
    static void click(int screenW, int screenH, double x, double y) {
        int[] box = rect(screenW, screenH);
        // Any click outside closes, and on a game-level Host that also drops back to the game.
        if (!inside(box, x, y)) {
            close();
            return;
        }
        // While locked a click inside does nothing here, yet the handler still consumes it.
        if (DevAccess.unlocked() && inside(lockRect(box), x, y)) {
            lockAgain();
        }
    }

    static void draw(net.minecraft.client.gui.GuiGraphics g, int screenW, int screenH,
                     int mouseX, int mouseY) {
        net.minecraft.client.gui.Font font = net.minecraft.client.Minecraft.m_91087_().f_91062_;
        int[] box = rect(screenW, screenH);
        int x = box[0], y = box[1];
        int inner = box[2] - MARGIN * 2;
        // Offset that centres a line of text (line height 9) in a 20-pixel row.
        int setA = (20 - (9 - 1)) / 2;
        // The field row starts 30 below the panel top, under the title; the locked note goes one
        // 20-pixel row lower at y + 56, inside the 80-pixel panel.
        int fieldY = y + 30;

        // Float it over everything drawn before it.
        g.m_280168_().m_85836_();
        // Raising z by LIFT puts the panel in front of widgets already drawn; popPose below
        // restores the matrix so later drawing is not lifted.
        g.m_280168_().m_252880_(0, 0, LIFT);

        KitStyle.panel(g, x, y, box[2], box[3]);
        KitStyle.title(g, font, Localisation.ui("Password"), x + MARGIN, y + MARGIN, inner);

        // The wait is read at draw time, so a WAIT or WRONG note counts down every frame without
        // any timer.
        String line = FitText.ellipsize(font, noteWords(note, TRIES.waitLeft(net.minecraft.Util.m_137550_())), inner);
        if (DevAccess.unlocked()) {
            g.m_280056_(font, line, x + MARGIN, fieldY + setA, noteInk(note), false);
            int[] lock = lockRect(box);
            KitStyle.button(g, font, lock[0], lock[1], lock[2], lock[3], Localisation.ui("Lock"),
                    true, false, inside(lock, mouseX, mouseY));
        } else {
            KitStyle.card(g, x + MARGIN, fieldY, inner, 20, false);
            // The password itself is never drawn: one asterisk per character plus a trailing
            // underscore as the caret, fitted 20 pixels narrower than the field.
            String dots = "*".repeat(typed.length()) + "_";
            g.m_280056_(font, FitText.ellipsize(font, dots, inner - 20), x + MARGIN * 2, fieldY + setA,
                    Theme.TEXT_PRIMARY, false);
            g.m_280056_(font, line, x + MARGIN, fieldY + 20 + setA, noteInk(note), false);
        }

        g.m_280168_().m_85849_();
    }

    /** A screen to stand in when the chord is pressed over the game, so there is a screen to hang on. */
    static final class Host extends net.minecraft.client.gui.screens.Screen {
        Host() {
            // An empty title; the Host draws nothing of its own, and the box appears on it through
            // the render event.
            super(net.minecraft.network.chat.Component.m_237119_());
        }

        @Override
        public boolean m_7043_() {
            // Returning false keeps a singleplayer game running while the box is open over it.
            return false;
        }
    }

    // -------------------------------------------------------------------------------------------
    // The events. Every callback catches Throwable, so a fault costs the box and never the game.
    // -------------------------------------------------------------------------------------------

    @net.minecraftforge.fml.common.Mod.EventBusSubscriber(
            modid = "teldavo_config_ext", value = net.minecraftforge.api.distmarker.Dist.CLIENT,
            bus = net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus.FORGE)
    public static final class Events {
        private Events() {}

        /** Over the game, with no screen or overlay showing: the chord opens the box on a host screen. */
        @net.minecraftforge.eventbus.api.SubscribeEvent
        public static void onDevAccessGameKey(net.minecraftforge.client.event.InputEvent.Key event) {
            try {
                // Only the first press counts, so key repeat while the chord is held does not
                // reopen the box.
                if (event.getAction() != org.lwjgl.glfw.GLFW.GLFW_PRESS) {
                    return;
                }
                var mc = net.minecraft.client.Minecraft.m_91087_();
                if (mc.f_91080_ != null || mc.m_91265_() != null) {
                    return; // a screen is handled by the screen events; nothing over the loading overlay
                }
                if (DevAccessBox.opensOn(event.getKey(), event.getModifiers())) {
                    DevAccessBox.openOverGame();
                }
            } catch (Throwable ignored) {
                // swallow
            }
        }

        /** Before the page handles its own keys, so Escape closes the box and keys go to the box and
         *  not the page behind it. */
        @net.minecraftforge.eventbus.api.SubscribeEvent(
                priority = net.minecraftforge.eventbus.api.EventPriority.HIGHEST)
        public static void onDevAccessScreenKey(
                net.minecraftforge.client.event.ScreenEvent.KeyPressed.Pre event) {
            try {
                // If the host was replaced, overThis closes the box and the key falls through to
                // the chord check, so the chord can open a fresh box over the new screen.
                if (DevAccessBox.overThis(event.getScreen())) {
                    DevAccessBox.key(event.getKeyCode());
                    event.setCanceled(true);
                    return;
                }
                // Not open yet: a chord over THIS screen opens the box over it.
                if (DevAccessBox.opensOn(event.getKeyCode(), event.getModifiers())) {
                    DevAccessBox.openOver(event.getScreen());
                    event.setCanceled(true);
                }
            } catch (Throwable ignored) {
                // swallow
            }
        }

        @net.minecraftforge.eventbus.api.SubscribeEvent(
                priority = net.minecraftforge.eventbus.api.EventPriority.HIGHEST)
        public static void onDevAccessScreenChar(
                net.minecraftforge.client.event.ScreenEvent.CharacterTyped.Pre event) {
            try {
                if (!DevAccessBox.overThis(event.getScreen())) {
                    return;
                }
                // Every character is consumed while open, even ones typedChar rejects, so none
                // reach the page behind.
                DevAccessBox.typedChar(event.getCodePoint());
                event.setCanceled(true);
            } catch (Throwable ignored) {
                // swallow
            }
        }

        @net.minecraftforge.eventbus.api.SubscribeEvent(
                priority = net.minecraftforge.eventbus.api.EventPriority.HIGHEST)
        public static void onDevAccessScreenClick(
                net.minecraftforge.client.event.ScreenEvent.MouseButtonPressed.Pre event) {
            try {
                if (!DevAccessBox.overThis(event.getScreen())) {
                    return;
                }
                var s = event.getScreen();
                // The screen's width and height are the scaled GUI size, the same space as the
                // mouse coordinates and the draw call, so rect gives matching hit areas.
                DevAccessBox.click(s.f_96543_, s.f_96544_, event.getMouseX(), event.getMouseY());
                event.setCanceled(true);
            } catch (Throwable ignored) {
                // swallow
            }
        }

        /** On joining a world, tell the server about a key still held. */
        @net.minecraftforge.eventbus.api.SubscribeEvent
        public static void onDevAccessLoggingIn(
                net.minecraftforge.client.event.ClientPlayerNetworkEvent.LoggingIn event) {
            try {
                // Only a held key is resent on joining; when locked nothing is sent.
                byte[] key = DevAccess.heldKey();
                if (key != null) {
                    DevAccessBox.tellServer(new DevAccessPacket(key));
                }
            } catch (Throwable ignored) {
                // swallow
            }
        }

        /** Drawn last, and fully caught: a bad draw closes the box rather than taking the screen with it. */
        @net.minecraftforge.eventbus.api.SubscribeEvent(
                priority = net.minecraftforge.eventbus.api.EventPriority.LOWEST)
        public static void onDevAccessScreenDraw(
                net.minecraftforge.client.event.ScreenEvent.Render.Post event) {
            try {
                // Render Post runs after the screen's own drawing, and LOWEST priority puts this
                // after other listeners, so the panel is drawn over them.
                if (!DevAccessBox.overThis(event.getScreen())) {
                    return;
                }
                var s = event.getScreen();
                DevAccessBox.draw(event.getGuiGraphics(), s.f_96543_, s.f_96544_, event.getMouseX(), event.getMouseY());
            } catch (Throwable problem) {
                DevAccessBox.close(); // fail closed: better than a stuck overlay
            }
        }
    }
}
