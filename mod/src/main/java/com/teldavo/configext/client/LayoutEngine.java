package com.teldavo.configext.client;

import net.minecraft.client.gui.Font;

/**
 * Small text-fitting helpers for the config book's panels.
 */
public final class LayoutEngine {

    private LayoutEngine() {}

    private static final String ELLIPSIS = "\u2026";

    /** {@code text} as it is when it fits in {@code maxWidth} pixels, else cut short and ended with "…". */
    public static String ellipsize(Font font, String text, int maxWidth) {
        if (text == null) return "";
        if (font.m_92895_(text) <= maxWidth) return text;
        int end = text.length();
        while (end > 0 && font.m_92895_(text.substring(0, end) + ELLIPSIS) > maxWidth) end--;
        return end == 0 ? "" : text.substring(0, end).stripTrailing() + ELLIPSIS;
    }
}
