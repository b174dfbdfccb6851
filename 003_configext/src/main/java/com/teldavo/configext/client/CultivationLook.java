/*
 * Routes the mod's screen painting to the cultivation mod's kit through CultivationKit, falling
 * back to KitStyle or to the caller's own drawing. painting() requires the Cultivation World theme
 * and offered(). offered() requires the base mod, a version on a kit line, and no earlier failure.
 * Each wrapper catches LinkageError and calls failed. failed sets broken, logs once and asks Theme
 * to repaint. From then on offered() is false, so every wrapper returns false or null without
 * touching the kit again. Rules holds the decisions that need no running game, so they can be
 * checked alone.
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

/**
 * Paints our own screens with the cultivation mod's interface kit when the Cultivation World
 * theme is chosen and the kit is available.
 *
 * <p>Where {@link KitStyle} only imitates the kit's look, this calls the kit itself, through
 * {@link CultivationKit}. The first {@link LinkageError} from a kit call latches the kit off,
 * is logged once, and Cultivation World is drawn as {@link #FALLBACK} from then on.
 */
public final class CultivationLook {

    private CultivationLook() {}

    /** The theme drawn instead of Cultivation World when the kit cannot be used. */
    public static final Theme.ThemeId FALLBACK = Theme.ThemeId.PORCELAIN_BLUE_WHITE;

    /** Latched the first time a kit call fails to link; after that the kit is no longer offered. */
    private static volatile boolean broken;
    /**
     * Set with the first warning, so later failures are not logged again.
     */
    private static volatile boolean told;

    /** Whether the kit can be used: the base mod is present, its version is on a kit line, and nothing has failed. */
    public static boolean offered() {
        // The presence check runs first, so the version is read only when the base mod is there.
        return BaseMod.isPresent() && Rules.offered(BaseModVersion.version(), broken);
    }

    /** The plate colour used while painting. */
    public static final int PLATE = 0xE0213A61;

    /** Whether Cultivation World is the current theme and the kit is offered. */
    public static boolean painting() {
        return Theme.current == Theme.ThemeId.CULTIVATION_WORLD && offered();
    }

    /** The theme actually painted for the chosen one. */
    public static Theme.ThemeId paintedFor(Theme.ThemeId chosen) {
        // For example, with Cultivation World chosen and the kit not offered, PORCELAIN_BLUE_WHITE
        // is painted; any other choice passes through unchanged.
        return Rules.painted(chosen, offered());
    }

    /** The default theme id for the installed base mod's version. */
    public static String defaultThemeId() {
        return Rules.defaultThemeId(BaseModVersion.version());
    }

    /**
     * Paints a panel with the kit. {@code false} means nothing was painted — not painting, too
     * small, or the kit failed — and the caller paints its own.
     */
    public static boolean panel(GuiGraphics g, int x, int y, int w, int h) {
        // A width or height of 2 or less returns false with nothing painted.
        if (!painting() || w <= 2 || h <= 2) return false;
        try {
            CultivationKit.panel(g, x, y, w, h);
            return true;
        } catch (LinkageError e) {
            failed("panel", e);
            return false;
        }
    }

    public static boolean title(GuiGraphics g, Font font, String text, int x, int y, int maxW) {
        if (font == null || text == null) return false;
        // When not painting, the answer comes from KitStyle, so false here does not always mean a
        // failure.
        if (!painting()) return KitStyle.title(g, font, text, x, y, maxW);
        try {
            CultivationKit.title(g, font, Component.m_237113_(text), x, y, maxW);
            return true;
        } catch (LinkageError e) {
            failed("title", e);
            return false;
        }
    }

    public static boolean card(GuiGraphics g, int x, int y, int w, int h, boolean selected) {
        if (w <= 2 || h <= 2) return false;
        if (!painting()) return KitStyle.card(g, x, y, w, h, selected);
        try {
            CultivationKit.card(g, x, y, w, h, selected);
            return true;
        } catch (LinkageError e) {
            failed("card", e);
            return false;
        }
    }

    public static boolean button(GuiGraphics g, Font font, int x, int y, int w, int h,
                                 String label, boolean active, boolean primary, boolean hovered) {
        // Sizes of 4 or less return false. A null label reaches the kit as an empty string, while
        // KitStyle is given the raw label.
        if (font == null || w <= 4 || h <= 4) return false;
        if (!painting()) return KitStyle.button(g, font, x, y, w, h, label, active, primary, hovered);
        try {
            CultivationKit.button(g, font, x, y, w, h, Component.m_237113_(label == null ? "" : label),
                    active, primary, hovered);
            return true;
        } catch (LinkageError e) {
            failed("button", e);
            return false;
        }
    }

