package com.teldavo.configext.client;

import net.minecraft.client.gui.Font;

/**
 * The one place that fits unbounded text to an on-screen width.
 *
 * Text is cut by pixel width, and anything longer than {@link #LONGEST}
 * characters is truncated before it is measured at all. Strings the mod draws
 * go through {@link #ellipsize} or {@link #cut}; decorative and geometry
 * constants (icon glyphs, border metrics) are not player text and may draw
 * directly.
 */
public final class FitText {

    private FitText() {}

    /** Longest slice handed to renderer measurement; anything this wide is cut regardless. */
    public static final int LONGEST = 1024;
    public static final String DOTS = "...";

    /** {@code text} clipped to {@code maxWidth}, ellipsized. */
    public static String ellipsize(Font font, String text, int maxWidth) {
        return ellipsize(font, "", text, maxWidth, DOTS);
    }

    /**
     * {@code text} fitted so that {@code prefix + text} fits {@code maxWidth};
     * when it has to be clipped, the result ends in {@code suffix} and
     * {@code prefix + result} fits {@code maxWidth}.
     */
    public static String ellipsize(Font font, String prefix, String text, int maxWidth, String suffix) {
        if (text == null || text.isEmpty()) return text == null ? "" : text;
        String s = text.length() > LONGEST ? text.substring(0, LONGEST) : text;
        if (s.length() == text.length() && font.m_92895_(prefix + s) <= maxWidth) return s;
        // cut by pixel width, not by character count
        int room = Math.max(0, maxWidth - font.m_92895_(suffix));
        String head = font.m_92834_(prefix + s, room);
        String cut = head.length() >= prefix.length() ? head.substring(prefix.length()) : "";
        return cut + suffix;
    }

    /** {@code text} clipped to {@code maxWidth} with no ellipsis. */
    public static String cut(Font font, String text, int maxWidth) {
        if (text == null || text.isEmpty()) return text == null ? "" : text;
        String s = text.length() > LONGEST ? text.substring(0, LONGEST) : text;
        return font.m_92834_(s, Math.max(0, maxWidth));
    }
}
