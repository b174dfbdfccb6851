/*
 * Draws the Cultivation World theme through CultivationKit and falls back when that kit cannot be
 * used. Each drawing method first checks painting() or offered(), then calls the kit. It returns
 * true or a Button when the kit drew, and false or null when the caller must draw its own way. A
 * LinkageError from the kit goes to failed(), which sets the shared broken flag, so offered() is
 * false from then on and every later call takes the fallback path. Rules holds the pure decisions,
 * with the version and the broken flag passed in as arguments.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.BaseMod;
import com.teldavo.configext.BaseModVersion;
import com.teldavo.configext.TeldavoConfigExt;
import com.teldavo.configext.config.ThemeDefault;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public final class CultivationLook {
    private CultivationLook() {}

    /**
     * Theme shown in place of CULTIVATION_WORLD whenever the kit is not offered; it is also named
     * in the one-time warning.
     */
    public static final Theme.ThemeId FALLBACK = Theme.ThemeId.PORCELAIN_BLUE_WHITE;

    /**
     * Only failed() sets this, and nothing here clears it, so a single kit failure turns offered()
     * false for the rest of the run.
     */
    private static volatile boolean broken;
    /**
     * Keeps the warning in failed() to one log line, however many draw calls fail afterwards.
     */
    private static volatile boolean told;

    public static final int PLATE = 0xE0213A61;

    /**
     * All three conditions must hold: the base mod is present, its version is on the kit line, and
     * no kit call has failed yet.
     */
    public static boolean offered() {
        return BaseMod.isPresent() && Rules.offered(BaseModVersion.version(), broken);
    }

    public static boolean painting() {
        return Theme.current == Theme.ThemeId.CULTIVATION_WORLD && offered();
    }

    /**
     * For example, CULTIVATION_WORLD chosen while offered() is false yields FALLBACK; any other
     * choice is returned unchanged.
     */
    public static Theme.ThemeId paintedFor(Theme.ThemeId chosen) {
        return Rules.painted(chosen, offered());
    }

    public static String defaultThemeId() {
        return Rules.defaultThemeId(BaseModVersion.version());
    }

    /**
     * Areas of 2 pixels or less in either direction are refused, so the caller draws them itself.
     */
    public static boolean panel(GuiGraphics g, int x, int y, int w, int h) {
        if (!painting() || w <= 2 || h <= 2) {
            return false;
        }
        try {
            CultivationKit.panel(g, x, y, w, h);
            return true;
        } catch (LinkageError e) {
            failed("panel", e);
            return false;
        }
    }

    public static boolean title(GuiGraphics g, Font font, String text, int x, int y, int maxW) {
        if (!painting() || font == null || text == null) {
            return false;
        }
        try {
            CultivationKit.title(g, font, Component.m_237113_(text), x, y, maxW);
            return true;
        } catch (LinkageError e) {
            failed("title", e);
            return false;
        }
    }

    public static boolean card(GuiGraphics g, int x, int y, int w, int h, boolean strong) {
        if (!painting() || w <= 2 || h <= 2) {
            return false;
        }
        try {
            CultivationKit.card(g, x, y, w, h, strong);
            return true;
        } catch (LinkageError e) {
            failed("card", e);
            return false;
        }
    }

    /**
     * A null label is sent as an empty string rather than refused; only a null font or a size of 4
     * or less makes the caller draw.
     */
    public static boolean button(GuiGraphics g, Font font, int x, int y, int w, int h, String label,
                                 boolean rowDone, boolean featured, boolean hovered) {
        if (!painting() || font == null || w <= 4 || h <= 4) {
            return false;
        }
        try {
            CultivationKit.button(g, font, x, y, w, h,
                    Component.m_237113_(label == null ? "" : label),
                    rowDone, featured, hovered);
            return true;
        } catch (LinkageError e) {
            failed("button", e);
            return false;
        }
    }

    /**
     * geo must hold at least five entries. geo[1] + geo[2] becomes the third kit argument,
     * followed by a fixed 6, then geo[3] and geo[4]. Only LinkageError is caught, so a shorter
     * array throws out of this method.
     */
    public static boolean scrollbar(GuiGraphics g, int[] geo) {
        if (!painting() || geo == null) {
            return false;
        }
        try {
            CultivationKit.scrollbar(g, geo[0], geo[1], geo[1] + geo[2], 6, geo[3], geo[4]);
            return true;
        } catch (LinkageError e) {
            failed("scroll bar", e);
            return false;
        }
    }

    /**
     * Checks offered() rather than painting(), so this scroll bar uses the kit whatever theme is
     * selected.
     */
    public static boolean cardScrollbar(GuiGraphics g, int[] geo) {
        if (geo == null || !offered()) {
            return false;
        }
        try {
            CultivationKit.scrollbar(g, geo[0], geo[1], geo[1] + geo[2], 6, geo[3], geo[4]);
            return true;
        } catch (LinkageError e) {
            failed("origin card scroll bar", e);
            return false;
        }
    }

    public static boolean starterSlot(Object kitCard, GuiGraphics g, int x, int y) {
        if (kitCard == null || !offered()) {
            return false;
        }
        try {
            CultivationKit.starterSlot(kitCard, g, x, y);
            return true;
        } catch (LinkageError e) {
            failed("origin card slot", e);
            return false;
        }
    }

    /**
     * Callers must handle null, which comes back both when the kit is not offered and when the kit
     * call fails.
     */
    public static Button cardButton(int x, int y, int w, int h, Component label, Button.OnPress onPress) {
        if (!offered()) {
            return null;
        }
        try {
            return CultivationKit.cardButton(x, y, w, h, label, onPress);
        } catch (LinkageError e) {
            failed("origin card button", e);
            return null;
        }
    }

    public static int plate(int classicFill) {
        return painting() ? PLATE : classicFill;
    }

    /**
     * Tries a kit panel over the whole area; when that returns false, the GuiGraphics call paints
     * the same rectangle with classicFill instead.
     */
    public static void ground(GuiGraphics g, int w, int h, int classicFill) {
        if (!panel(g, 0, 0, w, h)) {
            g.m_280509_(0, 0, w, h, classicFill);
        }
    }

    static void failed(String what, Throwable cause) {
        // broken is set before the repaint, so any offered() check made during
        // Theme.repaintIfKitLost already sees the kit as lost.
        broken = true;
        if (!told) {
            told = true;
            TeldavoConfigExt.LOGGER.warn("[{}] The cultivation mod's interface kit could not be reached ({}: {}). Cultivation World is drawn as {} from now on; nothing else changes.",
                    "teldavo_config_ext", what, cause, FALLBACK.displayName);
        }
        // Any error from the repaint is swallowed, so a draw call that hit a kit failure still
        // returns normally to its caller.
        try {
            Theme.repaintIfKitLost();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Takes every input as an argument and reads no shared state, so these decisions can be
     * evaluated without the base mod loaded.
     */
    public static final class Rules {
        private Rules() {}

        public static boolean offered(String version, boolean broken) {
            return !broken && ThemeDefault.kitLine(version);
        }

        public static Theme.ThemeId painted(Theme.ThemeId chosen, boolean offered) {
            return chosen == Theme.ThemeId.CULTIVATION_WORLD && !offered ? FALLBACK : chosen;
        }

        public static String defaultThemeId(String version) {
            return ThemeDefault.forVersion(version);
        }
    }
}
