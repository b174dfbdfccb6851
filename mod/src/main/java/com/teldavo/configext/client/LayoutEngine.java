package com.teldavo.configext.client;

import net.minecraft.client.gui.Font;

/**
 * Text fitting for the config book's panels, through {@link FitText}, the one place that fits text to a width.
 */
public final class LayoutEngine {

    private LayoutEngine() {}

    private static final String ELLIPSIS = "\u2026";

    /** {@code text} as it is when it fits in {@code maxWidth} pixels, else cut short and ended with "…". */
    public static String ellipsize(Font font, String text, int maxWidth) {
        return FitText.ellipsize(font, "", text, maxWidth, ELLIPSIS);
    }
}