    /** The kit's scroll bar while painting, or {@code false} so the caller draws its own. */
    public static boolean scrollbar(GuiGraphics g, int[] bar) {
        if (!painting() || bar == null) return false;
        try {
            // bar must hold at least five ints: bar[0], then bar[1] as the top, with bar[1] +
            // bar[2] as the bottom; bar[3] and bar[4] go through as they are. For example {10, 20,
            // 100, a, b} spans y 20 to 120. The constant 6 is passed for every call.
            CultivationKit.scrollbar(g, bar[0], bar[1], bar[1] + bar[2], 6, bar[3], bar[4]);
            return true;
        } catch (LinkageError e) {
            failed("scroll bar", e);
            return false;
        }
    }

    /** The kit's scroll bar for the origin cards, drawn whenever the kit is offered, whatever the theme. */
    public static boolean cardScrollbar(GuiGraphics g, int[] bar) {
        if (bar == null || !offered()) return false;
        try {
            // The same array layout as scrollbar, but gated on offered() only, so any theme gets
            // the kit's bar.
            CultivationKit.scrollbar(g, bar[0], bar[1], bar[1] + bar[2], 6, bar[3], bar[4]);
            return true;
        } catch (LinkageError e) {
            failed("origin card scroll bar", e);
            return false;
        }
    }

    /** The slot of an origin card, drawn by the kit whenever it is offered. */
    public static boolean starterSlot(Object card, GuiGraphics g, int x, int y) {
        if (card == null || !offered()) return false;
        try {
            CultivationKit.starterSlot(card, g, x, y);
            return true;
        } catch (LinkageError e) {
            failed("origin card slot", e);
            return false;
        }
    }

    /** A kit panel whenever the kit is offered, whatever the theme. */
    public static boolean platePanel(GuiGraphics g, int x, int y, int w, int h) {
        if (!offered() || w <= 2 || h <= 2) return false;
        try {
            CultivationKit.panel(g, x, y, w, h);
            return true;
        } catch (LinkageError e) {
            failed("plate panel", e);
            return false;
        }
    }

    /** A kit card whenever the kit is offered, whatever the theme. */
    public static boolean plateCard(GuiGraphics g, int x, int y, int w, int h, boolean selected) {
        if (!offered() || w <= 2 || h <= 2) return false;
        try {
            CultivationKit.card(g, x, y, w, h, selected);
            return true;
        } catch (LinkageError e) {
            failed("plate card", e);
            return false;
        }
    }

    /** A kit button for an origin card, or {@code null} when the kit is not offered or fails. */
    public static Button cardButton(int x, int y, int w, int h, Component label, Button.OnPress press) {
        if (!offered()) return null;
        try {
            // A null return tells the caller to build its own button.
            return CultivationKit.cardButton(x, y, w, h, label, press);
        } catch (LinkageError e) {
            failed("origin card button", e);
            return null;
        }
    }

    /** {@link #PLATE} while painting, else the classic colour. */
    public static int plate(int classic) {
        return painting() ? PLATE : classic;
    }

    /** A full-screen ground: their paper if painting, else our classic scrim. */
    public static void ground(GuiGraphics g, int w, int h, int classicFill) {
        // panel returns false when not painting, when the size is 2 or less, or when the kit
        // fails, and in each case the classic fill covers the screen.
        if (!panel(g, 0, 0, w, h)) g.m_280509_(0, 0, w, h, classicFill);
    }

    /** Latches the kit off, logs the first failure, and asks the theme to repaint. */
    static void failed(String what, Throwable why) {
        // broken is set before logging and repainting, so any call made meanwhile already sees the
        // kit as not offered.
        broken = true;
        if (!told) {
            told = true;
            TeldavoConfigExt.LOGGER.warn(
                    "[{}] The cultivation mod's interface kit could not be reached ({}: {}). "
                            + "Cultivation World is drawn as {} from now on; nothing else changes.",
                    "teldavo_config_ext", what, why, FALLBACK.displayName);
        }
        // The kit is gone, so the theme drops Cultivation World now.
        try {
            // Runs after the latch, so the theme's repaint finds offered() false and drops
            // Cultivation World.
            Theme.repaintIfKitLost();
        } catch (Throwable ours) {
            // Already broken once; never take a window with us.
        }
    }

    /** Pure rules, kept apart from the calls that need a running game. */
    public static final class Rules {
        private Rules() {}

        /** Whether the kit may be called: nothing has failed and the version is on a kit line. */
        public static boolean offered(String version, boolean broken) {
            // A latched failure wins over any version.
            return !broken && ThemeDefault.kitLine(version);
        }

        /** Cultivation World is painted as {@link CultivationLook#FALLBACK} when the kit is not offered. */
        public static Theme.ThemeId painted(Theme.ThemeId chosen, boolean offered) {
            if (chosen == Theme.ThemeId.CULTIVATION_WORLD && !offered) return FALLBACK;
            return chosen;
        }

        /** The default theme id for a base mod version. */
        public static String defaultThemeId(String version) {
            return ThemeDefault.forVersion(version);
        }
    }
}
