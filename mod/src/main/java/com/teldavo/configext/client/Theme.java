package com.teldavo.configext.client;

import com.teldavo.configext.BaseModVersion;
import com.teldavo.configext.TeldavoConfigExt;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.configext.config.MyTheme;
import com.teldavo.configext.config.ThemeDefault;

/**
 * The config screens' palette. The colours are plain statics, repainted from the chosen
 * {@link ThemeId}: this computer's pick ({@link MyTheme}, {@code ~/.teldavo/config_ext_theme.txt})
 * wins over the config's {@code client.uiTheme.theme}. Cultivation World is painted as
 * {@link CultivationLook#FALLBACK} while the cultivation mod's kit is not offered.
 */
public final class Theme {

    private Theme() {}

    /** How a theme frames its panels: the kit's outline, or its own painting (nothing drawn by us). */
    public enum FrameStyle { KIT, PAINTED }

    /** The family of the theme's soundscape; STILL themes take ThemeAmbience's quiet default. */
    public enum AnimFamily { DRIFT, SERENE, PULSE_FAST, ERRATIC, FORMATION, FLOWING, STILL }

    // The base colours of each theme are not visible in the code; these are plain choices:
    // background, text, accent, second accent, third accent.
    public enum ThemeId {
        CULTIVATION_WORLD("Cultivation World", FrameStyle.PAINTED, AnimFamily.DRIFT,
                0x1B2230, 0xE8E2D0, 0xD4A94A, 0x5FB59A, 0xB0584A),
        PORCELAIN_BLUE_WHITE("Porcelain Blue & White", FrameStyle.KIT, AnimFamily.SERENE,
                0xF2F4F8, 0x1E2A44, 0x2F5FA8, 0x4F86C6, 0x8A6BB8),
        DIGITAL_RAIN("Digital Rain", FrameStyle.KIT, AnimFamily.FLOWING,
                0x050A07, 0xC8F5D0, 0x3BE070, 0x2AB0A0, 0x9AE03B),
        GENTLE_FOCUS("Gentle Focus", FrameStyle.KIT, AnimFamily.STILL,
                0x23262B, 0xD8DCE0, 0x8FB8A8, 0xA8A0C8, 0xC8B088),
        HIGH_CONTRAST("High Contrast", FrameStyle.KIT, AnimFamily.STILL,
                0x000000, 0xFFFFFF, 0xFFD400, 0x00E5FF, 0xFF66FF),
        MONOCHROME("Monochrome", FrameStyle.KIT, AnimFamily.STILL,
                0x181818, 0xE6E6E6, 0xBFBFBF, 0x9A9A9A, 0x808080);

        public final String displayName;
        public final FrameStyle frameStyle;
        public final AnimFamily animFamily;
        final int bg, text, accent, accent2, accent3;

        ThemeId(String displayName, FrameStyle frameStyle, AnimFamily animFamily,
                int bg, int text, int accent, int accent2, int accent3) {
            this.displayName = displayName;
            this.frameStyle = frameStyle;
            this.animFamily = animFamily;
            this.bg = 0xFF000000 | bg;
            this.text = 0xFF000000 | text;
            this.accent = 0xFF000000 | accent;
            this.accent2 = 0xFF000000 | accent2;
            this.accent3 = 0xFF000000 | accent3;
        }

        /** The id as stored in the config and the theme file, such as {@code cultivation_world}. */
        public String id() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }

    /** The chosen theme (not necessarily the painted one, see {@link CultivationLook#paintedFor}). */
    public static ThemeId current = ThemeId.CULTIVATION_WORLD;

    public static int BACKGROUND, PANEL, PANEL_RAISED, PANEL_BORDER, PANEL_BORDER_LIGHT;
    public static int WINDOW_BORDER, WINDOW_BORDER_DIM, HEADER_BG, HEADER_BORDER, HEADER_TEXT;
    public static int TEXT_PRIMARY, TEXT_MUTED, TEXT_FAINT, TEXT_ON_ACCENT, NAV_TEXT, NAV_TEXT_HOVER;
    public static int ACCENT, ACCENT_HOVER, ACCENT_DIM, ACCENT_BG, ACCENT_BG_HOVER, ACCENT_BG_ACTIVE;
    public static int ACCENT2, ACCENT2_HOVER, ACCENT2_BG, ACCENT2_BG_HOVER, ACCENT2_BG_ACTIVE;
    public static int ACCENT3_BG, ACCENT3_BG_HOVER, ACCENT3_BORDER, ACCENT3_BORDER_ON;
    public static int ROW_BG_EVEN, ROW_BG_ODD, ROW_BG_HOVER, ROW_BG_SELECTED;
    public static int ROW_BORDER_HOVER, ROW_BORDER_SEL, ROW_BORDER_SEL_IN;
    public static int SCROLL_TRACK, SCROLL_THUMB, SCROLL_THUMB_HOT;
    public static int UTIL_BG, UTIL_BG_HOVER, UTIL_BORDER, UTIL_BORDER_HOVER, UTIL_TEXT;
    public static int ERROR, ERROR_BG, WARNING, SUCCESS, INFO;

    static {
        paint(current);
    }

    /** Reads the chosen theme and repaints the palette from it. */
    public static void loadFromConfig() {
        String id = MyTheme.read();
        if (id == null) id = ExtendedConfig.CLIENT_UI_THEME.get();
        ThemeId chosen = byId(id);
        if (chosen == null) {
            TeldavoConfigExt.LOGGER.debug("[TeldavoConfigExt] Unknown theme '{}', using the default", id);
            chosen = byId(ThemeDefault.forVersion(BaseModVersion.version()));
        }
        current = chosen == null ? ThemeId.CULTIVATION_WORLD : chosen;
        paint(CultivationLook.paintedFor(current));
    }

    /** Called once the kit is lost: Cultivation World is repainted as the fallback theme. */
    public static void repaintIfKitLost() {
        if (current == ThemeId.CULTIVATION_WORLD) paint(CultivationLook.paintedFor(current));
    }

    static ThemeId byId(String id) {
        if (id == null) return null;
        for (ThemeId t : ThemeId.values()) {
            if (t.id().equalsIgnoreCase(id.trim())) return t;
        }
        return null;
    }

    /** Fills every colour from the theme's five base colours. */
    static void paint(ThemeId t) {
        int bg = t.bg, fg = t.text, a = t.accent, a2 = t.accent2, a3 = t.accent3;
        BACKGROUND = setAlpha(bg, 0xF0);
        PANEL = setAlpha(lerp(bg, fg, 0.06f), 0xE8);
        PANEL_RAISED = lerp(bg, fg, 0.12f);
        PANEL_BORDER = lerp(bg, fg, 0.25f);
        PANEL_BORDER_LIGHT = lerp(bg, fg, 0.4f);
        WINDOW_BORDER = lerp(bg, a, 0.75f);
        WINDOW_BORDER_DIM = lerp(bg, a, 0.35f);
        HEADER_BG = lerp(bg, a, 0.18f);
        HEADER_BORDER = lerp(bg, a, 0.5f);
        HEADER_TEXT = lerp(fg, a, 0.35f);

        TEXT_PRIMARY = fg;
        TEXT_MUTED = lerp(fg, bg, 0.35f);
        TEXT_FAINT = lerp(fg, bg, 0.55f);
        TEXT_ON_ACCENT = luma(a) > 0.6f ? 0xFF000000 : 0xFFFFFFFF;
        NAV_TEXT = TEXT_MUTED;
        NAV_TEXT_HOVER = fg;

        ACCENT = a;
        ACCENT_HOVER = lerp(a, fg, 0.3f);
        ACCENT_DIM = lerp(a, bg, 0.5f);
        ACCENT_BG = lerp(bg, a, 0.15f);
        ACCENT_BG_HOVER = lerp(bg, a, 0.28f);
        ACCENT_BG_ACTIVE = lerp(bg, a, 0.4f);
        ACCENT2 = a2;
        ACCENT2_HOVER = lerp(a2, fg, 0.3f);
        ACCENT2_BG = lerp(bg, a2, 0.15f);
        ACCENT2_BG_HOVER = lerp(bg, a2, 0.28f);
        ACCENT2_BG_ACTIVE = lerp(bg, a2, 0.4f);
        ACCENT3_BG = lerp(bg, a3, 0.15f);
        ACCENT3_BG_HOVER = lerp(bg, a3, 0.28f);
        ACCENT3_BORDER = lerp(bg, a3, 0.6f);
        ACCENT3_BORDER_ON = a3;

        ROW_BG_EVEN = setAlpha(fg, 0x08);
        ROW_BG_ODD = setAlpha(fg, 0x12);
        ROW_BG_HOVER = lerp(bg, a, 0.2f);
        ROW_BG_SELECTED = setAlpha(a, 0x50);
        ROW_BORDER_HOVER = lerp(bg, a, 0.5f);
        ROW_BORDER_SEL = a;
        ROW_BORDER_SEL_IN = ACCENT_DIM;

        SCROLL_TRACK = setAlpha(fg, 0x18);
        SCROLL_THUMB = lerp(bg, fg, 0.35f);
        SCROLL_THUMB_HOT = lerp(bg, fg, 0.65f);

        UTIL_BG = lerp(bg, fg, 0.1f);
        UTIL_BG_HOVER = lerp(bg, fg, 0.18f);
        UTIL_BORDER = PANEL_BORDER;
        UTIL_BORDER_HOVER = lerp(bg, fg, 0.55f);
        UTIL_TEXT = lerp(fg, bg, 0.15f);

        ERROR = 0xFFE05A50;
        ERROR_BG = lerp(bg, ERROR, 0.25f);
        WARNING = 0xFFE0B040;
        SUCCESS = 0xFF5CC46A;
        INFO = 0xFF58A8E0;
    }

    /** Channel-by-channel blend from colourA (t = 0) to colourB (t = 1), alpha included. */
    public static int lerp(int colourA, int colourB, float t) {
        float k = Math.max(0f, Math.min(1f, t));
        int out = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int ca = (colourA >>> shift) & 0xFF, cb = (colourB >>> shift) & 0xFF;
            out |= Math.round(ca + (cb - ca) * k) << shift;
        }
        return out;
    }

    /** The colour with its alpha replaced by {@code alpha} (0 to 255). */
    public static int setAlpha(int colour, int alpha) {
        return (colour & 0x00FFFFFF) | (Math.max(0, Math.min(255, alpha)) << 24);
    }

    /** The colour with its alpha replaced by a fraction (0 to 1) of full. */
    public static int withAlpha(int colour, float alpha) {
        return setAlpha(colour, Math.round(255 * alpha));
    }

    /** As withAlpha, for text: the font draws an alpha under 4 as opaque, so it never goes below 4. */
    public static int textAlpha(int colour, float alpha) {
        return setAlpha(colour, Math.max(4, Math.round(255 * alpha)));
    }

    /** The hovered text colour, or the plain one when the hover would sit too close to the background to read. */
    public static int hoverText(int plain, int hovered) {
        return Math.abs(luma(hovered) - luma(BACKGROUND)) < 0.35f ? plain : hovered;
    }

    private static float luma(int c) {
        return (0.299f * ((c >> 16) & 0xFF) + 0.587f * ((c >> 8) & 0xFF) + 0.114f * (c & 0xFF)) / 255f;
    }
}
